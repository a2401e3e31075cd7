package com.example.giftworld.models;

import java.io.Serializable;

/**
 * A labelled value such as a phone number ("Mobile", "+1 555 0100"), an email, an address or a
 * special date ("Anniversary", "2-14"). Stored in the database as {type, value}; the no-argument
 * constructor and the setters let the database mapper rebuild it.
 */
public class TypeValueModel implements Serializable {

    private String type;
    private String value;

    public TypeValueModel() {
    }

    public TypeValueModel(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
