/*
 * Binds the gift card list layout, a LinearLayout root with a RecyclerView for the cards and a
 * StatusViewScroller. inflate creates the tree from R.layout.activity_gift_card_list and hands the
 * root to bind. bind finds both children and returns an instance only if each exists; otherwise it
 * throws NullPointerException naming the missing id.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

import params.com.stepview.StatusViewScroller;

public final class ActivityGiftCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView giftCardsRecyclerView;

  @NonNull
  public final StatusViewScroller statusView;

  private ActivityGiftCardListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView giftCardsRecyclerView, @NonNull StatusViewScroller statusView) {
    this.rootView = rootView;
    this.giftCardsRecyclerView = giftCardsRecyclerView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets parent's layout params and bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.activity_gift_card_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftCardListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // giftCardsRecyclerView is searched first, so a layout missing both children reports that id,
    // not statusView.
    missingId: {
      id = R.id.giftCardsRecyclerView;
      RecyclerView giftCardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftCardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and runs only once both children
      // are found.
      return new ActivityGiftCardListBinding((LinearLayout) rootView, giftCardsRecyclerView,
          statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
