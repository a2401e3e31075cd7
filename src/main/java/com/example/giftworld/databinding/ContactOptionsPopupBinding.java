/*
 * Binds contact_options_popup: a LinearLayout holding two TextViews with ids chooseContactTV and
 * chooseManuallyTV. inflate builds the tree and calls bind. bind finds both views and either
 * returns the binding or throws, naming the first one missing.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ContactOptionsPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseContactTV;

  @NonNull
  public final TextView chooseManuallyTV;

  /**
   * Private, so instances exist only after bind has found both text views.
   */
  private ContactOptionsPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseContactTV, @NonNull TextView chooseManuallyTV) {
    this.rootView = rootView;
    this.chooseContactTV = chooseContactTV;
    this.chooseManuallyTV = chooseManuallyTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactOptionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactOptionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches itself; the optional addView keeps the returned root as the
    // inflated LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_options_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactOptionsPopupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Example: if chooseContactTV is missing, the block breaks at once and chooseManuallyTV is not
    // searched, so only chooseContactTV is named.
    missingId: {
      id = R.id.chooseContactTV;
      TextView chooseContactTV = ViewBindings.findChildViewById(rootView, id);
      if (chooseContactTV == null) {
        break missingId;
      }

      id = R.id.chooseManuallyTV;
      TextView chooseManuallyTV = ViewBindings.findChildViewById(rootView, id);
      if (chooseManuallyTV == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new ContactOptionsPopupBinding((LinearLayout) rootView, chooseContactTV,
          chooseManuallyTV);
    }
    // id still holds the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
