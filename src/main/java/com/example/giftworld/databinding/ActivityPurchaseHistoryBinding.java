/*
 * Binds the purchase-history layout: a ConstraintLayout root with a progress bar, a text view and
 * a RecyclerView. inflate builds the tree and passes it to bind, which checks the three children
 * in order and throws naming the first missing ID. Which of these views is shown at a given time
 * is not decided here; callers toggle the public fields themselves.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ActivityPurchaseHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView noPurchaseHistoryTextView;

  @NonNull
  public final RecyclerView purchaseHistoryRecyclerView;

  private ActivityPurchaseHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loading, @NonNull TextView noPurchaseHistoryTextView,
      @NonNull RecyclerView purchaseHistoryRecyclerView) {
    this.rootView = rootView;
    this.loading = loading;
    this.noPurchaseHistoryTextView = noPurchaseHistoryTextView;
    this.purchaseHistoryRecyclerView = purchaseHistoryRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters during inflation. Attaching is done
    // explicitly next, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.loading;
      // The unchecked generic cast means a view with this ID that is not a ProgressBar throws
      // ClassCastException here, not the missing-view error below.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.noPurchaseHistoryTextView;
      TextView noPurchaseHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPurchaseHistoryTextView == null) {
        break missingId;
      }

      id = R.id.purchaseHistoryRecyclerView;
      RecyclerView purchaseHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHistoryRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityPurchaseHistoryBinding((ConstraintLayout) rootView, loading,
          noPurchaseHistoryTextView, purchaseHistoryRecyclerView);
    }
    // Example: if loading is present but noPurchaseHistoryTextView is absent, id still holds
    // R.id.noPurchaseHistoryTextView at the break. The message ends with that entry name, and the
    // RecyclerView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
