/*
 * Checks an email address and asks Firebase to send a password reset mail to it. The empty check
 * comes before the format check, so a blank field gets its own message, and only one error is
 * shown per tap. The button stays disabled until the request completes. Success closes the screen,
 * while failure keeps it open with Firebase's message.
 */
package com.example.giftworld.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.databinding.ActivityResetPasswordBinding;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Sends a password reset email and returns to login, which opened this screen.
 */
public class ResetPasswordActivity extends AppCompatActivity {

    private ActivityResetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        binding.buttonReset.setOnClickListener(view -> resetPassword());
        binding.textviewLoginLink.setOnClickListener(view -> finish());
    }

    private void resetPassword() {
        // The trimmed address is the one validated, sent and named in the success toast.
        String email = binding.edittextEmail.getText().toString().trim();
        if (email.isEmpty()) {
            binding.edittextEmail.setError("Please Provide Email Address!");
            binding.edittextEmail.requestFocus();
        } else if (!Utils.isValidEmail(email)) {
            binding.edittextEmail.setError(getString(R.string.invalid_email_error_message));
            binding.edittextEmail.requestFocus();
        } else {
            // Disabling the button stops repeated taps from sending several reset mails while one
            // request is pending.
            binding.buttonReset.setEnabled(false);
            FirebaseAuth.getInstance().sendPasswordResetEmail(email)
                    .addOnCompleteListener(task -> {
                        binding.buttonReset.setEnabled(true);
                        if (task.isSuccessful()) {
                            Toast.makeText(ResetPasswordActivity.this, "Password reset email sent to " + email, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // The screen stays open and the button is re-enabled, so the user can
                            // fix the address and retry.
                            Toast.makeText(ResetPasswordActivity.this, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}
