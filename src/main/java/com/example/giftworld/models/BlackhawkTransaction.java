/*
 * Plain holder of public mutable fields. The booleans start false and percentComplete starts at 0.
 */
package com.example.giftworld.models;

public class BlackhawkTransaction {

    public String transactionId;
    public String orderNumber;
    public boolean isCompleted;
    public int percentComplete;
    public boolean success;
}
