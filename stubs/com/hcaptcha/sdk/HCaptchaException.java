// Stand-in for hCaptcha: a failed challenge with its error kind.
package com.hcaptcha.sdk;

import androidx.annotation.NonNull;

public class HCaptchaException extends Exception {
    private final HCaptchaError error;

    public HCaptchaException(@NonNull HCaptchaError error, @NonNull String message) {
        super(message);
        this.error = error;
    }

    @NonNull
    public HCaptchaError getHCaptchaError() {
        return error;
    }
}
