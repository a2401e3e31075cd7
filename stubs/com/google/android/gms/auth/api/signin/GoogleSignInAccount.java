// Stand-in for Google Sign-In account: the Google account chosen in the sign-in step, with its ID token.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Always null in this stub; Google Sign-In gives the profile photo when the profile was
     * requested and a photo exists.
     */
    @Nullable
    public Uri getPhotoUrl() {
        return null;
    }
}
