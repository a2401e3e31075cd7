/*
 * Binds the add_to_google_wallet_button layout, whose FrameLayout root is the only view exposed.
 * No child lookups are done, so bind only checks and casts the root.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.giftworld.R;

public final class AddToGoogleWalletButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AddToGoogleWalletButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToGoogleWalletButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToGoogleWalletButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_to_google_wallet_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToGoogleWalletButtonBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this explicit check is what rejects a null root, naming
    // the parameter in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a FrameLayout; otherwise the cast throws ClassCastException.
    return new AddToGoogleWalletButtonBinding((FrameLayout) rootView);
  }
}
