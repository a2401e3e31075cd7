// Stand-in for Google Pay AutoResolveHelper: hands a task's outcome to the activity's onActivityResult (on the main looper).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.common.api.AutoResolveHelper.message";

    private AutoResolveHelper() {
    }

    /**
     * Unlike the real helper, a failed task never starts a resolution screen: success and failure
     * alike go straight to the activity's onActivityResult, called by reflection, and nothing is
     * delivered once the activity is finishing or destroyed.
     */
    public static <T> void resolveTask(@NonNull Task<T> task, @NonNull Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                Object result = done.getResult();
                if (result instanceof PaymentData) data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) result).toJson());
            } else {
                resultCode = RESULT_ERROR;
                Exception e = done.getException();
                Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, e == null ? null : e.getMessage());
                data.putExtra(EXTRA_STATUS_CODE, status.getStatusCode());
                data.putExtra(EXTRA_STATUS_MESSAGE, status.getStatusMessage());
            }
            if (activity.isFinishing() || activity.isDestroyed()) return;
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException ex) {
                Log.w("AutoResolveHelper", "could not deliver the result", ex);
            }
        });
    }
}
