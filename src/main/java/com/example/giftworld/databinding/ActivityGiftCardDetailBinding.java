/*
 * Binds the gift card detail layout: a ConstraintLayout root with twenty typed children. Most are
 * TextViews, plus an EditText, an ImageView and its FrameLayout, two LinearLayouts, a plain View
 * and a StatusViewScroller. inflate builds the tree from R.layout.activity_gift_card_detail and
 * hands its root to bind. bind looks up all twenty ids in a fixed order and constructs the object
 * only when each is present; otherwise it throws NullPointerException naming the first absent id.
 * Every field of a returned instance is therefore non-null and refers into the tree returned by
 * getRoot.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

import params.com.stepview.StatusViewScroller;

public final class ActivityGiftCardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * amount1 to amount5 are five separate fields with separate ids. Nothing here groups them, so
   * code that treats them as a set has to name all five.
   */
  @NonNull
  public final TextView amount1;

  @NonNull
  public final TextView amount2;

  @NonNull
  public final TextView amount3;

  @NonNull
  public final TextView amount4;

  @NonNull
  public final TextView amount5;

  @NonNull
  public final LinearLayout amounts;

  @NonNull
  public final TextView chooseAmountTextView;

  @NonNull
  public final TextView contactTextview;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Typed as a plain View, so the layout may use any view class for divider; the lookup only
   * checks that the id exists.
   */
  @NonNull
  public final View divider;

  /**
   * The only editable field. Because it is typed as EditText, the lookup cast fails if the layout
   * declares this id as a plain TextView.
   */
  @NonNull
  public final EditText enterAmountTextView;

  @NonNull
  public final TextView onlineInstructionsTextView;

  @NonNull
  public final TextView proceedToCheckout;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final FrameLayout productImageFrame;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final TextView programNameTextView;

  @NonNull
  public final LinearLayout selectedContact;

  @NonNull
  public final StatusViewScroller statusView;

  @NonNull
  public final TextView tCTextView;

  /**
   * Takes twenty-one parameters: the root first, then the children in alphabetical field order. It
   * is private, so instances come only from bind after all twenty lookups succeed.
   */
  private ActivityGiftCardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount1, @NonNull TextView amount2, @NonNull TextView amount3,
      @NonNull TextView amount4, @NonNull TextView amount5, @NonNull LinearLayout amounts,
      @NonNull TextView chooseAmountTextView, @NonNull TextView contactTextview,
      @NonNull TextView descriptionTextView, @NonNull View divider,
      @NonNull EditText enterAmountTextView, @NonNull TextView onlineInstructionsTextView,
      @NonNull TextView proceedToCheckout, @NonNull ImageView productImage,
      @NonNull FrameLayout productImageFrame, @NonNull TextView productNameTextView,
      @NonNull TextView programNameTextView, @NonNull LinearLayout selectedContact,
      @NonNull StatusViewScroller statusView, @NonNull TextView tCTextView) {
    this.rootView = rootView;
    this.amount1 = amount1;
    this.amount2 = amount2;
    this.amount3 = amount3;
    this.amount4 = amount4;
    this.amount5 = amount5;
    this.amounts = amounts;
    this.chooseAmountTextView = chooseAmountTextView;
    this.contactTextview = contactTextview;
    this.descriptionTextView = descriptionTextView;
    this.divider = divider;
    this.enterAmountTextView = enterAmountTextView;
    this.onlineInstructionsTextView = onlineInstructionsTextView;
    this.proceedToCheckout = proceedToCheckout;
    this.productImage = productImage;
    this.productImageFrame = productImageFrame;
    this.productNameTextView = productNameTextView;
    this.programNameTextView = programNameTextView;
    this.selectedContact = selectedContact;
    this.statusView = statusView;
    this.tCTextView = tCTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params from parent, while bind
    // still gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_gift_card_detail, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftCardDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every search, so a break leaves it holding the first missing id. If
    // productImage and tCTextView are both absent, the block stops at productImage, the fourteenth
    // lookup, and the exception names that id, not tCTextView.
    missingId: {
      id = R.id.amount1;
      TextView amount1 = ViewBindings.findChildViewById(rootView, id);
      if (amount1 == null) {
        break missingId;
      }

      id = R.id.amount2;
      TextView amount2 = ViewBindings.findChildViewById(rootView, id);
      if (amount2 == null) {
        break missingId;
      }

      id = R.id.amount3;
      TextView amount3 = ViewBindings.findChildViewById(rootView, id);
      if (amount3 == null) {
        break missingId;
      }

      id = R.id.amount4;
      TextView amount4 = ViewBindings.findChildViewById(rootView, id);
      if (amount4 == null) {
        break missingId;
      }

      id = R.id.amount5;
      TextView amount5 = ViewBindings.findChildViewById(rootView, id);
      if (amount5 == null) {
        break missingId;
      }

      id = R.id.amounts;
      LinearLayout amounts = ViewBindings.findChildViewById(rootView, id);
      if (amounts == null) {
        break missingId;
      }

      id = R.id.chooseAmountTextView;
      TextView chooseAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseAmountTextView == null) {
        break missingId;
      }

      id = R.id.contact_textview;
      TextView contactTextview = ViewBindings.findChildViewById(rootView, id);
      if (contactTextview == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enterAmountTextView;
      EditText enterAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterAmountTextView == null) {
        break missingId;
      }

      id = R.id.onlineInstructionsTextView;
      TextView onlineInstructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineInstructionsTextView == null) {
        break missingId;
      }

      id = R.id.proceedToCheckout;
      TextView proceedToCheckout = ViewBindings.findChildViewById(rootView, id);
      if (proceedToCheckout == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productImageFrame;
      FrameLayout productImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (productImageFrame == null) {
        break missingId;
      }

      id = R.id.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = R.id.programNameTextView;
      TextView programNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (programNameTextView == null) {
        break missingId;
      }

      id = R.id.selected_contact;
      LinearLayout selectedContact = ViewBindings.findChildViewById(rootView, id);
      if (selectedContact == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tCTextView;
      TextView tCTextView = ViewBindings.findChildViewById(rootView, id);
      if (tCTextView == null) {
        break missingId;
      }

      // Reached only after all twenty children were found. The cast to ConstraintLayout fails with
      // ClassCastException if the layout root is another type.
      return new ActivityGiftCardDetailBinding((ConstraintLayout) rootView, amount1, amount2,
          amount3, amount4, amount5, amounts, chooseAmountTextView, contactTextview,
          descriptionTextView, divider, enterAmountTextView, onlineInstructionsTextView,
          proceedToCheckout, productImage, productImageFrame, productNameTextView,
          programNameTextView, selectedContact, statusView, tCTextView);
    }
    // getResourceName maps the numeric id back to its package:type/name string, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
