/*
 * Has the same shape as Messages in this package: a result code plus a message list.
 */
package com.example.giftworld.models.authorizenet;

import java.util.List;

public class TransactionMessage {
    public String resultCode;
    public List<Message> message;
}
