/*
 * Binds choose_country_layout: a ConstraintLayout root holding a flag ImageView, a name TextView
 * and a TextView with id comingSoonTextView. inflate builds the tree, optionally adds it to a
 * parent, and calls bind. bind finds the three children in the order comingSoonTextView,
 * flagImageView, nameTextView and builds the binding only if none is missing.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ChooseCountryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comingSoonTextView;

  @NonNull
  public final ImageView flagImageView;

  @NonNull
  public final TextView nameTextView;

  private ChooseCountryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comingSoonTextView, @NonNull ImageView flagImageView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.comingSoonTextView = comingSoonTextView;
    this.flagImageView = flagImageView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCountryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater resolve the root's layout params against it even when
   * attachToParent is false. attachToParent true with a null parent fails in addView.
   */
  @NonNull
  public static ChooseCountryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_country_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCountryLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Example: with comingSoonTextView present and flagImageView missing, id holds
    // R.id.flagImageView at the break, so the message names flagImageView and nameTextView is not
    // searched.
    missingId: {
      id = R.id.comingSoonTextView;
      TextView comingSoonTextView = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonTextView == null) {
        break missingId;
      }

      id = R.id.flagImageView;
      ImageView flagImageView = ViewBindings.findChildViewById(rootView, id);
      if (flagImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ChooseCountryLayoutBinding((ConstraintLayout) rootView, comingSoonTextView,
          flagImageView, nameTextView);
    }
    // Only a break reaches this point, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
