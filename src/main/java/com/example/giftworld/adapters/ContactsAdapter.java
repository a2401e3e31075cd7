package com.example.giftworld.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.ItemClickListener;
import com.example.giftworld.R;
import com.example.giftworld.databinding.ContactListItemLayoutBinding;
import com.example.giftworld.fragments.HomeFragment;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.models.Contact;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists contacts in contact_list_item_layout rows. The rows shown are the contacts that match both
 * the search text (part of the name, any case) and the relation/gender filter.
 *
 * Two modes:
 * - normal: a tap calls onContactClick, and with setShowGift(true) the gift button calls
 *   onGiftClick;
 * - import (setImportContact(true)): a tap toggles the contact's selection, shown by the check mark,
 *   then calls onContactClick. With setSingleImport(true) at most one contact is selected.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> implements Filterable {

    private final Context context;
    private final ItemClickListener itemClickListener;
    /**
     * Every contact handed in by setContactList, in the caller's order.
     */
    private List<Contact> contactList = new ArrayList<>();
    /**
     * The rows on screen: contactList narrowed by the search text and the filter options.
     */
    private List<Contact> filteredContactList = new ArrayList<>();

    private boolean showGift = false;
    private boolean importContact = false;
    private boolean singleImport = false;

    private String searchText = "";
    private boolean isAllContactsSelected = true;
    private int relationType = HomeFragment.FRIEND;
    private int genderType = HomeFragment.MALE;

    public ContactsAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ContactsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ContactListItemLayoutBinding binding = ContactListItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ContactsAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsAdapter.ViewHolder holder, int position) {
        final Contact contact = filteredContactList.get(position);

        holder.nameText.setText(contact.getName());

        String relation = contact.getRelation();
        if (relation != null && !relation.trim().isEmpty()) {
            holder.relationText.setText(relation);
            holder.relationText.setVisibility(View.VISIBLE);
        } else {
            holder.relationText.setText("");
            holder.relationText.setVisibility(View.GONE);
        }

        // A non-empty image URL shows that image over a fixed orange circle. Otherwise the
        // initials get a color chosen from the contact's name.
        if (contact.getProfileImageUrl() != null && !contact.getProfileImageUrl().equals("")) {
            NameInitialsCircleImageView.ImageInfo imageInfo = new NameInitialsCircleImageView.ImageInfo.Builder(contact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setImageUrl(contact.getProfileImageUrl())
                    .setCircleBackgroundColorRes(android.R.color.holo_orange_dark)
                    .build();
            holder.profileImageView.setImageInfo(imageInfo);
        } else {
            NameInitialsCircleImageView.ImageInfo imageInfo = new NameInitialsCircleImageView.ImageInfo.Builder(contact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setColorGenerator(new ContactColorGenerator(contact.getName() != null ? contact.getName() : ""))
                    .build();
            holder.profileImageView.setImageInfo(imageInfo);
        }

        // The stored "selected" flag of saved contacts means nothing outside import mode, so the
        // check mark is only shown while importing.
        holder.checkedItem.setVisibility(importContact && contact.isSelected() ? View.VISIBLE : View.GONE);

        if (showGift && !importContact) {
            holder.giftButton.setVisibility(View.VISIBLE);
            holder.giftButton.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onGiftClick(contact);
                }
            });
        } else {
            holder.giftButton.setVisibility(View.GONE);
            holder.giftButton.setOnClickListener(null);
        }

        holder.itemView.setOnClickListener(v -> {
            if (importContact) {
                toggleSelection(contact, position);
            }
            if (itemClickListener != null) {
                itemClickListener.onContactClick(contact);
            }
        });
    }

    private void toggleSelection(Contact contact, int position) {
        boolean select = !contact.isSelected();
        if (select && singleImport) {
            // Only one contact may be chosen: picking another one drops the previous choice.
            for (Contact other : contactList) {
                other.setSelected(false);
            }
            contact.setSelected(true);
            notifyDataSetChanged();
        } else {
            contact.setSelected(select);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return filteredContactList.size();
    }

    /**
     * Replaces the contacts and applies the current search text and filter to them. Does not
     * notify; the caller calls notifyDataSetChanged or sets the adapter afterwards.
     */
    public void setContactList(List<Contact> contactList) {
        this.contactList = contactList != null ? contactList : new ArrayList<>();
        this.filteredContactList = filterContacts(new ArrayList<>(this.contactList), searchText,
                isAllContactsSelected, relationType, genderType);
    }

    public void setShowGift(boolean showGift) {
        this.showGift = showGift;
    }

    public void setImportContact(boolean importContact) {
        this.importContact = importContact;
    }

    public void setSingleImport(boolean singleImport) {
        this.singleImport = singleImport;
    }

    /**
     * Selects every contact currently shown, so getItemCount() afterwards is the number selected
     * by this call.
     */
    public void selectAll() {
        for (Contact contact : filteredContactList) {
            contact.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the selection of every contact, shown or filtered out.
     */
    public void unSelectAll() {
        for (Contact contact : contactList) {
            contact.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The selected contacts in list order, including selected ones the search currently hides.
     */
    public List<Contact> getSelectedContacts() {
        List<Contact> selectedContacts = new ArrayList<>();
        for (Contact contact : contactList) {
            if (contact.isSelected()) {
                selectedContacts.add(contact);
            }
        }
        return selectedContacts;
    }

    /**
     * Narrows the list by relation and gender (HomeFragment.FRIEND/FAMILY/COLLEAGUE and
     * MALE/FEMALE), or lifts that narrowing when isAllContactsSelected. The search text still
     * applies.
     */
    public void filterOption(boolean isAllContactsSelected, int relationType, int genderType) {
        this.isAllContactsSelected = isAllContactsSelected;
        this.relationType = relationType;
        this.genderType = genderType;
        this.filteredContactList = filterContacts(new ArrayList<>(contactList), searchText,
                isAllContactsSelected, relationType, genderType);
        notifyDataSetChanged();
    }

    /**
     * Filters with the choices of the shared filter popup, which the contact selection screens
     * keep in HomeFragment's static fields.
     */
    public void filterOption(Context context) {
        filterOption(HomeFragment.isAllContactsSelected, HomeFragment.relationType, HomeFragment.genderType);
    }

    /**
     * Each call returns a filter over a copy of the current contacts and options; filter(text)
     * narrows the rows to names containing text, ignoring case. An empty text shows all.
     */
    @Override
    public Filter getFilter() {
        final List<Contact> source = new ArrayList<>(contactList);
        final boolean allContacts = isAllContactsSelected;
        final int relation = relationType;
        final int gender = genderType;

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint != null ? constraint.toString() : "";
                List<Contact> result = filterContacts(source, text, allContacts, relation, gender);
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                filterResults.count = result.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                searchText = constraint != null ? constraint.toString() : "";
                filteredContactList = results != null && results.values != null
                        ? (List<Contact>) results.values : new ArrayList<>();
                notifyDataSetChanged();
            }
        };
    }

    private List<Contact> filterContacts(List<Contact> contacts, String text, boolean allContacts,
                                         int relation, int gender) {
        String search = text != null ? text.trim().toLowerCase(Locale.getDefault()) : "";
        String relationName = allContacts ? null : relationName(relation);
        String genderName = allContacts ? null : genderName(gender);

        List<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            if (contact == null) {
                continue;
            }
            if (!search.isEmpty()) {
                String name = contact.getName() != null ? contact.getName().toLowerCase(Locale.getDefault()) : "";
                if (!name.contains(search)) {
                    continue;
                }
            }
            if (relationName != null && !matches(contact.getRelation(), relationName)) {
                continue;
            }
            if (genderName != null && !matches(contact.getSex(), genderName)) {
                continue;
            }
            result.add(contact);
        }
        return result;
    }

    private static boolean matches(String stored, String expected) {
        return stored != null && stored.trim().equalsIgnoreCase(expected);
    }

    /**
     * The relation text the profile form stores for a relation constant.
     */
    private String relationName(int relation) {
        switch (relation) {
            case HomeFragment.FRIEND:
                return context.getString(R.string.friend);
            case HomeFragment.FAMILY:
                return context.getString(R.string.family);
            case HomeFragment.COLLEAGUE:
                return context.getString(R.string.colleague);
            default:
                return null;
        }
    }

    /**
     * The sex text the profile form stores for a gender constant.
     */
    private String genderName(int gender) {
        switch (gender) {
            case HomeFragment.MALE:
                return context.getString(R.string.male);
            case HomeFragment.FEMALE:
                return context.getString(R.string.female);
            default:
                return null;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkedItem;
        public ImageButton giftButton;
        public TextView nameText;
        public TextView relationText;
        public NameInitialsCircleImageView profileImageView;

        public ViewHolder(ContactListItemLayoutBinding binding) {
            super(binding.getRoot());
            checkedItem = binding.checkedItem;
            giftButton = binding.giftButton;
            nameText = binding.nameText;
            relationText = binding.relationText;
            profileImageView = binding.profileImage;
        }
    }
}
