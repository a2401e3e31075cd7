/*
 * Binds a list of tag strings to a RecyclerView, one text row per string: rows are inflated in
 * onCreateViewHolder and their text is set by position in onBindViewHolder. The list is only
 * replaced as a whole by setTagsList, never edited by the adapter.
 */
package com.example.giftworld.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.databinding.TagsItemLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tags_item_layout row per tag of a profile or contact.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before any list is set.
     */
    private List<String> tagsList = new ArrayList<>();

    public TagsAdapter() {
    }

    @NonNull
    @Override
    public TagsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TagsItemLayoutBinding binding = TagsItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TagsAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TagsAdapter.ViewHolder holder, int position) {
        holder.tagText.setText(tagsList.get(position));
    }

    @Override
    public int getItemCount() {
        return tagsList.size();
    }

    /**
     * A null list (no tags stored) shows no rows. Does not notify; set it before setAdapter or
     * call notifyDataSetChanged.
     */
    public void setTagsList(List<String> tagsList) {
        // The caller's list is kept by reference, so later edits to it also show once the adapter
        // is notified.
        this.tagsList = tagsList != null ? tagsList : new ArrayList<>();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public ViewHolder(TagsItemLayoutBinding binding) {
            super(binding.getRoot());
            // Kept so that binding a row does not look the view up again.
            tagText = binding.tagText;
        }
    }
}
