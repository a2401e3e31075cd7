package com.example.giftworld.models;

import com.example.giftworld.interfaces.GenericGift;

import java.io.Serializable;

/**
 * An e-postcard as designed by the user: a picture (a theme image name or a custom image uri), a
 * frame drawable, a title and a note (both HTML from the editors), and where it goes: the contact,
 * the channel (share type) and the phone number chosen for that channel.
 */
public class Gift implements GenericGift, Serializable {

    /**
     * Share types, chosen in ShareContactBottomSheetDialogFragment. The contact sheet lists phone
     * numbers for share types 0 to 3.
     */
    public static final int SHARE_SMS = 0;
    public static final int SHARE_OTHER = 1;

    private int frame;
    private String title;
    private String body;
    private Contact contact;
    private String category;
    private String customImageUri;
    private String imageURL;
    private int shareType;
    private String phoneNumber;

    public Gift(int frame, String title, String body) {
        this.frame = frame;
        this.title = title;
        this.body = body;
    }

    public int getFrame() {
        return frame;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCustomImageUri() {
        return customImageUri;
    }

    public void setCustomImageUri(String customImageUri) {
        this.customImageUri = customImageUri;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getDescription() {
        return category;
    }
}
