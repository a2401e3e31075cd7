// Stand-in for Play services Status: a status code with an optional message.
package com.google.android.gms.common.api;

import androidx.annotation.Nullable;

/**
 * This Status has no resolution PendingIntent, unlike the Play services Status.
 */
public class Status {
    public static final Status RESULT_SUCCESS = new Status(CommonStatusCodes.SUCCESS);
    public static final Status RESULT_CANCELED = new Status(CommonStatusCodes.CANCELED);
    public static final Status RESULT_INTERNAL_ERROR = new Status(CommonStatusCodes.INTERNAL_ERROR);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, @Nullable String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public boolean isCanceled() {
        return statusCode == CommonStatusCodes.CANCELED;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + CommonStatusCodes.getStatusCodeString(statusCode)
                + ", message=" + statusMessage + "}";
    }
}
