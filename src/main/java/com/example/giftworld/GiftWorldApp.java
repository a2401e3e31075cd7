package com.example.giftworld;

import android.app.Application;
import android.util.Log;

import com.example.giftworld.helper.StripePayments;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Application class. Initialises Firebase and Places, fetches the Remote Config values once per
 * start, and keeps how far an interrupted order had got (order_progress),
 * set when a guest is sent to sign in from the order flow.
 */
public class GiftWorldApp extends Application {

    private int order_progress = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Places.initialize(this, getString(R.string.places_api_key));
        // StripePayments reads the gift-card cap (maxGiftCardLimit) from Remote Config; nothing
        // else fetches it.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnSuccessListener(updated -> {
                    Log.d("RemoteConfig", "fetched, updated: " + updated);
                    // A session loaded before the fetch finished read the cap without it, so it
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
