/*
 * Wraps the gifts layout: a LinearLayout root with four TextViews. Three are named for gift kinds
 * and one for a maintenance notice. inflate builds the tree from R.layout.fragment_gifts and
 * passes it to bind. bind finds all four by id and returns them as final public fields, or throws
 * naming the first one it cannot find. Nothing here sets text or visibility; the binding only
 * hands out the views.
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

public final class FragmentGiftsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView epostcardText;

  @NonNull
  public final TextView flowersText;

  /**
   * 卡片维护中
   */
  @NonNull
  public final TextView giftCardUnderMaintenanceTextView;

  @NonNull
  public final TextView giftcardText;

  private FragmentGiftsBinding(@NonNull LinearLayout rootView, @NonNull TextView epostcardText,
      @NonNull TextView flowersText, @NonNull TextView giftCardUnderMaintenanceTextView,
      @NonNull TextView giftcardText) {
    this.rootView = rootView;
    this.epostcardText = epostcardText;
    this.flowersText = flowersText;
    this.giftCardUnderMaintenanceTextView = giftCardUnderMaintenanceTextView;
    this.giftcardText = giftcardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached first, so that bind sees the layout's own root even when
    // parent is supplied.
    View root = inflater.inflate(R.layout.fragment_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one named in the exception.
    int id;
    missingId: {
      // The lookups follow field order, so a layout missing both epostcard_text and giftcard_text
      // reports epostcard_text.
      id = R.id.epostcard_text;
      TextView epostcardText = ViewBindings.findChildViewById(rootView, id);
      if (epostcardText == null) {
        break missingId;
      }

      id = R.id.flowers_text;
      TextView flowersText = ViewBindings.findChildViewById(rootView, id);
      if (flowersText == null) {
        break missingId;
      }

      // A view whose visibility is GONE is still found by id, so this lookup fails only when the
      // view is removed from the layout altogether.
      id = R.id.gift_card_under_maintenance_text_view;
      TextView giftCardUnderMaintenanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (giftCardUnderMaintenanceTextView == null) {
        break missingId;
      }

      id = R.id.giftcard_text;
      TextView giftcardText = ViewBindings.findChildViewById(rootView, id);
      if (giftcardText == null) {
        break missingId;
      }

      // The binding is created only after all four lookups succeed, and the root must be a
      // LinearLayout.
      return new FragmentGiftsBinding((LinearLayout) rootView, epostcardText, flowersText,
          giftCardUnderMaintenanceTextView, giftcardText);
    }
    // id still holds the last id tried, the one whose lookup broke out of the block, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
