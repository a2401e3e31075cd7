/*
 * Keeps one shared instance holding the signed-in user's two card profiles, one for the USD
 * account and one for the CAD account, and wraps the callable Cloud Functions that load, create,
 * add, delete and charge against them. Callers must set the user UUID before loadProfiles, because
 * the customer id sent to the server is cut from it. loadProfiles sends one call per account and
 * stores each parsed profile in its currency field. The shared listener hears success only once
 * both fields are set. It hears failure from a parse error or from a failed call in every wrapper
 * except makePayment.
 */
package com.example.giftworld.helper;

import android.util.Log;

import com.example.giftworld.Utils;
import com.example.giftworld.models.FloristOneCreditCard;
import com.example.giftworld.models.Profile;
import com.example.giftworld.models.payments.CardProfile;
import com.example.giftworld.models.payments.CustomerProfileResponse;
import com.example.giftworld.models.payments.PaymentProfile;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorizeNetPayments {
    /**
     * Created on the first instance() call and returned on every later call, so all state below is
     * shared app-wide.
     */
    private static AuthorizeNetPayments single_instance = null;

    /**
     * Returned as the list itself, not a copy, so callers that change it change this shared
     * instance.
     */
    private List<FloristOneCreditCard> creditCardList = new ArrayList<>();

    /**
     * Both profiles are null until the matching account's call succeeds, and again after reset().
     */
    private CardProfile usdProfile;
    private CardProfile cadProfile;
    /**
     * Empty until setUserUUID runs, in which case getCustomerID sends an empty customer id.
     */
    private String userUUID = "";

    private Profile userProfile;

    /**
     * One callback for every failure path in this class, so a screen waiting on profile loads also
     * hears failed card deletes and adds.
     */
    private OnLoadProfileListener listener = null;
    private final FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();

    public static String merchantLoginIDCAD = "YOUR_MERCHANT_LOGIN_ID_CAD";
    public static String  merchantKeyCAD = "YOUR_MERCHANT_KEY_CAD";
    public static String  merchantLoginIDUSD = "YOUR_MERCHANT_LOGIN_ID_USD";
    public static String merchantKeyUSD  = "YOUR_MERCHANT_KEY_USD";

    private AuthorizeNetPayments(){
    }

    public Profile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(Profile userProfile) {
        this.userProfile = userProfile;
    }

    public List<FloristOneCreditCard> getCreditCardList() {
        return creditCardList;
    }

    /**
     * Clears only the two currency profiles; userUUID, userProfile and creditCardList keep their
     * values.
     */
    public void reset(){
        usdProfile = null;
        cadProfile = null;
    }

    public static AuthorizeNetPayments instance(){
        if (single_instance == null){
            single_instance = new AuthorizeNetPayments();
        }
        return single_instance;
    }

    public void loadProfiles(){
        // A failed load leaves no earlier profiles in place.
        reset();
        // The order here does not fix the order of replies; each reply is matched to its account
        // through the captured loop variable.
        String[] paymentTypes = {"USD","CAD"};
        for(String account : paymentTypes){
            Map<String, String> data = new HashMap<>();
            data.put("account", account);
            data.put("customerId", getCustomerID());
            Task<HttpsCallableResult> task = giftCardCatalog(data);
            // Only success is handled here; a failed call reaches the listener through the failure
            // handler that giftCardCatalog attaches.
            task.addOnSuccessListener(result -> {
                ObjectMapper mapper = Utils.getObjectMapper();
                try {
                    // The callable's data must be a map whose "result" entry converts to
                    // CustomerProfileResponse; a missing entry or a missing profile throws, which
                    // lands in the catch below.
                    CustomerProfileResponse profileResponse = mapper.convertValue(((HashMap) task.getResult().getData()).get("result"), CustomerProfileResponse.class);
                    String customerID = profileResponse.profile.customerProfileId;
                    Log.d("Profile", customerID);

                    if(account.equals("USD"))
                        setUsdProfile(profileResponse.profile);
                    else if(account.equals("CAD"))
                        setCadProfile(profileResponse.profile);

                    // Requiring both fields means success fires once per load, after whichever
                    // reply arrives second, because reset() cleared both at the start.
                    if (listener != null && usdProfile != null && cadProfile != null) {
                        listener.onProfileLoadSuccess();
                    }


                } catch (Exception e) {
                    // Any profile already stored for the other account is kept, but success can no
                    // longer fire in this load since this account's field stays null.
                    Log.d("Loading", "Failed");
                    if (listener != null) {
                        listener.onProfileLoadFailure();
                    }
                }
             });
        }
    }

    /**
     * Calls the getCustomerProfile function; the returned task carries the raw callable result for
     * loadProfiles to parse.
     */
    private Task<HttpsCallableResult> giftCardCatalog(Map<String, String> data) {
        return mFunctions
                .getHttpsCallable("getCustomerProfile")
                .call(data)
                .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                    @Override
                    public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("getCustomerProfile", "Task unsuccessful.");
                            Exception e = task.getException();
                            if (e != null)
                                e.printStackTrace();
                        } else
                            Log.d("getCustomerProfile", "Task successful.");
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("getCustomerProfile", e.getMessage());
                    // Runs once per failed account, so one loadProfiles run can report failure
                    // twice if both accounts fail.
                    if (listener != null) {
                        listener.onProfileLoadFailure();
                    }
                });
    }

    /**
     * Builds the request from the customer and payment profile ids plus the account label; the
     * returned task is dropped, so callers learn of failure only through the listener.
     */
    public void deletePaymentProfile(CardProfile profile, PaymentProfile paymentProfile, String account){
        HashMap<String, String> data = new HashMap<>();
        data.put("account",account);
        data.put("customerId", profile.customerProfileId);
        data.put("paymentProfileId", paymentProfile.customerPaymentProfileId);
        deletePaymentProfile(data);
    }

    public String getCustomerID(){
        // truncated to at most 20 characters
        String userID = getUserUUID();
        // For example, a 28-character UID yields its first 20 characters, while an 8-character one
        // comes back whole.
        return userID.substring(0, Math.min(userID.length(), 20));
    }

    private Task<HttpsCallableResult> deletePaymentProfile(Map<String, String> data){
        return mFunctions
                .getHttpsCallable("deleteCard")
                .call(data)
                .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                    @Override
                    public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("deleteCard", "Task unsuccessful.");
                            Exception e = task.getException();
                            if (e != null)
                                e.printStackTrace();
                        } else
                            Log.d("deleteCard", "Task successful.");
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("deleteCard", e.getMessage());
                    if (listener != null) {
                        listener.onProfileLoadFailure();
                    }
                });
    }

    /**
     * Calls createAcceptProfile with the caller's map as is; its log lines share the addNewCard
     * tag with addPaymentProfile, so logs alone do not tell the two apart.
     */
    public Task<HttpsCallableResult> createPaymentProfile(Map<String, Object> data){
        return mFunctions
                .getHttpsCallable("createAcceptProfile")
                .call(data)
                .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                    @Override
                    public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("addNewCard", "Task unsuccessful.");
                            Exception e = task.getException();
                            if (e != null)
                                e.printStackTrace();
                        } else
                            Log.d("addNewCard", "Task successful.");
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("addNewCard", e.getMessage());
                    if (listener != null) {
                        listener.onProfileLoadFailure();
                    }
                });
    }

    /**
     * Calls addNewCard with the caller's map; failure goes to the shared listener as well as to
     * any handler the caller adds.
     */
    public Task<HttpsCallableResult> addPaymentProfile(Map<String, Object> data){
        return mFunctions
                .getHttpsCallable("addNewCard")
                .call(data)
                .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                    @Override
                    public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("addNewCard", "Task unsuccessful.");
                            Exception e = task.getException();
                            if (e != null)
                                e.printStackTrace();
                        } else
                            Log.d("addNewCard", "Task successful.");
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("addNewCard", e.getMessage());
                    if (listener != null) {
                        listener.onProfileLoadFailure();
                    }
                });
    }

    /**
     * Unlike the other wrappers, this adds no failure handler, so a failed charge never reaches
     * the listener; callers must watch the returned task.
     */
    public Task<HttpsCallableResult> makePayment(Map<String, Object> data){
        return mFunctions
                .getHttpsCallable("chargeCustomerProfile")
                .call(data)
                .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                    @Override
                    public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("chargeCustomerProfile", "Task unsuccessful.");
                            Exception e = task.getException();
                            if (e != null)
                                e.printStackTrace();
                        } else
                            Log.d("chargeCustomerProfile", "Task successful.");
                    }
                });
    }


    public CardProfile getUsdProfile() {
        return usdProfile;
    }

    public void setUsdProfile(CardProfile usdProfile) {
        this.usdProfile = usdProfile;
    }

    public CardProfile getCadProfile() {
        return cadProfile;
    }

    public void setCadProfile(CardProfile cadProfile) {
        this.cadProfile = cadProfile;
    }

    //region ----Properties----
    public String getUserUUID() {
        return userUUID;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setListener(OnLoadProfileListener listener) {
        this.listener = listener;
    }
    //endregion

    //region ----Listeners----
    public interface OnLoadProfileListener {
        /**
         * Called once both currency profiles are stored.
         */
        void onProfileLoadSuccess();

        /**
         * Called on a parse error in loadProfiles or on a failed getCustomerProfile, deleteCard,
         * createAcceptProfile or addNewCard call.
         */
        void onProfileLoadFailure();
    }
    //endregion
}
