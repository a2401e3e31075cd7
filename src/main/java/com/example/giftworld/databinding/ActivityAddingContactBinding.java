/*
 * Gives typed access to the 37 named views of the activity_adding_contact layout under a
 * ConstraintLayout root: EditText fields, three Spinners, image views, LinearLayout containers,
 * divider TextViews and a save button. inflate turns the layout into a view tree and passes it to
 * bind. bind resolves every id in the order the fields are declared and constructs the binding
 * only when all are found. Any absent view aborts binding with a NullPointerException naming that
 * view, so holders of a binding can read each public field without null checks. The fields are
 * final, so a binding always refers to the one tree it was built from.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ActivityAddingContactBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. getRoot returns it typed as ConstraintLayout, narrower
   * than the View that the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText addresses;

  @NonNull
  public final EditText birthday;

  @NonNull
  public final EditText contactName;

  @NonNull
  public final Spinner contactReminder;

  /**
   * divider2, divider3, divider5 and dividerNew are all TextViews. The ids of the last two are
   * divider_5 and divider_new, so each field name is the camel-case form of its id, not the id
   * itself.
   */
  @NonNull
  public final TextView divider2;

  @NonNull
  public final TextView divider3;

  @NonNull
  public final TextView divider5;

  @NonNull
  public final TextView dividerNew;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final EditText facebook;

  @NonNull
  public final EditText hashtags;

  /**
   * imagePicker is a plain ImageView, while roundedImageView below is an ImageButton. Each lookup
   * is typed to match, so a different widget class in the layout makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ImageView imagePicker;

  @NonNull
  public final EditText instagram;

  /**
   * Eleven LinearLayout fields follow. Ids such as linearAddresses are already camel case, so the
   * field name equals the id.
   */
  @NonNull
  public final LinearLayout linearAddresses;

  @NonNull
  public final LinearLayout linearEmail;

  @NonNull
  public final LinearLayout linearLayoutAddresses;

  @NonNull
  public final LinearLayout linearLayoutDecisions;

  @NonNull
  public final LinearLayout linearLayoutEmails;

  @NonNull
  public final LinearLayout linearLayoutMain;

  @NonNull
  public final LinearLayout linearLayoutOtherInfo;

  @NonNull
  public final LinearLayout linearLayoutOtherSpecial;

  @NonNull
  public final LinearLayout linearLayoutReminder;

  @NonNull
  public final LinearLayout linearLayoutSocials;

  @NonNull
  public final LinearLayout linearPhone;

  @NonNull
  public final EditText linkedin;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Spinner relation;

  @NonNull
  public final ImageButton roundedImageView;

  /**
   * The view found under R.id.save must be an AppCompatButton or a subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton save;

  @NonNull
  public final EditText specialDate;

  @NonNull
  public final EditText specialPeople;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final EditText telegram;

  @NonNull
  public final EditText titleAddress;

  @NonNull
  public final EditText titleEmail;

  @NonNull
  public final EditText titlePhone;

  @NonNull
  public final EditText twitter;

  /**
   * Takes all 37 views in field declaration order, and bind passes them in that same order. Many
   * share the type EditText or LinearLayout, so a swapped argument would still compile and
   * silently wire a field to the wrong view.
   */
  private ActivityAddingContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText addresses, @NonNull EditText birthday, @NonNull EditText contactName,
      @NonNull Spinner contactReminder, @NonNull TextView divider2, @NonNull TextView divider3,
      @NonNull TextView divider5, @NonNull TextView dividerNew, @NonNull EditText edittextEmail,
      @NonNull EditText facebook, @NonNull EditText hashtags, @NonNull ImageView imagePicker,
      @NonNull EditText instagram, @NonNull LinearLayout linearAddresses,
      @NonNull LinearLayout linearEmail, @NonNull LinearLayout linearLayoutAddresses,
      @NonNull LinearLayout linearLayoutDecisions, @NonNull LinearLayout linearLayoutEmails,
      @NonNull LinearLayout linearLayoutMain, @NonNull LinearLayout linearLayoutOtherInfo,
      @NonNull LinearLayout linearLayoutOtherSpecial, @NonNull LinearLayout linearLayoutReminder,
      @NonNull LinearLayout linearLayoutSocials, @NonNull LinearLayout linearPhone,
      @NonNull EditText linkedin, @NonNull EditText phone, @NonNull Spinner relation,
      @NonNull ImageButton roundedImageView, @NonNull AppCompatButton save,
      @NonNull EditText specialDate, @NonNull EditText specialPeople, @NonNull Spinner spinner1,
      @NonNull EditText telegram, @NonNull EditText titleAddress, @NonNull EditText titleEmail,
      @NonNull EditText titlePhone, @NonNull EditText twitter) {
    // Only stores references and changes no view, so building a binding has no effect on the tree.
    this.rootView = rootView;
    this.addresses = addresses;
    this.birthday = birthday;
    this.contactName = contactName;
    this.contactReminder = contactReminder;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider5 = divider5;
    this.dividerNew = dividerNew;
    this.edittextEmail = edittextEmail;
    this.facebook = facebook;
    this.hashtags = hashtags;
    this.imagePicker = imagePicker;
    this.instagram = instagram;
    this.linearAddresses = linearAddresses;
    this.linearEmail = linearEmail;
    this.linearLayoutAddresses = linearLayoutAddresses;
    this.linearLayoutDecisions = linearLayoutDecisions;
    this.linearLayoutEmails = linearLayoutEmails;
    this.linearLayoutMain = linearLayoutMain;
    this.linearLayoutOtherInfo = linearLayoutOtherInfo;
    this.linearLayoutOtherSpecial = linearLayoutOtherSpecial;
    this.linearLayoutReminder = linearLayoutReminder;
    this.linearLayoutSocials = linearLayoutSocials;
    this.linearPhone = linearPhone;
    this.linkedin = linkedin;
    this.phone = phone;
    this.relation = relation;
    this.roundedImageView = roundedImageView;
    this.save = save;
    this.specialDate = specialDate;
    this.specialPeople = specialPeople;
    this.spinner1 = spinner1;
    this.telegram = telegram;
    this.titleAddress = titleAddress;
    this.titleEmail = titleEmail;
    this.titlePhone = titlePhone;
    this.twitter = twitter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddingContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root layout_ attributes are not resolved against any
    // container, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddingContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only to build the root's layout params. attachToRoot stays false
    // so the inflater returns the inflated root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_adding_contact, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand. A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddingContactBinding bind(@NonNull View rootView) {
    // id is declared before the labelled block so it survives a break and tells the error path
    // which lookup failed.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view. A layout missing both
      // birthday and twitter reports only birthday.
      id = R.id.addresses;
      EditText addresses = ViewBindings.findChildViewById(rootView, id);
      if (addresses == null) {
        break missingId;
      }

      id = R.id.birthday;
      EditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.contact_name;
      EditText contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // contactReminder, relation and spinner1 are the three Spinners. Each is checked for
      // presence only; nothing here sets an adapter or a selection.
      id = R.id.contact_reminder;
      Spinner contactReminder = ViewBindings.findChildViewById(rootView, id);
      if (contactReminder == null) {
        break missingId;
      }

      id = R.id.divider2;
      TextView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      TextView divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_5;
      TextView divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider_new;
      TextView dividerNew = ViewBindings.findChildViewById(rootView, id);
      if (dividerNew == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      EditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.facebook;
      EditText facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.hashtags;
      EditText hashtags = ViewBindings.findChildViewById(rootView, id);
      if (hashtags == null) {
        break missingId;
      }

      id = R.id.imagePicker;
      ImageView imagePicker = ViewBindings.findChildViewById(rootView, id);
      if (imagePicker == null) {
        break missingId;
      }

      id = R.id.instagram;
      EditText instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.linearAddresses;
      LinearLayout linearAddresses = ViewBindings.findChildViewById(rootView, id);
      if (linearAddresses == null) {
        break missingId;
      }

      id = R.id.linearEmail;
      LinearLayout linearEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearEmail == null) {
        break missingId;
      }

      id = R.id.linearLayoutAddresses;
      LinearLayout linearLayoutAddresses = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAddresses == null) {
        break missingId;
      }

      id = R.id.linearLayoutDecisions;
      LinearLayout linearLayoutDecisions = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDecisions == null) {
        break missingId;
      }

      id = R.id.linearLayoutEmails;
      LinearLayout linearLayoutEmails = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEmails == null) {
        break missingId;
      }

      id = R.id.linearLayoutMain;
      LinearLayout linearLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMain == null) {
        break missingId;
      }

      id = R.id.linearLayoutOtherInfo;
      LinearLayout linearLayoutOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOtherInfo == null) {
        break missingId;
      }

      id = R.id.linearLayoutOtherSpecial;
      LinearLayout linearLayoutOtherSpecial = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOtherSpecial == null) {
        break missingId;
      }

      id = R.id.linearLayoutReminder;
      LinearLayout linearLayoutReminder = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutReminder == null) {
        break missingId;
      }

      id = R.id.linearLayoutSocials;
      LinearLayout linearLayoutSocials = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSocials == null) {
        break missingId;
      }

      id = R.id.linearPhone;
      LinearLayout linearPhone = ViewBindings.findChildViewById(rootView, id);
      if (linearPhone == null) {
        break missingId;
      }

      id = R.id.linkedin;
      EditText linkedin = ViewBindings.findChildViewById(rootView, id);
      if (linkedin == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.relation;
      Spinner relation = ViewBindings.findChildViewById(rootView, id);
      if (relation == null) {
        break missingId;
      }

      id = R.id.roundedImageView;
      ImageButton roundedImageView = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageView == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.special_date;
      EditText specialDate = ViewBindings.findChildViewById(rootView, id);
      if (specialDate == null) {
        break missingId;
      }

      id = R.id.special_people;
      EditText specialPeople = ViewBindings.findChildViewById(rootView, id);
      if (specialPeople == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.telegram;
      EditText telegram = ViewBindings.findChildViewById(rootView, id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.titleAddress;
      EditText titleAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleAddress == null) {
        break missingId;
      }

      id = R.id.titleEmail;
      EditText titleEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleEmail == null) {
        break missingId;
      }

      id = R.id.titlePhone;
      EditText titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      // twitter is the last lookup, so reaching the return below means all 37 views were found.
      id = R.id.twitter;
      EditText twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      // The cast needs the root of the supplied tree to be a ConstraintLayout. A tree with a
      // different root type throws ClassCastException here even though every child was found.
      return new ActivityAddingContactBinding((ConstraintLayout) rootView, addresses, birthday,
          contactName, contactReminder, divider2, divider3, divider5, dividerNew, edittextEmail,
          facebook, hashtags, imagePicker, instagram, linearAddresses, linearEmail,
          linearLayoutAddresses, linearLayoutDecisions, linearLayoutEmails, linearLayoutMain,
          linearLayoutOtherInfo, linearLayoutOtherSpecial, linearLayoutReminder,
          linearLayoutSocials, linearPhone, linkedin, phone, relation, roundedImageView, save,
          specialDate, specialPeople, spinner1, telegram, titleAddress, titleEmail, titlePhone,
          twitter);
    }
    // getResourceName turns the failing id into its package:type/entry name; a failed twitter
    // lookup, for example, gives a name ending in id/twitter. An id unknown to rootView's
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the NonNull contract of bind and of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
