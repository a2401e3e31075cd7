// Stand-in for the Authorize.net callables (billing): customer profiles and saved cards in memory per account (USD, CAD); charges are declined unless test code sets paid.
package com.google.firebase.functions;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps customer profiles as nested maps per account and answers each callable from them under the
 * class lock, with no Authorize.net gateway behind it.
 */
final class AuthorizeNetStandIn {
    /**
     * One counter gives out profile ids, payment profile ids and transaction ids, so no id repeats
     * within a process; Authorize.net assigns these ids on its side instead.
     */
    private static final AtomicLong ids = new AtomicLong(900000000L);
    /** account ("USD" / "CAD") -> customerProfileId -> profile (getCustomerProfile's "profile" shape). */
    private static final Map<String, Map<String, Map<String, Object>>> profiles = new HashMap<>();

    private AuthorizeNetStandIn() {
    }

    static synchronized void reset() {
        profiles.clear();
    }

    private static String account(Map<String, Object> args) throws FirebaseFunctionsException {
        String account = Callables.required(args, "account").toUpperCase();
        if (!account.equals("USD") && !account.equals("CAD")) throw Callables.invalid("Unknown account '" + account + "'.");
        return account;
    }

    private static Map<String, Map<String, Object>> accountProfiles(String account) {
        return profiles.computeIfAbsent(account, k -> new LinkedHashMap<>());
    }

    /** By customerProfileId, or by merchantCustomerId (the app's customer id). */
    private static Map<String, Object> find(String account, String customerId) {
        if (customerId == null) return null;
        Map<String, Map<String, Object>> all = accountProfiles(account);
        Map<String, Object> p = all.get(customerId);
        if (p != null) return p;
        for (Map<String, Object> candidate : all.values()) {
            if (customerId.equals(candidate.get("merchantCustomerId"))) return candidate;
        }
        return null;
    }

