// Stand-in for hCaptcha: listener for a solved challenge.
package com.hcaptcha.sdk.tasks;

import androidx.annotation.NonNull;

public interface OnSuccessListener<T> {
    void onSuccess(@NonNull T result);
}
