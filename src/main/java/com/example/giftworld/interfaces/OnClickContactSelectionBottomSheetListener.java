/*
 * Callback that reports a chosen Contact with a header, or asks for that contact's address or
 * phone.
 */
package com.example.giftworld.interfaces;

import com.example.giftworld.models.Contact;

public interface OnClickContactSelectionBottomSheetListener {

    void onSelectContact(Contact contact, String header);

    void askAddress(Contact contact);

    void askPhone(Contact contact);
}
