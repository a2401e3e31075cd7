// Stand-in for Firebase Auth PhoneAuthOptions: what to verify (number, timeout, activity, callbacks, resend token).
package com.google.firebase.auth;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public class PhoneAuthOptions {
    final FirebaseAuth auth;
    final String phoneNumber;
    final long timeoutMillis;
    final Activity activity;
    final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    final PhoneAuthProvider.ForceResendingToken resendingToken;

    private PhoneAuthOptions(Builder b) {
        auth = b.auth;
        phoneNumber = b.phoneNumber;
        timeoutMillis = b.timeoutMillis;
        activity = b.activity;
        callbacks = b.callbacks;
        resendingToken = b.resendingToken;
    }

    @NonNull
    public static Builder newBuilder(@NonNull FirebaseAuth auth) {
        return new Builder(auth);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder(FirebaseAuth.getInstance());
    }

    public static final class Builder {
        private final FirebaseAuth auth;
        private String phoneNumber;
        /**
         * verifyPhoneNumber in this stub never reads the timeout, activity or resend token, so
         * onCodeAutoRetrievalTimeOut is never called, unlike Firebase, which calls it once the
         * timeout has passed.
         */
        private long timeoutMillis = 60_000L;
        private Activity activity;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
        private PhoneAuthProvider.ForceResendingToken resendingToken;

        Builder(FirebaseAuth auth) {
            this.auth = auth;
        }

        @NonNull
        public Builder setPhoneNumber(@NonNull String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        @NonNull
        public Builder setTimeout(@NonNull Long timeout, @NonNull TimeUnit unit) {
            this.timeoutMillis = unit.toMillis(timeout);
            return this;
        }

        @NonNull
        public Builder setActivity(@NonNull Activity activity) {
            this.activity = activity;
            return this;
        }

        @NonNull
        public Builder setCallbacks(@NonNull PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        @NonNull
        public Builder setForceResendingToken(@Nullable PhoneAuthProvider.ForceResendingToken token) {
            this.resendingToken = token;
            return this;
        }

        @NonNull
        public PhoneAuthOptions build() {
            if (callbacks == null) throw new NullPointerException("You must specify callbacks on your PhoneAuthOptions.");
            if (phoneNumber == null) throw new NullPointerException("You must specify a phone number on your PhoneAuthOptions.");
            return new PhoneAuthOptions(this);
        }
    }
}
