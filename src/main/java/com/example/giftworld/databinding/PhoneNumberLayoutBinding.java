/*
 * Inflates or wraps phone_number_layout, exposing a phone number text input, a type picker, an add
 * image and the root LinearLayout. Both inflate overloads finish in bind, which looks up the three
 * child views in order and stops at the first one missing. phoneNumberLayout and the private
 * rootView end up as the same object, so changing one changes what the other shows.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.google.android.material.textfield.TextInputEditText;

public final class PhoneNumberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edittextPhoneNumber;

  @NonNull
  public final AppCompatAutoCompleteTextView edittextPhoneNumberType;

  @NonNull
  public final ImageView imageviewPhoneNumberAdd;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  private PhoneNumberLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edittextPhoneNumber,
      @NonNull AppCompatAutoCompleteTextView edittextPhoneNumberType,
      @NonNull ImageView imageviewPhoneNumberAdd, @NonNull LinearLayout phoneNumberLayout) {
    this.rootView = rootView;
    this.edittextPhoneNumber = edittextPhoneNumber;
    this.edittextPhoneNumberType = edittextPhoneNumberType;
    this.imageviewPhoneNumberAdd = imageviewPhoneNumberAdd;
    this.phoneNumberLayout = phoneNumberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that bind gets this layout's root rather than the
    // parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.phone_number_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_phone_number;
      TextInputEditText edittextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edittext_phone_number_type;
      // The assignment throws ClassCastException if the view found under this id is not an
      // AppCompatAutoCompleteTextView.
      AppCompatAutoCompleteTextView edittextPhoneNumberType = ViewBindings.findChildViewById(rootView, id);
      if (edittextPhoneNumberType == null) {
        break missingId;
      }

      id = R.id.imageview_phone_number_add;
      ImageView imageviewPhoneNumberAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPhoneNumberAdd == null) {
        break missingId;
      }

      // No lookup is made for this field: it is the root itself, cast, so it cannot be missing and
      // the binding fails only on the three child views.
      LinearLayout phoneNumberLayout = (LinearLayout) rootView;

      return new PhoneNumberLayoutBinding((LinearLayout) rootView, edittextPhoneNumber,
          edittextPhoneNumberType, imageviewPhoneNumberAdd, phoneNumberLayout);
    }
    // If edittext_phone_number is present but the type picker is not, id holds
    // R.id.edittext_phone_number_type, the add image is never searched, and the message names the
    // type picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
