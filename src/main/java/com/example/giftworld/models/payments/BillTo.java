/*
 * Holds the billing name, address and phone number that a payment profile carries, all as plain
 * strings.
 */
package com.example.giftworld.models.payments;

public class BillTo {
    public String firstName;
    public String lastName;
    public String address;
    public String city;
    public String state;
    public String zip;
    public String country;
    public String phoneNumber;
}
