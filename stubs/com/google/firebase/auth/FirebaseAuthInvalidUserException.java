// Stand-in for Firebase Auth: error for an account that does not exist or is disabled.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
