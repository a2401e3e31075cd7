package com.example.giftworld.models;

import androidx.annotation.DrawableRes;

/**
 * One onboarding page: a title, a description and a drawable shown above them.
 */
public class OnboardindModel {

    private String title;
    private String description;
    @DrawableRes
    private int image;

    public OnboardindModel(String title, String description, @DrawableRes int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @DrawableRes
    public int getImage() {
        return image;
    }
}
