/*
 * Serializable wrapper around one list of date strings held in DATES. The list is null until
 * setDATES runs.
 */
package com.example.giftworld.models;

import java.io.Serializable;
import java.util.List;

public class FloristOneDeliveryResponse implements Serializable {

    private List<String> DATES;

    public FloristOneDeliveryResponse() {
    }

    public List<String> getDATES() {
        return DATES;
    }

    public void setDATES(List<String> DATES) {
        this.DATES = DATES;
    }
}
