// Stand-in for Firebase Auth settings: the app-verification switch of phone sign-in.
package com.google.firebase.auth;

public class FirebaseAuthSettings {
    private boolean appVerificationDisabledForTesting;

    FirebaseAuthSettings() {
    }

    public void setAppVerificationDisabledForTesting(boolean disabled) {
        appVerificationDisabledForTesting = disabled;
    }

    boolean isAppVerificationDisabledForTesting() {
        return appVerificationDisabledForTesting;
    }
}
