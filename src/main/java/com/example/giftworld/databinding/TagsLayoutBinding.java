/*
 * Binds the tags layout, a LinearLayout root holding a TextInputEditText and an ImageView, to
 * typed public fields. inflate creates the views unattached, adds them to the parent only on
 * request, and then calls bind. bind finds each required child by ID and either returns a binding
 * holding all of them or throws an exception naming the first ID it could not find.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * ViewBinding class for tags_layout.xml.
 */
public final class TagsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextInputEditText edittextTags;
    @NonNull
    public final ImageView imageviewTagsAdd;
    @NonNull
    public final LinearLayout tagsLayout;

    private TagsLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText edittextTags, @NonNull ImageView imageviewTagsAdd,
            @NonNull LinearLayout tagsLayout) {
        this.rootView = rootView;
        this.edittextTags = edittextTags;
        this.imageviewTagsAdd = imageviewTagsAdd;
        this.tagsLayout = tagsLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TagsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tags_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to one error path while id still holds the
        // ID that failed. Reaching the return means both children were found.
        missingId: {
            id = R.id.edittext_tags;
            TextInputEditText edittextTags = ViewBindings.findChildViewById(rootView, id);
            if (edittextTags == null) {
                break missingId;
            }

            id = R.id.imageview_tags_add;
            ImageView imageviewTagsAdd = ViewBindings.findChildViewById(rootView, id);
            if (imageviewTagsAdd == null) {
                break missingId;
            }

            // tagsLayout and rootView are the same LinearLayout; a root of another type throws
            // ClassCastException here instead of the missing-ID error.
            LinearLayout tagsLayout = (LinearLayout) rootView;

            return new TagsLayoutBinding((LinearLayout) rootView, edittextTags, imageviewTagsAdd,
                    tagsLayout);
        }
        // getResourceName turns the failing int ID into its full name in package:id/entry form, so
        // a missing imageview_tags_add appears by name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
