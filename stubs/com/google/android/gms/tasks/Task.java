// Stand-in for Play services Task: a result that completes once; listeners run on the main looper, in the order added.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * This Task is a concrete class, while the Play services Task is abstract.
 */
public class Task<TResult> {
    private static Handler mainHandler;

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public Task() {
    }

    /** Posts work to the main looper (Robolectric runs it when the main looper idles). */
    public static void postToMain(Runnable runnable) {
        synchronized (Task.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** Completes the task once; later calls are ignored and return false. */
    protected boolean complete(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) postToMain(r);
        return true;
    }

    private void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        postToMain(r);
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * This is always false in this stub, so no task is ever cancelled, while Play services tasks
     * can be cancelled through a cancellation token.
     */
    public boolean isCanceled() {
        return false;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public synchronized <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) {
            if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    @Nullable
    public synchronized Exception getException() {
        return exception;
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    @NonNull
    public Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    /**
     * The listener is skipped only if the activity is destroyed when it runs, while Play services
     * removes it once the activity stops.
     */
    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<TResult> listener) {
        whenComplete(() -> {
            if (!activity.isDestroyed()) listener.onComplete(this);
        });
        return this;
    }
}
