// Stand-in for Play services GoogleApiAvailability: the local services stand-ins are always available (SUCCESS).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    @NonNull
    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * This always gives SUCCESS in this stub, while Play services checks the device.
     */
    public int isGooglePlayServicesAvailable(@NonNull Context context) {
        return ConnectionResult.SUCCESS;
    }

    public final boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    @Nullable
    public Dialog getErrorDialog(@NonNull Activity activity, int errorCode, int requestCode) {
        // Every other code gets a plain OK dialog here, while Play services gives null for codes
        // that are not user-resolvable.
        if (errorCode == ConnectionResult.SUCCESS) return null;
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services is not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
