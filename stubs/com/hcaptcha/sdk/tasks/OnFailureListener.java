// Stand-in for hCaptcha: listener for a failed or cancelled challenge.
package com.hcaptcha.sdk.tasks;

import androidx.annotation.NonNull;

import com.hcaptcha.sdk.HCaptchaException;

public interface OnFailureListener {
    void onFailure(@NonNull HCaptchaException exception);
}
