/*
 * Binds the flower contact configuration layout, a LinearLayout root holding an address TextView,
 * a phone TextView and a proceed-to-checkout TextView. inflate builds the tree from
 * R.layout.activity_flower_contact_configure and passes its root to bind. bind looks up the three
 * ids in turn and throws if any is absent, so a returned instance always has all three fields set.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ActivityFlowerContactConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flowerContactAddressTextview;

  @NonNull
  public final TextView flowerContactPhoneTextview;

  @NonNull
  public final TextView proceedToCheckout;

  private ActivityFlowerContactConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView flowerContactAddressTextview,
      @NonNull TextView flowerContactPhoneTextview, @NonNull TextView proceedToCheckout) {
    this.rootView = rootView;
    this.flowerContactAddressTextview = flowerContactAddressTextview;
    this.flowerContactPhoneTextview = flowerContactPhoneTextview;
    this.proceedToCheckout = proceedToCheckout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowerContactConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowerContactConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. It also
    // keeps the view that reaches bind the layout's own root.
    View root = inflater.inflate(R.layout.activity_flower_contact_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowerContactConfigureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id still holds the id that was not found. If the address and phone views are
    // both missing, the message names flower_contact_address_textview, because it is searched
    // first.
    missingId: {
      id = R.id.flower_contact_address_textview;
      TextView flowerContactAddressTextview = ViewBindings.findChildViewById(rootView, id);
      if (flowerContactAddressTextview == null) {
        break missingId;
      }

      id = R.id.flower_contact_phone_textview;
      TextView flowerContactPhoneTextview = ViewBindings.findChildViewById(rootView, id);
      if (flowerContactPhoneTextview == null) {
        break missingId;
      }

      id = R.id.proceedToCheckout;
      TextView proceedToCheckout = ViewBindings.findChildViewById(rootView, id);
      if (proceedToCheckout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and runs only after all three children
      // were found.
      return new ActivityFlowerContactConfigureBinding((LinearLayout) rootView,
          flowerContactAddressTextview, flowerContactPhoneTextview, proceedToCheckout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
