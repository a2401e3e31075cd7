/*
 * A serializable bean with a no-argument constructor and a getter and setter for each of its five
 * fields. Every field is a String, including the number and the expiry month and year, and no
 * setter checks format or range, so values are held exactly as set.
 */
package com.example.giftworld.models;

import java.io.Serializable;

/**
 * A card in the form FloristOne's ccinfo takes it. Only held in AuthorizeNetPayments' list.
 */
public class FloristOneCreditCard implements Serializable {

    private String type;
    private String ccnum;
    private String cvv2;
    private String expmonth;
    private String expyear;

    /**
     * All fields start null until their setters run.
     */
    public FloristOneCreditCard() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCcnum() {
        return ccnum;
    }

    public void setCcnum(String ccnum) {
        this.ccnum = ccnum;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getExpmonth() {
        return expmonth;
    }

    public void setExpmonth(String expmonth) {
        this.expmonth = expmonth;
    }

    public String getExpyear() {
        return expyear;
    }

    public void setExpyear(String expyear) {
        this.expyear = expyear;
    }
}
