/*
 * Binds the e-postcard detail layout to typed view references. These include two rich text
 * editors, two GWEditorToolbar instances, two RecyclerViews and a StatusViewScroller. inflate
 * builds the tree from R.layout.activity_epostcard_detail and hands the root to bind, which finds
 * each required child by ID and passes them to the private constructor. The root is a
 * LockableNestedScrollView and also fills contentView, so those two references are the same
 * object. Binding either yields every view or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.example.giftworld.toolbar.GWEditorToolbar;
import com.example.giftworld.utlility.LockableNestedScrollView;

import net.dankito.richtexteditor.android.RichTextEditor;

import params.com.stepview.StatusViewScroller;

public final class ActivityEpostcardDetailBinding implements ViewBinding {
  @NonNull
  private final LockableNestedScrollView rootView;

  @NonNull
  public final AppCompatButton buttonNextStep;

  /**
   * Refers to the same object as rootView, so calls on it and on getRoot() act on one view.
   */
  @NonNull
  public final LockableNestedScrollView contentView;

  /**
   * editor and noteEditor are both net.dankito RichTextEditor instances. This class only holds the
   * editors and the toolbars; it does not link any editor to a toolbar.
   */
  @NonNull
  public final RichTextEditor editor;

  @NonNull
  public final GWEditorToolbar editorToolbar;

  @NonNull
  public final ImageView epostImage;

  @NonNull
  public final RecyclerView frameRecyclerview;

  @NonNull
  public final ConstraintLayout noteCardview;

  @NonNull
  public final RichTextEditor noteEditor;

  @NonNull
  public final GWEditorToolbar noteEditorToolbar;

  @NonNull
  public final TextView notePlaceholder;

  @NonNull
  public final RecyclerView pictureRecyclerview;

  @NonNull
  public final TextView selectFrameTextId;

  @NonNull
  public final TextView selectPictureTextId;

  /**
   * The view at ID statusView must be of this library class, just as the views at editorToolbar
   * and note_editor_toolbar must be GWEditorToolbar. Otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final StatusViewScroller statusView;

  @NonNull
  public final ConstraintLayout titleCardview;

  @NonNull
  public final TextView titlePlaceholder;

  /**
   * bind passes rootView and contentView as the same reference; the constructor copies both
   * without checking them.
   */
  private ActivityEpostcardDetailBinding(@NonNull LockableNestedScrollView rootView,
      @NonNull AppCompatButton buttonNextStep, @NonNull LockableNestedScrollView contentView,
      @NonNull RichTextEditor editor, @NonNull GWEditorToolbar editorToolbar,
      @NonNull ImageView epostImage, @NonNull RecyclerView frameRecyclerview,
      @NonNull ConstraintLayout noteCardview, @NonNull RichTextEditor noteEditor,
      @NonNull GWEditorToolbar noteEditorToolbar, @NonNull TextView notePlaceholder,
      @NonNull RecyclerView pictureRecyclerview, @NonNull TextView selectFrameTextId,
      @NonNull TextView selectPictureTextId, @NonNull StatusViewScroller statusView,
      @NonNull ConstraintLayout titleCardview, @NonNull TextView titlePlaceholder) {
    this.rootView = rootView;
    this.buttonNextStep = buttonNextStep;
    this.contentView = contentView;
    this.editor = editor;
    this.editorToolbar = editorToolbar;
    this.epostImage = epostImage;
    this.frameRecyclerview = frameRecyclerview;
    this.noteCardview = noteCardview;
    this.noteEditor = noteEditor;
    this.noteEditorToolbar = noteEditorToolbar;
    this.notePlaceholder = notePlaceholder;
    this.pictureRecyclerview = pictureRecyclerview;
    this.selectFrameTextId = selectFrameTextId;
    this.selectPictureTextId = selectPictureTextId;
    this.statusView = statusView;
    this.titleCardview = titleCardview;
    this.titlePlaceholder = titlePlaceholder;
  }

  /**
   * Typed as LockableNestedScrollView, which is valid because bind casts the root to that type.
   */
  @Override
  @NonNull
  public LockableNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpostcardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpostcardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the scroll view itself. A parent, when
    // given, only supplies layout params; the addView below does the attaching and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_epostcard_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpostcardDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failing lookup leaves its ID in id and breaks out. Lookups start with
    // button_next_step and end with title_placeholder.
    missingId: {
      id = R.id.button_next_step;
      AppCompatButton buttonNextStep = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextStep == null) {
        break missingId;
      }

      // contentView is taken from rootView directly rather than through findChildViewById, so no
      // ID check happens for it. This cast runs only after button_next_step is found: a root of
      // another type throws ClassCastException here, before the remaining IDs are checked.
      LockableNestedScrollView contentView = (LockableNestedScrollView) rootView;

      id = R.id.editor;
      RichTextEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.editorToolbar;
      GWEditorToolbar editorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editorToolbar == null) {
        break missingId;
      }

      id = R.id.epost_image;
      ImageView epostImage = ViewBindings.findChildViewById(rootView, id);
      if (epostImage == null) {
        break missingId;
      }

      id = R.id.frame_recyclerview;
      RecyclerView frameRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (frameRecyclerview == null) {
        break missingId;
      }

      id = R.id.note_cardview;
      ConstraintLayout noteCardview = ViewBindings.findChildViewById(rootView, id);
      if (noteCardview == null) {
        break missingId;
      }

      id = R.id.note_editor;
      RichTextEditor noteEditor = ViewBindings.findChildViewById(rootView, id);
      if (noteEditor == null) {
        break missingId;
      }

      id = R.id.note_editor_toolbar;
      GWEditorToolbar noteEditorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (noteEditorToolbar == null) {
        break missingId;
      }

      id = R.id.note_placeholder;
      TextView notePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (notePlaceholder == null) {
        break missingId;
      }

      id = R.id.picture_recyclerview;
      RecyclerView pictureRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecyclerview == null) {
        break missingId;
      }

      id = R.id.select_frame_text_id;
      TextView selectFrameTextId = ViewBindings.findChildViewById(rootView, id);
      if (selectFrameTextId == null) {
        break missingId;
      }

      id = R.id.select_picture_text_id;
      TextView selectPictureTextId = ViewBindings.findChildViewById(rootView, id);
      if (selectPictureTextId == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_cardview;
      ConstraintLayout titleCardview = ViewBindings.findChildViewById(rootView, id);
      if (titleCardview == null) {
        break missingId;
      }

      id = R.id.title_placeholder;
      TextView titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. rootView is cast again for the root
      // argument and passed alongside contentView, which is the same object.
      return new ActivityEpostcardDetailBinding((LockableNestedScrollView) rootView,
          buttonNextStep, contentView, editor, editorToolbar, epostImage, frameRecyclerview,
          noteCardview, noteEditor, noteEditorToolbar, notePlaceholder, pictureRecyclerview,
          selectFrameTextId, selectPictureTextId, statusView, titleCardview, titlePlaceholder);
    }
    // getResourceName gives the full name used in the exception message, for example one ending in
    // :id/note_editor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
