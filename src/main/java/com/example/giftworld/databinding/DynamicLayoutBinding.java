/*
 * Binds dynamic_layout, a LinearLayout row containing two EditText fields looked up as edit_phone
 * and edit_title. inflate builds the row and bind finds edit_phone, then edit_title, throwing a
 * NullPointerException that names the first one missing. The rootView and dynamicLayoutPhone
 * fields refer to the same LinearLayout object.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class DynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dynamicLayoutPhone;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editTitle;

  private DynamicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dynamicLayoutPhone, @NonNull EditText editPhone,
      @NonNull EditText editTitle) {
    this.rootView = rootView;
    this.dynamicLayoutPhone = dynamicLayoutPhone;
    this.editPhone = editPhone;
    this.editTitle = editTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false gives the row the parent's layout params. The explicit
    // addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicLayoutBinding bind(@NonNull View rootView) {
    // The root view doubles as the phone layout.
    LinearLayout dynamicLayoutPhone = (LinearLayout) rootView;

    // The root cast above runs before any lookup. A root of another type therefore fails with a
    // ClassCastException before any missing id could be reported.
    int id;
    missingId: {
      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as dynamicLayoutPhone.
      return new DynamicLayoutBinding((LinearLayout) rootView, dynamicLayoutPhone, editPhone,
          editTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
