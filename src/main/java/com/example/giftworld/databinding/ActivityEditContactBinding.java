/*
 * Binds the edit-contact screen's layout to typed view references. The two inflate methods build
 * the view tree from R.layout.activity_edit_contact and pass its root to bind. bind looks up every
 * required child by ID and hands them to the private constructor; it can also be called directly
 * on a tree that already exists. Every lookup must succeed, so an instance either holds a non-null
 * reference for all thirty-five child views or is never built, and the first absent ID ends
 * binding with a NullPointerException. All fields are final and set once, so a binding keeps
 * pointing at the same views for its whole lifetime.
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

/**
 * Instances come only from bind, because the constructor is private. Callers reach child views
 * through the public final fields and the root through getRoot().
 */
public final class ActivityEditContactBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it typed as a ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText addresses;

  @NonNull
  public final EditText birthday;

  /**
   * Filled from ID contact_name; the other multi-word IDs here follow the same pattern, with the
   * layout's underscore form becoming a camelCase field.
   */
  @NonNull
  public final EditText contactName;

  @NonNull
  public final Spinner contactReminder;

  @NonNull
  public final AppCompatButton delete;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final TextView divider3;

  /**
   * Bound from ID divider_5, just as divider6 and divider7 come from divider_6 and divider_7.
   */
  @NonNull
  public final TextView divider5;

  @NonNull
  public final TextView divider6;

  @NonNull
  public final TextView divider7;

  @NonNull
  public final TextView dividerNew;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final EditText facebook;

  @NonNull
  public final EditText hashtags;

  @NonNull
  public final ImageView imagePicker;

  @NonNull
  public final EditText instagram;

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
  public final EditText linkedin;

  @NonNull
  public final EditText phone;

  @NonNull
  public final Spinner relation;

  /**
   * Declared as an ImageButton, so the view under ID roundedImageView must be one. If it is not,
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageButton roundedImageView;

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
  public final EditText twitter;

  private ActivityEditContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText addresses, @NonNull EditText birthday, @NonNull EditText contactName,
      @NonNull Spinner contactReminder, @NonNull AppCompatButton delete, @NonNull TextView divider,
      @NonNull TextView divider2, @NonNull TextView divider3, @NonNull TextView divider5,
      @NonNull TextView divider6, @NonNull TextView divider7, @NonNull TextView dividerNew,
      @NonNull EditText edittextEmail, @NonNull EditText facebook, @NonNull EditText hashtags,
      @NonNull ImageView imagePicker, @NonNull EditText instagram,
      @NonNull LinearLayout linearLayoutAddresses, @NonNull LinearLayout linearLayoutDecisions,
      @NonNull LinearLayout linearLayoutEmails, @NonNull LinearLayout linearLayoutMain,
      @NonNull LinearLayout linearLayoutOtherInfo, @NonNull LinearLayout linearLayoutOtherSpecial,
      @NonNull LinearLayout linearLayoutReminder, @NonNull LinearLayout linearLayoutSocials,
      @NonNull EditText linkedin, @NonNull EditText phone, @NonNull Spinner relation,
      @NonNull ImageButton roundedImageView, @NonNull AppCompatButton save,
      @NonNull EditText specialDate, @NonNull EditText specialPeople, @NonNull Spinner spinner1,
      @NonNull EditText telegram, @NonNull EditText twitter) {
    // Plain field copies in parameter order; no view is changed, measured or attached here.
    this.rootView = rootView;
    this.addresses = addresses;
    this.birthday = birthday;
    this.contactName = contactName;
    this.contactReminder = contactReminder;
    this.delete = delete;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.dividerNew = dividerNew;
    this.edittextEmail = edittextEmail;
    this.facebook = facebook;
    this.hashtags = hashtags;
    this.imagePicker = imagePicker;
    this.instagram = instagram;
    this.linearLayoutAddresses = linearLayoutAddresses;
    this.linearLayoutDecisions = linearLayoutDecisions;
    this.linearLayoutEmails = linearLayoutEmails;
    this.linearLayoutMain = linearLayoutMain;
    this.linearLayoutOtherInfo = linearLayoutOtherInfo;
    this.linearLayoutOtherSpecial = linearLayoutOtherSpecial;
    this.linearLayoutReminder = linearLayoutReminder;
    this.linearLayoutSocials = linearLayoutSocials;
    this.linkedin = linkedin;
    this.phone = phone;
    this.relation = relation;
    this.roundedImageView = roundedImageView;
    this.save = save;
    this.specialDate = specialDate;
    this.specialPeople = specialPeople;
    this.spinner1 = spinner1;
    this.telegram = telegram;
    this.twitter = twitter;
  }

  /**
   * Satisfies ViewBinding and narrows the return type from View to ConstraintLayout. This holds
   * because bind casts the root to that type before building the object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. The result is detached and gets no parent layout
   * params, so the caller has to attach getRoot() itself.
   */
  @NonNull
  public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent.addView runs and
   * needs a real parent.
   */
  @NonNull
  public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching, so it returns the layout's own root rather
    // than the parent. A non-null parent still lets the inflater build layout params for that
    // parent's type.
    View root = inflater.inflate(R.layout.activity_edit_contact, parent, false);
    // Attaching is done here, after inflation, so that root stays the view handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a ConstraintLayout with all thirty-five IDs inside it.
   * The lookups only read the tree; they do not add, remove or change views.
   */
  @NonNull
  public static ActivityEditContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id naming
    // the view that was not found. Lookups run in a fixed order and stop at the first miss: if
    // both birthday and phone were absent, only birthday would be reported.
    missingId: {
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

      id = R.id.contact_reminder;
      Spinner contactReminder = ViewBindings.findChildViewById(rootView, id);
      if (contactReminder == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.divider_6;
      TextView divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider_7;
      TextView divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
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

      id = R.id.twitter;
      EditText twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups returned non-null. The cast assumes a
      // ConstraintLayout root; any other root type throws ClassCastException here, after every ID
      // was found.
      return new ActivityEditContactBinding((ConstraintLayout) rootView, addresses, birthday,
          contactName, contactReminder, delete, divider, divider2, divider3, divider5, divider6,
          divider7, dividerNew, edittextEmail, facebook, hashtags, imagePicker, instagram,
          linearLayoutAddresses, linearLayoutDecisions, linearLayoutEmails, linearLayoutMain,
          linearLayoutOtherInfo, linearLayoutOtherSpecial, linearLayoutReminder, linearLayoutSocials,
          linkedin, phone, relation, roundedImageView, save, specialDate, specialPeople, spinner1,
          telegram, twitter);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, for example one
    // ending in :id/birthday. This lets the message name the view instead of showing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time as a NullPointerException, instead of leaving a null field
    // that would only fail later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
