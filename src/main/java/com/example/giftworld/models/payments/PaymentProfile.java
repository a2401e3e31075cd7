/*
 * Ties billing details and a payment method to one payment profile id, along with the original
 * authorization data.
 */
package com.example.giftworld.models.payments;

public class PaymentProfile {
    public String customerType;
    public BillTo billTo;
    public Payment payment;
    public String customerPaymentProfileId;
    public int originalAuthAmount;
    public String originalNetworkTransId;
}
