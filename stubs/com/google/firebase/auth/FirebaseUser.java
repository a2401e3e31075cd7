// Stand-in for Firebase Auth FirebaseUser: the signed-in account; the verified flag is refreshed by reload() as with the real SDK.
package com.google.firebase.auth;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A concrete class here; Firebase declares FirebaseUser abstract.
 */
public class FirebaseUser {
    final LocalAccounts.Account account;
    private boolean emailVerified;

    FirebaseUser(LocalAccounts.Account account) {
        this.account = account;
        this.emailVerified = account.emailVerified;
    }

    @NonNull
    public String getUid() {
        return account.uid;
    }

    @Nullable
    public String getEmail() {
        return account.email;
    }

    @Nullable
    public String getDisplayName() {
        return account.displayName;
    }

    /** As last loaded: a verification mail that was sent counts only after reload() (or a new sign-in). */
    public boolean isEmailVerified() {
        return emailVerified;
    }

    /** Fetches the account again; a verification mail sent earlier counts as followed now. */
    @NonNull
    public Task<Void> reload() {
        synchronized (LocalAccounts.class) {
            if (!LocalAccounts.exists(account)) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            // Treats a sent verification mail as opened, so the flag turns true without any link
            // being clicked, unlike Firebase.
            if (account.verificationMailSent) account.emailVerified = true;
            emailVerified = account.emailVerified;
        }
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> sendEmailVerification() {
        if (account.email == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_INVALID_EMAIL",
                    "The user has no email address."));
        }
        synchronized (LocalAccounts.class) {
            // Only marks the mail as sent and logs; no mail is delivered.
            account.verificationMailSent = true;
        }
        Log.i("FirebaseAuth", "Verification email sent to " + account.email);
        return Tasks.forResult(null);
    }

    /** Checks the credential against this account (email/password: the stored password; Google: a token for this account). */
    @NonNull
    public Task<Void> reauthenticate(@NonNull AuthCredential credential) {
        synchronized (LocalAccounts.class) {
            if (!LocalAccounts.exists(account)) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (credential instanceof EmailAuthProvider.EmailCredential) {
                EmailAuthProvider.EmailCredential c = (EmailAuthProvider.EmailCredential) credential;
                if (account.email == null || !account.email.equalsIgnoreCase(c.email.trim())) {
                    return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                            "The supplied credentials do not correspond to the previously signed in user."));
                }
                if (account.password == null || !account.password.equals(c.password)) {
                    return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                            "The password is invalid or the user does not have a password."));
                }
                return Tasks.forResult(null);
            }
            if (credential instanceof GoogleAuthProvider.GoogleCredential) {
                com.google.android.gms.auth.api.signin.GoogleSignInAccount google =
                        com.google.android.gms.auth.api.signin.GoogleSignIn.accountForIdToken(((GoogleAuthProvider.GoogleCredential) credential).idToken);
                if (google != null && google.getId() != null && google.getId().equals(account.googleId)) return Tasks.forResult(null);
            }
            // Phone credentials and any other type end here as invalid, while Firebase can
            // reauthenticate with a phone credential.
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
    }

    /** Sets this account's phone number from a checked SMS code; the signed-in account stays the same. */
    @NonNull
    public Task<Void> updatePhoneNumber(@NonNull PhoneAuthCredential credential) {
        synchronized (LocalAccounts.class) {
            String phone;
            try {
                phone = PhoneAuthProvider.check(credential);
            } catch (FirebaseAuthInvalidCredentialsException e) {
                return Tasks.forException(e);
            }
            LocalAccounts.Account other = LocalAccounts.byPhone(phone);
            if (other != null && other != account) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            account.phoneNumber = phone;
            account.providers.add(PhoneAuthProvider.PROVIDER_ID);
        }
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> updatePassword(@NonNull String password) {
        // Never demands a recent sign-in; Firebase may fail this with
        // FirebaseAuthRecentLoginRequiredException.
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]",
                    "Password should be at least 6 characters"));
        }
        synchronized (LocalAccounts.class) {
            account.password = password;
            account.providers.add("password");
        }
        return Tasks.forResult(null);
    }
}
