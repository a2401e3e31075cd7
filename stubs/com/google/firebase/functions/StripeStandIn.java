// Stand-in for the Stripe callables (billing): customers kept in memory; payment intents are declined unless test code sets paid.
package com.google.firebase.functions;

import androidx.annotation.Nullable;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class StripeStandIn {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Map<String, Map<String, Object>> customers = new HashMap<>();

    private StripeStandIn() {
    }

    static String newId(String prefix, int length) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < length; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return sb.toString();
    }

    static synchronized void reset() {
        customers.clear();
    }

    private static synchronized Map<String, Object> customer(Map<String, Object> args) throws FirebaseFunctionsException {
        String id = Callables.required(args, "stripeID", "customerId", "customer");
        Map<String, Object> c = customers.get(id);
        if (c == null) throw Callables.notFound("No such customer: '" + id + "'");
        return c;
    }

    /** {name, email} -> a new Stripe customer object. */
    static synchronized Object createCustomer(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        Map<String, Object> c = new LinkedHashMap<>();
        String id = newId("cus_", 14);
        c.put("id", id);
        c.put("object", "customer");
        c.put("address", null);
        c.put("balance", 0);
        c.put("created", (int) (System.currentTimeMillis() / 1000));
        c.put("currency", null);
        c.put("default_source", null);
        c.put("delinquent", false);
        c.put("description", null);
        c.put("discount", null);
        c.put("email", Callables.str(args, "email"));
        c.put("invoice_prefix", id.substring(4, 12).toUpperCase());
        Map<String, Object> invoiceSettings = new LinkedHashMap<>();
        invoiceSettings.put("custom_fields", null);
        invoiceSettings.put("default_payment_method", null);
        invoiceSettings.put("footer", null);
        c.put("invoice_settings", invoiceSettings);
        c.put("livemode", false);
        Map<String, Object> metadata = new LinkedHashMap<>();
        if (uid != null) metadata.put("firebaseUID", uid);
        c.put("metadata", metadata);
        c.put("name", Callables.str(args, "name"));
        c.put("next_invoice_sequence", 1);
        c.put("phone", null);
        c.put("preferred_locales", new ArrayList<>());
        c.put("shipping", null);
        c.put("tax_exempt", "none");
        customers.put(id, c);
        return c;
    }

    /** {stripeID} -> the customer object. */
    static synchronized Object loadCustomer(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        return customer(Callables.args(data));
    }

    /** {stripeID} -> a SetupIntent waiting for a payment method. */
    static synchronized Object setupIntent(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> c = customer(Callables.args(data));
        Map<String, Object> si = new LinkedHashMap<>();
        String id = newId("seti_", 24);
        si.put("id", id);
        si.put("object", "setup_intent");
        si.put("client_secret", id + "_secret_" + newId("", 24));
        si.put("customer", c.get("id"));
        si.put("livemode", false);
        si.put("payment_method", null);
        si.put("status", "requires_payment_method");
        si.put("usage", "off_session");
        return si;
    }

    /** {stripeID, amount, currency} -> a PaymentIntent: declined (requires_payment_method) unless billing is set to paid. */
    static synchronized Object paymentIntent(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        Map<String, Object> c = customer(args);
        Double amount = Callables.num(args, "amount");
        if (amount == null || amount <= 0) throw Callables.invalid("Invalid positive integer for 'amount'.");
        String currency = Callables.required(args, "currency").toLowerCase();
        Map<String, Object> pi = new LinkedHashMap<>();
        String id = newId("pi_", 24);
        pi.put("id", id);
        pi.put("object", "payment_intent");
        pi.put("amount", amount);
        pi.put("currency", currency);
        pi.put("customer", c.get("id"));
        pi.put("client_secret", id + "_secret_" + newId("", 24));
        pi.put("livemode", false);
        if (BillingStandIn.chargesApprove()) {
            pi.put("status", "succeeded");
            pi.put("amount_received", amount);
            BillingStandIn.recordApproved(id, amount);
        } else {
            pi.put("status", "requires_payment_method");
            pi.put("amount_received", 0);
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("type", "card_error");
            error.put("code", "card_declined");
            error.put("decline_code", "generic_decline");
            error.put("message", "Your card was declined.");
            pi.put("last_payment_error", error);
        }
        return pi;
    }
}
