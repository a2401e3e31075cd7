/*
 * Binds a tag item layout whose root is itself a single TextView, so getRoot and tagText return
 * the same view. inflate creates the view and passes it to bind, which casts the root instead of
 * looking up any child by ID.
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

/**
 * ViewBinding class for tags_item_layout.xml.
 */
public final class TagsItemLayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tagText;

    private TagsItemLayoutBinding(@NonNull TextView rootView, @NonNull TextView tagText) {
        this.rootView = rootView;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TagsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TagsItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach set to false lets the parent supply layout
        // params, and the view is then added by hand only when asked; attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.tags_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagsItemLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens here: a root that is not a TextView throws ClassCastException.
        TextView tagText = (TextView) rootView;

        return new TagsItemLayoutBinding((TextView) rootView, tagText);
    }
}
