// Stand-in for Play services tasks: maps a completed Task to a new result (Task.continueWith).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(@NonNull Task<TResult> task) throws Exception;
}
