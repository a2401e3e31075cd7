/*
 * Wraps a layout whose LinearLayout root holds two TextViews, chooseFromPhoneTextView and
 * enterManuallyTextView. The inflate overloads build the tree from the layout resource and hand it
 * to bind. bind looks up each TextView by id in a fixed order. It returns a binding holding both,
 * or throws an exception naming the first id it could not find. Callers keep the returned object
 * and read its public fields instead of repeating the lookups.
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

public final class FlowersContactSelectionBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseFromPhoneTextView;

  @NonNull
  public final TextView enterManuallyTextView;

  private FlowersContactSelectionBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseFromPhoneTextView, @NonNull TextView enterManuallyTextView) {
    this.rootView = rootView;
    this.chooseFromPhoneTextView = chooseFromPhoneTextView;
    this.enterManuallyTextView = enterManuallyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowersContactSelectionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container, and the caller must
    // attach it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowersContactSelectionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand means the tree that goes to bind is the same root that ends up in
    // parent.
    View root = inflater.inflate(R.layout.flowers_contact_selection_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowersContactSelectionBottomSheetDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one named in the exception.
    int id;
    missingId: {
      // The lookups run in this order, so if both TextViews are missing, the exception names
      // chooseFromPhoneTextView.
      id = R.id.chooseFromPhoneTextView;
      TextView chooseFromPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseFromPhoneTextView == null) {
        break missingId;
      }

      id = R.id.enterManuallyTextView;
      TextView enterManuallyTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterManuallyTextView == null) {
        break missingId;
      }

      // Control reaches this line only after both lookups return non-null, so the binding never
      // holds a null view.
      return new FlowersContactSelectionBottomSheetDialogBinding((LinearLayout) rootView,
          chooseFromPhoneTextView, enterManuallyTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
