// Stand-in for Firebase Auth PhoneAuthProvider: "sends" a 6-digit SMS code kept on this machine (lastCodeSent() / codeSentTo()) and checks it.
package com.google.firebase.auth;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

        public abstract void onVerificationFailed(@NonNull FirebaseException e);

        public void onCodeSent(@NonNull String verificationId, @NonNull ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(@NonNull String verificationId) {
        }
    }

    private static final class Sent {
        final String phoneNumber;
        final String code;
        boolean used;

        Sent(String phoneNumber, String code) {
            this.phoneNumber = phoneNumber;
            this.code = code;
        }
    }

    private static final Map<String, Sent> sentById = new HashMap<>();
    private static final Map<String, String> lastCodeByPhone = new HashMap<>();
    private static String lastCode;

    private PhoneAuthProvider() {
    }

    static String normalize(String phoneNumber) {
        return phoneNumber == null ? "" : phoneNumber.replaceAll("[\\s()\\-.]", "");
    }

    /** Sends a new code to the number (E.164, e.g. +15145550123); the callbacks get the verification id. */
    public static void verifyPhoneNumber(@NonNull PhoneAuthOptions options) {
        String phone = normalize(options.phoneNumber);
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        if (!phone.matches("\\+[1-9][0-9]{7,14}")) {
            FirebaseException error = new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                    "The format of the phone number provided is incorrect. Please enter the phone number in a format "
                            + "that can be parsed into E.164 format. E.164 phone numbers are written in the format "
                            + "[+][country code][subscriber number including area code]. [ Invalid format. ]");
            Task.postToMain(() -> callbacks.onVerificationFailed(error));
            return;
        }
        String verificationId = LocalAccounts.randomCode(40,
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
        // No SMS goes out: the code stays in memory for lastCodeSent or codeSentTo, and
        // onVerificationCompleted is never called, unlike Firebase, which can verify instantly or
        // auto-retrieve the code.
        String code = LocalAccounts.randomCode(6, "0123456789");
        synchronized (PhoneAuthProvider.class) {
            sentById.put(verificationId, new Sent(phone, code));
            lastCodeByPhone.put(phone, code);
            lastCode = code;
        }
        Log.i("PhoneAuthProvider", "SMS verification code sent to " + phone);
        ForceResendingToken token = new ForceResendingToken();
        Task.postToMain(() -> callbacks.onCodeSent(verificationId, token));
    }

    @NonNull
    public static PhoneAuthCredential getCredential(@NonNull String verificationId, @NonNull String smsCode) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The last SMS code sent by this process (what the phone would have received), or null. */
    @Nullable
    public static synchronized String lastCodeSent() {
        return lastCode;
    }

    /** The last SMS code sent to this number by this process, or null. */
    @Nullable
    public static synchronized String codeSentTo(@NonNull String phoneNumber) {
        return lastCodeByPhone.get(normalize(phoneNumber));
    }

    /** Checks a phone credential; returns the verified phone number. */
    static synchronized String check(PhoneAuthCredential credential) throws FirebaseAuthInvalidCredentialsException {
        Sent sent = credential.verificationId == null ? null : sentById.get(credential.verificationId);
        if (sent == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        if (sent.used || credential.smsCode == null || !sent.code.equals(credential.smsCode.trim())) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid. Please resend "
                            + "the verification code sms and be sure to use the verification code provided by the user.");
        }
        sent.used = true;
        return sent.phoneNumber;
    }

    static synchronized void clear() {
        sentById.clear();
        lastCodeByPhone.clear();
        lastCode = null;
    }
}
