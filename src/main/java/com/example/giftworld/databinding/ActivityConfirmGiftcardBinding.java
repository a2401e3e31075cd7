/*
 * Binds the gift card confirmation layout, whose root is a ScrollView. inflate creates
 * R.layout.activity_confirm_giftcard and passes its root to bind, which finds each id in order and
 * throws on the first one missing. One child, R.id.contact_layout, is wrapped in a
 * ContactListItemLayoutBinding, so this binding reaches that item's views through a nested object
 * rather than through direct fields.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

import net.dankito.richtexteditor.android.RichTextEditor;

import params.com.stepview.StatusViewScroller;

public final class ActivityConfirmGiftcardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton buttonConfirm;

  /**
   * Holds the nested binding, not the included view; its root is the view found under
   * R.id.contact_layout.
   */
  @NonNull
  public final ContactListItemLayoutBinding contactLayout;

  @NonNull
  public final ImageView epostImage;

  @NonNull
  public final LinearLayout giftcardLayout;

  /**
   * noteEditor and titleEditor are both RichTextEditor views from the richtexteditor library and
   * are told apart only by their ids.
   */
  @NonNull
  public final RichTextEditor noteEditor;

  @NonNull
  public final StatusViewScroller statusView;

  @NonNull
  public final RichTextEditor titleEditor;

  @NonNull
  public final TextView typeText;

  /**
   * Private, so only bind builds instances, and the nested contactLayout binding is already bound
   * when it is passed in.
   */
  private ActivityConfirmGiftcardBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton buttonConfirm, @NonNull ContactListItemLayoutBinding contactLayout,
      @NonNull ImageView epostImage, @NonNull LinearLayout giftcardLayout,
      @NonNull RichTextEditor noteEditor, @NonNull StatusViewScroller statusView,
      @NonNull RichTextEditor titleEditor, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.contactLayout = contactLayout;
    this.epostImage = epostImage;
    this.giftcardLayout = giftcardLayout;
    this.noteEditor = noteEditor;
    this.statusView = statusView;
    this.titleEditor = titleEditor;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the call returns the layout's root, which bind
    // needs; any attaching follows by hand.
    View root = inflater.inflate(R.layout.activity_confirm_giftcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmGiftcardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id for the error message.
    int id;
    missingId: {
      id = R.id.button_confirm;
      AppCompatButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      View contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }
      // Binds the included layout as soon as its root is found, so any failure inside that bind
      // call surfaces before epost_image and the later ids are checked.
      ContactListItemLayoutBinding binding_contactLayout = ContactListItemLayoutBinding.bind(contactLayout);

      id = R.id.epost_image;
      ImageView epostImage = ViewBindings.findChildViewById(rootView, id);
      if (epostImage == null) {
        break missingId;
      }

      id = R.id.giftcard_layout;
      LinearLayout giftcardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftcardLayout == null) {
        break missingId;
      }

      id = R.id.note_editor;
      RichTextEditor noteEditor = ViewBindings.findChildViewById(rootView, id);
      if (noteEditor == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_editor;
      RichTextEditor titleEditor = ViewBindings.findChildViewById(rootView, id);
      if (titleEditor == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout's root element
      // to be a ScrollView.
      return new ActivityConfirmGiftcardBinding((ScrollView) rootView, buttonConfirm,
          binding_contactLayout, epostImage, giftcardLayout, noteEditor, statusView, titleEditor,
          typeText);
    }
    // Names the first missing id in package:type/entry form instead of as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
