// Stand-in for the Google Wallet PayClient (billing): saving passes is never available here.
package com.google.android.gms.pay;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PayClient {
    public static final class RequestType {
        public static final int SAVE_PASSES = 1;
        public static final int SAVE_PASSES_JWT = 2;

        private RequestType() {
        }
    }

    PayClient() {
    }

    @NonNull
    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(PayApiAvailabilityStatus.NOT_ELIGIBLE);
    }

    /** Not available here: nothing is saved and no result is delivered. */
    public void savePassesJwt(@NonNull String jwt, @NonNull Activity activity, int requestCode) {
        Log.w("PayClient", "Google Wallet is not available: pass not saved");
    }

    public void savePasses(@NonNull String json, @NonNull Activity activity, int requestCode) {
        Log.w("PayClient", "Google Wallet is not available: pass not saved");
    }
}
