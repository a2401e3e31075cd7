// Stand-in for Firebase Functions: callables answered in this process by the handlers registered in Callables.
package com.google.firebase.functions;

import androidx.annotation.NonNull;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;

    private FirebaseFunctions() {
    }

    @NonNull
    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) instance = new FirebaseFunctions();
        return instance;
    }

    @NonNull
    public HttpsCallableReference getHttpsCallable(@NonNull String name) {
        return new HttpsCallableReference(name);
    }
}
