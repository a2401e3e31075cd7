/*
 * Binds filter_popup_window, a FrameLayout holding a checkbox, an apply button, two radio groups,
 * five radio buttons and three section dividers. inflate builds the tree and bind resolves all
 * twelve children by id. Each of the three divider views is wrapped in a
 * SectionDividerLayoutBinding, so those fields hold nested bindings rather than raw views. The
 * holder is created only once every lookup succeeds; otherwise the first missing id is named in a
 * NullPointerException. Radio buttons and radio groups are exposed as separate fields, and nothing
 * here links a button to its group.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class FilterPopupWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding built from the view found under all_contact_divider; genderDivider and
   * relationDivider are built the same way.
   */
  @NonNull
  public final SectionDividerLayoutBinding allContactDivider;

  @NonNull
  public final CheckBox allContactsCheckbox;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final RadioButton colleagueRadioButton;

  @NonNull
  public final RadioButton familyRadioButton;

  @NonNull
  public final RadioButton femaleRadioButton;

  @NonNull
  public final RadioButton friendRadioButton;

  @NonNull
  public final SectionDividerLayoutBinding genderDivider;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final RadioButton maleRadioButton;

  @NonNull
  public final SectionDividerLayoutBinding relationDivider;

  @NonNull
  public final RadioGroup relationRadioGroup;

  /**
   * Arguments follow the same order as the lookups in bind. Several share a type (five
   * RadioButtons, two RadioGroups, three divider bindings), so a swapped argument would compile
   * yet point a field at the wrong view.
   */
  private FilterPopupWindowBinding(@NonNull FrameLayout rootView,
      @NonNull SectionDividerLayoutBinding allContactDivider, @NonNull CheckBox allContactsCheckbox,
      @NonNull Button applyButton, @NonNull RadioButton colleagueRadioButton,
      @NonNull RadioButton familyRadioButton, @NonNull RadioButton femaleRadioButton,
      @NonNull RadioButton friendRadioButton, @NonNull SectionDividerLayoutBinding genderDivider,
      @NonNull RadioGroup genderRadioGroup, @NonNull RadioButton maleRadioButton,
      @NonNull SectionDividerLayoutBinding relationDivider,
      @NonNull RadioGroup relationRadioGroup) {
    this.rootView = rootView;
    this.allContactDivider = allContactDivider;
    this.allContactsCheckbox = allContactsCheckbox;
    this.applyButton = applyButton;
    this.colleagueRadioButton = colleagueRadioButton;
    this.familyRadioButton = familyRadioButton;
    this.femaleRadioButton = femaleRadioButton;
    this.friendRadioButton = friendRadioButton;
    this.genderDivider = genderDivider;
    this.genderRadioGroup = genderRadioGroup;
    this.maleRadioButton = maleRadioButton;
    this.relationDivider = relationDivider;
    this.relationRadioGroup = relationRadioGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. The addView branch below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of their ids, and the first null leaves the block with id
    // set to that lookup. For example, if apply_button and male_radio_button were both absent, the
    // message would name apply_button.
    missingId: {
      id = R.id.all_contact_divider;
      View allContactDivider = ViewBindings.findChildViewById(rootView, id);
      if (allContactDivider == null) {
        break missingId;
      }
      // The divider is wrapped only after its null check, so SectionDividerLayoutBinding.bind
      // never receives null here. Any exception that call throws is not caught, so it leaves this
      // method directly instead of through the missing-id message.
      SectionDividerLayoutBinding binding_allContactDivider = SectionDividerLayoutBinding.bind(allContactDivider);

      id = R.id.all_contacts_checkbox;
      CheckBox allContactsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allContactsCheckbox == null) {
        break missingId;
      }

      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.colleague_radio_button;
      RadioButton colleagueRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (colleagueRadioButton == null) {
        break missingId;
      }

      id = R.id.family_radio_button;
      RadioButton familyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (familyRadioButton == null) {
        break missingId;
      }

      id = R.id.female_radio_button;
      RadioButton femaleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (femaleRadioButton == null) {
        break missingId;
      }

      id = R.id.friend_radio_button;
      RadioButton friendRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (friendRadioButton == null) {
        break missingId;
      }

      id = R.id.gender_divider;
      View genderDivider = ViewBindings.findChildViewById(rootView, id);
      if (genderDivider == null) {
        break missingId;
      }
      // Same sequence as the first divider: the raw view is found by id, checked for null, then
      // wrapped.
      SectionDividerLayoutBinding binding_genderDivider = SectionDividerLayoutBinding.bind(genderDivider);

      id = R.id.gender_radio_group;
      RadioGroup genderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.male_radio_button;
      RadioButton maleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (maleRadioButton == null) {
        break missingId;
      }

      id = R.id.relation_divider;
      View relationDivider = ViewBindings.findChildViewById(rootView, id);
      if (relationDivider == null) {
        break missingId;
      }
      SectionDividerLayoutBinding binding_relationDivider = SectionDividerLayoutBinding.bind(relationDivider);

      id = R.id.relation_radio_group;
      RadioGroup relationRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (relationRadioGroup == null) {
        break missingId;
      }

      // The three wrapped dividers, not the raw divider views, are passed in. The root must be a
      // FrameLayout for the cast to succeed.
      return new FilterPopupWindowBinding((FrameLayout) rootView, binding_allContactDivider,
          allContactsCheckbox, applyButton, colleagueRadioButton, familyRadioButton,
          femaleRadioButton, friendRadioButton, binding_genderDivider, genderRadioGroup,
          maleRadioButton, binding_relationDivider, relationRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
