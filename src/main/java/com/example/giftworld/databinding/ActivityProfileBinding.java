/*
 * Binds the profile editing layout: a RelativeLayout root holding name, birthday, sex and relation
 * inputs, a profile image, delete, save and skip buttons, and an embedded section. inflate builds
 * the tree and hands it to bind, which resolves eleven child views in a fixed order and stops at
 * the first one absent. The embedded section is exposed as its own binding object rather than a
 * raw view, so callers reach its children one level further down. Every field is set once by the
 * private constructor, so a returned binding always holds all of them.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final AppCompatButton buttonDelete;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final AppCompatButton buttonSkip;

  @NonNull
  public final TextInputEditText edittextBirthday;

  @NonNull
  public final TextInputEditText edittextName;

  @NonNull
  public final AppCompatAutoCompleteTextView edittextRelation;

  @NonNull
  public final AppCompatAutoCompleteTextView edittextSex;

  /**
   * Built by passing the view found under information_section to SectionDividerLayoutBinding.bind,
   * so this field holds that binding, not a View.
   */
  @NonNull
  public final SectionDividerLayoutBinding informationSection;

  @NonNull
  public final NameInitialsCircleImageView profileImage;

  @NonNull
  public final TextInputLayout relationLayout;

  /**
   * Private so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtons, @NonNull AppCompatButton buttonDelete,
      @NonNull MaterialButton buttonSave, @NonNull AppCompatButton buttonSkip,
      @NonNull TextInputEditText edittextBirthday, @NonNull TextInputEditText edittextName,
      @NonNull AppCompatAutoCompleteTextView edittextRelation,
      @NonNull AppCompatAutoCompleteTextView edittextSex,
      @NonNull SectionDividerLayoutBinding informationSection,
      @NonNull NameInitialsCircleImageView profileImage, @NonNull TextInputLayout relationLayout) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.buttonSkip = buttonSkip;
    this.edittextBirthday = edittextBirthday;
    this.edittextName = edittextName;
    this.edittextRelation = edittextRelation;
    this.edittextSex = edittextSex;
    this.informationSection = informationSection;
    this.profileImage = profileImage;
    this.relationLayout = relationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout parameters here; attaching happens on the next line.
    // Calling with attachToParent true and a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.bottom_buttons;
      // Each lookup searches the descendants of rootView. The declared type comes from an
      // unchecked generic cast, so a view with this ID but another class throws ClassCastException
      // instead of the missing-view error.
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if both button_delete and button_save are
      // absent, the message names button_delete, because the block is left at the first null.
      id = R.id.button_delete;
      AppCompatButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_save;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.button_skip;
      AppCompatButton buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.edittext_birthday;
      TextInputEditText edittextBirthday = ViewBindings.findChildViewById(rootView, id);
      if (edittextBirthday == null) {
        break missingId;
      }

      id = R.id.edittext_name;
      TextInputEditText edittextName = ViewBindings.findChildViewById(rootView, id);
      if (edittextName == null) {
        break missingId;
      }

      id = R.id.edittext_relation;
      AppCompatAutoCompleteTextView edittextRelation = ViewBindings.findChildViewById(rootView, id);
      if (edittextRelation == null) {
        break missingId;
      }

      id = R.id.edittext_sex;
      AppCompatAutoCompleteTextView edittextSex = ViewBindings.findChildViewById(rootView, id);
      if (edittextSex == null) {
        break missingId;
      }

      id = R.id.information_section;
      View informationSection = ViewBindings.findChildViewById(rootView, id);
      if (informationSection == null) {
        break missingId;
      }
      // The nested bind runs before profile_image and relation_layout are checked, so any failure
      // it raises surfaces ahead of a missing view further down this list.
      SectionDividerLayoutBinding binding_informationSection = SectionDividerLayoutBinding.bind(informationSection);

      id = R.id.profile_image;
      NameInitialsCircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.relation_layout;
      TextInputLayout relationLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityProfileBinding((RelativeLayout) rootView, bottomButtons, buttonDelete,
          buttonSave, buttonSkip, edittextBirthday, edittextName, edittextRelation, edittextSex,
          binding_informationSection, profileImage, relationLayout);
    }
    // Reached only through a break, with id still holding the ID that was not found.
    // getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
