// Stand-in for Google Sign-In options: what the app asks of the sign-in (ID token for a client id, email).
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * These options keep only a server client id and an email flag, while Google Sign-In options also
 * carry profile, scopes and other requests.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String serverClientId;
    private final boolean requestEmail;

    private GoogleSignInOptions(String serverClientId, boolean requestEmail) {
        this.serverClientId = serverClientId;
        this.requestEmail = requestEmail;
    }

    @Nullable
    public String getServerClientId() {
        return serverClientId;
    }

    public boolean isEmailRequested() {
        return requestEmail;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean requestEmail;

        public Builder(@NonNull GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            requestEmail = options.requestEmail;
        }

        @NonNull
        public Builder requestIdToken(@NonNull String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        @NonNull
        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, requestEmail);
        }
    }
}
