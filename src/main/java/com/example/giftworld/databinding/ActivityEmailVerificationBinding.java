/*
 * Binds the email-verification layout to typed view references. inflate builds the tree from
 * R.layout.activity_email_verification and passes its root to bind, which finds the logout button,
 * the verify button and the text view by ID and stores them in final fields. bind can also wrap a
 * tree that already exists. A missing child stops binding with a NullPointerException that names
 * its ID, so every built instance holds all three views.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ActivityEmailVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonLogout;

  @NonNull
  public final AppCompatButton buttonVerify;

  @NonNull
  public final AppCompatTextView verificationTextview;

  private ActivityEmailVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonLogout, @NonNull AppCompatButton buttonVerify,
      @NonNull AppCompatTextView verificationTextview) {
    this.rootView = rootView;
    this.buttonLogout = buttonLogout;
    this.buttonVerify = buttonVerify;
    this.verificationTextview = verificationTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, since the inflater would then return the
    // parent instead. The manual addView keeps root as the layout's own root, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_email_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order button_logout, button_verify, verification_textview. The first null
    // breaks out of the block with id still set to that view's ID.
    missingId: {
      id = R.id.button_logout;
      AppCompatButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_verify;
      AppCompatButton buttonVerify = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerify == null) {
        break missingId;
      }

      id = R.id.verification_textview;
      AppCompatTextView verificationTextview = ViewBindings.findChildViewById(rootView, id);
      if (verificationTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type; any other root type
      // throws ClassCastException here.
      return new ActivityEmailVerificationBinding((LinearLayout) rootView, buttonLogout,
          buttonVerify, verificationTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
