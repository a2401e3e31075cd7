/*
 * Serializable read-only holder for one card product: provider code, locale, brand, description,
 * image, name, terms and value restrictions, each exposed through a getter.
 */
package com.example.giftworld.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Jackson skips any JSON property with no matching property here instead of failing, so extra keys
 * in the payload do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements Serializable {

    private String contentProviderCode;
    private String locale;
    private String parentBrandName;
    private String productDescription;

    private String productImage;
    private String productName;

    private TermsAndConditions termsAndConditions;
    /**
     * The nested ValueRestrictions carries the allowed amount range and renders it through its
     * toString.
     */
    private ValueRestrictions valueRestrictions;
    private Object offFaceDiscountPercent;

    public String getContentProviderCode() {
        return contentProviderCode;
    }

    public String getLocale() {
        return locale;
    }

    public String getParentBrandName() {
        return parentBrandName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    public ValueRestrictions getValueRestrictions() {
        return valueRestrictions;
    }
}
