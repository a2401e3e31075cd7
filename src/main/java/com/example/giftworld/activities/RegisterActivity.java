/*
 * Validates the sign-up form, creates a Firebase email account, and on success hands off to
 * ProfileActivity and finishes. The checks run in a fixed order: email format, then a non-empty
 * password, then a matching retype. Only the first failure is marked, and focus moves to that
 * field. The sign-up button is disabled while the request is out, so a second tap cannot start
 * another create, and it is re-enabled when the request completes either way.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.databinding.ActivitySignUpBinding;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Email sign-up. A new account continues to the own-profile form (ProfileActivity without
 * extras), whose save or skip leads to email verification, where the mail is sent.
 */
public class RegisterActivity extends AppCompatActivity {

    private ActivitySignUpBinding binding;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        mAuth = FirebaseAuth.getInstance();

        binding.buttonSignUp.setOnClickListener(view -> register());
        binding.buttonSignIn.setOnClickListener(view -> openLogin());
    }

    private void register() {
        // Only the email is trimmed. Passwords are compared exactly as typed, so a trailing space
        // in one of them makes them differ.
        String email = binding.edittextEmail.getText().toString().trim();
        String password = binding.edittextPassword.getText().toString();
        String retypePassword = binding.edittextRetypePassword.getText().toString();

        if (!Utils.isValidEmail(email)) {
            binding.edittextEmail.setError(getString(R.string.invalid_email_error_message));
            binding.edittextEmail.requestFocus();
        } else if (password.isEmpty()) {
            binding.edittextPassword.setError("Please Provide Password!");
            binding.edittextPassword.requestFocus();
        } else if (!password.equals(retypePassword)) {
            binding.edittextRetypePassword.setError("Passwords do not match!");
            binding.edittextRetypePassword.requestFocus();
        } else {
            binding.buttonSignUp.setEnabled(false);
            mAuth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(task -> {
                        binding.buttonSignUp.setEnabled(true);
                        if (!task.isSuccessful()) {
                            // A failed create shows Firebase's localized message and leaves the
                            // form filled, so the user can correct it and tap again.
                            Toast.makeText(RegisterActivity.this, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            // Without extras ProfileActivity edits the user's own profile.
                            startActivity(new Intent(RegisterActivity.this, ProfileActivity.class));
                            // Finishing removes the sign-up form from the back stack, so Back from
                            // the profile form does not return to it.
                            finish();
                        }
                    });
        }
    }

    /**
     * Back to login: an existing LoginActivity below this screen is brought back, otherwise a new
     * one is started.
     */
    private void openLogin() {
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
