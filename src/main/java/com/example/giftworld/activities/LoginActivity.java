/*
 * Signs a user in with email and password or with a Google account through Firebase Auth, then
 * decides where the user goes next. After either kind of sign-in, the code reads the user's
 * "myInfo" node from the Realtime Database under their uid. If the node is present, it hands the
 * profile to the StripePayments singleton. Otherwise, or if anything fails, it rebuilds the
 * profile with Utils.updateProfileFromFirebase. Email users then go to the main screen, or to
 * email verification if they are unverified; Google users go to the main screen or to profile
 * editing on first sign-in. The Google path runs in order: button check, signIn, onActivityResult,
 * then firebaseAuthWithGoogle.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class LoginActivity extends AppCompatActivity {

    //variables
    EditText emailEdit, passwordEdit;
    TextView forgot, registerLink;
    Button loginBtn;
    FirebaseAuth mAuth;
    FirebaseDatabase firebaseDatabase;
    /**
     * Set from mAuth.getCurrentUser() after each successful sign-in and read later by the database
     * listeners, which run after the sign-in callback has returned.
     */
    private FirebaseUser firebaseUser;

    /**
     * Request code that onActivityResult matches to recognise the Google account chooser's result.
     */
    private static final int RC_SIGN_IN = 919;
    /**
     * Passed to the Play Services error dialog; onActivityResult only handles RC_SIGN_IN, so a
     * result under this code is passed to super and otherwise ignored.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 515;
    SignInButton googleSignInButton;

    /**
     * Built in onCreate and used by signIn, so a click on the Google button depends on onCreate
     * having run first.
     */
    GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Forces light mode for the whole app, not only this screen, whatever the system setting
        // is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = this.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, and FLAG_TRANSLUCENT_STATUS cleared, for
        // the setStatusBarColor call below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500,null));
        mAuth = FirebaseAuth.getInstance();
        firebaseDatabase = FirebaseDatabase.getInstance();
        emailEdit = findViewById(R.id.edittext_email);
        passwordEdit = findViewById(R.id.edittext_password);
        forgot = findViewById(R.id.textview_forgot_password);
        registerLink = findViewById(R.id.textview_sign_up_link);
        loginBtn = findViewById(R.id.button_sign_in);
        googleSignInButton = findViewById(R.id.google_sign_in_button);
        registerLink.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, RegisterActivity.class)));
        forgot.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class)));
        loginBtn.setOnClickListener(view -> {

            // Input is not trimmed, so an email of only spaces passes the isEmpty check and
            // Firebase's error reaches the user through the failure toast.
            String email = emailEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            // Fields are checked in order, so when both are empty only the email field shows an
            // error.
            if (email.isEmpty()) {
                emailEdit.setError("Please Provide Email Address!");
                emailEdit.requestFocus();
            } else if (password.isEmpty()) {
                passwordEdit.setError("Please Provide Password!");
                passwordEdit.requestFocus();
            } else {
                mAuth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(task -> {
                            if (!task.isSuccessful()) {
                                // Any sign-in failure, such as a wrong password or an unknown
                                // account, is shown as the exception's localized message.
                                Toast.makeText(LoginActivity.this, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                // Login successful
                                Toast.makeText(LoginActivity.this, "Login Successful!", Toast.LENGTH_LONG).show();
                                firebaseUser = mAuth.getCurrentUser();
                                // Unverified users are sent to EmailVerificationActivity without
                                // their profile being read.
                                if (firebaseUser.isEmailVerified()) {
                                    // Profile data is stored at <uid>/myInfo at the database root;
                                    // the Google path reads the same node.
                                    DatabaseReference myRef = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("myInfo").getRef();
                                    // Keeps this node cached on the device and kept in sync, so
                                    // later reads can be served locally.
                                    myRef.keepSynced(true);
                                    // A one-time read; for a given read, one of the two listeners
                                    // below runs, either failure or success.
                                    Task<DataSnapshot> userData = myRef.get();
                                    userData.addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // As for a missing profile: built from the Firebase
                                            // user, then on to the main screen.
                                            Utils.updateProfileFromFirebase(firebaseUser);
                                            Log.d("Profile", "Unable to load profile");
                                            Intent intent = new Intent(LoginActivity.this, NavigationDrawerActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    userData.addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
                                        @Override
                                        public void onSuccess(DataSnapshot snapshot) {
                                            // A missing node is handled the same way as a failed
                                            // read, by building the profile from the Firebase
                                            // user.
                                            if (snapshot.exists()) {
                                                try {
                                                    // Any exception from mapping the snapshot to Profile
                                                    // or from the four StripePayments calls is caught
                                                    // and falls back to rebuilding, and navigation below
                                                    // still happens.
                                                    Profile myProfile = snapshot.getValue(Profile.class);
                                                    StripePayments.instance().setUserProfile(myProfile);
                                                    StripePayments.instance().loadProfile();
                                                    StripePayments.instance().loadGiftCardLimitStatus();
                                                    StripePayments.instance().readCurrentGiftCardTotal();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Utils.updateProfileFromFirebase(firebaseUser);
                                                }
                                            } else {
                                                Utils.updateProfileFromFirebase(firebaseUser);
                                            }
                                            // Reached on every success outcome (profile loaded,
                                            // absent or failed to map), so the user always reaches
                                            // the main screen once the read succeeds.
                                            Intent intent = new Intent(LoginActivity.this, NavigationDrawerActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, EmailVerificationActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                // This finish() runs as soon as the profile read has been started,
                                // so for a verified user the activity is already finishing when
                                // a listener later starts NavigationDrawerActivity. Those listeners
                                // are not bound to the activity, so they still fire.
                                finish();
                            }
                        });
            }
        });


        // Google SignIn
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // The ID token requested with the web client id is what firebaseAuthWithGoogle turns into
        // a Firebase credential.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        googleSignInButton.setOnClickListener(view -> {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(LoginActivity.this);
            // If Play Services is missing and the error cannot be resolved by the user, the click
            // does nothing and shows no message.
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    googleAPI.getErrorDialog(LoginActivity.this, result,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
            } else
                signIn();
        });
    }

    private void signIn() {

        // Clears the cached Google account so that a previous choice is not reused without asking;
        // this call is not awaited before the chooser is launched.
        mGoogleSignInClient.signOut();

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The chosen account comes back through onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // getResult throws ApiException when the chooser is cancelled or fails; it is only
            // logged, and the user stays on this screen with no message.
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d("Google Login", "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w("Google Login", "Google sign in failed", e);
            }
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {
        // Only the ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        // The listener is bound to this activity, so it is removed if the activity stops before
        // sign-in completes, unlike the email path's listener.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> taskAuth) {
                        if (taskAuth.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("Google Login", "signInWithCredential:success");
                            // Captured here and read inside both database listeners to choose
                            // between profile setup and the main screen; unlike the email path, no
                            // email-verification check is made.
                            boolean isNewUser = taskAuth.getResult().getAdditionalUserInfo().isNewUser();
                            firebaseUser = mAuth.getCurrentUser();
                            DatabaseReference myRef = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("myInfo").getRef();
                            myRef.keepSynced(true);
                            Task<DataSnapshot> userData = myRef.get();
                            // Same fallback as the email path; the failure listener still routes
                            // the user, so a read error does not leave them on this screen.
                            userData.addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // As in the email path, a failed read rebuilds the profile from
                                    // the Firebase user and still routes on.
                                    Utils.updateProfileFromFirebase(firebaseUser);
                                    Log.d("Profile", "Unable to load profile");
                                    if (isNewUser) {
                                        firstTime(firebaseUser);
                                    } else {
                                        updateUI(firebaseUser);
                                    }
                                }
                            });
                            userData.addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
                                @Override
                                public void onSuccess(DataSnapshot snapshot) {
                                    // Same three outcomes as the email path (loaded, mapping
                                    // failed, node absent); each one then reaches the isNewUser
                                    // routing below.
                                    if (snapshot.exists()) {
                                        try {
                                            Profile myProfile = snapshot.getValue(Profile.class);
                                            StripePayments.instance().setUserProfile(myProfile);
                                            StripePayments.instance().loadProfile();
                                            StripePayments.instance().loadGiftCardLimitStatus();
                                            StripePayments.instance().readCurrentGiftCardTotal();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Utils.updateProfileFromFirebase(firebaseUser);
                                        }
                                    } else {
                                        Utils.updateProfileFromFirebase(firebaseUser);
                                    }
                                    // A first-time Google user goes to profile setup even when a
                                    // stored profile was just loaded.
                                    if (isNewUser) {
                                        firstTime(firebaseUser);
                                    } else {
                                        updateUI(firebaseUser);
                                    }
                                }
                            });
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("Google Login", "signInWithCredential:failure", taskAuth.getException());
                            // Shown only when the Firebase credential exchange fails; a failure in
                            // the Google chooser itself is only logged in onActivityResult.
                            Toast.makeText(LoginActivity.this, "Unable to login with Google", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * The firebaseUser parameter is not used; the method only opens the main screen and finishes
     * this activity so that Back does not return to login.
     */
    private void updateUI(FirebaseUser firebaseUser) {
        Intent intent = new Intent(LoginActivity.this, NavigationDrawerActivity.class);
        startActivity(intent);
        finish();
    }

    private void firstTime(FirebaseUser firebaseUser) {
        // Only the name is filled in, taken from the Google display name, which is null if the
        // account has none.
        Profile myProfile = new Profile();
        myProfile.setName(firebaseUser.getDisplayName());
        Intent intent = new Intent(this, EditProfileActivity.class);
        intent.putExtra("is_contact", false);
        // putExtra with a Profile only compiles if Profile is Serializable or Parcelable, so
        // EditProfileActivity receives it under the key "profile".
        intent.putExtra("profile", myProfile);
        // Together with is_contact=false, this extra tells EditProfileActivity that it is setting
        // up the signed-in user's own new profile.
        intent.putExtra("firstTime", true);
        startActivity(intent);
        finish();
    }
}
