/*
 * Gives typed access to the sign-up screen's views under a LinearLayout root: email, password and
 * retype-password fields, an AppCompatButton for signing up and a view with id button_sign_in that
 * is typed as a plain TextView. inflate builds the tree from R.layout.activity_sign_up and
 * delegates to bind. bind resolves each id in field order and either returns a complete binding or
 * throws, naming the first absent view. Fields are final and assigned once, so a binding is never
 * partly filled.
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

public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so only TextView members are available on it even though its id names a
   * button; the lookup in bind uses the same type.
   */
  @NonNull
  public final TextView buttonSignIn;

  @NonNull
  public final AppCompatButton buttonSignUp;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final EditText edittextPassword;

  @NonNull
  public final EditText edittextRetypePassword;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivitySignUpBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonSignIn,
      @NonNull AppCompatButton buttonSignUp, @NonNull EditText edittextEmail,
      @NonNull EditText edittextPassword, @NonNull EditText edittextRetypePassword) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.buttonSignUp = buttonSignUp;
    this.edittextEmail = edittextEmail;
    this.edittextPassword = edittextPassword;
    this.edittextRetypePassword = edittextRetypePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and any attach is done by addView, so the inflated root is what
    // bind receives. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups stop at the first break. For example, with both password fields absent, only
    // edittext_password is reported, and edittext_retype_password is never searched.
    missingId: {
      id = R.id.button_sign_in;
      TextView buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      AppCompatButton buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      EditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.edittext_password;
      EditText edittextPassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextPassword == null) {
        break missingId;
      }

      id = R.id.edittext_retype_password;
      EditText edittextRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextRetypePassword == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new ActivitySignUpBinding((LinearLayout) rootView, buttonSignIn, buttonSignUp,
          edittextEmail, edittextPassword, edittextRetypePassword);
    }
    // id still holds the value that failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
