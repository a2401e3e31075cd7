/*
 * Wraps R.layout.activity_splash, whose FrameLayout root holds a Lottie animation view and a text
 * view with id versionName. inflate creates the view tree and passes it to bind. bind looks up
 * both children and returns a binding only when both exist; otherwise it throws with the missing
 * id's resource name.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.giftworld.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LottieAnimationView from the Lottie library. The binding only holds the reference and starts
   * nothing itself.
   */
  @NonNull
  public final LottieAnimationView splashAnimationView;

  @NonNull
  public final TextView versionName;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView splashAnimationView, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.splashAnimationView = splashAnimationView;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the inflated FrameLayout. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The animation view is checked first. If it and versionName are both missing, only
    // splash_animation_view appears in the message.
    missingId: {
      id = R.id.splash_animation_view;
      LottieAnimationView splashAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (splashAnimationView == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, or the cast throws ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, splashAnimationView, versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
