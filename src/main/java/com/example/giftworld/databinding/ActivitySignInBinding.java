/*
 * Gives typed access to the sign-in screen's views: email and password fields, a sign-in button, a
 * Google SignInButton and two text views for the forgot-password and sign-up links, all under a
 * LinearLayout root. The inflate overloads build the tree from R.layout.activity_sign_in and pass
 * it to bind. bind finds each child by id and either returns a fully populated binding or throws.
 * Every public field is final and set once in the private constructor, so a binding never holds a
 * partial set of views.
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
import com.google.android.gms.common.SignInButton;

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * The inflated layout root, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonSignIn;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final EditText edittextPassword;

  @NonNull
  public final SignInButton googleSignInButton;

  @NonNull
  public final TextView textviewForgotPassword;

  @NonNull
  public final TextView textviewSignUpLink;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that no
   * view is null.
   */
  private ActivitySignInBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonSignIn, @NonNull EditText edittextEmail,
      @NonNull EditText edittextPassword, @NonNull SignInButton googleSignInButton,
      @NonNull TextView textviewForgotPassword, @NonNull TextView textviewSignUpLink) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.edittextEmail = edittextEmail;
    this.edittextPassword = edittextPassword;
    this.googleSignInButton = googleSignInButton;
    this.textviewForgotPassword = textviewForgotPassword;
    this.textviewSignUpLink = textviewSignUpLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the attach is done by hand below, so the returned root
    // is the inflated view rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Example: if edittext_email is absent, id was last set to R.id.edittext_email before the
    // break, so the exception below names that view.
    missingId: {
      id = R.id.button_sign_in;
      AppCompatButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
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

      id = R.id.google_sign_in_button;
      SignInButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.textview_forgot_password;
      TextView textviewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textviewForgotPassword == null) {
        break missingId;
      }

      id = R.id.textview_sign_up_link;
      TextView textviewSignUpLink = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignUpLink == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new ActivitySignInBinding((LinearLayout) rootView, buttonSignIn, edittextEmail,
          edittextPassword, googleSignInButton, textviewForgotPassword, textviewSignUpLink);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
