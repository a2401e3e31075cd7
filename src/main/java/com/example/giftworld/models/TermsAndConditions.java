/*
 * Serializable holder for a terms text and its type string, readable only through getters.
 */
package com.example.giftworld.models;

import java.io.Serializable;

public class TermsAndConditions implements Serializable {

    private String text;
    private String type;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
