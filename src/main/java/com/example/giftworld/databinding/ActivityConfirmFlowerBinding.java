/*
 * Gives typed references to the views of the flower confirmation layout, so callers do not repeat
 * id lookups. Callers either use inflate, which creates the view tree from
 * R.layout.activity_confirm_flower and passes its root to bind, or call bind directly on a tree
 * they have already inflated. bind searches for each required child id in a fixed order. It throws
 * a NullPointerException naming the first id it cannot find, and otherwise passes every found view
 * to the private constructor. The root must be a ScrollView, because bind casts it without a
 * check, and all fields are final, so a binding keeps the views found at bind time.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;

import params.com.stepview.StatusViewScroller;

/**
 * The constructor is private, so instances come only from bind, and every instance has been
 * checked to hold all 27 child views plus the root.
 */
public final class ActivityConfirmFlowerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addCreditCardTextView;

  @NonNull
  public final TextView addNewAddressTextView;

  @NonNull
  public final TextView addressStaticTextView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView creditCardStaticTextView;

  @NonNull
  public final TextView creditCards;

  @NonNull
  public final TextView deliveryFeeTextView;

  @NonNull
  public final TextView deliveryStaticTextView;

  @NonNull
  public final TextView deliveryTextView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView flowerImage;

  @NonNull
  public final TextView flowerNameTextView;

  @NonNull
  public final TextView forTextView;

  @NonNull
  public final NameInitialsCircleImageView giftImg;

  @NonNull
  public final TextView giftTypeTextView;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final TextView orderAmountTextview;

  @NonNull
  public final LinearLayout pricesLayout;

  @NonNull
  public final TextView recipientNameTextView;

  @NonNull
  public final StatusViewScroller statusView;

  @NonNull
  public final TextView taxTextView;

  @NonNull
  public final TextView totalAmountTextview;

  /**
   * Only bind calls this. Arguments are positional and many share the TextView type, so swapping
   * two of them in bind would still compile but would wire fields to the wrong views; keep the
   * call's order matched to this parameter list.
   */
  private ActivityConfirmFlowerBinding(@NonNull ScrollView rootView,
      @NonNull TextView addCreditCardTextView, @NonNull TextView addNewAddressTextView,
      @NonNull TextView addressStaticTextView, @NonNull TextView addressTextView,
      @NonNull TextView confirmButton, @NonNull TextView creditCardStaticTextView,
      @NonNull TextView creditCards, @NonNull TextView deliveryFeeTextView,
      @NonNull TextView deliveryStaticTextView, @NonNull TextView deliveryTextView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull ImageView flowerImage, @NonNull TextView flowerNameTextView,
      @NonNull TextView forTextView, @NonNull NameInitialsCircleImageView giftImg,
      @NonNull TextView giftTypeTextView, @NonNull ConstraintLayout layout1,
      @NonNull ConstraintLayout layout2, @NonNull EditText noteEditText,
      @NonNull TextView orderAmountTextview, @NonNull LinearLayout pricesLayout,
      @NonNull TextView recipientNameTextView, @NonNull StatusViewScroller statusView,
      @NonNull TextView taxTextView, @NonNull TextView totalAmountTextview) {
    this.rootView = rootView;
    this.addCreditCardTextView = addCreditCardTextView;
    this.addNewAddressTextView = addNewAddressTextView;
    this.addressStaticTextView = addressStaticTextView;
    this.addressTextView = addressTextView;
    this.confirmButton = confirmButton;
    this.creditCardStaticTextView = creditCardStaticTextView;
    this.creditCards = creditCards;
    this.deliveryFeeTextView = deliveryFeeTextView;
    this.deliveryStaticTextView = deliveryStaticTextView;
    this.deliveryTextView = deliveryTextView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.flowerImage = flowerImage;
    this.flowerNameTextView = flowerNameTextView;
    this.forTextView = forTextView;
    this.giftImg = giftImg;
    this.giftTypeTextView = giftTypeTextView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.noteEditText = noteEditText;
    this.orderAmountTextview = orderAmountTextview;
    this.pricesLayout = pricesLayout;
    this.recipientNameTextView = recipientNameTextView;
    this.statusView = statusView;
    this.taxTextView = taxTextView;
    this.totalAmountTextview = totalAmountTextview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmFlowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmFlowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater.inflate returns the parent, not the
    // inflated layout, when it attaches, and bind needs the layout's own root; attaching is done
    // by hand below instead.
    View root = inflater.inflate(R.layout.activity_confirm_flower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmFlowerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error message.
    int id;
    missingId: {
      id = R.id.addCreditCardTextView;
      TextView addCreditCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCardTextView == null) {
        break missingId;
      }

      id = R.id.addNewAddressTextView;
      TextView addNewAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddressTextView == null) {
        break missingId;
      }

      id = R.id.addressStaticTextView;
      TextView addressStaticTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressStaticTextView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.creditCardStaticTextView;
      TextView creditCardStaticTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardStaticTextView == null) {
        break missingId;
      }

      id = R.id.credit_cards;
      TextView creditCards = ViewBindings.findChildViewById(rootView, id);
      if (creditCards == null) {
        break missingId;
      }

      id = R.id.delivery_fee_text_view;
      TextView deliveryFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeTextView == null) {
        break missingId;
      }

      id = R.id.deliveryStaticTextView;
      TextView deliveryStaticTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStaticTextView == null) {
        break missingId;
      }

      id = R.id.deliveryTextView;
      TextView deliveryTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTextView == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.flowerImage;
      ImageView flowerImage = ViewBindings.findChildViewById(rootView, id);
      if (flowerImage == null) {
        break missingId;
      }

      id = R.id.flowerNameTextView;
      TextView flowerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (flowerNameTextView == null) {
        break missingId;
      }

      id = R.id.forTextView;
      TextView forTextView = ViewBindings.findChildViewById(rootView, id);
      if (forTextView == null) {
        break missingId;
      }

      id = R.id.giftImg;
      NameInitialsCircleImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.giftTypeTextView;
      TextView giftTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (giftTypeTextView == null) {
        break missingId;
      }

      id = R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.noteEditText;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.order_amount_textview;
      TextView orderAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (orderAmountTextview == null) {
        break missingId;
      }

      id = R.id.prices_layout;
      LinearLayout pricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricesLayout == null) {
        break missingId;
      }

      id = R.id.recipientNameTextView;
      TextView recipientNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameTextView == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tax_text_view;
      TextView taxTextView = ViewBindings.findChildViewById(rootView, id);
      if (taxTextView == null) {
        break missingId;
      }

      id = R.id.total_amount_textview;
      TextView totalAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTextview == null) {
        break missingId;
      }

      // Reached only when all 27 lookups have succeeded. The cast assumes the layout's root
      // element is a ScrollView, and any other root type throws a ClassCastException here.
      return new ActivityConfirmFlowerBinding((ScrollView) rootView, addCreditCardTextView,
          addNewAddressTextView, addressStaticTextView, addressTextView, confirmButton,
          creditCardStaticTextView, creditCards, deliveryFeeTextView, deliveryStaticTextView,
          deliveryTextView, divider1, divider2, divider3, flowerImage, flowerNameTextView,
          forTextView, giftImg, giftTypeTextView, layout1, layout2, noteEditText,
          orderAmountTextview, pricesLayout, recipientNameTextView, statusView, taxTextView,
          totalAmountTextview);
    }
    // Turns the int id back into its resource name in package:type/entry form, so the message
    // names the layout id of the first missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
