/*
 * Stand-in for Google Play services' task: one already finished with a result or an error; its
 * listeners run on the main thread's next turn.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    private final TResult result;
    private final Exception error;

    private Task(TResult result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception error) {
        return new Task<>(null, error);
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (error != null) {
            if (exceptionType.isInstance(error)) {
                throw exceptionType.cast(error);
            }
            throw new IllegalStateException(error);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
