// Stand-in for AppsFlyer: in-app events are recorded locally in a static list (loggedEvents()).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    /** One logged event: its name and a copy of its values. */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return name + " " + values;
        }
    }

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final List<LoggedEvent> events = new ArrayList<>();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> copy = eventValues == null ? new HashMap<>() : new HashMap<>(eventValues);
        synchronized (AppsFlyerLib.class) {
            events.add(new LoggedEvent(eventName, copy));
        }
        Log.d("AppsFlyer", "event " + eventName + " " + copy);
    }

    /** The events logged in this process, oldest first. */
    public static synchronized List<LoggedEvent> loggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public static synchronized void resetForTests() {
        events.clear();
    }
}
