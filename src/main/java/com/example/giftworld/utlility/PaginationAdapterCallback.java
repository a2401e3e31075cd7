/*
 * Gives an adapter one hook for asking its owner to retry loading a page.
 */
package com.example.giftworld.utlility;

public interface PaginationAdapterCallback
{
    void retryPageLoad();
}
