// Stand-in for the payment processors behind the billing callables: every charge is declined unless test code sets paid.
package com.google.firebase.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class BillingStandIn {
    private static boolean paid;
    /** Approved payments: payment/transaction id -> amount not yet spent on an order. */
    private static final Map<String, Double> approved = new HashMap<>();

    private BillingStandIn() {
    }

    /**
     * Makes later charges approve (true) or decline (false, the default). Only code under the tests
     * (a class loaded from a test-classes directory) may call this.
     */
    public static synchronized void setPaidForTests(boolean value) {
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        if (!isTestClass(caller)) {
            throw new IllegalStateException("BillingStandIn.setPaidForTests may only be called from test code, not from "
                    + caller.getName());
        }
        paid = value;
    }

    private static boolean isTestClass(Class<?> c) {
        ClassLoader loader = c.getClassLoader();
        if (loader == null) return false;
        URL url = loader.getResource(c.getName().replace('.', '/') + ".class");
        if (url == null) return false;
        String where = url.toString().replace('\\', '/');
        return where.contains("/test-classes/");
    }

    static synchronized boolean chargesApprove() {
        return paid;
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
        paid = false;
        approved.clear();
    }
}
