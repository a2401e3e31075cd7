/*
 * Wraps the flowers contact selection bottom sheet layout: a LinearLayout root with an included
 * contact list item, a TextView and a LinearLayout. inflate builds the tree from its layout
 * resource and delegates to bind. bind checks each id in order, binds the included item through
 * ContactListItemLayoutBinding, and throws on the first missing view. The object returned holds
 * the nested binding alongside the two plain views.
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

public final class FragmentFlowersContactSelectionBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactListItemLayoutBinding contactItem;

  @NonNull
  public final TextView enterManuallyTextView;

  @NonNull
  public final LinearLayout itemLayout;

  private FragmentFlowersContactSelectionBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ContactListItemLayoutBinding contactItem, @NonNull TextView enterManuallyTextView,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.contactItem = contactItem;
    this.enterManuallyTextView = enterManuallyTextView;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowersContactSelectionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlowersContactSelectionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flowers_contact_selection_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowersContactSelectionBottomSheetDialogBinding bind(
      @NonNull View rootView) {
    // On a missing view, id holds the one named in the exception.
    int id;
    missingId: {
      // contact_item is checked first, so the nested bind runs before any other child. A tree
      // missing both contact_item and enterManuallyTextView reports contact_item.
      id = R.id.contact_item;
      View contactItem = ViewBindings.findChildViewById(rootView, id);
      if (contactItem == null) {
        break missingId;
      }
      ContactListItemLayoutBinding binding_contactItem = ContactListItemLayoutBinding.bind(contactItem);

      // FlowersContactSelectionBottomSheetDialogBinding also uses the id name
      // enterManuallyTextView. R.id values are app-wide, so both bindings look up the same
      // integer, each under its own root.
      id = R.id.enterManuallyTextView;
      TextView enterManuallyTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterManuallyTextView == null) {
        break missingId;
      }

      // item_layout is the last lookup, so it is reached only when the included item bound without
      // error.
      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // Each public field is set from a lookup that returned non-null, and the root must be a
      // LinearLayout for the cast to succeed.
      return new FragmentFlowersContactSelectionBottomSheetDialogBinding((LinearLayout) rootView,
          binding_contactItem, enterManuallyTextView, itemLayout);
    }
    // If item_layout is the only view missing, the two earlier lookups pass and id holds
    // R.id.item_layout at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
