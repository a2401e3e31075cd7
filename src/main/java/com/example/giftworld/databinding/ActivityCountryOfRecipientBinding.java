/*
 * Binds the recipient country layout, a ConstraintLayout root holding a ListView and a
 * StatusViewScroller. inflate creates R.layout.activity_country_of_recipient and passes the root
 * to bind. bind checks both ids in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

import params.com.stepview.StatusViewScroller;

public final class ActivityCountryOfRecipientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView countryListView;

  @NonNull
  public final StatusViewScroller statusView;

  private ActivityCountryOfRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView countryListView, @NonNull StatusViewScroller statusView) {
    this.rootView = rootView;
    this.countryListView = countryListView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryOfRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryOfRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_country_of_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryOfRecipientBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error message.
    int id;
    missingId: {
      id = R.id.countryListView;
      ListView countryListView = ViewBindings.findChildViewById(rootView, id);
      if (countryListView == null) {
        break missingId;
      }

      // This is the same R.id.statusView id used in the confirmation bindings; each binding looks
      // it up only under its own root, so the shared id does not clash.
      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout's root element to be
      // a ConstraintLayout.
      return new ActivityCountryOfRecipientBinding((ConstraintLayout) rootView, countryListView,
          statusView);
    }
    // Resolves the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
