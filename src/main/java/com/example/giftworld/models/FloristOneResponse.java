/*
 * Serializable bean for a product listing: an int TOTAL, a list of FloristOneProduct entries and
 * an address string, each with a getter and setter.
 */
package com.example.giftworld.models;

import java.io.Serializable;
import java.util.List;

public class FloristOneResponse implements Serializable {

    private String address;
    /**
     * As a primitive int, this reads 0 when never set, while PRODUCTS and address stay null.
     */
    private int TOTAL;
    private List<FloristOneProduct> PRODUCTS;

    public FloristOneResponse() {
    }

    public int getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(int TOTAL) {
        this.TOTAL = TOTAL;
    }

    public List<FloristOneProduct> getPRODUCTS() {
        return PRODUCTS;
    }

    public void setPRODUCTS(List<FloristOneProduct> PRODUCTS) {
        this.PRODUCTS = PRODUCTS;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
