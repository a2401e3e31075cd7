/*
 * Inflates or wraps section_divider_layout, exposing its LinearLayout root and the section text
 * view. Both inflate overloads call bind, which requires the text view to be present and throws
 * otherwise.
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

public final class SectionDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionText;

  private SectionDividerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: nothing is attached, and the root keeps no
   * parent-derived layout parameters.
   */
  @NonNull
  public static SectionDividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so the value
    // passed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.section_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDividerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.section_text;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      // The binding is built only once the text view is found and the root casts to LinearLayout.
      return new SectionDividerLayoutBinding((LinearLayout) rootView, sectionText);
    }
    // Only one lookup precedes this, so the thrown message always names R.id.section_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
