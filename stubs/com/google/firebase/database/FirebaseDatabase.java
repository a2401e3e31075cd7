// Stand-in for Firebase Realtime Database: one in-process JSON tree per process; tests start over with resetForTests().
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final JsonTree tree = new JsonTree();

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Empties the tree and drops every listener (for tests). */
    public static synchronized void resetForTests() {
        if (instance != null) instance.tree.clear();
    }

    /** While offline, get() fails as it does for a client with nothing cached; resetForTests() ends it. */
    public void goOffline() {
        tree.offline = true;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(tree, new ArrayList<>());
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(tree, JsonTree.parsePath(path));
    }
}
