// Stand-in for Firebase Auth EmailAuthProvider: an email/password credential (used to re-authenticate).
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";

    static final class EmailCredential extends AuthCredential {
        final String email;
        final String password;

        EmailCredential(String email, String password) {
            super(PROVIDER_ID);
            this.email = email;
            this.password = password;
        }
    }

    private EmailAuthProvider() {
    }

    /**
     * An empty email or password is accepted here; Firebase throws IllegalArgumentException.
     */
    @NonNull
    public static AuthCredential getCredential(@NonNull String email, @NonNull String password) {
        return new EmailCredential(email, password);
    }
}
