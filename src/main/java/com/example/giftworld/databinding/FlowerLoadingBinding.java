/*
 * Wraps a layout whose root is a ConstraintLayout holding one ProgressBar, giving typed access to
 * both. Each inflate overload builds the view tree from R.layout.flower_loading and passes it to
 * bind. bind finds the ProgressBar by id and returns the binding, or throws if the ProgressBar is
 * absent. bind can also be called on its own with a tree that was inflated elsewhere.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class FlowerLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  private FlowerLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent.
    // Adding the root to parent is then done by hand, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.flower_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowerLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one named in the exception.
    int id;
    missingId: {
      id = R.id.loading;
      // findChildViewById checks the root's descendants, not rootView itself, so an id that sits
      // only on the root would not be found.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast assumes the bound tree's root is a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FlowerLoadingBinding((ConstraintLayout) rootView, loading);
    }
    // This line is reached only through break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
