/*
 * Gives typed access to the eleven views of the activity_add_credit_card layout, whose root is a
 * LinearLayout. inflate turns the layout into a view tree and hands it to bind, which finds each
 * view by id in declaration order. The binding is built only if none of them is absent. The first
 * absent view ends the search with a NullPointerException naming its resource, so a returned
 * binding never carries a null field.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

public final class ActivityAddCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only AppCompatAutoCompleteTextView field. address2, city, country, cvv, expiry, name,
   * state and zip are plain EditText.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView address1;

  @NonNull
  public final EditText address2;

  @NonNull
  public final AppCompatButton buttonSignIn;

  @NonNull
  public final EditText city;

  @NonNull
  public final EditText country;

  /**
   * Typed by the imported EditCredit class, so the view under R.id.credit_card must be that class
   * for bind to succeed.
   */
  @NonNull
  public final EditCredit creditCard;

  @NonNull
  public final EditText cvv;

  @NonNull
  public final EditText expiry;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText state;

  @NonNull
  public final EditText zip;

  /**
   * Parameter order must match the argument order in bind. Most parameters share the type
   * EditText, so a swap would still compile and wire fields to the wrong views.
   */
  private ActivityAddCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatAutoCompleteTextView address1, @NonNull EditText address2,
      @NonNull AppCompatButton buttonSignIn, @NonNull EditText city, @NonNull EditText country,
      @NonNull EditCredit creditCard, @NonNull EditText cvv, @NonNull EditText expiry,
      @NonNull EditText name, @NonNull EditText state, @NonNull EditText zip) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.buttonSignIn = buttonSignIn;
    this.city = city;
    this.country = country;
    this.creditCard = creditCard;
    this.cvv = cvv;
    this.expiry = expiry;
    this.name = name;
    this.state = state;
    this.zip = zip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_credit_card, parent, false);
    // Attaching here rather than through the inflater means bind always receives the inflated root
    // itself, not parent. parent must be non-null in this case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, with id
    // still set to the absent view.
    missingId: {
      id = R.id.address1;
      AppCompatAutoCompleteTextView address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address2;
      EditText address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      AppCompatButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      EditText country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.credit_card;
      EditCredit creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.cvv;
      EditText cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.expiry;
      EditText expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.state;
      EditText state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.zip;
      EditText zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      return new ActivityAddCreditCardBinding((LinearLayout) rootView, address1, address2,
          buttonSignIn, city, country, creditCard, cvv, expiry, name, state, zip);
    }
    // getResourceName gives the full package:type/entry form, so an absent zip view is reported by
    // a name ending in id/zip. An id unknown to the resources raises Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
