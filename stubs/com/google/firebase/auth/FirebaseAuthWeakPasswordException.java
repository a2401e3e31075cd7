// Stand-in for Firebase Auth: error for a password that is too weak (fewer than 6 characters).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    private final String reason;

    public FirebaseAuthWeakPasswordException(@NonNull String errorCode, @NonNull String detailMessage, @Nullable String reason) {
        super(errorCode, detailMessage);
        this.reason = reason;
    }

    @Nullable
    public String getReason() {
        return reason;
    }
}
