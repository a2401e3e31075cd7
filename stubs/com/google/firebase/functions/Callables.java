// Stand-in for Firebase Functions: the table of callable names and the local handlers that answer them.
package com.google.firebase.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class Callables {
    /** A callable's server side: gets the decoded request data and the caller's uid (null when signed out). */
    public interface Handler {
        Object handle(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException;
    }

    private static final Map<String, Handler> handlers = new HashMap<>();

    static {
        registerDefaults();
    }

    private Callables() {
    }

    private static void registerDefaults() {
        handlers.put("giftCardCatalog", GiftCardStandIn::catalog);
        handlers.put("orderGiftCard", GiftCardStandIn::order);
        handlers.put("orderInfo", GiftCardStandIn::orderInfo);

        handlers.put("stripeCreateCustomerProfile", StripeStandIn::createCustomer);
        handlers.put("stripeLoadCustomerProfile", StripeStandIn::loadCustomer);
        handlers.put("stripePaymentSetupIntent", StripeStandIn::setupIntent);
        handlers.put("stripePaymentIntent", StripeStandIn::paymentIntent);

        handlers.put("getCustomerProfile", AuthorizeNetStandIn::getCustomerProfile);
        handlers.put("createAcceptProfile", AuthorizeNetStandIn::createAcceptProfile);
        handlers.put("addNewCard", AuthorizeNetStandIn::addNewCard);
        handlers.put("deleteCard", AuthorizeNetStandIn::deleteCard);
        handlers.put("chargeCustomerProfile", AuthorizeNetStandIn::chargeCustomerProfile);
    }

    @Nullable
    static synchronized Handler handler(String name) {
        return handlers.get(name);
    }

    /** Empties the in-memory state of every stand-in (customers, cards, charges, orders) and sets billing back to unpaid. */
    public static synchronized void resetForTests() {
        StripeStandIn.reset();
        AuthorizeNetStandIn.reset();
        GiftCardStandIn.reset();
        BillingStandIn.reset();
    }

    // ---------------------------------------------------------------- request helpers for the handlers

    @SuppressWarnings("unchecked")
    @NonNull
    static Map<String, Object> args(@Nullable Object data) throws FirebaseFunctionsException {
        if (data instanceof Map) return (Map<String, Object>) data;
        throw invalid("The request data must be an object.");
    }

    @Nullable
    static String str(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v != null && !String.valueOf(v).trim().isEmpty()) return String.valueOf(v).trim();
        }
        return null;
    }

    @NonNull
    static String required(Map<String, Object> m, String... keys) throws FirebaseFunctionsException {
        String v = str(m, keys);
        if (v == null) throw invalid("Missing argument '" + keys[0] + "'.");
        return v;
    }

    @Nullable
    static Double num(Map<String, Object> m, String... keys) throws FirebaseFunctionsException {
        for (String k : keys) {
            Object v = m.get(k);
            if (v instanceof Number) return ((Number) v).doubleValue();
            if (v != null) {
                try {
                    return Double.parseDouble(String.valueOf(v).trim());
                } catch (NumberFormatException e) {
                    throw invalid("Argument '" + k + "' must be a number.");
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    static Map<String, Object> obj(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    static FirebaseFunctionsException invalid(String message) {
        return new FirebaseFunctionsException(message, FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
    }

    static FirebaseFunctionsException notFound(String message) {
        return new FirebaseFunctionsException(message, FirebaseFunctionsException.Code.NOT_FOUND, null);
    }
}
