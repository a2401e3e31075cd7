/*
 * Wraps the contact map bottom sheet layout: a LinearLayout root with two AppCompatButtons, three
 * TextViews and a NameInitialsCircleImageView. inflate builds the tree from its layout resource
 * and delegates to bind. bind looks up each child by id and stores it in a final public field.
 * bind stops at the first id it cannot find, so a binding exists only when all six children were
 * found. The fields refer to the live views, so anything a caller sets on them shows up directly
 * in the layout.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;

public final class FragmentContactMapBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonProfile;

  @NonNull
  public final AppCompatButton buttonSendGift;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final NameInitialsCircleImageView profileImage;

  private FragmentContactMapBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonProfile, @NonNull AppCompatButton buttonSendGift,
      @NonNull TextView emailText, @NonNull TextView nameText, @NonNull TextView phoneNumberText,
      @NonNull NameInitialsCircleImageView profileImage) {
    this.rootView = rootView;
    this.buttonProfile = buttonProfile;
    this.buttonSendGift = buttonSendGift;
    this.emailText = emailText;
    this.nameText = nameText;
    this.phoneNumberText = phoneNumberText;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactMapBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactMapBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is inflated without attaching, so the root that bind receives is the
    // inflated view itself and not parent.
    View root = inflater.inflate(R.layout.fragment_contact_map_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactMapBottomSheetDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one named in the exception.
    int id;
    missingId: {
      // The lookups follow field order, from button_profile to profile_image. If email_text and
      // name_text were both absent, id would still be email_text when break runs, and the message
      // would name that view.
      id = R.id.button_profile;
      AppCompatButton buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.button_send_gift;
      AppCompatButton buttonSendGift = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendGift == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // findChildViewById is generic, so the target variable sets the type. A view with this id
      // but another class fails with a ClassCastException, not with null.
      NameInitialsCircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; the six children can be nested at any
      // depth beneath it.
      return new FragmentContactMapBottomSheetDialogBinding((LinearLayout) rootView, buttonProfile,
          buttonSendGift, emailText, nameText, phoneNumberText, profileImage);
    }
    // getResourceName turns the numeric id into its resource name, so the message reads as an id
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
