// Stand-in for Firebase Storage: a bucket kept as files under the app's files dir (Context from FirebaseApp.initializeApp).
package com.google.firebase.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final Context context;

    private FirebaseStorage(Context context) {
        this.context = context;
    }

    /** Needs FirebaseApp.initializeApp(context) to have run (the application does it at start). */
    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        Context appContext = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != appContext) instance = new FirebaseStorage(appContext);
        return instance;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return new StorageReference(this, StorageReference.normalize(location));
    }

    /** Root directory of the bucket: <files dir>/firebase-storage. */
    @NonNull
    File bucketDir() {
        return new File(context.getFilesDir(), "firebase-storage");
    }

    @NonNull
    Context getContext() {
        return context;
    }
}
