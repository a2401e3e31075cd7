/*
 * Wraps dropdown_item, a layout whose root is itself a TextView with no looked-up children, so the
 * binding holds only that root.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.giftworld.R;

public final class DropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DropdownItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. A null root is rejected explicitly with
    // the message rootView, and a root that is not a TextView fails at the cast below with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DropdownItemBinding((TextView) rootView);
  }
}
