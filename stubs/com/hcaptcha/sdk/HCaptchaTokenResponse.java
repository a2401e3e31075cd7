// Stand-in for hCaptcha: the token of a solved challenge.
package com.hcaptcha.sdk;

import androidx.annotation.NonNull;

public class HCaptchaTokenResponse {
    private final String tokenResult;

    HCaptchaTokenResponse(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    @NonNull
    public String getTokenResult() {
        return tokenResult;
    }
}
