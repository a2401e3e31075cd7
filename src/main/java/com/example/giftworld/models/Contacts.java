/*
 * Flat, serializable record of one contact. It holds name, birth date and relation; single-string
 * phone, email, address and reminder; five social handles; one special event (name, date, sex); a
 * hashtag; and three string-to-string maps for phones, emails and addresses. Values are set only
 * through the full constructor and read through getters, since there are no setters. The maps are
 * returned as the same references that were passed in, so a caller's changes show through.
 */
package com.example.giftworld.models;

import java.io.Serializable;
import java.util.HashMap;

public class Contacts implements Serializable {
    private String name, birth_date, relation;
    private String address, phone_number, email, reminder;

    /*
     * Social Networks
     * */
    private String facebook, twitter, linkedin, instagram, telegram;

    /*
     * Special Events Variables
     * */
    private String special_name, special_date, special_sex;
    private String hashtag;

    /*
     * HashMaps
     * */
    private HashMap<String, String> phoneMap, emailMap, addressMap;


    public Contacts() {
    }

    /**
     * Parameter order differs from field order: emails come before phone numbers, and relation
     * follows them. Positional callers must pass name, birth date, emails, phones, relation,
     * address and reminder, then the five social handles, the special event fields, the hashtag,
     * and finally the phone, email and address maps in that order.
     */
    public Contacts(String name, String Birth_Date, String Emails, String Phone_Numbers, String Relation, String Address, String reminder, String facebook, String twitter, String linkedin, String instagram, String telegram, String special_name, String special_date, String special_sex, String hashtag, HashMap<String, String> phoneMap, HashMap<String, String> emailMap, HashMap<String, String> addressMap) {
        this.name = name;
        this.birth_date = Birth_Date;
        this.relation = Relation;
        this.phone_number = Phone_Numbers;
        this.email = Emails;
        this.address = Address;
        this.reminder = reminder;
        this.facebook = facebook;
        this.twitter = twitter;
        this.linkedin = linkedin;
        this.instagram = instagram;
        this.telegram = telegram;
        this.special_name = special_name;
        this.special_date = special_date;
        this.special_sex = special_sex;
        this.hashtag = hashtag;
        // Maps are stored by reference, not copied. A null argument leaves the matching getter
        // returning null.
        this.phoneMap = phoneMap;
        this.emailMap = emailMap;
        this.addressMap = addressMap;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getRelation() {
        return relation;
    }

    public String getReminder() {
        return reminder;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getSpecial_name() {
        return special_name;
    }

    public String getSpecial_date() {
        return special_date;
    }

    public String getSpecial_sex() {
        return special_sex;
    }

    public String getHashtag() {
        return hashtag;
    }

    public HashMap<String, String> getPhoneMap() {
        return phoneMap;
    }

    public HashMap<String, String> getEmailMap() {
        return emailMap;
    }

    public HashMap<String, String> getAddressMap() {
        return addressMap;
    }
}
