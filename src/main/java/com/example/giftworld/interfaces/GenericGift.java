package com.example.giftworld.interfaces;

/**
 * Common contract for gifts; callers rely only on getDescription.
 */
public interface GenericGift {
    /* Gets the description */
    public String getDescription();

}
