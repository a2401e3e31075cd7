// Stand-in for Firebase Auth: a credential from a sign-in provider (Google, phone).
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    @NonNull
    public String getProvider() {
        return provider;
    }

    @NonNull
    public String getSignInMethod() {
        return provider;
    }
}
