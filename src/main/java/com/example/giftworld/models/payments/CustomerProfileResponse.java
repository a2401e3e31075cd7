/*
 * Wraps one customer profile with the result messages returned alongside it.
 */
package com.example.giftworld.models.payments;

public class CustomerProfileResponse {
    public com.example.giftworld.models.payments.Messages messages;
    public CardProfile profile;
}
