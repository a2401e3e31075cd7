/*
 * Inflates or wraps special_dates_profile_details_layout and holds its LinearLayout root with two
 * required TextViews, one for a date and one for its type. Both inflate overloads pass the root to
 * bind. bind looks up the two views in order and either builds the binding or throws, naming the
 * first missing id.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class SpecialDatesProfileDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView specialDateText;

  @NonNull
  public final TextView specialDateTypeText;

  private SpecialDatesProfileDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView specialDateText, @NonNull TextView specialDateTypeText) {
    this.rootView = rootView;
    this.specialDateText = specialDateText;
    this.specialDateTypeText = specialDateTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the result is not attached anywhere.
   */
  @NonNull
  public static SpecialDatesProfileDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialDatesProfileDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the addView below rather than by the inflater, so bind always gets
    // this layout's root; true with a null parent fails there.
    View root = inflater.inflate(R.layout.special_dates_profile_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialDatesProfileDetailsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.special_date_text;
      TextView specialDateText = ViewBindings.findChildViewById(rootView, id);
      if (specialDateText == null) {
        break missingId;
      }

      id = R.id.special_date_type_text;
      TextView specialDateTypeText = ViewBindings.findChildViewById(rootView, id);
      if (specialDateTypeText == null) {
        break missingId;
      }

      // Built only when both text views exist and the root is a LinearLayout; the cast throws
      // ClassCastException otherwise.
      return new SpecialDatesProfileDetailsLayoutBinding((LinearLayout) rootView, specialDateText,
          specialDateTypeText);
    }
    // If special_date_text is missing, id is still R.id.special_date_text, the type text is never
    // searched, and the message names the date text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
