/*
 * Holds one result message from Authorize.Net as a code, a description and its text.
 */
package com.example.giftworld.models.authorizenet;

public class Message {
    public String code;
    public String description;
    public String text;
}
