// Stand-in for the Google Wallet Pay entry point: hands out a PayClient that reports Wallet unavailable.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public final class Pay {
    private Pay() {
    }

    @NonNull
    public static PayClient getClient(@NonNull Activity activity) {
        return new PayClient();
    }

    @NonNull
    public static PayClient getClient(@NonNull Context context) {
        return new PayClient();
    }
}
