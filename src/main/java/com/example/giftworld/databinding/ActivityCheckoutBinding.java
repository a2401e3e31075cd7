/*
 * Holds typed references to 28 views of the checkout screen. inflate loads
 * R.layout.activity_checkout and passes the root to bind. bind resolves each child by id, wraps
 * the included wallet-button layout in its own binding, and throws a NullPointerException naming
 * the first id with no view. Every reference is final and set once in the private constructor, so
 * holders of a binding can read the fields without null checks.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.gms.wallet.button.PayButton;

import params.com.stepview.StatusViewScroller;

public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the screen, kept private and exposed through getRoot. bind casts the
   * given view to this type, so a layout whose root is something else fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addCreditCardLayout;

  @NonNull
  public final LinearLayout addEmailLayout;

  /**
   * Not a view but the binding of an included layout. bind finds the include's root under the
   * addToGoogleWalletButton id and builds this from it, so callers reach the included views
   * through this object rather than through a View field.
   */
  @NonNull
  public final AddToGoogleWalletButtonBinding addToGoogleWalletButton;

  @NonNull
  public final AppCompatButton buttonSignIn;

  @NonNull
  public final TextView chooseEmailPlaceholder;

  @NonNull
  public final TextView contactTextview;

  @NonNull
  public final TextView detailTextview;

  @NonNull
  public final EditText editTextTextMultiLine;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView giftAmountTextview;

  @NonNull
  public final TextView giftPlaceholder;

  @NonNull
  public final TextView giftType;

  @NonNull
  public final PayButton googlePayButton;

  /**
   * lineview and lineview2 are held as plain View, so any widget type under those ids satisfies
   * bind; only their presence is checked.
   */
  @NonNull
  public final View lineview;

  @NonNull
  public final View lineview2;

  @NonNull
  public final LinearLayout passContainer;

  @NonNull
  public final ConstraintLayout paymentMethodDropdown;

  @NonNull
  public final TextView paymentMethodTextview;

  @NonNull
  public final TextView placeholderNewCardTextView;

  @NonNull
  public final TextView placeholderNewEmailTextView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final ConstraintLayout productImageFrame;

  @NonNull
  public final NameInitialsCircleImageView profileImage;

  @NonNull
  public final TextView selectedEmailTextView;

  @NonNull
  public final TextView serviceFeeAmountTextview;

  /**
   * The statusView id name is also used by the choose-country layout, so both bindings read the
   * same R.id constant. Each binding searches only within the root it was given, so the two never
   * mix up their views.
   */
  @NonNull
  public final StatusViewScroller statusView;

  @NonNull
  public final TextView titleServiceFeeAmountTextview;

  @NonNull
  public final TextView totlAmountTextview;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores them.
   */
  private ActivityCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addCreditCardLayout, @NonNull LinearLayout addEmailLayout,
      @NonNull AddToGoogleWalletButtonBinding addToGoogleWalletButton,
      @NonNull AppCompatButton buttonSignIn, @NonNull TextView chooseEmailPlaceholder,
      @NonNull TextView contactTextview, @NonNull TextView detailTextview,
      @NonNull EditText editTextTextMultiLine, @NonNull LinearLayout emailLayout,
      @NonNull TextView giftAmountTextview, @NonNull TextView giftPlaceholder,
      @NonNull TextView giftType, @NonNull PayButton googlePayButton, @NonNull View lineview,
      @NonNull View lineview2, @NonNull LinearLayout passContainer,
      @NonNull ConstraintLayout paymentMethodDropdown, @NonNull TextView paymentMethodTextview,
      @NonNull TextView placeholderNewCardTextView, @NonNull TextView placeholderNewEmailTextView,
      @NonNull ImageView productImage, @NonNull ConstraintLayout productImageFrame,
      @NonNull NameInitialsCircleImageView profileImage, @NonNull TextView selectedEmailTextView,
      @NonNull TextView serviceFeeAmountTextview, @NonNull StatusViewScroller statusView,
      @NonNull TextView titleServiceFeeAmountTextview, @NonNull TextView totlAmountTextview) {
    this.rootView = rootView;
    this.addCreditCardLayout = addCreditCardLayout;
    this.addEmailLayout = addEmailLayout;
    this.addToGoogleWalletButton = addToGoogleWalletButton;
    this.buttonSignIn = buttonSignIn;
    this.chooseEmailPlaceholder = chooseEmailPlaceholder;
    this.contactTextview = contactTextview;
    this.detailTextview = detailTextview;
    this.editTextTextMultiLine = editTextTextMultiLine;
    this.emailLayout = emailLayout;
    this.giftAmountTextview = giftAmountTextview;
    this.giftPlaceholder = giftPlaceholder;
    this.giftType = giftType;
    this.googlePayButton = googlePayButton;
    this.lineview = lineview;
    this.lineview2 = lineview2;
    this.passContainer = passContainer;
    this.paymentMethodDropdown = paymentMethodDropdown;
    this.paymentMethodTextview = paymentMethodTextview;
    this.placeholderNewCardTextView = placeholderNewCardTextView;
    this.placeholderNewEmailTextView = placeholderNewEmailTextView;
    this.productImage = productImage;
    this.productImageFrame = productImageFrame;
    this.profileImage = profileImage;
    this.selectedEmailTextView = selectedEmailTextView;
    this.serviceFeeAmountTextview = serviceFeeAmountTextview;
    this.statusView = statusView;
    this.titleServiceFeeAmountTextview = titleServiceFeeAmountTextview;
    this.totlAmountTextview = totlAmountTextview;
  }

  /**
   * Returns the same view that bind received, typed as LinearLayout rather than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached, with no parent-derived layout
    // params, ready to be handed to something like setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent only
    // supplies layout params, and the explicit addView below attaches the view before bind runs.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a call with attachToParent true and a null parent throws
      // before any lookup happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id it tried. Control
    // then falls to the code after the block, which turns that id into the exception message.
    // Lookups run in field order, so when several views are missing only the earliest is named.
    missingId: {
      id = R.id.add_credit_card_layout;
      // findChildViewById is generic, so its result is cast to the variable's declared type on
      // assignment. A view of the wrong class under this id therefore throws ClassCastException
      // instead of reaching the null check.
      LinearLayout addCreditCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCardLayout == null) {
        break missingId;
      }

      id = R.id.add_email_layout;
      LinearLayout addEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (addEmailLayout == null) {
        break missingId;
      }

      // The include is fetched as a plain View first, so its absence is caught and reported with
      // this id like any other child.
      id = R.id.addToGoogleWalletButton;
      View addToGoogleWalletButton = ViewBindings.findChildViewById(rootView, id);
      if (addToGoogleWalletButton == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind is never handed null. The id variable
      // is not changed by this call.
      AddToGoogleWalletButtonBinding binding_addToGoogleWalletButton = AddToGoogleWalletButtonBinding.bind(addToGoogleWalletButton);

      id = R.id.button_sign_in;
      AppCompatButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.choose_email_placeholder;
      TextView chooseEmailPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (chooseEmailPlaceholder == null) {
        break missingId;
      }

      id = R.id.contact_textview;
      TextView contactTextview = ViewBindings.findChildViewById(rootView, id);
      if (contactTextview == null) {
        break missingId;
      }

      id = R.id.detail_textview;
      TextView detailTextview = ViewBindings.findChildViewById(rootView, id);
      if (detailTextview == null) {
        break missingId;
      }

      id = R.id.editTextTextMultiLine;
      EditText editTextTextMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextMultiLine == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.gift_amount_textview;
      TextView giftAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (giftAmountTextview == null) {
        break missingId;
      }

      id = R.id.gift_placeholder;
      TextView giftPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (giftPlaceholder == null) {
        break missingId;
      }

      id = R.id.gift_type;
      TextView giftType = ViewBindings.findChildViewById(rootView, id);
      if (giftType == null) {
        break missingId;
      }

      // The lookup is typed as PayButton; the layout must declare that widget under
      // googlePayButton, or the assignment fails with a ClassCastException.
      id = R.id.googlePayButton;
      PayButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.lineview;
      View lineview = ViewBindings.findChildViewById(rootView, id);
      if (lineview == null) {
        break missingId;
      }

      id = R.id.lineview2;
      View lineview2 = ViewBindings.findChildViewById(rootView, id);
      if (lineview2 == null) {
        break missingId;
      }

      id = R.id.passContainer;
      LinearLayout passContainer = ViewBindings.findChildViewById(rootView, id);
      if (passContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_dropdown;
      ConstraintLayout paymentMethodDropdown = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDropdown == null) {
        break missingId;
      }

      id = R.id.payment_method_textview;
      TextView paymentMethodTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTextview == null) {
        break missingId;
      }

      id = R.id.placeholder_new_card_textView;
      TextView placeholderNewCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNewCardTextView == null) {
        break missingId;
      }

      id = R.id.placeholder_new_email_textView;
      TextView placeholderNewEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNewEmailTextView == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productImageFrame;
      ConstraintLayout productImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (productImageFrame == null) {
        break missingId;
      }

      id = R.id.profile_image;
      NameInitialsCircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.selected_email_textView;
      TextView selectedEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedEmailTextView == null) {
        break missingId;
      }

      id = R.id.service_fee_amount_textview;
      TextView serviceFeeAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeAmountTextview == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_service_fee_amount_textview;
      TextView titleServiceFeeAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleServiceFeeAmountTextview == null) {
        break missingId;
      }

      id = R.id.totl_amount_textview;
      TextView totlAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (totlAmountTextview == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The arguments must follow the constructor's
      // parameter order: many neighbours share the TextView type, so swapping two would still
      // compile but wire the wrong views to the fields.
      return new ActivityCheckoutBinding((LinearLayout) rootView, addCreditCardLayout, addEmailLayout,
          binding_addToGoogleWalletButton, buttonSignIn, chooseEmailPlaceholder, contactTextview,
          detailTextview, editTextTextMultiLine, emailLayout, giftAmountTextview, giftPlaceholder,
          giftType, googlePayButton, lineview, lineview2, passContainer, paymentMethodDropdown,
          paymentMethodTextview, placeholderNewCardTextView, placeholderNewEmailTextView,
          productImage, productImageFrame, profileImage, selectedEmailTextView,
          serviceFeeAmountTextview, statusView, titleServiceFeeAmountTextview, totlAmountTextview);
    }
    // If, say, payment_method_textview were absent, id holds R.id.payment_method_textview here,
    // and the message ends with package:id/payment_method_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
