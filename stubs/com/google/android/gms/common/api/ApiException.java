// Stand-in for Play services ApiException: a failed call with its Status.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(@NonNull Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }

    @NonNull
    public Status getStatus() {
        return mStatus;
    }
}
