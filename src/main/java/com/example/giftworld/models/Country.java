package com.example.giftworld.models;

import java.io.Serializable;

/**
 * One row of the recipient country list: a flag drawable and the display name.
 */
public class Country implements Serializable {

    private int flag;
    private String name;

    public Country(int flag, String name) {
        this.flag = flag;
        this.name = name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
