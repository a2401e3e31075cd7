// Stand-in for Firebase Analytics: events are recorded locally in a static list (loggedEvents()).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";

        private Param() {
        }
    }

    /** One logged event: its name and a copy of its parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @NonNull
        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    @NonNull
    public static FirebaseAnalytics getInstance(@NonNull Context context) {
        return INSTANCE;
    }

    /**
     * Events are only kept in memory and logged, never sent; any name is accepted, whereas
     * Firebase drops events whose names break its naming rules.
     */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (FirebaseAnalytics.class) {
            events.add(new LoggedEvent(name, copy));
        }
        Log.d("FirebaseAnalytics", "event " + name + " " + copy);
    }

    /** The events logged in this process, oldest first. */
    @NonNull
    public static synchronized List<LoggedEvent> loggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public static synchronized void resetForTests() {
        events.clear();
    }
}
