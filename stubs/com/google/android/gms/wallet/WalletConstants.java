// Stand-in for Google Pay WalletConstants: environments, themes and the error codes the stand-in reports.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
    public static final int THEME_DARK = 0;
    public static final int THEME_LIGHT = 1;
    public static final int ERROR_CODE_SERVICE_UNAVAILABLE = 409;
    public static final int ERROR_CODE_INTERNAL_ERROR = 413;
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE";

    private WalletConstants() {
    }
}
