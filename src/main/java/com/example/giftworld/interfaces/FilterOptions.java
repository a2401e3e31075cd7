/*
 * Interface fields are implicitly public, static and final, so all seven are fixed constants.
 * genderType equals MALE (5) and relationType equals FRIEND (2).
 */
package com.example.giftworld.interfaces;

public interface FilterOptions {

    public static int genderType = 5;
    public static int relationType = 2;
    static final int FRIEND = 2;
    static final int FAMILY = 3;
    static final int COLLEAGUE = 4;
    public static final int MALE = 5;
    public static final int FEMALE = 6;
    public static boolean isAllContactsSelected = true;
}
