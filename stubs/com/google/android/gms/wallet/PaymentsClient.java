// Stand-in for Google Pay PaymentsClient (billing): never ready to pay; loading payment data fails.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    @NonNull
    public Task<Boolean> isReadyToPay(@NonNull IsReadyToPayRequest request) {
        // Answers false for any request, whereas the real client asks Google Play services.
        return Tasks.forResult(false);
    }

    @NonNull
    public Task<PaymentData> loadPaymentData(@NonNull PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE,
                "Google Pay is not available on this device.")));
    }
}
