// Stand-in for Firebase Remote Config: in-app defaults plus values "published" in stubs/data/remote_config.json (or by tests), activated by fetch.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;
    /** Values published by tests, on top of the shipped file. */
    private static final Map<String, String> publishedForTests = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Publishes a value that the next fetch will get (for tests). */
    public static synchronized void publishForTests(@NonNull String key, @NonNull Object value) {
        publishedForTests.put(key, String.valueOf(value));
    }

    /** Drops defaults, fetched and active values and test publications (for tests). */
    public static synchronized void resetForTests() {
        publishedForTests.clear();
        if (instance != null) {
            synchronized (instance) {
                instance.defaults.clear();
                instance.fetched.clear();
                instance.active.clear();
                instance.settings = new FirebaseRemoteConfigSettings.Builder().build();
                instance.fetchTimeMillis = -1;
                instance.lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;
            }
        }
    }

    @NonNull
    public synchronized Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    @NonNull
    public synchronized Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> e : defaultsMap.entrySet()) {
            if (e.getValue() != null) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    private static Map<String, String> published() {
        Map<String, String> out = new HashMap<>();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/stubs/remote_config.json")) {
            if (in != null) {
                Map<?, ?> file = new ObjectMapper().readValue(in, Map.class);
                for (Map.Entry<?, ?> e : file.entrySet()) {
                    if (e.getValue() != null) out.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        } catch (Exception ignored) {
            // An unreadable file publishes nothing.
        }
        synchronized (FirebaseRemoteConfig.class) {
            out.putAll(publishedForTests);
        }
        return out;
    }

    @NonNull
    public Task<Void> fetch() {
        Map<String, String> values = published();
        synchronized (this) {
            fetched.clear();
            fetched.putAll(values);
            fetchTimeMillis = System.currentTimeMillis();
            lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
        }
        return Tasks.forResult(null);
    }

    /** True when the activated values differ from the ones active before. */
    @NonNull
    public synchronized Task<Boolean> activate() {
        if (lastFetchStatus != LAST_FETCH_STATUS_SUCCESS) return Tasks.forResult(false);
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    @NonNull
    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    @NonNull
    public synchronized Task<FirebaseRemoteConfigInfo> ensureInitialized() {
        return Tasks.forResult(getInfo());
    }

    @NonNull
    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings);
    }

    private synchronized String raw(String key) {
        String v = active.get(key);
        return v != null ? v : defaults.get(key);
    }

    public double getDouble(@NonNull String key) {
        String v = raw(key);
        if (v == null) return DEFAULT_VALUE_FOR_DOUBLE;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + v + "] cannot be converted to a double.");
        }
    }

    public long getLong(@NonNull String key) {
        String v = raw(key);
        if (v == null) return DEFAULT_VALUE_FOR_LONG;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + v + "] cannot be converted to a long.");
        }
    }

    @NonNull
    public String getString(@NonNull String key) {
        String v = raw(key);
        return v == null ? DEFAULT_VALUE_FOR_STRING : v;
    }

    public boolean getBoolean(@NonNull String key) {
        String v = raw(key);
        if (v == null) return DEFAULT_VALUE_FOR_BOOLEAN;
        String s = v.trim().toLowerCase();
        if (s.matches("1|true|t|yes|y|on")) return true;
        if (s.matches("0|false|f|no|n|off|")) return false;
        throw new IllegalArgumentException("[Value: " + v + "] cannot be interpreted as a boolean.");
    }
}
