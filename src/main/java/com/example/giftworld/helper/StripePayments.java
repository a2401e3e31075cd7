/*
 * Holds, in one shared instance, the signed-in user's profile from the Realtime Database, a
 * customer record returned by callable Cloud Functions, and a per-day gift card running total
 * checked against a Remote Config limit. loadUserProfile starts the chain: after reading the
 * user's myInfo node it stores the profile, then runs loadProfile and both gift card checks.
 * loadProfile passes the user id to AuthorizeNetPayments. It then looks up a stored customer id
 * under stripe_customers and either loads that customer or creates one and saves its id. Either
 * way it reports to the listener. The gift card figures drive isGiftCardAvailable, which is true
 * while today's total is below the limit. Both intent calls need the customer loaded first.
 */
package com.example.giftworld.helper;

import android.util.Log;

import androidx.annotation.NonNull;

import com.example.giftworld.Utils;
import com.example.giftworld.models.Profile;
import com.example.giftworld.models.stripe.StripeCustomer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StripePayments {
    private static StripePayments single_instance = null;
    private final FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();
    /**
     * Null until a customer call in loadProfile succeeds, and again after reset(); both intent
     * methods read its id.
     */
    private StripeCustomer stripeCustomer;
    private Profile userProfile;

    /**
     * Default used until Remote Config supplies a nonzero maxGiftCardLimit, and compared directly
     * with currentGiftCardAmount.
     */
    private double maxGiftCardLimit = 10000;
    /**
     * Cached copy of today's stored total; zero until loadCurrentGiftCardAmount or
     * updateTodayTotal sets it, and reset() leaves it alone.
     */
    private double currentGiftCardAmount = 0;

    /**
     * Starts true, so gift cards are offered before any total is read; readCurrentGiftCardTotal
     * recomputes it, and setGiftCardAvailable can overwrite it.
     */
    private boolean isGiftCardAvailable = true;
    private final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    private OnLoadProfileListener listener = null;
    private OnGiftCardTotalListener giftCardTotalListener = null;

    public Profile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(Profile userProfile) {
        this.userProfile = userProfile;
    }

    public StripeCustomer getStripeCustomer() {
        return stripeCustomer;
    }

    public void setStripeCustomer(StripeCustomer stripeCustomer) {
        this.stripeCustomer = stripeCustomer;
    }

    private StripePayments(){
        // Fetched config values count as fresh for 3600 seconds, one hour; the settings call is
        // not awaited.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    public void reset(){
        // Clears only the customer and the profile; gift card figures and listeners stay.
        stripeCustomer = null;
        userProfile = null;
    }

    public static StripePayments instance(){
        if (single_instance == null){
            single_instance = new StripePayments();
        }
        return single_instance;
    }

    public void setListener(OnLoadProfileListener listener) {
        this.listener = listener;
    }

    public double getMaxGiftCardLimit() {
        return maxGiftCardLimit;
    }

    public void setGiftCardTotalListener(OnGiftCardTotalListener giftCardTotalListener) {
        this.giftCardTotalListener = giftCardTotalListener;
    }

    public double getCurrentGiftCardAmount() {
        return currentGiftCardAmount;
    }

    public boolean isGiftCardAvailable() {
        return isGiftCardAvailable;
    }

    public void setGiftCardAvailable(boolean giftCardAvailable) {
        isGiftCardAvailable = giftCardAvailable;
    }

    /**
     * Does nothing without a signed-in user, and the loads below run only after a successful read
     * of an existing myInfo node.
     */
    public void loadUserProfile(){
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            FirebaseDatabase firebaseData = FirebaseDatabase.getInstance();
            DatabaseReference myRef = firebaseData.getReference(user.getUid()).child("myInfo").getRef();
            // Keeps this node cached and synced locally, so reads can use the local copy when the
            // server cannot be reached.
            myRef.keepSynced(true);
            Task<DataSnapshot> task = myRef
                    .get();
            // A failed read is only logged; no listener is told.
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d("Profile", "Unable to load profile");
                }
            });
            task.addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
                @Override
                public void onSuccess(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        try {
                            DataSnapshot child = dataSnapshot;
                            Profile profile = child.getValue(Profile.class);
                            // profile may be nested one level deeper
                            if (profile.getName() == null) {
                                // When several children exist, the last one read is kept.
                                for (DataSnapshot childsnap : child.getChildren()) {
                                    profile = childsnap.getValue(Profile.class);
                                    profile.uuid = child.getKey();
                                }
                            }
                            // instance() is this same object, since the constructor is private.
                            StripePayments.instance().setUserProfile(profile);
                            StripePayments.instance().loadProfile();
                            // loadGiftCardLimitStatus recomputes only after Remote Config is
                            // ready, while the direct call on the next line runs at once against
                            // whatever limit is already held, so today's total is read twice.
                            StripePayments.instance().loadGiftCardLimitStatus();
                            StripePayments.instance().readCurrentGiftCardTotal();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    public void loadProfile(){
        // Dereferences the current user directly, so a user must be signed in;
        // AuthorizeNetPayments derives its customer id from this UID.
        AuthorizeNetPayments.instance().setUserUUID(FirebaseAuth.getInstance().getCurrentUser().getUid());
        retrieveStripeID()
                .addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
                    @Override
                    public void onSuccess(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // The stored value is used in its toString() form, whatever its type.
                            String stripe_id = dataSnapshot.getValue().toString();
                            Map<String, String> data = new HashMap<>();
                            data.put("stripeID", stripe_id);
                            stripeCustomer(data)
                                    .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                                        @Override
                                        public void onSuccess(HttpsCallableResult httpsCallableResult) {
                                            ObjectMapper mapper = Utils.getObjectMapper();
                                            StripeCustomer customer = mapper.convertValue(((HashMap) httpsCallableResult.getData()), StripeCustomer.class);
                                            setStripeCustomer(customer);
                                            if (listener != null) {
                                                listener.onProfileLoadSuccess();
                                            }
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            if (listener != null) {
                                                listener.onProfileLoadFailure();
                                            }
                                        }
                                    });
                        } else { //we create a customer
                            String name = null;
                            Profile profile = getUserProfile();
                            if (profile != null) {
                                 name = getUserProfile().getName();
                            }
                            FirebaseAuth mAuth = FirebaseAuth.getInstance();
                            FirebaseUser user = mAuth.getCurrentUser();

                            String email = user.getEmail();

                            // The name falls back from the stored profile to the auth display
                            // name, then to the email text before its first dot; with no dot
                            // before the @, that text runs through the @ up to the domain's first
                            // dot.
                            if (name == null) {
                                name = user.getDisplayName();
                                if (name == null) {
                                    name = email.split("\\.")[0];
                                }
                            }

                            Map<String, String> data = new HashMap<>();
                            data.put("name", name);
                            data.put("email", email);
                            createStripeCustomer(data).addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                                @Override
                                public void onSuccess(HttpsCallableResult httpsCallableResult) {
                                    ObjectMapper mapper = Utils.getObjectMapper();
                                    StripeCustomer customer = mapper.convertValue(((HashMap) httpsCallableResult.getData()), StripeCustomer.class);
                                    setStripeCustomer(customer);
                                    // Storing the new id makes the next loadProfile take the
                                    // lookup branch instead of creating another customer; the
                                    // write is not awaited.
                                    saveStripeID();
                                    if (listener != null) {
                                        listener.onProfileLoadSuccess();
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    e.printStackTrace();
                                    if (listener != null) {
                                        listener.onProfileLoadFailure();
                                    }
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed id lookup is only printed; the listener is not told.
                        e.printStackTrace();
                    }
                });

    }

    private DatabaseReference stripeCustomerReference(){
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Path stripe_customers/<uid>/stripe_id; needs a signed-in user.
        return database.child("stripe_customers").child(user.getUid()).child("stripe_id");
    }

    private Task<DataSnapshot> retrieveStripeID(){
        Task<DataSnapshot> task =
               stripeCustomerReference().get();
                return task;
    }

    private void saveStripeID(){
         // Reads stripeCustomer, so it must be called only after setStripeCustomer has stored a
         // record.
         stripeCustomerReference().setValue(stripeCustomer.id);
    }

    /**
     * Calls stripeLoadCustomerProfile with the stored id; loadProfile adds the handlers that
     * notify the listener.
     */
    private Task<HttpsCallableResult> stripeCustomer(Map<String, String> data) {
        return mFunctions
                .getHttpsCallable("stripeLoadCustomerProfile")
                .call(data)
                .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                    @Override
                    public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("stripeLoadCustomerProfile", "Task unsuccessful.");
                            Exception e = task.getException();
                            if (e != null)
                                e.printStackTrace();
                        } else
                            Log.d("stripeLoadCustomerProfile", "Task successful.");
                    }
                })
                .addOnFailureListener(e -> {
                    // Only logs; the listener call for this failure lives in loadProfile's own
                    // failure handler.
                    Log.e("stripeLoadCustomerProfile", e.getMessage());
                });
    }

    private Task<HttpsCallableResult> createStripeCustomer(Map<String, String> data) {
        return mFunctions
                .getHttpsCallable("stripeCreateCustomerProfile")
                .call(data)
                .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                    @Override
                    public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("stripeCreateCustomerProfile", "Task unsuccessful.");
                            Exception e = task.getException();
                            if (e != null)
                                e.printStackTrace();
                        } else
                            Log.d("stripeLoadCustomerProfile", "Task successful.");
                    }
                })
                .addOnFailureListener(e -> {
                    // Only logs; loadProfile's failure handler both prints the error and notifies
                    // the listener.
                    Log.e("stripeCreateCustomerProfile", e.getMessage());
                });
    }

    public void loadGiftCardLimitStatus(){
        // Recomputes availability only after Remote Config has its stored values ready; if
        // initialization fails nothing happens and the earlier value stays.
        mFirebaseRemoteConfig.ensureInitialized()
        .addOnSuccessListener(new OnSuccessListener<FirebaseRemoteConfigInfo>() {
            @Override
            public void onSuccess(FirebaseRemoteConfigInfo firebaseRemoteConfigInfo) {
                readCurrentGiftCardTotal();
            }
        });
    }

    private void currentMaxTotal(){
        // getDouble yields 0 when the key has no usable value, so 0 falls back to 10000. Example:
        // a configured 5000 stays 5000, while an absent key or a configured 0 gives 10000.
        maxGiftCardLimit = mFirebaseRemoteConfig.getDouble("maxGiftCardLimit");
        if(maxGiftCardLimit == 0){maxGiftCardLimit = 10000;}
    }

    public void readCurrentGiftCardTotal(){
        currentMaxTotal();
        // fallback in case loading today's amount fails
        isGiftCardAvailable = currentGiftCardAmount < maxGiftCardLimit;
        loadCurrentGiftCardAmount(() -> {
            // Strict comparison: with a limit of 10000, a total of 9999.5 gives true and a total
            // of 10000 gives false.
            isGiftCardAvailable = currentGiftCardAmount < maxGiftCardLimit;
        });
    }

    public void loadCurrentGiftCardAmount(OnGiftCardTotalListener listener){
        // Reads today's node once; a failed read adds no handler, so the cached amount and
        // availability stay as they were.
        getTodayGiftCardAmount().get().addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
            @Override
            public void onSuccess(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    Double amount = dataSnapshot.getValue(Double.class);
                    currentGiftCardAmount = amount;
                }else{
                    // Creates the day's entry at 0.0 so later reads and updates find it.
                    getTodayGiftCardAmount().setValue(0.0);
                    currentGiftCardAmount = 0;
                }
                // This is the listener passed in, not the stored giftCardTotalListener.
                if(listener != null){
                    listener.onLoadGiftCardAmountSuccess();
                }
            }
        });
    }

    public void updateTodayTotal(Double total){
        // Overwrites both the cached and the stored total instead of adding to them. To record a
        // 50 order on a day already at 300, the caller passes 350.
        currentGiftCardAmount = total;
        getTodayGiftCardAmount().setValue(total);
    }

    private DatabaseReference getTodayGiftCardAmount(){
        // Formats the current date in the device's default time zone, so totals roll over at local
        // midnight and devices in different zones can write to different day keys.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateStr = formatter.format(date);

        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference()
                .child("orders_gift_cards")
                .child("amount")
                .child(dateStr);
        return myRef;
    }

    public Task<HttpsCallableResult> stripeSetupIntent(){
        // Returns null when no customer is loaded, so callers must check before attaching
        // listeners.
        if(stripeCustomer != null) {
            Map<String, String> data = new HashMap<>();
            data.put("stripeID", stripeCustomer.id);
            return mFunctions
                    .getHttpsCallable("stripePaymentSetupIntent")
                    .call(data)
                    .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                        @Override
                        public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                            if (!task.isSuccessful()) {
                                Log.d("stripePaymentSetupIntent", "Task unsuccessful.");
                                Exception e = task.getException();
                                if (e != null)
                                    e.printStackTrace();
                            } else
                                Log.d("stripePaymentSetupIntent", "Task successful.");
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.e("stripePaymentSetupIntent", e.getMessage());
                    });
        }
        return null;
    }

    public Task<HttpsCallableResult> stripePaymentIntent(String currency, Double amount){
        Map<String, Object> data = new HashMap<>();
            // Has no null check, unlike stripeSetupIntent, so stripeCustomer must be loaded first
            // or this line throws a NullPointerException.
            data.put("stripeID", stripeCustomer.id);
            data.put("amount",amount);
            data.put("currency", currency);
            // Sends the stored customer id with the amount and currency as given; nothing here
            // converts or checks them.
            return mFunctions
                    .getHttpsCallable("stripePaymentIntent")
                    .call(data)
                    .addOnCompleteListener(new OnCompleteListener<HttpsCallableResult>() {
                        @Override
                        public void onComplete(@NotNull Task<HttpsCallableResult> task) {
                            if (!task.isSuccessful()) {
                                Log.d("stripePaymentSetupIntent", "Task unsuccessful.");
                                Exception e = task.getException();
                                if (e != null)
                                    e.printStackTrace();
                            } else
                                Log.d("stripePaymentSetupIntent", "Task successful.");
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.e("stripePaymentSetupIntent", e.getMessage());
                    });
    }

    //region----Listeners----
    public interface OnLoadProfileListener {
        /**
         * Called after a customer record is loaded or newly created and stored.
         */
        void onProfileLoadSuccess();
        /**
         * Called when loading or creating the customer fails; a failed id lookup does not call it.
         */
        void onProfileLoadFailure();
    }

    public interface OnGiftCardTotalListener{
        /**
         * Called after today's total is read or created; a failed read never calls it.
         */
        void onLoadGiftCardAmountSuccess();
    }
    //endregion

}
