/*
 * Lists reminders with one row per Reminder, each naming the contact and the event and showing a
 * circular avatar. Rows come from the events list set with setEvents. The avatar shows the
 * contact's initials, either with the profile image URL and an orange circle, or, when there is no
 * URL, coloured by a ContactColorGenerator built from the contact's name.
 */
package com.example.giftworld.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.R;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Reminder;
import com.example.giftworld.models.TypeValueModel;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NotificationContactsAdapter extends RecyclerView.Adapter<NotificationContactsAdapter.ViewHolder> {

    private List<Pair<String, Pair<TypeValueModel, Contact>>> contactList = new ArrayList<>();
    /**
     * Starts empty, so no rows appear until setEvents is called; setEvents does not notify, so the
     * caller must refresh the view.
     */
    private List<Reminder> events = new ArrayList<>();
    private Context context;

    public NotificationContactsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public NotificationContactsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_item_layout, parent, false);
        return new NotificationContactsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationContactsAdapter.ViewHolder holder, int position) {

        // Each reminder must carry a contact and an event, both read without null checks.
        Reminder event = events.get(position);

        Contact contact = event.getContact();

        // The title joins the contact name and the event type: name X and type Birthday give X's
        // Birthday. The second line shows the event value.
        holder.nameText.setText(String.format("%s's %s", contact.getName(), event.getEvent().getType()));
        holder.relationText.setText(event.getEvent().getValue());

        // A null URL and an empty URL both fall back to the generated colour.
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
                    .setColorGenerator(new ContactColorGenerator(contact.getName()))
                    .build();
            holder.profileImageView.setImageInfo(imageInfo);
        }
    }

    public void setContactList(List<Pair<String, Pair<TypeValueModel, Contact>>> contactList) {
        this.contactList = contactList;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView relationText;
        public NameInitialsCircleImageView profileImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_text);
            relationText = itemView.findViewById(R.id.relation_text);
            profileImageView = itemView.findViewById(R.id.profile_image);

        }
    }

    public void setEvents(List<Reminder> events) {
        this.events = events;
    }
}
