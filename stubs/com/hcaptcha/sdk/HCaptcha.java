// Stand-in for hCaptcha: a challenge that the local user always passes; listeners get a fresh token on the main looper.
package com.hcaptcha.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnOpenListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class HCaptcha {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Activity activity;
    private HCaptchaConfig config;
    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnOpenListener> openListeners = new ArrayList<>();

    private HCaptcha(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public static HCaptcha getClient(@NonNull Activity activity) {
        return new HCaptcha(activity);
    }

    @NonNull
    public HCaptcha setup(@NonNull HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    @NonNull
    public HCaptcha addOnSuccessListener(@NonNull OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    @NonNull
    public HCaptcha addOnFailureListener(@NonNull OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    @NonNull
    public HCaptcha addOnOpenListener(@NonNull OnOpenListener listener) {
        openListeners.add(listener);
        return this;
    }

    /** Shows the challenge (open listeners), then reports it solved with a new token. Without setup() it fails. */
    @NonNull
    public HCaptcha verifyWithHCaptcha() {
        if (config == null || config.getSiteKey() == null || config.getSiteKey().isEmpty()) {
            HCaptchaException error = new HCaptchaException(HCaptchaError.ERROR, "hCaptcha is not set up with a site key.");
            for (OnFailureListener l : new ArrayList<>(failureListeners)) Task.postToMain(() -> l.onFailure(error));
            return this;
        }
        for (OnOpenListener l : new ArrayList<>(openListeners)) Task.postToMain(l::onOpen);
        StringBuilder token = new StringBuilder("P1_local.");
        for (int i = 0; i < 32; i++) token.append(Integer.toHexString(RANDOM.nextInt(16)));
        HCaptchaTokenResponse response = new HCaptchaTokenResponse(token.toString());
        for (OnSuccessListener<HCaptchaTokenResponse> l : new ArrayList<>(successListeners)) {
            Task.postToMain(() -> l.onSuccess(response));
        }
        return this;
    }
}
