/*
 * Gives typed access to the five named views of the activity_add_contacts_local layout under its
 * RelativeLayout root. inflate builds the tree from the layout, and bind looks up each view by id
 * in a fixed order. A binding is constructed only when all five are present, so callers can use
 * the fields without null checks.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

public final class ActivityAddContactsLocalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomToolbar;

  @NonNull
  public final RecyclerView contactRecyclerview;

  @NonNull
  public final SearchView contactSearch;

  @NonNull
  public final Button deselectAllButton;

  @NonNull
  public final Button selectAllButton;

  /**
   * Private so that instances come only from bind, after each reference has been checked non-null.
   */
  private ActivityAddContactsLocalBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomToolbar, @NonNull RecyclerView contactRecyclerview,
      @NonNull SearchView contactSearch, @NonNull Button deselectAllButton,
      @NonNull Button selectAllButton) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.contactRecyclerview = contactRecyclerview;
    this.contactSearch = contactSearch;
    this.deselectAllButton = deselectAllButton;
    this.selectAllButton = selectAllButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddContactsLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container. Use
    // the three-argument form when the view will live inside one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactsLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_contacts_local, parent, false);
    // parent must be non-null here. With the single-argument inflate this branch never runs,
    // because attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactsLocalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_toolbar;
      LinearLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.contact_recyclerview;
      RecyclerView contactRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (contactRecyclerview == null) {
        break missingId;
      }

      // The view under this id must be androidx.appcompat.widget.SearchView, not the framework
      // SearchView. Otherwise the assignment throws ClassCastException.
      id = R.id.contact_search;
      SearchView contactSearch = ViewBindings.findChildViewById(rootView, id);
      if (contactSearch == null) {
        break missingId;
      }

      id = R.id.deselect_all_button;
      Button deselectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deselectAllButton == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      Button selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even when all five children were found.
      return new ActivityAddContactsLocalBinding((RelativeLayout) rootView, bottomToolbar,
          contactRecyclerview, contactSearch, deselectAllButton, selectAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
