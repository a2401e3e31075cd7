/*
 * Serializable record of one purchase. It holds ids, product name and image, order number and
 * date, merchant, recipient contact id, name and address, delivery date, last four digits, and
 * Float charge and amount. Only prettyDateTime and the queued flag have setters; everything else
 * is read-only through getters.
 */
package com.example.giftworld.models;

import java.io.Serializable;

public class Transaction implements Serializable {

    private String uuid;

    private String type;
    private String transactionID, productName, productImage, orderNumber;
    private String orderDate, merchant;
    private String contactUUID, contactName, contactAddress;

    private String deliveryDate;
    private String lastFourDigits;

    /**
     * Boxed Float values can be null, so unboxing getCharge or getAmount into a float throws a
     * NullPointerException when unset.
     */
    private Float charge, amount;

    /**
     * This is not derived here from orderDate; it holds whatever setPrettyDateTime last stored.
     */
    private String prettyDateTime;

    private boolean isQueued;

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getContactUUID() {
        return contactUUID;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public Float getCharge() {
        return charge;
    }

    public Float getAmount() {
        return amount;
    }

    public String getPrettyDateTime() {
        return prettyDateTime;
    }

    public void setPrettyDateTime(String prettyDateTime) {
        this.prettyDateTime = prettyDateTime;
    }

    @Override
    public String toString() {
        // With productName "Roses", orderDate null and amount 25.0f, this gives "Name: Roses,
        // Date: null, Amount: 25.0".
        return "Name: " + productName + ", Date: " + orderDate + ", Amount: " + amount;
    }

    public void setIsQueued(boolean value) {
        isQueued = value;
    }

    public boolean isQueued() {
        return isQueued;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }
}
