// Stand-in for Google Pay PaymentData: payment data returned in a result Intent (never produced: Google Pay is not ready here).
package com.google.android.gms.wallet;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PaymentData {
    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    @Nullable
    public static PaymentData getFromIntent(@Nullable Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    @NonNull
    public String toJson() {
        return json;
    }
}
