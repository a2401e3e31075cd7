// Stand-in for the Places SDK entry point: initialize with a key, then create clients (answered from a local address list).
package com.google.android.libraries.places.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(@NonNull Context context, @NonNull String apiKey) {
        if (apiKey == null || apiKey.trim().isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty.");
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    @NonNull
    public static PlacesClient createClient(@NonNull Context context) {
        if (!isInitialized()) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient();
    }
}
