// Stand-in for hCaptcha: challenge configuration (site key, size, theme).
package com.hcaptcha.sdk;

import androidx.annotation.NonNull;

public class HCaptchaConfig {
    private final String siteKey;
    private final HCaptchaSize size;
    private final HCaptchaTheme theme;

    private HCaptchaConfig(Builder b) {
        siteKey = b.siteKey;
        size = b.size;
        theme = b.theme;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public String getSiteKey() {
        return siteKey;
    }

    public HCaptchaSize getSize() {
        return size;
    }

    public HCaptchaTheme getTheme() {
        return theme;
    }

    public static class Builder {
        private String siteKey;
        private HCaptchaSize size = HCaptchaSize.INVISIBLE;
        private HCaptchaTheme theme = HCaptchaTheme.LIGHT;

        @NonNull
        public Builder siteKey(@NonNull String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        @NonNull
        public Builder size(@NonNull HCaptchaSize size) {
            this.size = size;
            return this;
        }

        @NonNull
        public Builder theme(@NonNull HCaptchaTheme theme) {
            this.theme = theme;
            return this;
        }

        @NonNull
        public HCaptchaConfig build() {
            return new HCaptchaConfig(this);
        }
    }
}
