/*
 * Binds the add_phone_number layout: a ConstraintLayout root containing a CardView with id
 * enterManuallyLayout and a TextView with id proceedToCheckoutBSD. inflate builds the tree, and
 * bind looks up the two children in that order. The binding is constructed only when both are
 * found; otherwise bind throws with the missing view's name.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class AddPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CardView, which can hold its own children, but the binding exposes only the card itself.
   */
  @NonNull
  public final CardView enterManuallyLayout;

  @NonNull
  public final TextView proceedToCheckoutBSD;

  private AddPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView enterManuallyLayout, @NonNull TextView proceedToCheckoutBSD) {
    this.rootView = rootView;
    this.enterManuallyLayout = enterManuallyLayout;
    this.proceedToCheckoutBSD = proceedToCheckoutBSD;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and the optional attach goes through addView so that bind always
    // receives the inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.add_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhoneNumberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Example: if only proceedToCheckoutBSD is absent, the card lookup succeeds, id is then
    // overwritten with R.id.proceedToCheckoutBSD, and that is the name reported.
    missingId: {
      id = R.id.enterManuallyLayout;
      CardView enterManuallyLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterManuallyLayout == null) {
        break missingId;
      }

      id = R.id.proceedToCheckoutBSD;
      TextView proceedToCheckoutBSD = ViewBindings.findChildViewById(rootView, id);
      if (proceedToCheckoutBSD == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException.
      return new AddPhoneNumberBinding((ConstraintLayout) rootView, enterManuallyLayout,
          proceedToCheckoutBSD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
