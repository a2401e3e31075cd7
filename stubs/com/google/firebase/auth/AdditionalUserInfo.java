// Stand-in for Firebase Auth: extra facts about a sign-in (whether it created the account).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class AdditionalUserInfo {
    private final String providerId;
    private final boolean newUser;

    AdditionalUserInfo(String providerId, boolean newUser) {
        this.providerId = providerId;
        this.newUser = newUser;
    }

    @Nullable
    public String getProviderId() {
        return providerId;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
