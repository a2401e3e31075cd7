package com.example.giftworld.models;

import java.io.Serializable;

/**
 * A FloristOne product category: the code sent as the "category" query and the name shown in the
 * type spinner.
 */
public class FloristOneProductsType implements Serializable {

    private String code;
    private String name;

    public FloristOneProductsType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * ArrayAdapter and Spinner display toString(), so it returns the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
