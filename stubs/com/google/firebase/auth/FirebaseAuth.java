// Stand-in for Firebase Auth: accounts on this machine (email/password checked, Google ID tokens, phone codes); tests start over with resetForTests().
package com.google.firebase.auth;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.regex.Pattern;

public class FirebaseAuth {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;
    private final FirebaseAuthSettings settings = new FirebaseAuthSettings();

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        // Needs no initialized FirebaseApp here, whereas Firebase's getInstance() throws
        // IllegalStateException without one.
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** Forgets every account, code and Google token and signs out (for tests). */
    public static synchronized void resetForTests() {
        LocalAccounts.clear();
        PhoneAuthProvider.clear();
        GoogleSignIn.resetForTests();
        if (instance != null) {
            synchronized (instance) {
                instance.currentUser = null;
            }
        }
    }

    /** Whether this process sent a password-reset mail to this address (for tests). */
    public static boolean passwordResetEmailSentTo(@NonNull String email) {
        synchronized (LocalAccounts.class) {
            LocalAccounts.Account account = LocalAccounts.byEmail(email);
            return account != null && account.passwordResetSent;
        }
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public FirebaseAuthSettings getFirebaseAuthSettings() {
        return settings;
    }

    public void signOut() {
        setCurrent(null);
    }

    private synchronized void setCurrent(FirebaseUser user) {
        currentUser = user;
    }

    private static String checkEmailArgument(String email) {
        if (email == null || email.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return email.trim();
    }

    /**
     * Every Task from these methods is already complete when returned, unlike Firebase, which
     * completes them after a server round trip.
     */
    @NonNull
    public Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        email = checkEmailArgument(email);
        if (password == null || password.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        FirebaseUser user;
        synchronized (LocalAccounts.class) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                        "The email address is badly formatted."));
            }
            if (LocalAccounts.byEmail(email) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            if (password.length() < 6) {
                return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                        "The given password is invalid. [ Password should be at least 6 characters ]",
                        "Password should be at least 6 characters"));
            }
            LocalAccounts.Account account = LocalAccounts.create();
            account.email = email;
            account.password = password;
            account.providers.add("password");
            user = new FirebaseUser(account);
        }
        setCurrent(user);
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo("password", true), null));
    }

    @NonNull
    public Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        email = checkEmailArgument(email);
        if (password == null || password.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        FirebaseUser user;
        synchronized (LocalAccounts.class) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                        "The email address is badly formatted."));
            }
            LocalAccounts.Account account = LocalAccounts.byEmail(email);
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (account.password == null || !account.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            // A verification mail that was sent counts as followed at sign-in; in Firebase the
            // address is verified only once the user opens the link.
            if (account.verificationMailSent) account.emailVerified = true;
            user = new FirebaseUser(account);
        }
        setCurrent(user);
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo("password", false), null));
    }

    /** Google credentials must carry an ID token issued by the Google sign-in stand-in; phone credentials a code that was sent. */
    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        FirebaseUser user;
        boolean created = false;
        synchronized (LocalAccounts.class) {
            LocalAccounts.Account account;
            if (credential instanceof GoogleAuthProvider.GoogleCredential) {
                GoogleSignInAccount google = GoogleSignIn.accountForIdToken(((GoogleAuthProvider.GoogleCredential) credential).idToken);
                if (google == null) {
                    return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                            "The supplied auth credential is malformed or has expired."));
                }
                account = LocalAccounts.byGoogleId(google.getId());
                if (account == null) account = LocalAccounts.byEmail(google.getEmail());
                if (account == null) {
                    account = LocalAccounts.create();
                    account.email = google.getEmail();
                    account.displayName = google.getDisplayName();
                    created = true;
                }
                account.googleId = google.getId();
                account.emailVerified = true;
                if (account.displayName == null) account.displayName = google.getDisplayName();
                account.providers.add(GoogleAuthProvider.PROVIDER_ID);
            } else if (credential instanceof PhoneAuthCredential) {
                String phone;
                try {
                    phone = PhoneAuthProvider.check((PhoneAuthCredential) credential);
                } catch (FirebaseAuthInvalidCredentialsException e) {
                    return Tasks.forException(e);
                }
                account = LocalAccounts.byPhone(phone);
                if (account == null) {
                    account = LocalAccounts.create();
                    account.phoneNumber = phone;
                    created = true;
                }
                account.providers.add(PhoneAuthProvider.PROVIDER_ID);
            } else {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired."));
            }
            user = new FirebaseUser(account);
        }
        setCurrent(user);
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo(credential.getProvider(), created), credential));
    }

    /** Sends a reset mail to an existing account (recorded: passwordResetEmailSentTo). */
    @NonNull
    public Task<Void> sendPasswordResetEmail(@NonNull String email) {
        email = checkEmailArgument(email);
        synchronized (LocalAccounts.class) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                        "The email address is badly formatted."));
            }
            LocalAccounts.Account account = LocalAccounts.byEmail(email);
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            // Only a flag is set and a log line written; no mail goes out.
            account.passwordResetSent = true;
        }
        Log.i("FirebaseAuth", "Password reset email sent to " + email);
        return Tasks.forResult(null);
    }
}
