// Stand-in for the payment processors behind the billing callables: every charge is declined unless a test puts another answer in place of approves.
package com.google.firebase.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class BillingStandIn {
    /** Whether a charge is approved: never, here. Only a test may put another answer in its place. */
    public static java.util.function.BooleanSupplier approves = () -> false;
    /** Approved payments: payment/transaction id -> amount not yet spent on an order. */
    private static final Map<String, Double> approved = new HashMap<>();

    private BillingStandIn() {
    }

    static synchronized boolean chargesApprove() {
        return approves.getAsBoolean();
    }

    static synchronized void recordApproved(@NonNull String paymentId, double amount) {
        approved.put(paymentId, amount);
    }

    /** Takes the amount from an approved payment; false when the id is unknown or the amount is not covered. */
    static synchronized boolean spend(@Nullable String paymentId, double amount) {
        if (paymentId == null) return false;
        Double left = approved.get(paymentId);
        if (left == null || left + 1e-9 < amount) return false;
        approved.put(paymentId, left - amount);
        return true;
    }

    static synchronized void reset() {
        approves = () -> false;
        approved.clear();
    }
}
