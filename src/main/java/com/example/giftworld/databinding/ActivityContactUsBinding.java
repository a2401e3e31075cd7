/*
 * Binds the contact form layout, whose root is a LinearLayout holding four EditText fields, a
 * button and a TextView. inflate creates R.layout.activity_contact_us and hands its root to bind.
 * bind looks up the six ids in order, throws a NullPointerException naming the first one missing,
 * and otherwise builds the binding through the private constructor.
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

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.button_sign_in and typed as AppCompatButton, so the view under that id must be
   * of that class or a subclass.
   */
  @NonNull
  public final AppCompatButton buttonSignIn;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final EditText textEditText;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this. With four EditText parameters in a row, a swapped argument would compile
   * but would assign the wrong field.
   */
  private ActivityContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonSignIn, @NonNull EditText emailEditText,
      @NonNull EditText nameEditText, @NonNull EditText phoneNumberEditText,
      @NonNull EditText textEditText, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.emailEditText = emailEditText;
    this.nameEditText = nameEditText;
    this.phoneNumberEditText = phoneNumberEditText;
    this.textEditText = textEditText;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back for bind. If attachToParent is
    // true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error message.
    int id;
    missingId: {
      id = R.id.button_sign_in;
      // The lookup result is cast to AppCompatButton, so a different view class under this id
      // throws a ClassCastException instead of the missing-view error.
      AppCompatButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.textEditText;
      EditText textEditText = ViewBindings.findChildViewById(rootView, id);
      if (textEditText == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast needs the layout's root element to be
      // a LinearLayout.
      return new ActivityContactUsBinding((LinearLayout) rootView, buttonSignIn, emailEditText,
          nameEditText, phoneNumberEditText, textEditText, textView2);
    }
    // Turns the failing id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
