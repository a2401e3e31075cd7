package com.example.giftworld;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Builds the Google Pay client and the JSON requests it takes (Google Pay API version 2). Cards
 * are tokenised for the Stripe gateway, which is where the app charges them.
 */
public class PaymentsUtil {

    public static final String MERCHANT_NAME = "GiftWorld";
    public static final String COUNTRY_CODE = "US";
    public static final String CURRENCY_CODE = "USD";
    public static final String PAYMENT_GATEWAY = "stripe";
    public static final String STRIPE_VERSION = "2018-10-31";
    public static final String STRIPE_PUBLISHABLE_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY";

    private static final String[] SUPPORTED_NETWORKS = {"AMEX", "DISCOVER", "MASTERCARD", "VISA"};
    private static final String[] SUPPORTED_METHODS = {"PAN_ONLY", "CRYPTOGRAM_3DS"};

    private PaymentsUtil() {
    }

    /**
     * A client for the test environment, bound to the given activity.
     */
    public static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                .build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    private static JSONObject getGatewayTokenizationSpecification() throws JSONException {
        JSONObject parameters = new JSONObject()
                .put("gateway", PAYMENT_GATEWAY)
                .put("stripe:version", STRIPE_VERSION)
                .put("stripe:publishableKey", STRIPE_PUBLISHABLE_KEY);
        return new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", parameters);
    }

    private static JSONArray toJsonArray(String[] values) {
        JSONArray array = new JSONArray();
        for (String value : values) {
            array.put(value);
        }
        return array;
    }

    /**
     * A card payment method without tokenisation: enough to ask whether the user can pay.
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", toJsonArray(SUPPORTED_METHODS))
                .put("allowedCardNetworks", toJsonArray(SUPPORTED_NETWORKS))
                .put("billingAddressRequired", true)
                .put("billingAddressParameters", new JSONObject().put("format", "FULL"));
        return new JSONObject()
                .put("type", "CARD")
                .put("parameters", parameters);
    }

    private static JSONObject getCardPaymentMethod() throws JSONException {
        return getBaseCardPaymentMethod()
                .put("tokenizationSpecification", getGatewayTokenizationSpecification());
    }

    /**
     * The payment methods the app accepts, as the Pay button and the payment request list them.
     */
    public static JSONArray getAllowedPaymentMethods() throws JSONException {
        return new JSONArray().put(getCardPaymentMethod());
    }

    /**
     * Converts cents to the "12.34" form Google Pay expects.
     */
    public static String centsToString(long cents) {
        return new BigDecimal(cents)
                .divide(new BigDecimal(100), 2, RoundingMode.HALF_EVEN)
                .toString();
    }

    private static JSONObject getTransactionInfo(String price, String currencyCode) throws JSONException {
        return new JSONObject()
                .put("totalPrice", price)
                .put("totalPriceStatus", "FINAL")
                .put("countryCode", COUNTRY_CODE)
                .put("currencyCode", currencyCode)
                .put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");
    }

    private static JSONObject getMerchantInfo() throws JSONException {
        return new JSONObject().put("merchantName", MERCHANT_NAME);
    }

    /**
     * The full request for a payment of the given price in US dollars, or null if it cannot be
     * built.
     */
    public static JSONObject getPaymentDataRequest(long priceCents) {
        return getPaymentDataRequest(priceCents, CURRENCY_CODE);
    }

    /**
     * The full request for a payment of the given price in the given currency ("USD", "CAD"), or
     * null if it cannot be built.
     */
    public static JSONObject getPaymentDataRequest(long priceCents, String currencyCode) {
        try {
            return getBaseRequest()
                    .put("allowedPaymentMethods", getAllowedPaymentMethods())
                    .put("transactionInfo", getTransactionInfo(centsToString(priceCents), currencyCode))
                    .put("merchantInfo", getMerchantInfo())
                    .put("shippingAddressRequired", false)
                    .put("emailRequired", false);
        } catch (JSONException e) {
            return null;
        }
    }
}
