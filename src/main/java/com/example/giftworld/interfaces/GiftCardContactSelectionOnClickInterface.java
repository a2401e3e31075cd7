/*
 * Callback that receives a chosen Contact with a string naming the selection type.
 */
package com.example.giftworld.interfaces;

import com.example.giftworld.models.Contact;

public interface GiftCardContactSelectionOnClickInterface {
    void onSelectContact(Contact contact, String selectionType);
}
