/*
 * Holds the two circular image views of custom_map_marker_layout, whose root is a FrameLayout.
 * inflate creates the tree and hands it to bind. bind looks up circle_profile_image and then
 * profile_image, builds the holder only when both exist, and otherwise throws naming the first id
 * not found.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CustomMapMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleProfileImage;

  @NonNull
  public final NameInitialsCircleImageView profileImage;

  private CustomMapMarkerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView circleProfileImage,
      @NonNull NameInitialsCircleImageView profileImage) {
    this.rootView = rootView;
    this.circleProfileImage = circleProfileImage;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMapMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMapMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params but leaves insertion to addView
    // below. A null parent with attachToParent true fails at that addView call.
    View root = inflater.inflate(R.layout.custom_map_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMapMarkerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this labeled block with id still holding the id just tried.
    // getResourceName then turns that id into a readable name for the exception.
    missingId: {
      id = R.id.circle_profile_image;
      CircleImageView circleProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (circleProfileImage == null) {
        break missingId;
      }

      id = R.id.profile_image;
      NameInitialsCircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new CustomMapMarkerLayoutBinding((FrameLayout) rootView, circleProfileImage,
          profileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
