// Stand-in for Google Wallet (Pay API) availability statuses.
package com.google.android.gms.pay;

public final class PayApiAvailabilityStatus {
    public static final int AVAILABLE = 0;
    public static final int NOT_ELIGIBLE = 2;

    private PayApiAvailabilityStatus() {
    }
}
