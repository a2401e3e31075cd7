/*
 * Holds a customer profile id and a payment profile id as plain strings.
 */
package com.example.giftworld.models.authorizenet;

public class Profile {
    public String customerProfileId;
    public String customerPaymentProfileId;
}
