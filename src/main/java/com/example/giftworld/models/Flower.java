/*
 * Holds one flower order as plain properties that start out null and are filled in through their
 * setters and read back through the getters. Being Serializable, the whole object can be stored or
 * sent as one value, and as a GenericGift it reports the chosen product's description.
 */
package com.example.giftworld.models;

import com.example.giftworld.interfaces.GenericGift;

import java.io.Serializable;

/**
 * A flower order in progress. It travels from screen to screen as the "flower" extra and collects
 * the recipient country, the product, the recipient and the delivery address and phone.
 */
public class Flower implements Serializable, GenericGift {

    private String recipientCountry;
    private Contact contact;
    private String category;
    /**
     * Set once a product is picked; getDescription reads it.
     */
    private FloristOneProduct floristOneProduct;
    private String name;
    private String address;
    private String phone;

    public Flower() {
    }

    public String getRecipientCountry() {
        return recipientCountry;
    }

    public void setRecipientCountry(String recipientCountry) {
        this.recipientCountry = recipientCountry;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public FloristOneProduct getFloristOneProduct() {
        return floristOneProduct;
    }

    public void setFloristOneProduct(FloristOneProduct floristOneProduct) {
        this.floristOneProduct = floristOneProduct;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getDescription() {
        // Returns null rather than failing while no product is chosen; once one is set, the
        // description is whatever that product's getDESCRIPTION returns.
        return floristOneProduct == null ? null : floristOneProduct.getDESCRIPTION();
    }
}
