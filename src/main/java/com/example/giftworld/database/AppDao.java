package com.example.giftworld.database;

/**
 * Access object of AppDatabase. It has no queries: no caller reads or writes through it.
 */
public class AppDao {

    AppDao() {
    }
}
