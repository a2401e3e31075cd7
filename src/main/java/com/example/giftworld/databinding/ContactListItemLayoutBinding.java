/*
 * Binds contact_list_item_layout: a FrameLayout root holding a NameInitialsCircleImageView with id
 * profile_image, name and relation TextViews, a gift ImageButton and an ImageView with id
 * checked_item. inflate builds the tree and calls bind, which resolves the five children in field
 * order and returns a binding only if every one exists. Because each field is final, a binding
 * made for one inflated root always refers to that root's views.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;

public final class ContactListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkedItem;

  @NonNull
  public final ImageButton giftButton;

  @NonNull
  public final TextView nameText;

  /**
   * A circular image view from the nameinitialscircleimageview library; only the reference is held
   * here.
   */
  @NonNull
  public final NameInitialsCircleImageView profileImage;

  @NonNull
  public final TextView relationText;

  /**
   * Private, so every instance comes from bind with all five views already checked.
   */
  private ContactListItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkedItem, @NonNull ImageButton giftButton, @NonNull TextView nameText,
      @NonNull NameInitialsCircleImageView profileImage, @NonNull TextView relationText) {
    this.rootView = rootView;
    this.checkedItem = checkedItem;
    this.giftButton = giftButton;
    this.nameText = nameText;
    this.profileImage = profileImage;
    this.relationText = relationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and any attach is done by addView, so bind receives the inflated item
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups stop at the first absence. For example, a root lacking gift_button reports
    // gift_button even if name_text is also absent, and checked_item has already been found.
    missingId: {
      id = R.id.checked_item;
      ImageView checkedItem = ViewBindings.findChildViewById(rootView, id);
      if (checkedItem == null) {
        break missingId;
      }

      id = R.id.gift_button;
      ImageButton giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_image;
      NameInitialsCircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.relation_text;
      TextView relationText = ViewBindings.findChildViewById(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; otherwise the cast throws ClassCastException.
      return new ContactListItemLayoutBinding((FrameLayout) rootView, checkedItem, giftButton,
          nameText, profileImage, relationText);
    }
    // getResourceName gives the package:id/name form of the id that failed, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
