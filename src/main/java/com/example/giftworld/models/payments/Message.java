/*
 * Holds one result message reduced to a code and its text.
 */
package com.example.giftworld.models.payments;

public class Message {
    public String code;
    public String text;
}
