// Stand-in for Google Pay Wallet: builds PaymentsClient stand-ins (Google Pay is never ready here).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public final class Wallet {
    private Wallet() {
    }

    public static final class WalletOptions {
        public final int environment;
        public final int theme;

        private WalletOptions(Builder b) {
            environment = b.environment;
            theme = b.theme;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;
            private int theme = WalletConstants.THEME_DARK;

            @NonNull
            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            @NonNull
            public Builder setTheme(int theme) {
                this.theme = theme;
                return this;
            }

            @NonNull
            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }

    /**
     * Both overloads ignore the activity or context, which the real factory uses to reach Google
     * Play services; the options are only stored.
     */
    @NonNull
    public static PaymentsClient getPaymentsClient(@NonNull Activity activity, @NonNull WalletOptions options) {
        return new PaymentsClient(options);
    }

    @NonNull
    public static PaymentsClient getPaymentsClient(@NonNull Context context, @NonNull WalletOptions options) {
        return new PaymentsClient(options);
    }
}
