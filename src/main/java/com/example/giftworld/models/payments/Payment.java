/*
 * Wraps a credit card, so a payment profile nests the card one level down.
 */
package com.example.giftworld.models.payments;

public class Payment {
    public CreditCard creditCard;
}
