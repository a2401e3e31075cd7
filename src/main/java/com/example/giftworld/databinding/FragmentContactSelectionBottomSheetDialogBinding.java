/*
 * Wraps the contact selection bottom sheet layout, whose LinearLayout root holds two
 * LinearLayouts, a TextView and an included contact list item. bind looks up each child by id in
 * turn. It binds the included item with ContactListItemLayoutBinding.bind, so the result exposes a
 * nested binding rather than a raw view. Any missing id stops bind with an exception naming that
 * id.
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

public final class FragmentContactSelectionBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addEmailLayout;

  @NonNull
  public final ContactListItemLayoutBinding contactItem;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView placeholderNewCardTextView;

  private FragmentContactSelectionBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addEmailLayout, @NonNull ContactListItemLayoutBinding contactItem,
      @NonNull LinearLayout itemLayout, @NonNull TextView placeholderNewCardTextView) {
    this.rootView = rootView;
    this.addEmailLayout = addEmailLayout;
    this.contactItem = contactItem;
    this.itemLayout = itemLayout;
    this.placeholderNewCardTextView = placeholderNewCardTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSelectionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSelectionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_selection_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSelectionBottomSheetDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one named in the exception.
    int id;
    missingId: {
      id = R.id.add_email_layout;
      LinearLayout addEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (addEmailLayout == null) {
        break missingId;
      }

      id = R.id.contact_item;
      // The included item is fetched as a plain View, because its type belongs to the other
      // layout's binding, which checks that view's own children.
      View contactItem = ViewBindings.findChildViewById(rootView, id);
      if (contactItem == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any failure inside it appears before
      // item_layout and placeholder_new_card_textView are checked.
      ContactListItemLayoutBinding binding_contactItem = ContactListItemLayoutBinding.bind(contactItem);

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // This id is checked last, so it is named only when every earlier view, including the nested
      // item, has been found.
      id = R.id.placeholder_new_card_textView;
      TextView placeholderNewCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNewCardTextView == null) {
        break missingId;
      }

      // The field stores the nested binding rather than the raw view, so callers reach the item's
      // children through contactItem's fields.
      return new FragmentContactSelectionBottomSheetDialogBinding((LinearLayout) rootView,
          addEmailLayout, binding_contactItem, itemLayout, placeholderNewCardTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
