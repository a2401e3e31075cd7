/*
 * Binds app_bar_main, a CoordinatorLayout root that contains a Toolbar. bind takes the root itself
 * as contentView and looks up only the toolbar. It returns a binding when the toolbar is found and
 * throws with the toolbar's resource name when it is not. inflate builds the tree and hands it to
 * bind.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same view as rootView, not a separate child. It is cast before the labeled block
   * in bind, so a root that is not a CoordinatorLayout fails before the toolbar lookup.
   */
  @NonNull
  public final CoordinatorLayout contentView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the CoordinatorLayout itself. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // The required toolbar is looked up; if it is missing, the block breaks out with its id.
    CoordinatorLayout contentView = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.toolbar;
      // Only one lookup can break, so any exception from bind for a missing view always names the
      // toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The binding is built only after the toolbar is confirmed non-null.
      return new AppBarMainBinding((CoordinatorLayout) rootView, contentView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
