/*
 * Binds drawer_menu_item_layout, a LinearLayout holding eight text views, and exposes each one as
 * a final public field. inflate creates the tree and bind resolves every text view by id. The
 * holder is built only when all eight are found; otherwise a NullPointerException names the first
 * missing id. Because each field is final and set once, a binding keeps referring to the views of
 * the tree it was bound to.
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

public final class DrawerMenuItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUsText;

  @NonNull
  public final TextView contactUsText;

  @NonNull
  public final TextView importContactsText;

  @NonNull
  public final TextView inviteFriendsText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView profileSettings;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView termsConditionsText;

  /**
   * Parameter order must match the call in bind. All eight parameters after the root are
   * TextViews, so a swapped argument would compile but point a field at the wrong view.
   */
  private DrawerMenuItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutUsText, @NonNull TextView contactUsText,
      @NonNull TextView importContactsText, @NonNull TextView inviteFriendsText,
      @NonNull TextView logoutText, @NonNull TextView profileSettings,
      @NonNull TextView profileText, @NonNull TextView termsConditionsText) {
    this.rootView = rootView;
    this.aboutUsText = aboutUsText;
    this.contactUsText = contactUsText;
    this.importContactsText = importContactsText;
    this.inviteFriendsText = inviteFriendsText;
    this.logoutText = logoutText;
    this.profileSettings = profileSettings;
    this.profileText = profileText;
    this.termsConditionsText = termsConditionsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the branch below, which
    // dereferences parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.drawer_menu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of their ids, from about_us_text to terms_conditions_text.
    // At the first null the block is left with id set to that lookup. For example, if both
    // logout_text and profile_text were absent, only logout_text would be reported.
    missingId: {
      id = R.id.about_us_text;
      TextView aboutUsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsText == null) {
        break missingId;
      }

      id = R.id.contact_us_text;
      TextView contactUsText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsText == null) {
        break missingId;
      }

      id = R.id.import_contacts_text;
      TextView importContactsText = ViewBindings.findChildViewById(rootView, id);
      if (importContactsText == null) {
        break missingId;
      }

      id = R.id.invite_friends_text;
      TextView inviteFriendsText = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsText == null) {
        break missingId;
      }

      id = R.id.logout_text;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.profile_settings;
      TextView profileSettings = ViewBindings.findChildViewById(rootView, id);
      if (profileSettings == null) {
        break missingId;
      }

      id = R.id.profile_text;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.terms_conditions_text;
      TextView termsConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsText == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a LinearLayout.
      return new DrawerMenuItemLayoutBinding((LinearLayout) rootView, aboutUsText, contactUsText,
          importContactsText, inviteFriendsText, logoutText, profileSettings, profileText,
          termsConditionsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
