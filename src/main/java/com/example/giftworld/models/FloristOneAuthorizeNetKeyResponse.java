/*
 * Serializable bean for a response carrying a username, a key and a URL. Each is held as a string
 * under an uppercase field name, with a matching getter and setter.
 */
package com.example.giftworld.models;

import java.io.Serializable;

public class FloristOneAuthorizeNetKeyResponse implements Serializable {

    private String USERNAME;
    private String AUTHORIZENET_KEY;
    private String AUTHORIZENET_URL;

    /**
     * The no-argument constructor leaves all three fields null until the setters run.
     */
    public FloristOneAuthorizeNetKeyResponse() {
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getAUTHORIZENET_KEY() {
        return AUTHORIZENET_KEY;
    }

    public void setAUTHORIZENET_KEY(String AUTHORIZENET_KEY) {
        this.AUTHORIZENET_KEY = AUTHORIZENET_KEY;
    }

    public String getAUTHORIZENET_URL() {
        return AUTHORIZENET_URL;
    }

    public void setAUTHORIZENET_URL(String AUTHORIZENET_URL) {
        this.AUTHORIZENET_URL = AUTHORIZENET_URL;
    }
}
