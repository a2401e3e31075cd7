/*
 * Binds the flower contact selection layout, rooted in a RelativeLayout, to typed fields for a
 * search box, a contact RecyclerView, a filter button, a new-contact TextView, three LinearLayout
 * containers and a StatusViewScroller. inflate builds the tree from
 * R.layout.activity_flower_contact_selection and hands its root to bind. bind resolves the eight
 * child ids in order and builds the object only when all are present. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

import params.com.stepview.StatusViewScroller;

public final class ActivityFlowerContactSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the AndroidX AppCompat SearchView, not android.widget.SearchView. The view declared in
   * the layout must match, because the lookup result is cast to this type on assignment.
   */
  @NonNull
  public final SearchView contactSearch;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final ImageButton filterOptionButton;

  @NonNull
  public final LinearLayout fragHome;

  @NonNull
  public final TextView newContactButton;

  @NonNull
  public final LinearLayout noContactsLayout;

  @NonNull
  public final StatusViewScroller statusView;

  /**
   * Private, so only bind calls it, after every argument has been found.
   */
  private ActivityFlowerContactSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchView contactSearch, @NonNull LinearLayout contactsLayout,
      @NonNull RecyclerView contactsList, @NonNull ImageButton filterOptionButton,
      @NonNull LinearLayout fragHome, @NonNull TextView newContactButton,
      @NonNull LinearLayout noContactsLayout, @NonNull StatusViewScroller statusView) {
    this.rootView = rootView;
    this.contactSearch = contactSearch;
    this.contactsLayout = contactsLayout;
    this.contactsList = contactsList;
    this.filterOptionButton = filterOptionButton;
    this.fragHome = fragHome;
    this.newContactButton = newContactButton;
    this.noContactsLayout = noContactsLayout;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowerContactSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowerContactSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets the inflater take layout params from parent, while
    // bind still receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_flower_contact_selection, parent, false);
    // parent has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowerContactSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and id is set before each search, so a break leaves it on
    // the missing view. For example, if only frag_home is absent, the first four lookups succeed,
    // the fifth breaks, and the exception names frag_home.
    missingId: {
      id = R.id.contact_search;
      SearchView contactSearch = ViewBindings.findChildViewById(rootView, id);
      if (contactSearch == null) {
        break missingId;
      }

      id = R.id.contacts_layout;
      LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.filter_option_button;
      ImageButton filterOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionButton == null) {
        break missingId;
      }

      id = R.id.frag_home;
      LinearLayout fragHome = ViewBindings.findChildViewById(rootView, id);
      if (fragHome == null) {
        break missingId;
      }

      id = R.id.newContactButton;
      TextView newContactButton = ViewBindings.findChildViewById(rootView, id);
      if (newContactButton == null) {
        break missingId;
      }

      id = R.id.no_contacts_layout;
      LinearLayout noContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContactsLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, after all eight children were found, and the cast
      // fails if the layout root has any other type.
      return new ActivityFlowerContactSelectionBinding((RelativeLayout) rootView, contactSearch,
          contactsLayout, contactsList, filterOptionButton, fragHome, newContactButton,
          noContactsLayout, statusView);
    }
    // getResourceName converts the failing numeric id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
