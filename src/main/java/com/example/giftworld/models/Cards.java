/*
 * Serializable read-only holder for a card program: a client program id, currency, name, type and
 * its list of Product entries. There are no setters or constructor arguments, so values are
 * reached only through the getters.
 */
package com.example.giftworld.models;

import java.io.Serializable;
import java.util.List;

public class Cards implements Serializable {

    private Long clientProgramId;
    private String currency;

    private List<Product> products;

    private String programName;
    private String programType;

    public Long getClientProgramId() {
        return clientProgramId;
    }

    public String getCurrency() {
        return currency;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramType() {
        return programType;
    }
}
