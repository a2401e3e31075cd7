/*
 * Shows one order's details from a Transaction passed in the launching intent. onCreate styles the
 * window and action bar, binds views through initViews, then hands the transaction to
 * loadOrderDetails, which fills the locally known fields and puts "Loading..." placeholders in the
 * status and receiver lines. Flower orders are completed from the transaction alone. Gift card
 * orders start two independent async lookups: the receiver contact read from the realtime database
 * under the signed-in user's Contacts node, and the order status fetched from the "orderInfo"
 * callable function. Each lookup overwrites only its own placeholder, so the order in which they
 * finish does not matter.
 */
package com.example.giftworld.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.models.Transaction;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * display order details for order made
 */
public class OrderDetailActivity extends AppCompatActivity {

    /**
     * Assigned in initViews, which must run before loadOrderDetails or every setText there would
     * act on null fields.
     */
    private ImageView productImage;
    private TextView productNameTextView, amountTextView, orderDateTextView, statusTextView, sentToTextView, transactionTextView;
    /**
     * Set in initViews; retrieveOrderStatus relies on it already being assigned.
     */
    private FirebaseFunctions mFunctions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Set the action bar back button to look like an up button
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // setDefaultNightMode applies to the whole app process, not just this activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = this.getWindow();
        // Drawing system bar backgrounds and clearing the translucent flag are both needed for the
        // status bar colour set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle(getString(R.string.order_detail));

        initViews();

