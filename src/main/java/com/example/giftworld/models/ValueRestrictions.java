/*
 * Serializable value limits: a minimum and a maximum, plus an optional list of exact allowed
 * values. toString renders only the range.
 */
package com.example.giftworld.models;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class ValueRestrictions implements Serializable {

    private Double minimum;
    private Double maximum;
    private List<Double> exclusivelyAllowedValues;

    public ValueRestrictions() {
    }

    public ValueRestrictions(Double min, Double max) {
        this.minimum = min;
        this.maximum = max;
    }

    public Double getMinimum() {
        return minimum;
    }

    public Double getMaximum() {
        return maximum;
    }

    public List<Double> getExclusivelyAllowedValues() {
        return exclusivelyAllowedValues;
    }

    public void setExclusivelyAllowedValues(List<Double> values) {
        exclusivelyAllowedValues = values;
    }

    @Override
    public String toString() {
        // Pattern "0.#" drops a zero fraction and keeps one decimal, so min 5.0 and max 12.5 give
        // "$5 - $12.5". A null bound makes format throw an IllegalArgumentException.
        DecimalFormat df = new DecimalFormat("0.#");
        return "$" + df.format(minimum) + " - $" + df.format(maximum);
    }
}
