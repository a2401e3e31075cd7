package com.example.giftworld.database;

/**
 * Access object of AppDatabase. Queries go here as callers need them; each takes its values as
 * SQL parameters through the helper's database.
 */
public class AppDao {

    private final AppDatabase database;

    AppDao(AppDatabase database) {
        this.database = database;
    }
}
