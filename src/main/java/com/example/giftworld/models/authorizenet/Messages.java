/*
 * Groups a result code with the list of messages that came back in one response.
 */
package com.example.giftworld.models.authorizenet;

import java.util.List;

public class Messages {
    public String resultCode;
    public List<Message> message;
}
