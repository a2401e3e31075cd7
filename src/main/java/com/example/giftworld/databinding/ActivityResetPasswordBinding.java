/*
 * Binds the reset-password layout, a LinearLayout holding an email EditText, a reset button and a
 * login-link text view. Callers inflate or bind once and then use the three public fields. bind
 * resolves them in the order button, email, link and throws a NullPointerException naming the
 * first ID not found.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonReset;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final TextView textviewLoginLink;

  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonReset, @NonNull EditText edittextEmail,
      @NonNull TextView textviewLoginLink) {
    this.rootView = rootView;
    this.buttonReset = buttonReset;
    this.edittextEmail = edittextEmail;
    this.textviewLoginLink = textviewLoginLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. The explicit addView below needs it
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.button_reset;
      AppCompatButton buttonReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      // Here edittext_email is typed EditText, while the profile detail binding types the same ID
      // as AppCompatAutoCompleteTextView. Each binding checks only the view in its own layout.
      EditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.textview_login_link;
      TextView textviewLoginLink = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginLink == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, buttonReset, edittextEmail,
          textviewLoginLink);
    }
    // Example: with button_reset present and edittext_email missing, id holds R.id.edittext_email
    // at the break. That name is reported, and textview_login_link is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
