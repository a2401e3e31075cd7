/*
 * Binds email_layout, a LinearLayout row with a TextInputEditText, an
 * AppCompatAutoCompleteTextView and an ImageView. inflate builds the row and bind resolves the
 * three children in turn, producing the holder only when all are found. Otherwise bind throws a
 * NullPointerException naming the first missing id. emailLayout and rootView end up as the same
 * LinearLayout.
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

public final class EmailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edittextEmail;

  @NonNull
  public final AppCompatAutoCompleteTextView edittextEmailType;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ImageView imageviewEmailAdd;

  private EmailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edittextEmail,
      @NonNull AppCompatAutoCompleteTextView edittextEmailType, @NonNull LinearLayout emailLayout,
      @NonNull ImageView imageviewEmailAdd) {
    this.rootView = rootView;
    this.edittextEmail = edittextEmail;
    this.edittextEmailType = edittextEmailType;
    this.emailLayout = emailLayout;
    this.imageviewEmailAdd = imageviewEmailAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at inflation. Attachment is left to addView, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.email_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edittext_email;
      TextInputEditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.edittext_email_type;
      AppCompatAutoCompleteTextView edittextEmailType = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmailType == null) {
        break missingId;
      }

      // emailLayout is the root itself rather than a looked-up child, so no id check applies to
      // it. The cast sits between lookups, so a non-LinearLayout root fails with a
      // ClassCastException only after both text fields were found.
      LinearLayout emailLayout = (LinearLayout) rootView;

      id = R.id.imageview_email_add;
      ImageView imageviewEmailAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageviewEmailAdd == null) {
        break missingId;
      }

      return new EmailLayoutBinding((LinearLayout) rootView, edittextEmail, edittextEmailType,
          emailLayout, imageviewEmailAdd);
    }
    // id still holds the lookup that failed, so the message names that id, for example
    // edittext_email_type when only that field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
