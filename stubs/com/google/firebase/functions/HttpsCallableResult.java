// Stand-in for Firebase Functions: the data a callable answered (decoded from JSON: HashMap, ArrayList, String, numbers, Boolean).
package com.google.firebase.functions;

import androidx.annotation.Nullable;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    @Nullable
    public Object getData() {
        return data;
    }
}