        // The transaction is nested: a Bundle extra named "transaction" holding a Serializable
        // also keyed "transaction". If either is missing, the views keep their layout defaults.
        if (getIntent() != null) {
            //load the data only if there is a transaction selected
            Bundle bundle = getIntent().getBundleExtra("transaction");
            if (bundle != null && bundle.getSerializable("transaction") != null) {
                Transaction transaction = (Transaction) bundle.getSerializable("transaction");
                //set the view with all their values
                loadOrderDetails(transaction);
            }
        }
    }

    /**
     * load order details gathered from transaction
     * @param transaction the corresponding transaction
     */
    private void loadOrderDetails(Transaction transaction) {
        Utils.getGlide(getApplicationContext()).load(transaction.getProductImage()).into(productImage);
        productNameTextView.setText(transaction.getProductName());
        // No currency formatting is applied; the amount prints exactly as String.valueOf renders
        // it, after a "$" prefix.
        amountTextView.setText("$".concat(String.valueOf(transaction.getAmount())));
        orderDateTextView.setText(transaction.getPrettyDateTime());
        //-------------------SET RECEIVER
        statusTextView.setText("Status: Loading...");
        sentToTextView.setText("Sent to: Loading...");
        transactionTextView.setText("Transaction: ".concat(transaction.getTransactionID()));
        // Types are matched exactly; any other type leaves status and receiver at "Loading...".
        if (transaction.getType().equals("Flowers")) {
            loadFlowerOrderDetails(transaction);
        }
        else if(transaction.getType().equals("GiftCard")) {
            loadOrderStatus(transaction);
            loadReceiverInformation(transaction);
        }
    }

    /**
     * load the receiver's information in a contact object from the transaction
     * @param transaction the corresponding transaction
     */
    private void loadReceiverInformation(Transaction transaction) {
        // A single read of the contact node; the task resolves once, so later contact changes are
        // not reflected here.
        getReceiverContact(transaction.getContactUUID())
                .addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
                    @Override
                    public void onSuccess(DataSnapshot snapshot) {
                        Log.d("receiverNameTask", snapshot.toString());
                        Map<String, Object> contactMap = (Map<String, Object>) snapshot.getValue();
                        if (contactMap != null) {
                            // The key is read exactly as spelled here, so it must match the stored
                            // contact data. Only the first entry's "value" is shown, e.g. a list
                            // of two addresses displays just the first.
                            List<Object> emailAddresses = (List<Object>) contactMap.get("emailAdresses");
                            // A contact without emails shows the address the order was sent to.
                            String email = transaction.getContactAddress();
                            if (emailAddresses != null && !emailAddresses.isEmpty()) {
                                Map<String, Object> emailAddress = (Map<String, Object>) emailAddresses.get(0);
                                email = (String) emailAddress.get("value");
                            }
                            String name = (String) contactMap.get("name");
                            // A missing name becomes an empty string, giving "Sent to:  (address)"
                            // with two spaces.
                            sentToTextView.setText("Sent to: ".concat(name != null ? name : "").concat(" (").concat(email).concat(")"));
                        }
                        else {
                            // No contact node exists for this UUID, so the name and address stored
                            // on the transaction are used, the same fallback as the failure path.
                            String name = transaction.getContactName();
                            sentToTextView.setText("Sent to: ".concat(name != null ? name : "").concat(" (").concat(transaction.getContactAddress()).concat(")"));
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("receiverNameTask", e.getMessage());
                        String name = transaction.getContactName();
                        sentToTextView.setText("Sent to: ".concat(name != null ? name : "").concat(" (").concat(transaction.getContactAddress()).concat(")"));
                    }
                });
    }

    /**
     * load information about a flower transaction
     * @param transaction the corresponding transaction
     */
    private void loadFlowerOrderDetails(Transaction transaction) {
        String orderNumber = transaction.getOrderNumber();
        String deliveryDate = transaction.getDeliveryDate();
        String lastFourDigits = transaction.getLastFourDigits();
        String contactName = transaction.getContactName();
        sentToTextView.setText("Sent to: ".concat(contactName == null ? "" : contactName).concat(" (").concat(transaction.getContactAddress()).concat(")"));
        // Builds a three-line status block, replacing each missing field with a placeholder; for
        // example, null card digits show as "XXXX" and a null delivery date as "No date
        // available".
        statusTextView.setText("Order Number: ".concat(orderNumber == null ? "No order number available" : orderNumber).concat("\nDelivery Date: ").concat(deliveryDate == null ? "No date available" : deliveryDate).concat("\nCard Used: ").concat(lastFourDigits == null ? "XXXX" : lastFourDigits));
        // Flower orders have no transaction-id line, so this view is reused for a contact notice.
        transactionTextView.setText("For any inquires or concerns about your order please reach us at info@company.example");
    }

    /**
     * perform query to firebase for getting contact information
     * @param receiverUUID the receiver uuid
     */
    private Task<DataSnapshot> getReceiverContact(String receiverUUID) {
        // Reads root/<uid>/Contacts/<receiverUUID>; a user must be signed in, since getCurrentUser
        // is dereferenced directly.
        DatabaseReference contactsReference = FirebaseDatabase.getInstance().getReference().child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("Contacts");
        return contactsReference.child(receiverUUID).get();
    }

    /**
     * load the order status through the cloud function.
     * @param transaction the corresponding transaction
     */
    private void loadOrderStatus(Transaction transaction) {
        // Queued orders show interim text immediately, but the function is still called and a
        // successful result then overwrites the status line.
        if (transaction.isQueued()) {
            statusTextView.setText("Status: Processing");
            transactionTextView.setText("Transaction: Pending");
        }

        // Create the arguments to the callable function.
        Map<String, String> data = new HashMap<>();
        data.put("merchant", transaction.getMerchant());
        data.put("orderNumber", transaction.getOrderNumber());

        // Only success is handled here; on failure the status stays at "Loading..." or
        // "Processing".
        retrieveOrderStatus(data).addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult httpsCallableResult) {
                // Read result of the Cloud Function.
                Log.i("statusTask", httpsCallableResult.getData().toString());
                // The result is expected to be a map whose "results" entry is itself a map holding
                // an "orderStatus" string.
                Map<String, Object> result = (Map<String, Object>) httpsCallableResult.getData();
                Map<String, Object> results = (Map<String, Object>) result.get("results");
                statusTextView.setText("Status: ".concat((String) results.get("orderStatus")));
            }
        });
    }

    /**
     * call the cloud function for order information
     * @param data merchant and order number of the order
     * @return the task of the cloud function call
     */
    private Task<HttpsCallableResult> retrieveOrderStatus(Map<String, String> data) {
        // Call the function and extract the operation from the result.
        return mFunctions.getHttpsCallable("orderInfo").call(data)
                .addOnCompleteListener(task -> {
                    // These listeners only log; because the same task is returned, the caller
                    // attaches its own handling for the result.
                    if (!task.isSuccessful()) {
                        Log.d("giftCardCatalog", "Task unsuccessful.");
                        Exception e = task.getException();
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        Log.d("giftCardCatalog", "Task successful.");
                    }
                }).addOnFailureListener(e -> {
                    Log.e("giftCardCatalog", e.getMessage());
                });
    }

    /**
     * initialize all the ui components.
     */
    private void initViews() {
        productImage = findViewById(R.id.productImage);
        productNameTextView = findViewById(R.id.productNameTextView);
        amountTextView = findViewById(R.id.amountTextView);
        orderDateTextView = findViewById(R.id.orderDateTextView);
        statusTextView = findViewById(R.id.statusTextView);
        sentToTextView = findViewById(R.id.sentToTextView);
        transactionTextView = findViewById(R.id.transactionTextView);
        mFunctions = FirebaseFunctions.getInstance();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action bar up arrow behave like the back button; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }
}
