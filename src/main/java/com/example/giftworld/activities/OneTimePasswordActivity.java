package com.example.giftworld.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.hbb20.CountryCodePicker;
import com.hcaptcha.sdk.HCaptcha;
import com.hcaptcha.sdk.HCaptchaConfig;
import com.hcaptcha.sdk.HCaptchaException;
import com.hcaptcha.sdk.HCaptchaSize;
import com.hcaptcha.sdk.HCaptchaTheme;
import com.hcaptcha.sdk.HCaptchaTokenResponse;
import com.hcaptcha.sdk.tasks.OnOpenListener;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * this is a hybrid class, it can be started with a captcha or with an otp or both.
 */
public class OneTimePasswordActivity extends AppCompatActivity {

    private static final String TAG = "OneTimePasswordActivity";
    private ProgressDialog progressDialog;
    //hcaptcha
    private HCaptcha hCaptcha;
    //phone authentication
    private FirebaseAuth firebaseAuth;
    private FirebaseUser firebaseUser;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private String mVerificationId;

    private TextView userPhoneNoTV, validateOTPTV, resendOTPTV, updatePhoneTV;
    private View captchaBackV;
    private OtpTextView otpView;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_time_password);
        //intialize ui
        userPhoneNoTV = findViewById(R.id.userPhoneNoTV);
        validateOTPTV = findViewById(R.id.validateOTPTV);
        resendOTPTV = findViewById(R.id.resendOTPTV);
        updatePhoneTV = findViewById(R.id.updatePhoneTV);
        otpView = findViewById(R.id.otpView);
        captchaBackV = findViewById(R.id.captchaBackV);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        //init captcha feature
        hCaptcha = HCaptcha.getClient(this);
        setCaptchaCallback();
        progressDialog.setMessage("Please wait...");
        //get the type of start
        if (getIntent().hasExtra("captcha")) {
            //solve a captcha
            hCaptcha.verifyWithHCaptcha();
            captchaBackV.setVisibility(View.VISIBLE);
        }
        else if (getIntent().hasExtra("otp")) {
            //start an otp
            getOtpValidated();
            captchaBackV.setVisibility(View.GONE);
        }
        else if (getIntent().hasExtra("both")) {
            //start a captcha, which will redirect to otp validation
            hCaptcha.verifyWithHCaptcha();
            captchaBackV.setVisibility(View.VISIBLE);
        }

        //resend the otp code
        resendOTPTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendVerificationCode();
            }
        });

        updatePhoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePhoneNumber();
            }
        });

        //verify the otp code
        validateOTPTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a verification id (no code sent yet, or sending failed) no credential
                // can be built.
                if (mVerificationId == null) {
                    Utils.showToast(getApplicationContext(), "No code has been sent yet.");
                }
                else if (otpView.getOTP().trim().length() == 6) {
                    progressDialog.show();
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, otpView.getOTP().trim());
                    signInWithPhoneAuthCredential(credential);
                }
                else {
                    Utils.showToast(getApplicationContext(), "Please enter a valid OTP.");
                }
            }
        });
    }

    /**
     * update phone number was selected by user
     */
    private void updatePhoneNumber() {
        if (getFirebaseUser() != null) {
            showPopupToEnterPhone();
        }
    }

    /**
     * show popup to enter phone
     */
    private void showPopupToEnterPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.update_phone_number, null);
        builder.setView(layoutView);
        EditText phoneNumberET = layoutView.findViewById(R.id.phoneNumberET);
        TextView savePhoneTV = layoutView.findViewById(R.id.savePhoneTV);
        CountryCodePicker ccp = layoutView.findViewById(R.id.ccp);
        savePhoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneNumberET.getText().toString().trim().length() > 8) {
                    String fullPhoneNumber = "+" + ccp.getSelectedCountryCode().trim() + phoneNumberET.getText().toString().trim();
                    updatePhoneToFirebase(fullPhoneNumber);
                    Utils.savePhoneNumber(getApplicationContext(), fullPhoneNumber);
                    alertDialog.dismiss();
                    getOtpValidated();
                }
                else {
                    Utils.showToast(getApplicationContext(), "Please enter a valid phone number.");
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * update phone in firebase
     * @param phonenumber the new phone number
     */
    private void updatePhoneToFirebase(String phonenumber) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child(firebaseUser.getUid()).child("myInfo").child("phoneNumbers").child("0");
        databaseReference.get().addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
            @Override
            public void onSuccess(DataSnapshot snapshot) {
                databaseReference.child("type").setValue("Mobile");
                databaseReference.child("value").setValue(phonenumber);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    /**
     * resend the verification code
     **/
    private void resendVerificationCode() {
        // No code was ever requested (captcha only, or before the captcha), so none is resent.
        if (mCallbacks == null) {
            return;
        }
        getFirebaseAuth().getFirebaseAuthSettings().setAppVerificationDisabledForTesting(false);
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(getFirebaseAuth())
                .setPhoneNumber(Utils.getPhoneNumber(getApplicationContext()))       // Phone number to verify
                .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                .setActivity(this)                 // Activity (for callback binding)
                .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                .setForceResendingToken(mResendToken)     // ForceResendingToken from callbacks
                .build());
    }

    /**
     * handle hcaptcha verfication
     */
    private void setCaptchaCallback() {
        // Receiving token or CaptchaException is done via callbacks
        HCaptchaConfig hCaptchaConfig = HCaptchaConfig.builder().siteKey("NOIDEA")
                .size(HCaptchaSize.NORMAL)
                .theme(HCaptchaTheme.LIGHT)
                .build();
        hCaptcha.setup(hCaptchaConfig);
        hCaptcha.addOnSuccessListener(new com.hcaptcha.sdk.tasks.OnSuccessListener<HCaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(@NonNull HCaptchaTokenResponse response) {
                        Utils.showToast(getApplicationContext(), "Captcha verified successfully.");
                        if (getIntent().hasExtra("captcha")) {
                            updateValidationOnFirebase();
                        }
                        else if (getIntent().hasExtra("both")) {
                            getOtpValidated();
                        }
                    }
                })
                .addOnFailureListener(new com.hcaptcha.sdk.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull HCaptchaException e) {
                        Utils.showToast(getApplicationContext(), "Captcha verification failed.");
                        sendVerificationData("failed");
                    }
                })
                .addOnOpenListener(new OnOpenListener() {
                    @Override public void onOpen() {
                        Log.d("hCaptcha", "hCaptcha is now visible.");
                    }
                });
    }


    /**
     * get otp validated from firebase
     */
    private void getOtpValidated() {
        //hide captcha
        captchaBackV.setVisibility(View.GONE);
        if (Utils.getPhoneNumber(getApplicationContext()).isEmpty()) {
            updatePhoneNumber();
            return;
        }
        progressDialog.show();
        //initialize the otp provider callbacks
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                Log.d(TAG, "onVerificationCompleted:" + credential);
                userPhoneNoTV.setText("Verification completed.");
                progressDialog.dismiss();
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                Log.w(TAG, "onVerificationFailed", e);

                userPhoneNoTV.setText("Code verification failed on mobile number "+ Utils.getPhoneNumber(getApplicationContext()) +" . Please update a valid phone number.");

                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                }
                progressDialog.dismiss();
            }

            @Override
            public void onCodeSent(@NonNull String verificationId,
                                   @NonNull PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                Log.d(TAG, "onCodeSent:" + verificationId);
                userPhoneNoTV.setText("A code is sent to " + Utils.getPhoneNumber(getApplicationContext()));

                // Save verification ID and resending token so we can use them later
                mVerificationId = verificationId;
                mResendToken = token;
                progressDialog.dismiss();
            }
        };

        if (Utils.getPhoneNumber(getApplicationContext()).isEmpty()) {
            Utils.showToast(getApplicationContext(), "There is no phone number associated with your account.");
        }
        else {
            getFirebaseAuth().getFirebaseAuthSettings().setAppVerificationDisabledForTesting(false);
            PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(getFirebaseAuth())
                    .setPhoneNumber(Utils.getPhoneNumber(getApplicationContext()))       // Phone number to verify
                    .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                    .setActivity(this)                 // Activity (for callback binding)
                    .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                    .build());
        }
    }

    public FirebaseAuth getFirebaseAuth() {
        if (firebaseAuth == null)
            firebaseAuth = FirebaseAuth.getInstance();
        return firebaseAuth;
    }

    public FirebaseUser getFirebaseUser() {
        if (firebaseUser == null) {
            firebaseUser = getFirebaseAuth().getCurrentUser();
        }
        return firebaseUser;
    }

    /**
     * verify the otp code and update the validation path on firebase
     *
     * @param credential phone authentication credential generated with the otp code
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        getFirebaseUser().updatePhoneNumber(credential)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            Utils.showToast(getApplicationContext(), "OTP verified successfully.");
                            updateValidationOnFirebase();
                        } else {
                            // Sign in failed, display a message and update the UI
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                Utils.showToast(getApplicationContext(), "The verification code entered is invalid");
                            }
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * increment today's validation count on firebase and return a success result
     */
    private void updateValidationOnFirebase() {
        Calendar calendar = Calendar.getInstance();
        DatabaseReference rootDatabase = FirebaseDatabase.getInstance().getReference();
        int year = calendar.get(Calendar.YEAR) % 100;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String monthStr = month + "";
        if (month < 10)
            monthStr = "0" + month;

        String dayStr = day + "";
        if (day < 10)
            dayStr = "0" + day;

        DatabaseReference databaseReference = rootDatabase.child(getFirebaseUser().getUid()).child("validation").child(year + "").child(monthStr + "").child(dayStr + "");
        rootDatabase.child(getFirebaseUser().getUid()).child("validation").child(year + "").child(monthStr + "").child(dayStr + "").child("count").get().addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
            @Override
            public void onSuccess(DataSnapshot snapshot) {
                int count = 0;
                progressDialog.dismiss();
                if (snapshot.getValue() != null && snapshot.getValue() instanceof Long)
                    count = Integer.valueOf(snapshot.getValue().toString());
                count = count + 1;
                databaseReference.child("count").setValue(count);
                sendVerificationData("success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * in both cases (captcha and otp) send back data to previous activity
     * @param data success or failed
     */
    private void sendVerificationData(String data) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(data, data);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
