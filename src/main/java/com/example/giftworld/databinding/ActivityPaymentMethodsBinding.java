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
import com.google.android.gms.wallet.button.PayButton;

/**
 * Binding for activity_payment_methods, rooted at a LinearLayout: the Google Pay button and the
 * list of saved payment methods.
 */
public final class ActivityPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PayButton googlePayButton;

  @NonNull
  public final RecyclerView paymentMethodsList;

  private ActivityPaymentMethodsBinding(@NonNull LinearLayout rootView,
      @NonNull PayButton googlePayButton, @NonNull RecyclerView paymentMethodsList) {
    this.rootView = rootView;
    this.googlePayButton = googlePayButton;
    this.paymentMethodsList = paymentMethodsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodsBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so the message names the missing view.
    int id;
    missingId: {
      id = R.id.googlePayButton;
      PayButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.payment_methods_list;
      RecyclerView paymentMethodsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsList == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new ActivityPaymentMethodsBinding((LinearLayout) rootView, googlePayButton,
          paymentMethodsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
