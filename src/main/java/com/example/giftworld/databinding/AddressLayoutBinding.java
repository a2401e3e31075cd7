/*
 * Binds address_layout: a LinearLayout root with two AppCompatAutoCompleteTextView inputs,
 * edittext_address and edittext_address_type, and an ImageView with id imageview_address_add.
 * inflate builds the tree, and bind resolves the three children by id, returning a binding only if
 * all are present. The root is exposed twice, through getRoot and through the addressLayout field,
 * and both refer to the same view.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class AddressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind assigns the cast root to it instead of searching for a child.
   */
  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView edittextAddress;

  @NonNull
  public final AppCompatAutoCompleteTextView edittextAddressType;

  @NonNull
  public final ImageView imageviewAddressAdd;

  private AddressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull AppCompatAutoCompleteTextView edittextAddress,
      @NonNull AppCompatAutoCompleteTextView edittextAddressType,
      @NonNull ImageView imageviewAddressAdd) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.edittextAddress = edittextAddress;
    this.edittextAddressType = edittextAddressType;
    this.imageviewAddressAdd = imageviewAddressAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned root is the inflated view; attachToParent true
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The root is taken as addressLayout directly, with no lookup, so this step can never break
      // out. A root that is not a LinearLayout throws ClassCastException here, before any child is
      // searched.
      LinearLayout addressLayout = (LinearLayout) rootView;

      // The order decides which id is reported. For example, with edittext_address present but
      // edittext_address_type absent, the message names edittext_address_type and
      // imageview_address_add is never searched.
      id = R.id.edittext_address;
      AppCompatAutoCompleteTextView edittextAddress = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddress == null) {
        break missingId;
      }

      id = R.id.edittext_address_type;
      AppCompatAutoCompleteTextView edittextAddressType = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddressType == null) {
        break missingId;
      }

      id = R.id.imageview_address_add;
      ImageView imageviewAddressAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAddressAdd == null) {
        break missingId;
      }

      // rootView is cast again. It is the same object as addressLayout, so the first two arguments
      // are identical.
      return new AddressLayoutBinding((LinearLayout) rootView, addressLayout, edittextAddress,
          edittextAddressType, imageviewAddressAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
