/*
 * Lets an implementer decide, through one boolean, whether touch handling should lock.
 */
package com.example.giftworld.utlility;

public interface OnLockableTouchEvent
{
    public boolean shouldLock();
}
