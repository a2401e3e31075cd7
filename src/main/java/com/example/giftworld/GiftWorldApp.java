package com.example.giftworld;

import android.app.Application;
import android.util.Log;

import com.example.giftworld.helper.StripePayments;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Application class. Initialises Firebase and Places, gives Remote Config its in-app defaults and fetches the
 * server values once per start, and keeps how far an interrupted order had got (order_progress),
 * set when a guest is sent to sign in from the order flow.
 */
public class GiftWorldApp extends Application {

    /** Remote Config key read by StripePayments for the daily gift-card cap. */
    public static final String MAX_GIFT_CARD_LIMIT = "maxGiftCardLimit";
    /** The cap StripePayments falls back to when Remote Config has no value. */
    public static final double DEFAULT_MAX_GIFT_CARD_LIMIT = 10000;

    private int order_progress = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Places.initialize(this, getString(R.string.places_api_key));
        fetchRemoteConfig();
    }

    /**
     * Sets the defaults first, so getDouble answers the same cap StripePayments uses until a
     * fetched value is activated, then fetches and activates the server values.
     */
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(MAX_GIFT_CARD_LIMIT, DEFAULT_MAX_GIFT_CARD_LIMIT);
        remoteConfig.setDefaultsAsync(defaults);
        remoteConfig.fetchAndActivate()
                .addOnSuccessListener(updated -> {
                    Log.d("RemoteConfig", "fetched, updated: " + updated);
                    // A signed-in user may already have had the cap read from the defaults, so it
                    // is read again now that the fetched values are active.
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        StripePayments.instance().readCurrentGiftCardTotal();
                    }
                })
                .addOnFailureListener(e -> Log.d("RemoteConfig", "fetch failed: " + e.getMessage()));
    }

    public void setOrder_progress(int order_progress) {
        this.order_progress = order_progress;
    }
}
