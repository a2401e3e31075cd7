// Stand-in for Firebase Functions: error answered by a callable (code, message, details).
package com.google.firebase.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {
    public enum Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
        DATA_LOSS, UNAUTHENTICATED
    }

    private final Code code;
    private final Object details;

    public FirebaseFunctionsException(@NonNull String message, @NonNull Code code, @Nullable Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    @NonNull
    public Code getCode() {
        return code;
    }

    @Nullable
    public Object getDetails() {
        return details;
    }
}
