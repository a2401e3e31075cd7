// Stand-in for Firebase Auth: the outcome of a successful sign-in or sign-up.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/**
 * A concrete class here; in Firebase, AuthResult is an interface.
 */
public class AuthResult {
    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;
    private final AuthCredential credential;

    AuthResult(FirebaseUser user, AdditionalUserInfo additionalUserInfo, AuthCredential credential) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
        this.credential = credential;
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }

    @Nullable
    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }

    @Nullable
    public AuthCredential getCredential() {
        return credential;
    }
}
