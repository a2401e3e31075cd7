/*
 * Pairs a transaction response with messages typed from the payments package, not this one.
 */
package com.example.giftworld.models.authorizenet;

public class PaymentTransaction {

    public TransactionResponse transactionResponse;
    public com.example.giftworld.models.payments.Messages messages;
}
