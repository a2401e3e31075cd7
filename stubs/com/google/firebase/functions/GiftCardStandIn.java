// Stand-in for the Blackhawk gift-card callables: catalogue and order statuses from stubs/data, orders paid through an approved charge.
package com.google.firebase.functions;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.storage.FirebaseStorage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reads the catalogue and the shipped order statuses from JSON resources under /stubs/ on every
 * call and keeps placed orders in a list for the life of the process. An order goes through only
 * when BillingStandIn can take its amount from an approved payment.
 */
final class GiftCardStandIn {
    private static final AtomicLong orderSeq = new AtomicLong(300000);
    /** Orders placed in this process: {merchant, orderNumber, orderStatus, ...}. */
    private static final List<Map<String, Object>> placed = new ArrayList<>();

    private GiftCardStandIn() {
    }

    static synchronized void reset() {
        placed.clear();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> read(String file, String listKey) throws FirebaseFunctionsException {
        try (InputStream in = GiftCardStandIn.class.getResourceAsStream("/stubs/" + file)) {
            if (in == null) throw new IllegalStateException("missing /stubs/" + file);
            Map<String, Object> root = new ObjectMapper().readValue(in, Map.class);
            return (List<Map<String, Object>>) root.get(listKey);
        } catch (Exception e) {
            // Any failure to find or parse a resource becomes an INTERNAL error, with the
            // exception text as its details.
            throw new FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, e.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> program(Map<String, Object> args) throws FirebaseFunctionsException {
        List<String> wanted = new ArrayList<>();
        for (String key : new String[]{"country", "merchant", "merchantId", "program", "programId", "clientProgramId", "currency"}) {
            String v = Callables.str(args, key);
            if (v != null) wanted.add(v.toUpperCase(Locale.ROOT));
        }
        if (wanted.isEmpty()) throw Callables.invalid("Give 'country' (CA or US), 'merchant'/'program', or 'currency'.");
        for (Map<String, Object> p : read("giftcard_catalog.json", "programs")) {
            List<String> aliases = new ArrayList<>();
            for (Object a : (List<Object>) p.get("aliases")) aliases.add(String.valueOf(a).toUpperCase(Locale.ROOT));
            aliases.add(String.valueOf(((Map<String, Object>) p.get("cards")).get("clientProgramId")));
            for (String w : wanted) if (aliases.contains(w)) return p;
        }
        throw Callables.notFound("No gift-card program for " + wanted + ".");
    }

    /**
     * {country: "CA"|"US"} (or {merchant, program} / {currency}) -> the program as models.Cards JSON. Each productImage
     * is a storage path of shipped card art (stubs/data/storage/) and is answered as its file: download URL.
     */
    @SuppressWarnings("unchecked")
    static Object catalog(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> cards = (Map<String, Object>) program(Callables.args(data)).get("cards");
        for (Map<String, Object> p : (List<Map<String, Object>>) cards.get("products")) {
            p.put("productImage", FirebaseStorage.getInstance().getReference(String.valueOf(p.get("productImage")))
                    .getDownloadUrl().getResult().toString());
        }
        return cards;
    }

    /**
     * {merchant (or country/program), contentProviderCode, amount, recipientName, recipientEmail, message?, paymentId}
     * -> BlackhawkTransaction JSON {transactionId, orderNumber, isCompleted, percentComplete, success}. paymentId is the
     * transId of an approved chargeCustomerProfile or the id of a succeeded stripePaymentIntent covering the amount.
     */
    @SuppressWarnings("unchecked")
    static Object order(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        Map<String, Object> program = program(args);
        String code = Callables.required(args, "contentProviderCode");
        Double amount = Callables.num(args, "amount");
        String recipientEmail = Callables.required(args, "recipientEmail", "email");
        Map<String, Object> product = null;
        for (Map<String, Object> p : (List<Map<String, Object>>) ((Map<String, Object>) program.get("cards")).get("products")) {
            if (code.equals(p.get("contentProviderCode"))) product = p;
        }
        if (product == null) throw Callables.notFound("Unknown product '" + code + "'.");
        Map<String, Object> limits = (Map<String, Object>) product.get("valueRestrictions");
        double min = ((Number) limits.get("minimum")).doubleValue();
        double max = ((Number) limits.get("maximum")).doubleValue();
        if (amount == null || amount < min || amount > max) {
            throw Callables.invalid("The amount must be between " + min + " and " + max + ".");
        }
        List<Object> allowed = (List<Object>) limits.get("exclusivelyAllowedValues");
        if (allowed != null) {
            boolean ok = false;
            for (Object a : allowed) if (Math.abs(((Number) a).doubleValue() - amount) < 1e-9) ok = true;
            if (!ok) throw Callables.invalid("The amount must be one of " + allowed + ".");
        }
        if (!BillingStandIn.spend(Callables.str(args, "paymentId", "transactionId", "transId"), amount)) {
            throw new FirebaseFunctionsException("The order has no approved payment covering it.",
                    FirebaseFunctionsException.Code.FAILED_PRECONDITION, null);
        }
        // Order numbers come from a local counter, and each order is stored as COMPLETE and
        // reported 100 percent done at once.
        String orderNumber = "GW-" + program.get("country") + "-" + orderSeq.incrementAndGet();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("merchant", program.get("merchant"));
        order.put("orderNumber", orderNumber);
        order.put("orderStatus", "COMPLETE");
        order.put("contentProviderCode", code);
        order.put("amount", amount);
        order.put("recipientName", Callables.str(args, "recipientName", "name"));
        order.put("recipientEmail", recipientEmail);
        synchronized (GiftCardStandIn.class) {
            placed.add(order);
        }
        Map<String, Object> tx = new LinkedHashMap<>();
        tx.put("transactionId", StripeStandIn.newId("BHN", 16));
        tx.put("orderNumber", orderNumber);
        tx.put("isCompleted", true);
        tx.put("percentComplete", 100);
        tx.put("success", true);
        return tx;
    }

    /** {merchant, orderNumber} -> {results: {orderStatus, orderNumber, merchant}}. */
    static Object orderInfo(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        String orderNumber = Callables.required(args, "orderNumber");
        String merchant = Callables.str(args, "merchant");
        // Shipped orders are listed before placed ones, so a shipped order with the same number
        // and merchant is found first.
        List<Map<String, Object>> all = new ArrayList<>(read("giftcard_orders.json", "orders"));
        synchronized (GiftCardStandIn.class) {
            all.addAll(placed);
        }
        for (Map<String, Object> o : all) {
            if (orderNumber.equals(o.get("orderNumber")) && (merchant == null || merchant.equals(o.get("merchant")))) {
                Map<String, Object> results = new LinkedHashMap<>();
                results.put("orderStatus", o.get("orderStatus"));
                results.put("orderNumber", orderNumber);
                results.put("merchant", o.get("merchant"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("results", results);
                return out;
            }
        }
        throw Callables.notFound("Order " + orderNumber + " not found.");
    }
}
