/*
 * Holds typed references to the ListView, ProgressBar and StatusViewScroller of
 * R.layout.activity_choose_country. inflate loads the layout and passes the root to bind, which
 * finds the three children by id. bind throws a NullPointerException naming the first id it cannot
 * find. The references are set once by the private constructor and never change.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

import params.com.stepview.StatusViewScroller;

public final class ActivityChooseCountryBinding implements ViewBinding {
  /**
   * Unlike the other two screens, this root is a ConstraintLayout: bind casts to that type, and
   * getRoot returns it typed the same way.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView countryListView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StatusViewScroller statusView;

  private ActivityChooseCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView countryListView, @NonNull ProgressBar progressBar,
      @NonNull StatusViewScroller statusView) {
    this.rootView = rootView;
    this.countryListView = countryListView;
    this.progressBar = progressBar;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes layout params. Attaching is done by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups run countryListView, progressBar, statusView. If both the list and the status view
    // are missing, only countryListView is named, because the first break ends the search.
    missingId: {
      id = R.id.countryListView;
      ListView countryListView = ViewBindings.findChildViewById(rootView, id);
      if (countryListView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new ActivityChooseCountryBinding((ConstraintLayout) rootView, countryListView,
          progressBar, statusView);
    }
    // id still holds the failed lookup, e.g. R.id.progressBar, which getResourceName renders as
    // package:id/progressBar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
