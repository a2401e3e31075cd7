package com.example.giftworld.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite database, one per process. The file is opened only when a DAO first
 * reads or writes, so getting the database or its DAO touches no disk.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "gift_world_database.db";
    private static final int DATABASE_VERSION = 1;

    private static volatile AppDatabase INSTANCE;

    private final AppDao appDao;

    private AppDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appDao = new AppDao(this);
    }

    /**
     * Returns the single instance, created on first call with the application context so no
     * activity is kept alive by it.
     */
    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppDatabase(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    public AppDao AppDao() {
        return appDao;
    }

    /**
     * No caller stores anything locally yet (profiles and contacts live in the Firebase database),
     * so version 1 has no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
