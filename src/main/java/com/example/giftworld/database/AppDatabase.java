package com.example.giftworld.database;

import android.content.Context;

/**
 * The app's local store, one per process. Profiles and contacts live in the Firebase database, and
 * no caller stores anything through it yet, so it holds nothing.
 */
public class AppDatabase {

    private static volatile AppDatabase INSTANCE;

    private final AppDao appDao = new AppDao();

    private AppDatabase() {
    }

    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppDatabase();
                }
            }
        }
        return INSTANCE;
    }

    public AppDao AppDao() {
        return appDao;
    }
}
