/*
 * Keeps a signed-in user whose email is not yet verified on this screen until Firebase reports the
 * email verified, then loads their profile and opens the main drawer screen. onCreate shows the
 * user's address and wires a button that sends the verification email and one that signs out. It
 * also starts a CountDownTimer that reloads the auth user on each tick. Once a reload shows a
 * verified email, the user's myInfo node is read once. On success the node is mapped into the
 * shared StripePayments profile, or rebuilt through Utils.updateProfileFromFirebase. On success or
 * failure of the read, the timer is cancelled and NavigationDrawerActivity replaces this screen.
 * The timer field is shared by the logout handler, onDestroy and the tick callbacks, so
 * initializeTimer must run before any of them use it.
 */
package com.example.giftworld.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.Profile;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class EmailVerificationActivity extends AppCompatActivity {

  Button verifyButton;
  Button logoutButton;
  TextView verifyTextView;
  FirebaseAuth mAuth;
  FirebaseDatabase firebaseDatabase;
  CountDownTimer timer;
  private FirebaseUser firebaseUser;
  private ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_email_verification);

    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

    //To change status bar color
    Window w = getWindow();
    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    w.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

    verifyButton = findViewById(R.id.button_verify);
    logoutButton = findViewById(R.id.button_logout);

    verifyTextView = findViewById(R.id.verification_textview);
    mAuth = FirebaseAuth.getInstance();
    firebaseDatabase = FirebaseDatabase.getInstance();

    // Kept as a field so the tick callbacks can take its uid; each tick overwrites it with the
    // current user.
    firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

    // Assumes a signed-in user: getCurrentUser() must be non-null here for the address to be
    // shown.
    verifyTextView.setText(getResources().getString(R.string.email_verification_text) + " " + mAuth.getCurrentUser().getEmail());

    progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(getResources().getString(R.string.please_wait));
    // The dialog stays up until the send task completes, and a tap outside cannot dismiss it.
    progressDialog.setCanceledOnTouchOutside(false);

    verifyButton.setOnClickListener(view -> {
      progressDialog.setMessage("Sending verification email..");
      progressDialog.show();
      // The complete listener hides the dialog on success and failure alike; the failure listener
      // also shows Firebase's message as a toast.
      mAuth.getCurrentUser().sendEmailVerification()
            .addOnCompleteListener(new OnCompleteListener<Void>() {
              @Override
              public void onComplete(@NonNull Task<Void> task) {
                progressDialog.hide();
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(@NonNull Exception e) {
                Toast.makeText(EmailVerificationActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                progressDialog.hide();
              }
            });
    });

    logoutButton.setOnClickListener(view -> {
      // Signing out and clearing the cached StripePayments profile and customer come first, so the
      // login screen opens with no leftover user data.
      FirebaseAuth.getInstance().signOut();
      StripePayments.instance().setUserProfile(null);
      StripePayments.instance().setStripeCustomer(null);
      Toast.makeText(this, getString(R.string.user_signed_out), Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(this, LoginActivity.class);
      // NEW_TASK with CLEAR_TASK removes this screen and anything beneath it from the back stack,
      // so back from login does not return here.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      // Stopping the timer keeps a later tick from reloading a user who has just signed out.
      timer.cancel();
    });


    // The timer must be built before start(), and before any click handler or onDestroy can call
    // cancel() on it.
    initializeTimer();
    timer.start();

  }

  // Polls every 5 seconds whether the user's email has been verified
  private void initializeTimer() {
    // A 50-second run in 5-second steps gives about ten checks; onFinish starts the same timer
    // again, so polling stops only through cancel().
    timer = new CountDownTimer(50000, 5000) {
      @Override
      public void onTick(long millisUntilFinished) {
        Log.d("Timer", "checked: " + millisUntilFinished);
        if (mAuth == null) {
          return;
        }
        // The field is refreshed before the reload so the later read uses the uid of the user
        // being checked.
        firebaseUser = mAuth.getCurrentUser();
        if (mAuth.getCurrentUser() == null) {
          return;
        }
        // reload() fetches the user's latest state from Firebase, so isEmailVerified() reflects a
        // link clicked after sign-in.
        mAuth.getCurrentUser().reload().addOnCompleteListener(new OnCompleteListener<Void>() {
          @Override
          public void onComplete(@NonNull Task<Void> taskAuth) {
            // A logout while the reload was pending leaves no current user, and nothing to check.
            if (mAuth.getCurrentUser() != null && mAuth.getCurrentUser().isEmailVerified()) {
              // Reads the node at <uid>/myInfo; keepSynced(true) also keeps a local copy of that
              // node up to date.
              DatabaseReference mUserDataPath = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid())
                    .child("myInfo").getRef();
              mUserDataPath.keepSynced(true);
              Task<DataSnapshot> dataSnapshotTask = mUserDataPath.get();
              // A failed read does not hold the user here: polling stops and the main screen opens
              // without a loaded profile.
              dataSnapshotTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                  timer.cancel();
                  Intent intent = new Intent(EmailVerificationActivity.this, NavigationDrawerActivity.class);
                  startActivity(intent);
                  finish();
                  Log.d("Profile", "Unable to load profile");
                }
              });
              dataSnapshotTask.addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
                @Override
                public void onSuccess(DataSnapshot ds) {
                  if (ds.exists()) {
                    try {
                      // The profile is stored at myInfo itself, as the writers and LoginActivity
                      // keep it. If mapping throws, the catch builds it from the auth user.
                      Profile p = ds.getValue(Profile.class);
                      StripePayments.instance().setUserProfile(p);
                      StripePayments.instance().loadProfile();
                      StripePayments.instance().loadGiftCardLimitStatus();
                      StripePayments.instance().readCurrentGiftCardTotal();
                    } catch (Exception ex) {
                      ex.printStackTrace();
                      Utils.updateProfileFromFirebase(firebaseUser);
                    }
                  } else {
                    // With no stored profile, one is built from the auth user.
                    Utils.updateProfileFromFirebase(firebaseUser);
                  }
                  // Cancelling before leaving matters because the self-restarting timer would
                  // otherwise keep polling after this screen finishes.
                  timer.cancel();
                  Intent intent = new Intent(EmailVerificationActivity.this, NavigationDrawerActivity.class);
                  startActivity(intent);
                  finish();
                }
              });
            }
          }
        });
      }

      @Override
      public void onFinish() {
        Log.d("Timer", "restarted");
        // Starting again from onFinish makes the timer poll in repeated 50-second runs.
        timer.start();
      }
    };
  }

  @Override
  protected void onDestroy() {
    // The timer restarts itself, so leaving the screen without verifying must stop it here.
    timer.cancel();
    super.onDestroy();
  }

  /**
   * Reads myInfo itself as the Profile, as the timer does. Polling restarts
   * only when the failure message is "Client is offline".
   */
  private void updateStripeId() {

    // Same read as the timer's success path, but a failed mapping is only logged and no profile is
    // rebuilt from the auth user.
    DatabaseReference mUserDataPath = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid())
          .child("myInfo").getRef();
    mUserDataPath.keepSynced(true);
    Task<DataSnapshot> dataSnapshotTask = mUserDataPath.get();
    dataSnapshotTask.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(@NonNull Exception e) {

        e.printStackTrace();
        // The text match ignores case only; any other failure message leaves the screen as it is
        // with no polling started.
        if (e.getMessage().equalsIgnoreCase("Client is offline")) {
          // initializeTimer assigns a new timer to the field, and later cancel() calls act on that
          // new instance.
          initializeTimer();
          timer.start();
        }
      }
    });
    dataSnapshotTask.addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
      @Override
      public void onSuccess(DataSnapshot ds) {
        if (ds.exists()) {
          try {
            Profile p = ds.getValue(Profile.class);
            StripePayments.instance().setUserProfile(p);
            StripePayments.instance().loadProfile();
            StripePayments.instance().loadGiftCardLimitStatus();
            StripePayments.instance().readCurrentGiftCardTotal();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        Intent intent = new Intent(EmailVerificationActivity.this, NavigationDrawerActivity.class);
        // Clearing the task removes this screen from the back stack even though finish() is not
        // called here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
      }
    });

  }


}
