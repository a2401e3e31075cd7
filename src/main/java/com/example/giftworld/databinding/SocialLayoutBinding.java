/*
 * Inflates or wraps social_layout and exposes its LinearLayout root plus five required text
 * inputs, one per social profile URL. Both inflate overloads end in bind, which searches for the
 * five inputs in a fixed order. bind builds the binding only when every input is found and
 * otherwise throws, naming the first one missing. The fields are final, so a binding always refers
 * to the same views.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.google.android.material.textfield.TextInputEditText;

public final class SocialLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edittextFacebookUrl;

  @NonNull
  public final TextInputEditText edittextInstagramUrl;

  @NonNull
  public final TextInputEditText edittextLinkedinUrl;

  @NonNull
  public final TextInputEditText edittextTelegramUrl;

  @NonNull
  public final TextInputEditText edittextTwitterUrl;

  private SocialLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edittextFacebookUrl,
      @NonNull TextInputEditText edittextInstagramUrl,
      @NonNull TextInputEditText edittextLinkedinUrl,
      @NonNull TextInputEditText edittextTelegramUrl,
      @NonNull TextInputEditText edittextTwitterUrl) {
    this.rootView = rootView;
    this.edittextFacebookUrl = edittextFacebookUrl;
    this.edittextInstagramUrl = edittextInstagramUrl;
    this.edittextLinkedinUrl = edittextLinkedinUrl;
    this.edittextTelegramUrl = edittextTelegramUrl;
    this.edittextTwitterUrl = edittextTwitterUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and leaves the new root detached for the caller to add.
   */
  @NonNull
  public static SocialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the root's layout parameters suit the parent; the
    // manual addView needs that parent to be non-null.
    View root = inflater.inflate(R.layout.social_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_facebook_url;
      // Each assignment throws ClassCastException if the view found under its id is not a
      // TextInputEditText.
      TextInputEditText edittextFacebookUrl = ViewBindings.findChildViewById(rootView, id);
      if (edittextFacebookUrl == null) {
        break missingId;
      }

      id = R.id.edittext_instagram_url;
      TextInputEditText edittextInstagramUrl = ViewBindings.findChildViewById(rootView, id);
      if (edittextInstagramUrl == null) {
        break missingId;
      }

      id = R.id.edittext_linkedin_url;
      TextInputEditText edittextLinkedinUrl = ViewBindings.findChildViewById(rootView, id);
      if (edittextLinkedinUrl == null) {
        break missingId;
      }

      id = R.id.edittext_telegram_url;
      TextInputEditText edittextTelegramUrl = ViewBindings.findChildViewById(rootView, id);
      if (edittextTelegramUrl == null) {
        break missingId;
      }

      id = R.id.edittext_twitter_url;
      TextInputEditText edittextTwitterUrl = ViewBindings.findChildViewById(rootView, id);
      if (edittextTwitterUrl == null) {
        break missingId;
      }

      // Every one of the five lookups has succeeded by this point, and the root must also be a
      // LinearLayout for the cast to work.
      return new SocialLayoutBinding((LinearLayout) rootView, edittextFacebookUrl,
          edittextInstagramUrl, edittextLinkedinUrl, edittextTelegramUrl, edittextTwitterUrl);
    }
    // Because the lookups stop at the first failure, an absent linkedin input with the first two
    // present leaves id at R.id.edittext_linkedin_url. The telegram and twitter inputs are then
    // never searched, and only the linkedin id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
