/*
 * Holds a user's name, birth date, email, phone number and address as strings. They are set only
 * through the five-argument constructor and read through getters.
 */
package com.example.giftworld.models;

public class MyInfo {
    private String name, birth_date, email, phone_Number, address;

    public MyInfo() {
    }

    /**
     * Arguments go in field order: name, birth date, email, phone, address. The no-argument
     * constructor leaves all five null.
     */
    public MyInfo(String name, String Birth_Date, String Email, String Phone_Number, String address) {
        this.name = name;
        this.birth_date = Birth_Date;
        this.email = Email;
        this.phone_Number = Phone_Number;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_Number() {
        return phone_Number;
    }

    public String getAddress() {
        return address;
    }


}
