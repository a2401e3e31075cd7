// Stand-in for Google Pay IsReadyToPayRequest: the JSON request asking whether Google Pay can be used.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    @NonNull
    public static IsReadyToPayRequest fromJson(@NonNull String json) {
        return new IsReadyToPayRequest(json);
    }

    @NonNull
    public String toJson() {
        return json;
    }
}
