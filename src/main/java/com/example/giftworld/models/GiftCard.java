package com.example.giftworld.models;

import com.example.giftworld.interfaces.GenericGift;

import java.io.Serializable;

/**
 * A gift card order being put together: the product and the program (catalogue) it comes from,
 * the face amount, the recipient contact and the email the card is sent to, and a personal
 * message.
 */
public class GiftCard implements GenericGift, Serializable {

    private Product product;
    private Cards program;
    private Double amount;
    private Contact contact;
    private String email;
    private String message;

    public GiftCard() {
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Cards getProgram() {
        return program;
    }

    public void setProgram(Cards program) {
        this.program = program;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * For example "Amazon.ca $25.00", or just the product name while no amount is set.
     */
    @Override
    public String getDescription() {
        String name = product != null ? product.getProductName() : "Gift card";
        if (amount == null) {
            return name;
        }
        return name + " $" + String.format(java.util.Locale.US, "%.2f", amount);
    }
}
