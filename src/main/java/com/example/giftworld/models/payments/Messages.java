/*
 * Collects a result code and its messages; PaymentTransaction and CustomerProfileResponse both use
 * this type.
 */
package com.example.giftworld.models.payments;

import java.util.List;

public class Messages {
    public String resultCode;
    public List<Message> message;
}
