/*
 * Inflates or wraps the onboarding_template_layout view tree and holds its root LinearLayout plus
 * four required child views as final public fields. Both inflate overloads end in bind, which
 * looks each child up by id. It then either builds the binding through the private constructor or
 * throws, naming the first id it could not find.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class OnboardingTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appTextview;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtDes;

  private OnboardingTemplateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appTextview, @NonNull ImageView image, @NonNull TextView title,
      @NonNull TextView txtDes) {
    this.rootView = rootView;
    this.appTextview = appTextview;
    this.image = image;
    this.title = title;
    this.txtDes = txtDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters have nothing to resolve against, and the new view
   * is left detached for the caller to place.
   */
  @NonNull
  public static OnboardingTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is still passed so the root's layout
    // parameters suit it, and attaching happens below. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.onboarding_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingTemplateLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.app_textview;
      TextView appTextview = ViewBindings.findChildViewById(rootView, id);
      if (appTextview == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_des;
      TextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      // All four views were found; the cast requires the layout's root to be a LinearLayout and
      // throws ClassCastException if it is not.
      return new OnboardingTemplateLayoutBinding((LinearLayout) rootView, appTextview, image,
          title, txtDes);
    }
    // Reached only through a break, with id left at the first missing view: if image is absent, id
    // is R.id.image, title and txtDes are never searched, and the message names image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
