/*
 * Holds card details as strings only, so no number or date format is checked.
 */
package com.example.giftworld.models.payments;

public class CreditCard {
    public String cardNumber;
    public String expirationDate;
    public String issuerNumber;
    public String cardType;
}
