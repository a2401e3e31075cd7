/*
 * Serializable bean for one product: code, name, description, dimension, two strings named SMALL
 * and LARGE, a float price and a selected flag. Every field has a getter and setter. Only selected
 * uses a lowercase name.
 */
package com.example.giftworld.models;

import java.io.Serializable;

public class FloristOneProduct implements Serializable {

    /**
     * Starts false and is toggled through setSelected, so a list of these products can track which
     * ones are picked.
     */
    private boolean selected;
    private String CODE;
    private String SMALL;
    private String DESCRIPTION;
    private String LARGE;
    private String NAME;
    private String DIMENSION;
    /**
     * A primitive float defaults to 0 when never set, so a missing price reads as 0 rather than
     * null.
     */
    private float PRICE;

    public FloristOneProduct() {
    }

    public float getPRICE() {
        return PRICE;
    }

    public void setPRICE(float PRICE) {
        this.PRICE = PRICE;
    }

    public String getDIMENSION() {
        return DIMENSION;
    }

    public void setDIMENSION(String DIMENSION) {
        this.DIMENSION = DIMENSION;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getLARGE() {
        return LARGE;
    }

    public void setLARGE(String LARGE) {
        this.LARGE = LARGE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getSMALL() {
        return SMALL;
    }

    public void setSMALL(String SMALL) {
        this.SMALL = SMALL;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
