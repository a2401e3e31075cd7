/*
 * Inflates or wraps special_dates_layout, exposing a date input, a date type input, an add image
 * and the root LinearLayout. Both inflate overloads end in bind, which looks up the three child
 * views in order. bind throws on the first one absent. specialDatesLayout is the root view itself,
 * so it and rootView refer to one object.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.google.android.material.textfield.TextInputEditText;

public final class SpecialDatesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edittextSpecialDates;

  @NonNull
  public final TextInputEditText edittextSpecialDatesType;

  @NonNull
  public final ImageView imageviewSpecialDatesAdd;

  @NonNull
  public final LinearLayout specialDatesLayout;

  private SpecialDatesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edittextSpecialDates,
      @NonNull TextInputEditText edittextSpecialDatesType,
      @NonNull ImageView imageviewSpecialDatesAdd, @NonNull LinearLayout specialDatesLayout) {
    this.rootView = rootView;
    this.edittextSpecialDates = edittextSpecialDates;
    this.edittextSpecialDatesType = edittextSpecialDatesType;
    this.imageviewSpecialDatesAdd = imageviewSpecialDatesAdd;
    this.specialDatesLayout = specialDatesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialDatesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialDatesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it, so bind still
    // receives this layout's root and the parent must be non-null.
    View root = inflater.inflate(R.layout.special_dates_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialDatesLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_special_dates;
      TextInputEditText edittextSpecialDates = ViewBindings.findChildViewById(rootView, id);
      if (edittextSpecialDates == null) {
        break missingId;
      }

      id = R.id.edittext_special_dates_type;
      // The date type field is declared as TextInputEditText, so the assignment throws
      // ClassCastException if the layout uses another view class under this id.
      TextInputEditText edittextSpecialDatesType = ViewBindings.findChildViewById(rootView, id);
      if (edittextSpecialDatesType == null) {
        break missingId;
      }

      id = R.id.imageview_special_dates_add;
      ImageView imageviewSpecialDatesAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSpecialDatesAdd == null) {
        break missingId;
      }

      // This field is taken from the root by cast, not by lookup, so it can never be the missing
      // view; only the three children can fail.
      LinearLayout specialDatesLayout = (LinearLayout) rootView;

      return new SpecialDatesLayoutBinding((LinearLayout) rootView, edittextSpecialDates,
          edittextSpecialDatesType, imageviewSpecialDatesAdd, specialDatesLayout);
    }
    // When only the add image is missing, id holds R.id.imageview_special_dates_add and the
    // message names it after both text inputs were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
