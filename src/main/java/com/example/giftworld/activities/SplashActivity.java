package com.example.giftworld.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.databinding.ActivitySplashBinding;
import com.example.giftworld.helper.StripePayments;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Launcher. Shows the animation and the version name, then routes:
 * the first run goes to onboarding; later runs go to email verification for a signed-in user whose
 * email is not verified, to the main screen with the stored profile loaded for a verified user,
 * and to the main screen as a guest when nobody is signed in.
 */
public class SplashActivity extends AppCompatActivity {

    /** Same preferences file as Utils. */
    private static final String GIFT_WORLD_PREF = "gift_world_pref";
    /** Set to true once onboarding has been shown, so later starts skip it. */
    public static final String ONBOARDING_SEEN = "onboarding_seen";
    /** How long the animation is shown before routing. */
    public static final long SPLASH_DELAY = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable routeRunnable = this::route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Same light mode as the other screens.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        binding.versionName.setText("Version " + getVersionName());
        binding.splashAnimationView.playAnimation();

        handler.postDelayed(routeRunnable, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(routeRunnable);
        super.onDestroy();
    }

    private String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void route() {
        if (isFinishing()) {
            return;
        }
        SharedPreferences pref = getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        if (!pref.getBoolean(ONBOARDING_SEEN, false)) {
            pref.edit().putBoolean(ONBOARDING_SEEN, true).apply();
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
            return;
        }

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            // Guest: the contacts tab shows its sign-in sheet.
            openDrawer();
            return;
        }
        // The verified flag is refreshed first, in case the link was followed since the last
        // start. When the reload fails (for example offline) the cached flag is used.
        user.reload().addOnCompleteListener(task -> {
            if (user.isEmailVerified()) {
                // The stored profile, the Stripe customer and the gift-card cap load meanwhile.
                StripePayments.instance().loadUserProfile();
                openDrawer();
            } else {
                startActivity(new Intent(SplashActivity.this, EmailVerificationActivity.class));
                finish();
            }
        });
    }

    private void openDrawer() {
        startActivity(new Intent(this, NavigationDrawerActivity.class));
        finish();
    }
}
