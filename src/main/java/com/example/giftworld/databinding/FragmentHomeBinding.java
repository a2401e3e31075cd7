/*
 * Wraps the home screen layout. It is a FrameLayout root holding a contact search view and list, a
 * filter button, an expandable floating action button with two options, and a second layout with
 * an import button. inflate builds the tree from R.layout.fragment_home and passes it to bind.
 * bind resolves all eleven children by id and returns them as final public fields, or throws
 * naming the first missing one. The binding exposes both contactsLayout and noContactsLayout, but
 * nothing here chooses which one is visible; callers drive that through these fields.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.ExpandableFabLayout;
import com.nambimobile.widgets.efab.FabOption;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This FabOption, like importContactsButton, is looked up from the root rather than through
   * expandableFabLayout, so it only needs an id that is unique under the root.
   */
  @NonNull
  public final FabOption addContactButton;

  @NonNull
  public final SearchView contactSearch;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final ExpandableFab expandableFab;

  @NonNull
  public final ExpandableFabLayout expandableFabLayout;

  @NonNull
  public final ImageButton filterOptionButton;

  /**
   * fragHome is a LinearLayout child with its own id; the FrameLayout root itself is reached
   * through getRoot, not through this field.
   */
  @NonNull
  public final LinearLayout fragHome;

  @NonNull
  public final FabOption importContactsButton;

  @NonNull
  public final LinearLayout noContactsLayout;

  @NonNull
  public final AppCompatButton noImportContactsButton;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull FabOption addContactButton,
      @NonNull SearchView contactSearch, @NonNull LinearLayout contactsLayout,
      @NonNull RecyclerView contactsList, @NonNull ExpandableFab expandableFab,
      @NonNull ExpandableFabLayout expandableFabLayout, @NonNull ImageButton filterOptionButton,
      @NonNull LinearLayout fragHome, @NonNull FabOption importContactsButton,
      @NonNull LinearLayout noContactsLayout, @NonNull AppCompatButton noImportContactsButton) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.contactSearch = contactSearch;
    this.contactsLayout = contactsLayout;
    this.contactsList = contactsList;
    this.expandableFab = expandableFab;
    this.expandableFabLayout = expandableFabLayout;
    this.filterOptionButton = filterOptionButton;
    this.fragHome = fragHome;
    this.importContactsButton = importContactsButton;
    this.noContactsLayout = noContactsLayout;
    this.noImportContactsButton = noImportContactsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the root that bind receives is the FrameLayout from the layout
    // resource.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one named in the exception.
    int id;
    missingId: {
      // The eleven lookups go through the ids in alphabetical order. The exception therefore names
      // the missing id that comes first alphabetically, not the one that comes first in the
      // layout.
      id = R.id.add_contact_button;
      FabOption addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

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
      // The RecyclerView is found like any other view; this binding sets no adapter or layout
      // manager, so the caller must supply both.
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.expandable_fab;
      // The ExpandableFab and its ExpandableFabLayout are separate required lookups. Each is found
      // anywhere under the root, and neither is reached through the other.
      ExpandableFab expandableFab = ViewBindings.findChildViewById(rootView, id);
      if (expandableFab == null) {
        break missingId;
      }

      id = R.id.expandable_fab_layout;
      ExpandableFabLayout expandableFabLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableFabLayout == null) {
        break missingId;
      }

      id = R.id.filter_option_button;
      // ImageButton is the plain framework type here, unlike the AppCompatButton looked up last.
      ImageButton filterOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionButton == null) {
        break missingId;
      }

      id = R.id.frag_home;
      LinearLayout fragHome = ViewBindings.findChildViewById(rootView, id);
      if (fragHome == null) {
        break missingId;
      }

      id = R.id.import_contacts_button;
      FabOption importContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (importContactsButton == null) {
        break missingId;
      }

      id = R.id.no_contacts_layout;
      LinearLayout noContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContactsLayout == null) {
        break missingId;
      }

      id = R.id.no_import_contacts_button;
      AppCompatButton noImportContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (noImportContactsButton == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a layout with another root type fails here
      // even after every lookup succeeds.
      return new FragmentHomeBinding((FrameLayout) rootView, addContactButton, contactSearch,
          contactsLayout, contactsList, expandableFab, expandableFabLayout, filterOptionButton,
          fragHome, importContactsButton, noContactsLayout, noImportContactsButton);
    }
    // Example: if only no_contacts_layout is missing, nine lookups pass first, and id holds
    // R.id.no_contacts_layout when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
