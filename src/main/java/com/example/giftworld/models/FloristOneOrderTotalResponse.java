/*
 * Serializable bean holding seven order figures as strings: delivery charge total,
 * FLORISTONEDELIVERYCHARGE, FLORISTONETAX, order number, order total, subtotal and tax total. Each
 * field has its own getter and setter. Nothing here parses or adds the amounts, so any arithmetic
 * must convert the strings first.
 */
package com.example.giftworld.models;

import java.io.Serializable;

public class FloristOneOrderTotalResponse implements Serializable {

    private String DELIVERYCHARGETOTAL;
    private String FLORISTONEDELIVERYCHARGE;
    private String FLORISTONETAX;
    private String ORDERNO;
    private String ORDERTOTAL;
    private String SUBTOTAL;
    private String TAXTOTAL;

    /**
     * All fields start null after this constructor, so a getter returns null for any value never
     * set.
     */
    public FloristOneOrderTotalResponse() {
    }

    /**
     * Accessors appear in a different order from the fields, but each pair still maps one-to-one
     * to its field by name.
     */
    public String getTAXTOTAL() {
        return TAXTOTAL;
    }

    public void setTAXTOTAL(String TAXTOTAL) {
        this.TAXTOTAL = TAXTOTAL;
    }

    public String getSUBTOTAL() {
        return SUBTOTAL;
    }

    public void setSUBTOTAL(String SUBTOTAL) {
        this.SUBTOTAL = SUBTOTAL;
    }

    public String getORDERTOTAL() {
        return ORDERTOTAL;
    }

    public void setORDERTOTAL(String ORDERTOTAL) {
        this.ORDERTOTAL = ORDERTOTAL;
    }

    public String getFLORISTONETAX() {
        return FLORISTONETAX;
    }

    public void setFLORISTONETAX(String FLORISTONETAX) {
        this.FLORISTONETAX = FLORISTONETAX;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getFLORISTONEDELIVERYCHARGE() {
        return FLORISTONEDELIVERYCHARGE;
    }

    public void setFLORISTONEDELIVERYCHARGE(String FLORISTONEDELIVERYCHARGE) {
        this.FLORISTONEDELIVERYCHARGE = FLORISTONEDELIVERYCHARGE;
    }

    public String getDELIVERYCHARGETOTAL() {
        return DELIVERYCHARGETOTAL;
    }

    public void setDELIVERYCHARGETOTAL(String DELIVERYCHARGETOTAL) {
        this.DELIVERYCHARGETOTAL = DELIVERYCHARGETOTAL;
    }
}
