/*
 * Shows one contact in a bottom sheet with a photo or initials, name, first phone number and first
 * email, plus buttons that open the profile screen or the gift flow. The contact comes from
 * setContact, which also stores it in the fragment arguments. onViewCreated uses the field when
 * set and otherwise reads the arguments, so a sheet the system recreates still has its contact.
 * Both buttons pass the contact on to the next screen as an intent extra named "contact".
 */
package com.example.giftworld.bottomsheet_dialog_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.example.giftworld.R;
import com.example.giftworld.activities.GiftActivity;
import com.example.giftworld.activities.ProfileDetailActivity;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.TypeValueModel;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ContactMapBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set directly by setContact, or restored from the "contact" argument when onViewCreated finds
     * it null.
     */
    private Contact mContact;

    /**
     * Takes no arguments. setContact must be called before the sheet is shown; it also keeps the
     * contact in the arguments, from which a sheet the system recreates reads it.
     */
    public static ContactMapBottomSheetDialogFragment newInstance() {
        return new ContactMapBottomSheetDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_map_bottom_sheet_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the field is null and only the arguments survive; requireArguments
        // throws if setContact was never called.
        if (mContact == null) {
            mContact = (Contact) requireArguments().getSerializable("contact");
        }

        NameInitialsCircleImageView imageView = view.findViewById(R.id.profile_image);

        // A non-empty URL shows the photo on an orange circle; a null or empty one shows initials
        // coloured by a generator seeded with the name, so a given name gets the same colour each
        // time.
        if (mContact.getProfileImageUrl() != null && !mContact.getProfileImageUrl().equals("")) {
            imageView.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(mContact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setImageUrl(mContact.getProfileImageUrl())
                    .setCircleBackgroundColorRes(android.R.color.holo_orange_dark)
                    .build());
        } else {
            imageView.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(mContact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setColorGenerator(new ContactColorGenerator(mContact.getName()))
                    .build());
        }

        final TextView nameTextView = view.findViewById(R.id.name_text);
        nameTextView.setText(mContact.getName());

        final TextView phoneNumberTextView = view.findViewById(R.id.phone_number_text);
        // Only the first phone number is shown; with an empty list the text view keeps whatever
        // the layout gives it.
        if (mContact.getPhoneNumbers().size() > 0) {
            phoneNumberTextView.setText(mContact.getPhoneNumbers().get(0).getValue());
        }

        final TextView emailTextView = view.findViewById(R.id.email_text);
        // Same rule for email: only the first address is shown, and nothing is set when the list
        // is empty.
        if (mContact.getEmailAdresses().size() > 0) {
            emailTextView.setText(mContact.getEmailAdresses().get(0).getValue());
        }

        AppCompatButton profileButton = view.findViewById(R.id.button_profile);
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProfileDetailActivity.class);
                intent.putExtra("contact", mContact);
                startActivity(intent);
                // The profile button closes the sheet after launching, while the send-gift button
                // below leaves it open behind the new screen.
                dismiss();
            }
        });

        AppCompatButton sendButton = view.findViewById(R.id.button_send_gift);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GiftActivity.class);
                intent.putExtra("contact", mContact);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a fresh Bundle, so any earlier arguments on the fragment are replaced by the single
     * "contact" entry.
     */
    public void setContact(Contact contact) {
        mContact = contact;
        Bundle args = new Bundle();
        args.putSerializable("contact", contact);
        setArguments(args);
    }
}