    private static Map<String, Object> messages(boolean ok, String code, String text) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("code", code);
        msg.put("text", text);
        List<Object> list = new ArrayList<>();
        list.add(msg);
        Map<String, Object> messages = new LinkedHashMap<>();
        messages.put("resultCode", ok ? "Ok" : "Error");
        messages.put("message", list);
        return messages;
    }

    private static Map<String, Object> wrap(Map<String, Object> response) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", response);
        return out;
    }

    private static Map<String, Object> error(String code, String text) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("messages", messages(false, code, text));
        return wrap(response);
    }

    private static Map<String, Object> okResponse() {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("messages", messages(true, "I00001", "Successful."));
        return response;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean dbl = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    private static String cardType(String digits) {
        if (digits.startsWith("4")) return "Visa";
        if (digits.matches("^(5[1-5]|2[2-7]).*")) return "MasterCard";
        if (digits.matches("^3[47].*")) return "AmericanExpress";
        if (digits.matches("^(6011|65|64[4-9]).*")) return "Discover";
        if (digits.matches("^35.*")) return "JCB";
        return "Unknown";
    }

    /**
     * A payment profile from the request's card: cardNumber/expirationDate at the top level, in "creditCard", or in
     * "payment.creditCard"; billTo in "billTo". Returns null (and fills err) when the card is not acceptable.
     */
    private static Map<String, Object> paymentProfile(Map<String, Object> args, String[] err) {
        Map<String, Object> card = Callables.obj(args, "creditCard");
        Map<String, Object> payment = Callables.obj(args, "payment");
        if (card == null && payment != null) card = Callables.obj(payment, "creditCard");
        if (card == null) card = args;
        String number = Callables.str(card, "cardNumber", "number");
        String expiration = Callables.str(card, "expirationDate", "expiration");
        if (number == null) {
            err[0] = Callables.obj(args, "opaqueData") != null
                    ? "E00114:Invalid OTS Token." : "E00003:The cardNumber field is required.";
            return null;
        }
        String digits = number.replaceAll("[\\s-]", "");
        if (!digits.matches("[0-9]{13,19}") || !luhn(digits)) {
            err[0] = "E00027:The credit card number is invalid.";
            return null;
        }
        // Only the shape of the expiry is checked here, so a well-formed date in the past is
        // accepted, whereas Authorize.net refuses an expired card.
        if (expiration == null || !expiration.matches("(\\d{4}-\\d{2})|(\\d{2}/?\\d{2,4})")) {
            err[0] = "E00027:The credit card has expired or the expiration date is invalid.";
            return null;
        }
        Map<String, Object> creditCard = new LinkedHashMap<>();
        creditCard.put("cardNumber", "XXXX" + digits.substring(digits.length() - 4));
        creditCard.put("expirationDate", "XXXX");
        creditCard.put("issuerNumber", digits.substring(0, 6));
        creditCard.put("cardType", cardType(digits));
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("creditCard", creditCard);
        Map<String, Object> pp = new LinkedHashMap<>();
        pp.put("customerType", "individual");
        Map<String, Object> billTo = Callables.obj(args, "billTo");
        pp.put("billTo", billTo != null ? new LinkedHashMap<>(billTo) : new LinkedHashMap<>());
        pp.put("payment", pay);
        pp.put("customerPaymentProfileId", String.valueOf(ids.incrementAndGet()));
        pp.put("originalAuthAmount", 0);
        pp.put("originalNetworkTransId", "");
        return pp;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cards(Map<String, Object> profile) {
        return (List<Map<String, Object>>) profile.get("paymentProfiles");
    }

    /** {account, customerId} -> {result: {messages, profile{..., paymentProfiles[]}}}, or an E00040 error result. */
    static synchronized Object getCustomerProfile(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        Map<String, Object> profile = find(account(args), Callables.required(args, "customerId"));
        if (profile == null) return error("E00040", "The record cannot be found.");
        Map<String, Object> response = okResponse();
        response.put("profile", profile);
        // The stored profile map itself is returned, so a caller that changes the answer also
        // changes the kept profile; a real gateway reply is separate data.
        return wrap(response);
    }

    /**
     * {account, customerId (the app's id), email?, description?, card (see paymentProfile), billTo?} -> creates the
     * customer profile with its first card: {result: {messages, customerProfileId, customerPaymentProfileIdList[]}}.
     */
    static synchronized Object createAcceptProfile(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        String account = account(args);
        String merchantCustomerId = Callables.required(args, "customerId", "merchantCustomerId");
        if (find(account, merchantCustomerId) != null) {
            return error("E00039", "A duplicate record with ID " + find(account, merchantCustomerId).get("customerProfileId") + " already exists.");
        }
        String[] err = new String[1];
        Map<String, Object> card = paymentProfile(args, err);
        if (card == null) return error(err[0].substring(0, 6), err[0].substring(7));
        Map<String, Object> profile = new LinkedHashMap<>();
        String profileId = String.valueOf(ids.incrementAndGet());
        profile.put("merchantCustomerId", merchantCustomerId);
        profile.put("description", Callables.str(args, "description") != null ? Callables.str(args, "description") : "GiftWorld customer");
        profile.put("email", Callables.str(args, "email"));
        profile.put("customerProfileId", profileId);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(card);
        profile.put("paymentProfiles", list);
        profile.put("profileType", "regular");
        accountProfiles(account).put(profileId, profile);
        Map<String, Object> response = okResponse();
        response.put("customerProfileId", profileId);
        List<Object> ppIds = new ArrayList<>();
        ppIds.add(card.get("customerPaymentProfileId"));
        response.put("customerPaymentProfileIdList", ppIds);
        return wrap(response);
    }

    /** {account, customerId (profile id or the app's id), card, billTo?} -> {result: {messages, customerProfileId, customerPaymentProfileId}}. */
    static synchronized Object addNewCard(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        Map<String, Object> profile = find(account(args), Callables.required(args, "customerId", "customerProfileId"));
        if (profile == null) return error("E00040", "The record cannot be found.");
        String[] err = new String[1];
        Map<String, Object> card = paymentProfile(args, err);
        if (card == null) return error(err[0].substring(0, 6), err[0].substring(7));
        cards(profile).add(card);
        Map<String, Object> response = okResponse();
        response.put("customerProfileId", profile.get("customerProfileId"));
        response.put("customerPaymentProfileId", card.get("customerPaymentProfileId"));
        return wrap(response);
    }

    /** {account, customerId (profile id), paymentProfileId} -> {result: {messages}}. */
    static synchronized Object deleteCard(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        Map<String, Object> profile = find(account(args), Callables.required(args, "customerId", "customerProfileId"));
        String cardId = Callables.required(args, "paymentProfileId", "customerPaymentProfileId");
        if (profile == null) return error("E00040", "The record cannot be found.");
        for (Iterator<Map<String, Object>> it = cards(profile).iterator(); it.hasNext(); ) {
            if (cardId.equals(it.next().get("customerPaymentProfileId"))) {
                it.remove();
                return wrap(okResponse());
            }
        }
        return error("E00040", "The record cannot be found.");
    }

    /**
     * {account, customerProfileId|customerId, paymentProfileId|customerPaymentProfileId, amount} ->
     * {result: PaymentTransaction{transactionResponse{responseCode "1" approved / "2" declined, transId, accountNumber,
     * accountType, messages|errors, profile}, messages}}. Declined unless billing is set to paid by test code.
     */
    static synchronized Object chargeCustomerProfile(@Nullable Object data, @Nullable String uid) throws FirebaseFunctionsException {
        Map<String, Object> args = Callables.args(data);
        Map<String, Object> profile = find(account(args), Callables.required(args, "customerProfileId", "customerId"));
        String cardId = Callables.required(args, "paymentProfileId", "customerPaymentProfileId");
        Double amount = Callables.num(args, "amount");
        if (amount == null || amount <= 0) return error("E00027", "A valid amount is required.");
        if (profile == null) return error("E00040", "The record cannot be found.");
        Map<String, Object> card = null;
        for (Map<String, Object> c : cards(profile)) if (cardId.equals(c.get("customerPaymentProfileId"))) card = c;
        if (card == null) return error("E00040", "The record cannot be found.");
        @SuppressWarnings("unchecked")
        Map<String, Object> creditCard = (Map<String, Object>) ((Map<String, Object>) card.get("payment")).get("creditCard");

        // Approval depends only on BillingStandIn and not on the card, the account or the amount,
        // so any well-formed card gets the same answer.
        boolean approved = BillingStandIn.chargesApprove();
        Map<String, Object> tr = new LinkedHashMap<>();
        tr.put("responseCode", approved ? "1" : "2");
        tr.put("authCode", approved ? StripeStandIn.newId("", 6).toUpperCase() : "");
        tr.put("avsResultCode", "Y");
        tr.put("cvvResultCode", "P");
        tr.put("cavvResultCode", "2");
        String transId = String.valueOf(ids.incrementAndGet() + 40000000000L);
        tr.put("transId", transId);
        tr.put("refTransID", "");
        tr.put("transHash", "");
        tr.put("accountNumber", creditCard.get("cardNumber"));
        tr.put("accountType", creditCard.get("cardType"));
        tr.put("transHashSha2", "");
        tr.put("testRequest", "0");
        Map<String, Object> txProfile = new LinkedHashMap<>();
        txProfile.put("customerProfileId", profile.get("customerProfileId"));
        txProfile.put("customerPaymentProfileId", cardId);
        tr.put("profile", txProfile);
        Map<String, Object> response = new LinkedHashMap<>();
        if (approved) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", "1");
            m.put("description", "This transaction has been approved.");
            m.put("text", "This transaction has been approved.");
            List<Object> list = new ArrayList<>();
            list.add(m);
            Map<String, Object> trMessages = new LinkedHashMap<>();
            trMessages.put("resultCode", "Ok");
            trMessages.put("message", list);
            tr.put("messages", trMessages);
            response.put("messages", messages(true, "I00001", "Successful."));
            // Only approved charges are recorded, under their transId and full amount, which
            // GiftCardStandIn.order can later spend through BillingStandIn.
            BillingStandIn.recordApproved(transId, amount);
        } else {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("errorCode", "2");
            e.put("errorText", "This transaction has been declined.");
            List<Object> errors = new ArrayList<>();
            errors.add(e);
            tr.put("errors", errors);
            response.put("messages", messages(false, "E00027", "The transaction was unsuccessful."));
        }
        response.put("transactionResponse", tr);
        return wrap(response);
    }
}
