package com.example.giftworld.bottomsheet_dialog_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.giftworld.R;
import com.example.giftworld.activities.ConfirmGiftcardActivity;
import com.example.giftworld.activities.GiftContactSelectionActivity;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Gift;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Second step of sending an e-postcard: the user picks the channel (share type) and is then led
 * to the recipient. With a contact already on the gift, its phone numbers are offered straight
 * away in ContactSelectionBottomSheetDialogFragment; otherwise the contact list opens with the
 * gift in a Bundle under "extra".
 */
public class ShareContactBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private Gift gift;

    public static ShareContactBottomSheetDialogFragment newInstance() {
        return new ShareContactBottomSheetDialogFragment();
    }

    /**
     * Must be called before the sheet is shown.
     */
    public void setGift(Gift gift) {
        this.gift = gift;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_contact_bottom_sheet_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindChannel(view.findViewById(R.id.share_sms_text), Gift.SHARE_SMS);
        bindChannel(view.findViewById(R.id.share_mms_text), Gift.SHARE_MMS);
        bindChannel(view.findViewById(R.id.share_whatsapp_text), Gift.SHARE_WHATSAPP);
        bindChannel(view.findViewById(R.id.share_other_text), Gift.SHARE_OTHER);
    }

    private void bindChannel(TextView channelView, final int shareType) {
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChannelSelected(shareType);
            }
        });
    }

    private void onChannelSelected(int shareType) {
        if (gift == null) {
            dismiss();
            return;
        }
        gift.setShareType(shareType);
        Contact contact = gift.getContact();

        if (contact == null) {
            // No recipient yet: choose one from the contact book, which then opens the number
            // sheet for this gift.
            Intent intent = new Intent(getActivity(), GiftContactSelectionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("gift", gift);
            intent.putExtra("extra", bundle);
            startActivity(intent);
            dismiss();
            return;
        }

        boolean hasPhone = contact.getPhoneNumbers() != null && !contact.getPhoneNumbers().isEmpty();
        if (hasPhone) {
            ContactSelectionBottomSheetDialogFragment fragment = ContactSelectionBottomSheetDialogFragment.newInstance();
            fragment.setGift(gift);
            fragment.setContact(contact);
            fragment.setPreselected(true);
            fragment.show(getActivity().getSupportFragmentManager(), "ContactSelectionBottomSheetDialogFragment");
            dismiss();
        } else if (shareType == Gift.SHARE_OTHER) {
            // Sharing through another app does not need a number: go straight to the confirm
            // screen.
            Intent intent = new Intent(getActivity(), ConfirmGiftcardActivity.class);
            intent.putExtra("gift", gift);
            intent.putExtra("contact", contact);
            intent.putExtra("PreSelect", true);
            startActivity(intent);
            dismiss();
        } else {
            Toast.makeText(getContext(), contact.getName() + " has no phone number saved. Add one to their profile or choose \""
                    + getString(R.string.share_by_other_apps) + "\".", Toast.LENGTH_LONG).show();
        }
    }
}
