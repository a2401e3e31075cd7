package com.example.giftworld.bottomsheet_dialog_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.giftworld.R;
import com.example.giftworld.activities.GiftContactSelectionActivity;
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
        view.findViewById(R.id.share_sms_text).setOnClickListener(v -> onChannelSelected(Gift.SHARE_SMS));
        view.findViewById(R.id.share_other_text).setOnClickListener(v -> onChannelSelected(Gift.SHARE_OTHER));
    }

    private void onChannelSelected(int shareType) {
        gift.setShareType(shareType);
        if (gift.getContact() == null) {
            Intent intent = new Intent(getActivity(), GiftContactSelectionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("gift", gift);
            intent.putExtra("extra", bundle);
            startActivity(intent);
        } else {
            ContactSelectionBottomSheetDialogFragment fragment = ContactSelectionBottomSheetDialogFragment.newInstance();
            fragment.setGift(gift);
            fragment.setContact(gift.getContact());
            fragment.setPreselected(true);
            fragment.show(getActivity().getSupportFragmentManager(), "ContactSelectionBottomSheetDialogFragment");
        }
        dismiss();
    }
}
