/*
 * Gives typed access to the detail_layout card, a CardView with one image view and two text views.
 * inflate builds the tree and hands it to bind, which must find all three children before the
 * holder is created. The first one missing, checked in the order image, title, type, is named in a
 * NullPointerException.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class DetailLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageviewPhoneNumberDelete;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeText;

  private DetailLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView imageviewPhoneNumberDelete, @NonNull TextView titleText,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.imageviewPhoneNumberDelete = imageviewPhoneNumberDelete;
    this.titleText = titleText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params. The explicit addView then attaches it only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the failed lookup, so the message reports that view rather than a
    // later one.
    missingId: {
      id = R.id.imageview_phone_number_delete;
      ImageView imageviewPhoneNumberDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPhoneNumberDelete == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The root is cast to CardView to match getRoot's return type, so a layout with a different
      // root type fails here.
      return new DetailLayoutBinding((CardView) rootView, imageviewPhoneNumberDelete, titleText,
          typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
