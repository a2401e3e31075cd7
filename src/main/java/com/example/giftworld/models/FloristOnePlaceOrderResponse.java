/*
 * Serializable bean for a placed-order result. It has the same string money and order-number
 * fields as the order-total bean, plus DISCOUNT and a list of error strings. Amounts stay as
 * strings, with no parsing here.
 */
package com.example.giftworld.models;

import java.io.Serializable;
import java.util.List;

public class FloristOnePlaceOrderResponse implements Serializable {

    private String SUBTOTAL;
    private String FLORISTONETAX;
    private String ORDERTOTAL;
    private String ORDERNO;
    private String TAXTOTAL;
    /**
     * DISCOUNT is the one amount that the order-total bean does not carry.
     */
    private String DISCOUNT;
    private String FLORISTONEDELIVERYCHARGE;
    private String DELIVERYCHARGETOTAL;
    /**
     * Exposed only through getErrors, with no setter. It starts null, so callers must allow for a
     * null list as well as an empty one.
     */
    private List<String> errors;

    /**
     * Leaves all nine fields null until they are set.
     */
    public FloristOnePlaceOrderResponse() {
    }

    public String getSUBTOTAL() {
        return SUBTOTAL;
    }

    public void setSUBTOTAL(String SUBTOTAL) {
        this.SUBTOTAL = SUBTOTAL;
    }

    public String getFLORISTONETAX() {
        return FLORISTONETAX;
    }

    public void setFLORISTONETAX(String FLORISTONETAX) {
        this.FLORISTONETAX = FLORISTONETAX;
    }

    public String getORDERTOTAL() {
        return ORDERTOTAL;
    }

    public void setORDERTOTAL(String ORDERTOTAL) {
        this.ORDERTOTAL = ORDERTOTAL;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getTAXTOTAL() {
        return TAXTOTAL;
    }

    public void setTAXTOTAL(String TAXTOTAL) {
        this.TAXTOTAL = TAXTOTAL;
    }

    public String getDISCOUNT() {
        return DISCOUNT;
    }

    public void setDISCOUNT(String DISCOUNT) {
        this.DISCOUNT = DISCOUNT;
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

    public List<String> getErrors() {
        return errors;
    }
}
