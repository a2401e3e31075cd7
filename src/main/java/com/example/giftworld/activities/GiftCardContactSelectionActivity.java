/*
 * Changes what happens when a contact is tapped on the inherited contact-selection screen. The tap
 * opens a bottom sheet for the current gift and that contact. Once a value is picked, the optional
 * click interface is told first; then the contact and the value are returned to the caller as an
 * OK result and the screen closes.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.giftworld.bottomsheet_dialog_fragments.ContactSelectionBottomSheetDialogFragment;
import com.example.giftworld.interfaces.GiftCardContactSelectionOnClickInterface;
import com.example.giftworld.interfaces.OnClickContactSelectionBottomSheetListener;
import com.example.giftworld.models.Contact;

public class GiftCardContactSelectionActivity extends GiftContactSelectionActivity {

    /**
     * Optional observer set through setClickInterface; when it is null the result is still
     * delivered by intent.
     */
    private GiftCardContactSelectionOnClickInterface clickInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContactClick(Contact contact) {
        ContactSelectionBottomSheetDialogFragment contactSelectionBottomSheetDialogFragment = ContactSelectionBottomSheetDialogFragment.newInstance();
        // gift is inherited from GiftContactSelectionActivity and describes what the selection is
        // for.
        contactSelectionBottomSheetDialogFragment.setGift(gift);
        contactSelectionBottomSheetDialogFragment.setContact(contact);
        contactSelectionBottomSheetDialogFragment.show(this.getSupportFragmentManager(), "ContactSelectionBottomSheetDialogFragment");

        contactSelectionBottomSheetDialogFragment.setClickListener(new OnClickContactSelectionBottomSheetListener() {
            @Override
            public void onSelectContact(Contact contact, String value) {

                Log.i("hello", value);
                if (clickInterface != null) {

                    clickInterface.onSelectContact(contact, value);
                }
                // The caller reads the contact under "contact" and the chosen phone or address
                // string under "selection".
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("selection", value);
                setResult(RESULT_OK, intent);
                finish();
            }

            // Manual address and phone requests from the sheet are left empty, so choosing manual
            // entry here does nothing.
            @Override
            public void askAddress(Contact contact) {

            }

            @Override
            public void askPhone(Contact contact) {

            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setClickInterface(GiftCardContactSelectionOnClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }
}
