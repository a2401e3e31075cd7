// Stand-in for Google Pay ButtonOptions: appearance and allowed payment methods of a PayButton.
package com.google.android.gms.wallet.button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ButtonOptions {
    private final String allowedPaymentMethods;
    private final int buttonType;
    private final int buttonTheme;
    private final int cornerRadius;

    private ButtonOptions(Builder b) {
        allowedPaymentMethods = b.allowedPaymentMethods;
        buttonType = b.buttonType;
        buttonTheme = b.buttonTheme;
        cornerRadius = b.cornerRadius;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Nullable
    public String getAllowedPaymentMethods() {
        return allowedPaymentMethods;
    }

    public int getButtonType() {
        return buttonType;
    }

    public int getButtonTheme() {
        return buttonTheme;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public static class Builder {
        private String allowedPaymentMethods;
        private int buttonType;
        private int buttonTheme;
        private int cornerRadius;

        @NonNull
        public Builder setAllowedPaymentMethods(@NonNull String json) {
            allowedPaymentMethods = json;
            return this;
        }

        @NonNull
        public Builder setButtonType(int type) {
            buttonType = type;
            return this;
        }

        @NonNull
        public Builder setButtonTheme(int theme) {
            buttonTheme = theme;
            return this;
        }

        @NonNull
        public Builder setCornerRadius(int radius) {
            cornerRadius = radius;
            return this;
        }

        @NonNull
        public ButtonOptions build() {
            return new ButtonOptions(this);
        }
    }
}
