/*
 * Binds flower_layout, a ConstraintLayout with an ImageView and three TextViews looked up as
 * productDetailTextView, productNameTextView and productValueTextView. bind first treats the root
 * as flowerLayout, then resolves the four children by id. The holder is created only when all four
 * are present; otherwise the first missing one is named in a NullPointerException. rootView and
 * flowerLayout refer to the same object, which is what getRoot returns.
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

public final class FlowerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout flowerLayout;

  @NonNull
  public final TextView productDetailTextView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final TextView productValueTextView;

  private FlowerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flowerLayout, @NonNull TextView productDetailTextView,
      @NonNull ImageView productImage, @NonNull TextView productNameTextView,
      @NonNull TextView productValueTextView) {
    this.rootView = rootView;
    this.flowerLayout = flowerLayout;
    this.productDetailTextView = productDetailTextView;
    this.productImage = productImage;
    this.productNameTextView = productNameTextView;
    this.productValueTextView = productValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching happens in the branch below and needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.flower_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowerLayoutBinding bind(@NonNull View rootView) {
    // The root view doubles as the flower layout.
    ConstraintLayout flowerLayout = (ConstraintLayout) rootView;

    // The cast above runs before this block, so a root that is not a ConstraintLayout fails with a
    // ClassCastException before any lookup. These ids are camelCase and match the field names
    // directly, for example R.id.productImage for productImage.
    int id;
    missingId: {
      id = R.id.productDetailTextView;
      TextView productDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (productDetailTextView == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = R.id.productValueTextView;
      TextView productValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (productValueTextView == null) {
        break missingId;
      }

      // The root is passed for both the rootView and flowerLayout parameters, once through the
      // earlier cast and once through this one.
      return new FlowerLayoutBinding((ConstraintLayout) rootView, flowerLayout,
          productDetailTextView, productImage, productNameTextView, productValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
