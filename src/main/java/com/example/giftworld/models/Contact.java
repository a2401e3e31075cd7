/*
 * Extends Profile with a relation label and a selection flag. The full constructor hands the
 * shared person data to Profile's constructor. It then stores the relation and copies contactId
 * into Profile's public uuid field, so getUuid returns that id.
 */
package com.example.giftworld.models;

import java.io.Serializable;
import java.util.List;

public class Contact extends Profile implements Serializable {


    private String relation;
    private boolean isSelected = false;


    public Contact() {
    }


    public Contact(String name, String relation, String birthDate, List<TypeValueModel> phones, List<TypeValueModel> emailAddresses, List<TypeValueModel> addresses, String facebookUrl, String twitterUrl, String instagramUrl, String linkedinUrl, String telegramUrl, List<TypeValueModel> specialDates, String sex, List<String> tags, String contactId) {
        super(name, birthDate, phones, emailAddresses, addresses, facebookUrl, twitterUrl, instagramUrl, linkedinUrl, telegramUrl, specialDates, sex, tags);
        this.relation = relation;
        // Profile's constructor takes no uuid, so it has to be assigned here after super.
        this.uuid = contactId;
    }


    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRelation() {
        return relation;
    }

    /**
     * Reads and writes the same inherited uuid field as Profile's own methods.
     */
    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
