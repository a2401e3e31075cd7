// Stand-in for Google Sign-In: Google accounts known on this machine; a sign-in result intent carries the chosen account and ID token.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    /** Status code of a sign-in the user left without choosing an account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, GoogleSignInAccount> byToken = new HashMap<>();
    private static final Map<String, String> idByEmail = new HashMap<>();

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Activity activity, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Reads the account chosen in the sign-in step from its result data; no account means the sign-in was cancelled. */
    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        GoogleSignInAccount account;
        synchronized (GoogleSignIn.class) {
            account = token == null ? null : byToken.get(token);
        }
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        return Tasks.forResult(account);
    }

    /**
     * The answer of the sign-in step when the user picks the Google account with this email: a result Intent
     * to hand to onActivityResult. The account gets a fresh ID token, which Firebase Auth accepts.
     */
    @NonNull
    public static synchronized Intent buildSignInResult(@NonNull String email, @Nullable String displayName) {
        String key = email.trim().toLowerCase();
        String id = idByEmail.get(key);
        if (id == null) {
            StringBuilder sb = new StringBuilder("1");
            for (int i = 0; i < 20; i++) sb.append(RANDOM.nextInt(10));
            id = sb.toString();
            idByEmail.put(key, id);
        }
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder("local-google-id-token.");
        for (byte b : bytes) token.append(String.format("%02x", b));
        GoogleSignInAccount account = new GoogleSignInAccount(id, token.toString(), email.trim(), displayName);
        byToken.put(account.getIdToken(), account);
        Intent result = new Intent();
        result.putExtra(EXTRA_ID_TOKEN, account.getIdToken());
        return result;
    }

    /** The Google account an ID token was issued for, or null for a token this machine never issued. */
    @Nullable
    public static synchronized GoogleSignInAccount accountForIdToken(@Nullable String idToken) {
        return idToken == null ? null : byToken.get(idToken);
    }

    /** Forgets every Google account and token (for tests). */
    public static synchronized void resetForTests() {
        byToken.clear();
        idByEmail.clear();
    }
}
