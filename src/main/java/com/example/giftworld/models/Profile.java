/*
 * Serializable person record. It holds an int id, name, birth date, profile image URL, five social
 * network URLs, lists of phone, email, address and special-date entries, a sex string, tags and a
 * public uuid. The full constructor and the setters store the passed values by reference.
 * getInitials derives display initials from the name. Contact extends this class and sets uuid
 * directly.
 */
package com.example.giftworld.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Profile implements Serializable {

    /**
     * The full constructor does not set this, so it stays 0 until setId runs.
     */
    private int id;
    private String name, birthDate;
    private String profileImageUrl;

    /*
     * Social Networks
     * */
    private String facebookUrl, twitterUrl, instagramUrl, linkedinUrl, telegramUrl;

    /**
     * These lists start empty under the no-argument constructor. The full constructor and the
     * setters replace them with whatever is passed, including null, so the getters can return
     * null.
     */
    private List<TypeValueModel> phoneNumbers = new ArrayList<>(), emailAdresses = new ArrayList<>(), adresses = new ArrayList<>(),
            specialDates = new ArrayList<>();

    private String sex;
    private List<String> tags = new ArrayList<>();

    /**
     * Public, and set by no Profile constructor. Contact assigns it directly from its contactId
     * argument.
     */
    public String uuid;

    public Profile() {
    }

    /**
     * Does not set id, profileImageUrl or uuid. The parameter named addresses fills the adresses
     * field.
     */
    public Profile(String name, String birthDay, List<TypeValueModel> phoneNumbers, List<TypeValueModel> emailAdresses,
                   List<TypeValueModel> addresses, String facebookUrl, String twitterUrl, String instagramUrl, String linkedinUrl,
                   String telegramUrl, List<TypeValueModel> specialDates, String sex, List<String> tags) {
        this.name = name;
        this.birthDate = birthDay;
        this.phoneNumbers = phoneNumbers;
        this.emailAdresses = emailAdresses;
        this.adresses = addresses;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.instagramUrl = instagramUrl;
        this.linkedinUrl = linkedinUrl;
        this.telegramUrl = telegramUrl;
        this.specialDates = specialDates;
        this.sex = sex;
        this.tags = tags;
    }


    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setPhoneNumbers(List<TypeValueModel> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setEmailAdresses(List<TypeValueModel> emailAdresses) {
        this.emailAdresses = emailAdresses;
    }

    public void setAdresses(List<TypeValueModel> addresses) {
        this.adresses = addresses;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public void setTelegramUrl(String telegramUrl) {
        this.telegramUrl = telegramUrl;
    }

    public void setSpecialDates(List<TypeValueModel> specialDates) {
        this.specialDates = specialDates;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getName() {
        return name;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public List<TypeValueModel> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<TypeValueModel> getEmailAdresses() {
        return emailAdresses;
    }

    public List<TypeValueModel> getAdresses() {
        return adresses;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<TypeValueModel> getSpecialDates() {
        return specialDates;
    }

    public String getSex() {
        return sex;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Takes the first character of the name and the first character after each run of spaces,
     * hyphens or periods, keeping its case. For example, "Mary-Jane o.Neil" gives "MJoN".
     */
    public String getInitials() {
        StringBuilder initials = new StringBuilder();

        boolean isFirst = true;

        // A null name yields an empty string rather than throwing.
        if (name != null) {

            for (int i = 0; i < name.length(); i++) {

                // Separators only reset isFirst, so repeated or leading separators add nothing: "
                // ann" gives "a". An apostrophe, as in O'Neil, is not a separator.
                if ((name.charAt(i) == ' ' || name.charAt(i) == '-' || name.charAt(i) == '.')) {
                    isFirst = true;
                } else if (isFirst) {
                    initials.append(name.charAt(i));
                    isFirst = false;
                }

            }
        }

        return initials.toString();
    }
}
