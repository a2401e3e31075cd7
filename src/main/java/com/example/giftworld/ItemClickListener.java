package com.example.giftworld;

import android.graphics.Bitmap;

import com.example.giftworld.models.Contact;

/**
 * Click callbacks shared by the list adapters. Every method has an empty default, so each
 * implementer overrides only the clicks its list produces: ContactsAdapter calls onContactClick
 * and onGiftClick, EpostCardAdapter calls the two onItemClick variants.
 */
public interface ItemClickListener {

    /**
     * A contact row was tapped. In import mode the adapter has already toggled the row's
     * selection when this is called.
     */
    default void onContactClick(Contact contact) {
    }

    /**
     * The gift button of a contact row was tapped.
     */
    default void onGiftClick(Contact contact) {
    }

    /**
     * An item was tapped; position is its adapter position.
     */
    default void onItemClick(int position) {
    }

    /**
     * An item showing a loaded bitmap was tapped; bitmap is the image the item displays.
     */
    default void onItemClick(Bitmap bitmap) {
    }
}
