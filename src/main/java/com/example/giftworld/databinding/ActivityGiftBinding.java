/*
 * Wraps the gift activity layout, whose root is itself a FragmentContainerView, so no child
 * lookups are needed. bind checks rootView for null explicitly and then stores that same view in
 * both rootView and fragmentContainerView. getRoot and the public field therefore refer to one
 * object.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.example.giftworld.R;

public final class ActivityGiftBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityGiftBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout root, which here is the
    // container itself.
    View root = inflater.inflate(R.layout.activity_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is done because the root view is the container. The cast fails with
    // ClassCastException if the layout root is any other type.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new ActivityGiftBinding((FragmentContainerView) rootView, fragmentContainerView);
  }
}
