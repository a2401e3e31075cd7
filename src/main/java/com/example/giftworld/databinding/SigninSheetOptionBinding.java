/*
 * Inflates or wraps signin_sheet_option, holding a ConstraintLayout root and three required
 * TextViews. Both inflate overloads pass the root to bind. bind searches for the views in a fixed
 * order and stops at the first one missing, throwing with that id's resource name.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class SigninSheetOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSignIn;

  @NonNull
  public final TextView buttonSignUp;

  @NonNull
  public final TextView signInTextView;

  private SigninSheetOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSignIn, @NonNull TextView buttonSignUp,
      @NonNull TextView signInTextView) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.buttonSignUp = buttonSignUp;
    this.signInTextView = signInTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninSheetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SigninSheetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does so when attachToParent is true, so
    // bind receives this layout's root.
    View root = inflater.inflate(R.layout.signin_sheet_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninSheetOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.button_sign_in;
      // Both button fields are typed as TextView, so any view class that extends TextView
      // satisfies these lookups.
      TextView buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      TextView buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.signInTextView;
      TextView signInTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInTextView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new SigninSheetOptionBinding((ConstraintLayout) rootView, buttonSignIn, buttonSignUp,
          signInTextView);
    }
    // If button_sign_in is found but button_sign_up is missing, id is R.id.button_sign_up,
    // signInTextView is never searched, and the message names button_sign_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
