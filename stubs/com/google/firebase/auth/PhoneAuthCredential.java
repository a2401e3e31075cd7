// Stand-in for Firebase Auth: a phone credential (verification id + the SMS code the user typed).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        super(PhoneAuthProvider.PROVIDER_ID);
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Nullable
    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public String toString() {
        return "PhoneAuthCredential{verificationId=" + verificationId + "}";
    }
}
