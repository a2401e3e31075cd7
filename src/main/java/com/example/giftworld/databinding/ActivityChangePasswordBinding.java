/*
 * Holds typed references to the change-password screen's views. inflate loads
 * R.layout.activity_change_password and passes the root to bind. bind finds the three EditText
 * fields and the AppCompatButton by id, and throws a NullPointerException naming the first id it
 * cannot find. The private constructor sets every reference once, so callers get a binding only
 * through inflate or bind.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittextNewPassword;

  @NonNull
  public final EditText edittextOldPassword;

  @NonNull
  public final EditText edittextRetypePassword;

  @NonNull
  public final AppCompatButton updatePasswordButton;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittextNewPassword, @NonNull EditText edittextOldPassword,
      @NonNull EditText edittextRetypePassword, @NonNull AppCompatButton updatePasswordButton) {
    this.rootView = rootView;
    this.edittextNewPassword = edittextNewPassword;
    this.edittextOldPassword = edittextOldPassword;
    this.edittextRetypePassword = edittextRetypePassword;
    this.updatePasswordButton = updatePasswordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. The addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A break leaves this labelled block early, skipping the constructor and leaving id at the
    // lookup that failed. Lookups run in field order, so if both the old and retype fields are
    // missing, edittext_old_password is the one reported.
    missingId: {
      id = R.id.edittext_new_password;
      EditText edittextNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextNewPassword == null) {
        break missingId;
      }

      id = R.id.edittext_old_password;
      EditText edittextOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextOldPassword == null) {
        break missingId;
      }

      id = R.id.edittext_retype_password;
      EditText edittextRetypePassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextRetypePassword == null) {
        break missingId;
      }

      id = R.id.update_password_button;
      AppCompatButton updatePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (updatePasswordButton == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((LinearLayout) rootView, edittextNewPassword,
          edittextOldPassword, edittextRetypePassword, updatePasswordButton);
    }
    // getResourceName turns the int id into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
