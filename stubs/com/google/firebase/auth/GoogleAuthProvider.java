// Stand-in for Firebase Auth GoogleAuthProvider: wraps a Google ID token as a credential.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    static final class GoogleCredential extends AuthCredential {
        final String idToken;

        GoogleCredential(String idToken) {
            super(PROVIDER_ID);
            this.idToken = idToken;
        }
    }

    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        // accessToken is ignored here, while Firebase keeps it in the credential.
        return new GoogleCredential(idToken);
    }
}
