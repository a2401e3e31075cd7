/*
 * Runs the final flower checkout as a chain of asynchronous steps that share the activity's
 * fields. onCreate checks the Flower extra and picks the CAD or USD account, which selects both
 * the FloristOne credentials in encoded and the saved-card profile. loadDeliveryInformation fills
 * zipCode, deliveryDates, deliveryDate and orderTotal, and onResume refreshes the saved cards. A
 * confirm tap that passes confirmOrder's checks starts verification; its result leads to
 * chargeCard, onChargeResult, placeOrder, then onOrderPlaced and recordTransaction. paying,
 * paidTransId and orderPlaced gate these steps, so a card is charged once and a failed order is
 * retried with that charge.
 */
package com.example.giftworld.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.databinding.ActivityConfirmFlowerBinding;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.helper.Util;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.FloristOneDeliveryResponse;
import com.example.giftworld.models.FloristOneOrderTotalResponse;
import com.example.giftworld.models.FloristOnePlaceOrderResponse;
import com.example.giftworld.models.FloristOneProduct;
import com.example.giftworld.models.Flower;
import com.example.giftworld.models.TypeValueModel;
import com.example.giftworld.models.payments.BillTo;
import com.example.giftworld.models.payments.CardProfile;
import com.example.giftworld.models.payments.CreditCard;
import com.example.giftworld.models.payments.PaymentProfile;
import com.example.giftworld.services.API;
import com.example.giftworld.services.Service;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.HttpsCallableResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import params.com.stepview.StatusViewScroller;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the flower order. Shows the product, the recipient and the delivery address, lets
 * the user pick a delivery date (FloristOne checkdeliverydate), a card message and a saved card,
 * and shows the totals (FloristOne gettotal). Confirming runs the captcha and phone code check
 * (OneTimePasswordActivity), charges the saved
 * card through Authorize.net (chargeCustomerProfile), places the FloristOne order and records the
 * purchase under {@code <uid>/Transactions/<key>} for the purchase history.
 * <p>
 * Extras: "flower" (Flower, required) and "PreSelect" (boolean, the recipient step was skipped).
 */
public class ConfirmFlowerActivity extends AppCompatActivity {

    private static final String TAG = "ConfirmFlowerActivity";
    /**
     * Database node, under the user's uid, that holds one Transaction per purchase.
     */
    public static final String TRANSACTIONS = "Transactions";

    private ActivityConfirmFlowerBinding binding;
    private Flower flower;
    private boolean preSelect = false;
    /**
     * Basic authorization header for the account chosen in onCreate; every FloristOne call on this
     * screen sends it.
     */
    private String encoded;
    /**
     * Either "CAD" or "USD". It picks the card profile in getCardProfile and is sent with the
     * charge and in the order's ccinfo.
     */
    private String account;
    /**
     * Zip code of the current delivery address, or null when the lookup found none. Both
     * FloristOne requests and the order use it.
     */
    private String zipCode;
    private List<String> deliveryDates = new ArrayList<>();
    /**
     * Chosen delivery date, always one of deliveryDates. It stays null until checkdeliverydate
     * answers with at least one date.
     */
    private String deliveryDate;
    /**
     * gettotal answer. It stays null until a body with ORDERTOTAL arrives, and confirmOrder
     * refuses to go on while it is null.
     */
    private FloristOneOrderTotalResponse orderTotal;
    private PaymentProfile selectedPaymentProfile;
    /**
     * Set once the florist accepts the order; after that confirmOrder returns at once.
     */
    private boolean orderPlaced = false;
    /**
     * True from the confirm tap until the order is placed or the attempt ends, so a second tap
     * cannot charge twice.
     */
    private boolean paying = false;
    /**
     * An approved charge whose order was not placed yet; a new confirm tap retries the order with it
     * instead of charging again.
     */
    private String paidTransId, paidLastFour;
    private ProgressDialog progressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ActivityResultLauncher<Intent> verificationLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfirmFlowerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle(getString(R.string.confirm_flower_title));

        if (getIntent() != null) {
            if (getIntent().hasExtra("flower")) {
                flower = (Flower) getIntent().getSerializableExtra("flower");
            }
            // A missing extra reads as false, so the recipient step stays in the bar.
            preSelect = getIntent().getBooleanExtra("PreSelect", false);
        }
        // Everything below reads the FloristOne product, so the screen closes without one.
        if (flower == null || flower.getFloristOneProduct() == null) {
            Toast.makeText(this, "No flowers selected", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Each country has its own FloristOne account and its own Authorize.net account.
        boolean canada = "canada".equalsIgnoreCase(flower.getRecipientCountry());
        // Any recipient country other than "canada" in any letter case, null included, uses the
        // USD account.
        account = canada ? "CAD" : "USD";
        String authorization = canada
                ? Utils.CAD_FLOWERS_API_KEY.concat(":").concat(Utils.CAD_FLOWERS_API_PASSWORD)
                : Utils.FLOWERS_API_KEY.concat(":").concat(Utils.FLOWERS_API_PASSWORD);
        // NO_WRAP keeps the Base64 text on one line, as a header value cannot contain line breaks.
        encoded = "Basic ".concat(Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP));

        // The phone or captcha check answers with an extra "success" or "failed".
        verificationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        // Only RESULT_OK with a "success" extra goes on to the charge. Any other
                        // answer ends the attempt and clears paying, so the confirm button works
                        // again.
                        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("success")) {
                            chargeCard();
                        } else {
                            paying = false;
                            // Leaving the check with Back cancels it without a message.
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                showErrorMessage("Verification failed", "The verification was not completed, so nothing was charged.");
                            }
                        }
                    }
                });

        // showProductAndRecipient shows the product price first. loadDeliveryInformation then
        // resets the price fields and fills in the totals when gettotal answers.
        setUpStatusView();
        showProductAndRecipient();
        addListeners();
        loadDeliveryInformation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after coming back from adding a card.
        if (flower != null) {
            // flower is null only when onCreate closed the screen early.
            loadCards();
        }
    }

    private void setUpStatusView() {
        StatusViewScroller statusView = binding.statusView;
        String[] steps = getResources().getStringArray(R.array.flower_steps);
        List<String> stepList = new ArrayList<>();
        Collections.addAll(stepList, steps);
        // With a preselected recipient the recipient step is skipped.
        if (preSelect) {
            // remove(int) drops the third step by index, so the bar shows one step fewer.
            stepList.remove(2);
        }
        statusView.getStatusView().setStatusList(stepList);
        statusView.getStatusView().setStepCount(stepList.size());
        statusView.getStatusView().setLineLength(Util.pxFromDp(this, 100));
        // The current step is the last, so with N steps the bar marks step N.
        statusView.getStatusView().setCurrentCount(stepList.size());
    }

    private void showProductAndRecipient() {
        FloristOneProduct product = flower.getFloristOneProduct();
        Utils.getGlide(this).load(product.getLARGE()).into(binding.flowerImage);
        binding.flowerNameTextView.setText(product.getNAME());
        binding.giftTypeTextView.setText(flower.getCategory() == null ? "Flowers" : flower.getCategory());

        String name = getRecipientName();
        binding.recipientNameTextView.setText(name);
        Contact contact = flower.getContact();
        // A contact with a profile picture shows that picture with its initials. Otherwise a
        // temporary Contact is given the recipient name only to compute initials, and a colour
        // generator is built from that name.
        if (contact != null && contact.getProfileImageUrl() != null && !contact.getProfileImageUrl().equals("")) {
            binding.giftImg.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(contact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setImageUrl(contact.getProfileImageUrl())
                    .setCircleBackgroundColorRes(android.R.color.holo_orange_dark)
                    .build());
        } else {
            Contact named = new Contact();
            named.setName(name);
            binding.giftImg.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(named.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setColorGenerator(new ContactColorGenerator(name))
                    .build());
        }
        binding.addressTextView.setText(flower.getAddress());
        updatePrices();
    }

    /**
     * Every path sets the name of the recipient chosen last; the contact's name is the fallback.
     */
    private String getRecipientName() {
        if (flower.getName() != null && !flower.getName().isEmpty()) {
            return flower.getName();
        }
        if (flower.getContact() != null && flower.getContact().getName() != null) {
            return flower.getContact().getName();
        }
        return "";
    }

    private void addListeners() {
        binding.addNewAddressTextView.setOnClickListener(v -> askAddress());
        binding.deliveryTextView.setOnClickListener(v -> chooseDeliveryDate());
        binding.creditCards.setOnClickListener(v -> chooseCard());
        // Adding a card is offered only to a signed-in user; loadCards also needs one to show
        // saved cards.
        binding.addCreditCardTextView.setOnClickListener(v -> {
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                Toast.makeText(this, "Please sign in to add a credit card", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(ConfirmFlowerActivity.this, AddCreditCardActivity.class));
        });
        binding.confirmButton.setOnClickListener(v -> confirmOrder());
    }

    //region ----Delivery dates and totals----

    /**
     * Finds the zip code of the delivery address, then asks FloristOne for the delivery dates and
     * the totals, which both depend on it.
     */
    private void loadDeliveryInformation() {
        // The old address's dates and totals are cleared first, so confirmOrder stays blocked
        // until fresh answers arrive. This also runs after a new address is saved in askAddress.
        zipCode = null;
        deliveryDates = new ArrayList<>();
        deliveryDate = null;
        orderTotal = null;
        binding.deliveryTextView.setText("Loading delivery dates...");
        updatePrices();

        // An empty address skips the lookup and ends in the no-delivery branch below.
        if (flower.getAddress() != null && !flower.getAddress().isEmpty()) {
            try {
                // A RuntimeException from the lookup counts as no match and leaves zipCode null.
                zipCode = Utils.getZipCode(this, flower.getAddress());
            } catch (RuntimeException e) {
                // The geocoder found no match for the address.
                Log.d(TAG, "No zip code for " + flower.getAddress());
            }
        }
        if (zipCode == null || zipCode.isEmpty()) {
            binding.deliveryTextView.setText("No delivery to this address");
            Toast.makeText(this, "No zip code found for the delivery address", Toast.LENGTH_SHORT).show();
            return;
        }

        // The two requests run in parallel and write separate fields, so they may finish in either
        // order.
        API api = Service.generateFloristOneService();
        api.checkDeliveryDate(encoded, zipCode).enqueue(new Callback<FloristOneDeliveryResponse>() {
            @Override
            public void onResponse(Call<FloristOneDeliveryResponse> call, Response<FloristOneDeliveryResponse> response) {
                Log.d("checkDeliveryDate", response.toString());
                if (response.isSuccessful() && response.body() != null && response.body().getDATES() != null
                        && !response.body().getDATES().isEmpty()) {
                    deliveryDates = response.body().getDATES();
                    // The first listed date is preselected; chooseDeliveryDate can change it.
                    deliveryDate = deliveryDates.get(0);
                    binding.deliveryTextView.setText(deliveryDate);
                } else {
                    binding.deliveryTextView.setText("No delivery dates available");
                    // A toast appears only when the error body lists errors; otherwise the label
                    // alone tells the user.
                    List<String> errors = readErrors(response);
                    if (!errors.isEmpty()) {
                        Toast.makeText(ConfirmFlowerActivity.this, String.join("\n", errors), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FloristOneDeliveryResponse> call, Throwable t) {
                // deliveryDate stays null, so confirmOrder refuses to go on until another address
                // is saved and new dates arrive.
                t.printStackTrace();
                binding.deliveryTextView.setText("No delivery dates available");
            }
        });

        api.getTotal(encoded, productsForTotal()).enqueue(new Callback<FloristOneOrderTotalResponse>() {
            @Override
            public void onResponse(Call<FloristOneOrderTotalResponse> call, Response<FloristOneOrderTotalResponse> response) {
                Log.d("getTotal", response.toString());
                // A body without ORDERTOTAL counts as a failure, and orderTotal stays null.
                if (response.isSuccessful() && response.body() != null && response.body().getORDERTOTAL() != null) {
                    orderTotal = response.body();
                } else {
                    List<String> errors = readErrors(response);
                    Toast.makeText(ConfirmFlowerActivity.this, errors.isEmpty() ? "Could not get the order total" : String.join("\n", errors), Toast.LENGTH_LONG).show();
                }
                // Runs on both branches; with orderTotal still null the placeholders stay.
                updatePrices();
            }

            @Override
            public void onFailure(Call<FloristOneOrderTotalResponse> call, Throwable t) {
                // orderTotal stays null, so the placeholders set at the start of
                // loadDeliveryInformation remain and confirmOrder refuses to continue.
                t.printStackTrace();
                Toast.makeText(ConfirmFlowerActivity.this, "Could not get the order total", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * gettotal takes the products as one JSON array; the recipient zip code goes in each product.
     */
    private String productsForTotal() {
        // The result is a one-element array. With zip 10001 the element holds CODE, PRICE and
        // RECIPIENT {"ZIPCODE": "10001"}. Key order inside each object follows HashMap and is not
        // fixed.
        Map<String, Object> recipient = new HashMap<>();
        recipient.put("ZIPCODE", zipCode);
        Map<String, Object> product = new HashMap<>();
        product.put("CODE", flower.getFloristOneProduct().getCODE());
        product.put("PRICE", flower.getFloristOneProduct().getPRICE());
        product.put("RECIPIENT", recipient);
        List<Map<String, Object>> products = new ArrayList<>();
        products.add(product);
        try {
            return Utils.getObjectMapper().writeValueAsString(products);
        } catch (Exception e) {
            e.printStackTrace();
            // If serialising fails, an empty array is sent, and gettotal's answer decides what
            // happens next.
            return "[]";
        }
    }

    /**
     * Before the totals arrive only the product price is known.
     */
    private void updatePrices() {
        // Values are shown as received, with a "$" in front.
        if (orderTotal == null) {
            binding.orderAmountTextview.setText("$" + flower.getFloristOneProduct().getPRICE());
            binding.deliveryFeeTextView.setText("-");
            binding.taxTextView.setText("-");
            binding.totalAmountTextview.setText("-");
        } else {
            binding.orderAmountTextview.setText("$" + orderTotal.getSUBTOTAL());
            binding.deliveryFeeTextView.setText("$" + orderTotal.getDELIVERYCHARGETOTAL());
            binding.taxTextView.setText("$" + orderTotal.getTAXTOTAL());
            binding.totalAmountTextview.setText("$" + orderTotal.getORDERTOTAL());
        }
    }

    private void chooseDeliveryDate() {
        if (deliveryDates == null || deliveryDates.isEmpty()) {
            Toast.makeText(this, "No delivery dates available", Toast.LENGTH_SHORT).show();
            return;
        }
        // which is the tapped index into items, and items has the same order as deliveryDates.
        String[] items = deliveryDates.toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle("Delivery date")
                .setItems(items, (dialog, which) -> {
                    deliveryDate = items[which];
                    binding.deliveryTextView.setText(deliveryDate);
                })
                .show();
    }

    /**
     * The manual address sheet with Places suggestions, as on the configure screen. A new address
     * must be in the recipient country; dates and totals are then asked again.
     */
    private void askAddress() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.fragment_manual_address_bottom_sheet_dialog);
        dialog.findViewById(R.id.nameEditText).setVisibility(View.GONE);
        AutoCompleteTextView addressEditText = dialog.findViewById(R.id.addressEditText);
        TextInputEditText unitEditText = dialog.findViewById(R.id.unitEditText);
        PlacesClient placesClient = Places.createClient(this);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends a new prediction request with its own session token.
                String query = s.toString();
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(AutocompleteSessionToken.newInstance())
                        .setQuery(query)
                        .build();
                placesClient.findAutocompletePredictions(request).addOnSuccessListener(response -> {
                    // Answers can arrive out of order. One whose query no longer matches the field
                    // is dropped, so older suggestions cannot replace newer ones.
                    if (!query.equals(addressEditText.getText().toString())) {
                        return;
                    }
                    List<String> suggestions = new ArrayList<>();
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        // getFullText(null) returns the text without any style spans.
                        suggestions.add(prediction.getFullText(null).toString());
                    }
                    addressEditText.setAdapter(new ArrayAdapter<>(ConfirmFlowerActivity.this,
                            android.R.layout.simple_dropdown_item_1line, suggestions.toArray(new String[0])));
                }).addOnFailureListener(e -> Log.e("Places", "Address suggestions failed", e));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextView saveView = dialog.findViewById(R.id.proceedToCheckout);
        saveView.setText("Save");
        saveView.setOnClickListener(v -> {
            // A unit goes in front of the address: unit "Apt 4" and address "12 Main St,
            // Springfield" give "Apt 4, 12 Main St, Springfield".
            String address = addressEditText.getText().toString().trim();
            String unit = unitEditText.getText().toString();
            if (!unit.isEmpty()) {
                address = unit + ", " + address;
            }
            // The address is kept only if Utils.isCountrySame accepts it for the recipient
            // country. Then the sheet closes and dates and totals are fetched again for the new
            // address.
            if (Utils.isCountrySame(this, address, flower.getRecipientCountry())) {
                flower.setAddress(address);
                binding.addressTextView.setText(address);
                dialog.dismiss();
                loadDeliveryInformation();
            } else {
                Toast.makeText(this, "Only " + flower.getRecipientCountry() + " addresses supported", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    //endregion

    //region ----Saved cards----

    private void loadCards() {
        // When signed out no card is selected, and confirmOrder reports that.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            selectedPaymentProfile = null;
            binding.creditCards.setText("Sign in to pay with a saved card");
            return;
        }
        AuthorizeNetPayments payments = AuthorizeNetPayments.instance();
        // Both outcomes redraw from whatever profiles AuthorizeNetPayments holds at that moment.
        payments.setListener(new AuthorizeNetPayments.OnLoadProfileListener() {
            @Override
            public void onProfileLoadSuccess() {
                showCards();
            }

            @Override
            public void onProfileLoadFailure() {
                showCards();
            }
        });
        // The list is drawn once from profiles already held, then again when loadProfiles reports
        // back.
        showCards();
        payments.loadProfiles();
    }

    private CardProfile getCardProfile() {
        AuthorizeNetPayments payments = AuthorizeNetPayments.instance();
        // The account chosen in onCreate picks which of the two held profiles is used.
        return account.equals("CAD") ? payments.getCadProfile() : payments.getUsdProfile();
    }

    /**
     * Keeps the selected card if it is still saved, otherwise selects the first one.
     */
    private void showCards() {
        CardProfile profile = getCardProfile();
        List<PaymentProfile> cards = profile == null || profile.paymentProfiles == null
                ? new ArrayList<>() : profile.paymentProfiles;
        PaymentProfile keep = null;
        // Cards are matched by customerPaymentProfileId, so a card chosen before a reload stays
        // selected after it. With saved cards A and B and B selected, B is kept; if B is no longer
        // saved, A is chosen.
        for (PaymentProfile card : cards) {
            if (selectedPaymentProfile != null && card.customerPaymentProfileId != null
                    && card.customerPaymentProfileId.equals(selectedPaymentProfile.customerPaymentProfileId)) {
                keep = card;
            }
        }
        if (keep == null && !cards.isEmpty()) {
            keep = cards.get(0);
        }
        selectedPaymentProfile = keep;
        binding.creditCards.setText(keep == null ? "No saved cards" : cardLabel(keep));
    }

    private String cardLabel(PaymentProfile paymentProfile) {
        CreditCard creditCard = paymentProfile.payment == null ? null : paymentProfile.payment.creditCard;
        if (creditCard == null) {
            // Without card details the label falls back to the payment profile id.
            return "Card " + paymentProfile.customerPaymentProfileId;
        }
        return creditCard.cardNumber + " - " + creditCard.cardType;
    }

    private void chooseCard() {
        CardProfile profile = getCardProfile();
        if (profile == null || profile.paymentProfiles == null || profile.paymentProfiles.isEmpty()) {
            Toast.makeText(this, "No saved cards", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PaymentProfile> cards = profile.paymentProfiles;
        String[] items = new String[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            items[i] = cardLabel(cards.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle("Pay with")
                .setItems(items, (dialog, which) -> {
                    // which indexes both cards and items, which were built in the same order.
                    selectedPaymentProfile = cards.get(which);
                    binding.creditCards.setText(items[which]);
                })
                .show();
    }

    //endregion

    //region ----Confirm, pay and order----

    /**
     * Checks that the order is complete, asks for a missing recipient phone, then starts the
     * captcha and phone code check; the payment follows in the result callback.
     */
    private void confirmOrder() {
        // Ignores taps after the order is placed and while a charge or order is under way.
        if (orderPlaced || paying) {
            return;
        }
        // All problems are collected and shown in one dialog, not one at a time.
        List<String> errors = new ArrayList<>();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (zipCode == null) {
            errors.add("Please enter a delivery address we can deliver to");
        }
        if (deliveryDate == null) {
            errors.add("Please choose a delivery date");
        }
        if (orderTotal == null) {
            errors.add("The order total is not available yet");
        }
        if (user == null) {
            errors.add("Please sign in to pay with a saved card");
        } else if (selectedPaymentProfile == null) {
            errors.add("Please add a credit card");
        } else if (!hasBillingAddress(selectedPaymentProfile.billTo)) {
            errors.add("The selected card has no complete billing address");
        }
        if (!errors.isEmpty()) {
            showErrorMessage("Error", String.join("\n", errors));
            return;
        }
        // The phone is checked only after the other checks pass. askPhone calls this method again
        // once a valid number is saved, so every check runs again.
        if (getRecipientPhone() == null) {
            askPhone();
            return;
        }

        // paying is set before the retry or the verification starts. Every path that ends the
        // attempt without an order clears it.
        paying = true;
        // After an approved charge whose order failed, both the verification and the charge are
        // skipped.
        if (paidTransId != null) {
            placeOrder(paidTransId, paidLastFour);
            return;
        }
        // The check before paying: a captcha, then a code sent to the user's phone.
        startVerification("both");
    }

    private void startVerification(String mode) {
        Intent intent = new Intent(this, OneTimePasswordActivity.class);
        // OneTimePasswordActivity gets the mode as an extra whose key and value are both the mode
        // string.
        intent.putExtra(mode, mode);
        verificationLauncher.launch(intent);
    }

    private boolean hasBillingAddress(BillTo billTo) {
        // Only first name, address, city and zip are required. placeOrder also reads last name,
        // state, country and phone, and sends them as they are.
        return billTo != null && notEmpty(billTo.firstName) && notEmpty(billTo.address)
                && notEmpty(billTo.city) && notEmpty(billTo.zip);
    }

    private boolean notEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * The phone chosen on the configure screen or asked for here; null when there is none yet.
     */
    private String getRecipientPhone() {
        // A blank or whitespace-only phone counts as none.
        return notEmpty(flower.getPhone()) ? flower.getPhone() : null;
    }

    private void askPhone() {
        EditText phoneEditText = new EditText(this);
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEditText.setHint("Recipient phone number");
        new AlertDialog.Builder(this)
                .setTitle("The florist needs the recipient's phone number")
                .setView(phoneEditText)
                .setPositiveButton("Save", (dialog, which) -> {
                    String phone = phoneEditText.getText().toString().trim();
                    // An input that Patterns.PHONE rejects is not saved. The dialog still closes,
                    // so the user taps confirm again.
                    if (Patterns.PHONE.matcher(phone).matches()) {
                        flower.setPhone(phone);
                        confirmOrder();
                    } else {
                        Toast.makeText(this, "Please enter a valid phone number", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Charges the order total to the selected saved card. A declined or failed charge is shown to
     * the user and the order is not placed.
     */
    private void chargeCard() {
        CardProfile profile = getCardProfile();
        // These can change between the tap and the verification result, so they are checked again.
        // paying is cleared so another attempt can start.
        if (profile == null || selectedPaymentProfile == null || orderTotal == null) {
            paying = false;
            showErrorMessage("Error", "Please add a credit card");
            return;
        }
        showProgress("Processing payment");

        Map<String, Object> data = new HashMap<>();
        data.put("account", account);
        data.put("customerProfileId", profile.customerProfileId);
        data.put("paymentProfileId", selectedPaymentProfile.customerPaymentProfileId);
        // The amount is the ORDERTOTAL string from gettotal, the same total shown on screen.
        data.put("amount", orderTotal.getORDERTOTAL());
        data.put("description", "Flowers: " + flower.getFloristOneProduct().getNAME());

        AuthorizeNetPayments.instance().makePayment(data)
                .addOnSuccessListener(result -> onChargeResult(result))
                .addOnFailureListener(e -> {
                    dismissProgress();
                    paying = false;
                    showErrorMessage("Payment declined", e.getMessage() == null ? "The payment could not be completed." : e.getMessage());
                });
    }

    /**
     * Reads the Authorize.net transaction: responseCode "1" means approved.
     */
    private void onChargeResult(HttpsCallableResult result) {
        // The data is either the transaction itself or a map that wraps it under "result"; one
        // level of wrapping is removed.
        Map<String, Object> transaction = asMap(result.getData());
        if (transaction != null && asMap(transaction.get("result")) != null) {
            transaction = asMap(transaction.get("result"));
        }
        Map<String, Object> transactionResponse = transaction == null ? null : asMap(transaction.get("transactionResponse"));
        // String.valueOf turns a missing code into "null", so an absent responseCode is a decline
        // like any code other than "1".
        String responseCode = transactionResponse == null ? null : String.valueOf(transactionResponse.get("responseCode"));
        if (!"1".equals(responseCode)) {
            dismissProgress();
            paying = false;
            showErrorMessage("Payment declined", declineReason(transaction, transactionResponse));
            return;
        }
        String transId = String.valueOf(transactionResponse.get("transId"));
        Object accountNumber = transactionResponse.get("accountNumber");
        // An accountNumber such as XXXX1234 leaves the digits 1234. Without it, the digits of the
        // card label are used instead. More than four digits are cut to the last four, so
        // 4111111111111111 gives 1111.
        String lastFour = accountNumber != null ? String.valueOf(accountNumber) : cardLabel(selectedPaymentProfile);
        lastFour = lastFour.replaceAll("[^0-9]", "");
        if (lastFour.length() > 4) {
            lastFour = lastFour.substring(lastFour.length() - 4);
        }
        placeOrder(transId, lastFour);
    }

    /**
     * The error text of the transaction, else the message of the response, else a plain decline.
     */
    private String declineReason(Map<String, Object> transaction, Map<String, Object> transactionResponse) {
        // It looks at transactionResponse.errors[0].errorText first, then
        // transaction.messages.message[0].text.
        if (transactionResponse != null && transactionResponse.get("errors") instanceof List) {
            List<?> errors = (List<?>) transactionResponse.get("errors");
            if (!errors.isEmpty() && asMap(errors.get(0)) != null && asMap(errors.get(0)).get("errorText") != null) {
                return String.valueOf(asMap(errors.get(0)).get("errorText"));
            }
        }
        Map<String, Object> messages = transaction == null ? null : asMap(transaction.get("messages"));
        if (messages != null && messages.get("message") instanceof List) {
            List<?> message = (List<?>) messages.get("message");
            if (!message.isEmpty() && asMap(message.get(0)) != null && asMap(message.get(0)).get("text") != null) {
                return String.valueOf(asMap(message.get(0)).get("text"));
            }
        }
        return "Your card was declined.";
    }

    private Map<String, Object> asMap(Object value) {
        // Anything that is not a Map, null included, gives null, so the lookups above can chain
        // without their own type checks.
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    /**
     * Sends the order to FloristOne. The buyer comes from the card's billing address and the
     * signed-in user's email, the recipient from the flower.
     */
    private void placeOrder(String transId, String lastFour) {
        // The payment is remembered before the order call. If the florist refuses or cannot be
        // reached, the next confirm tap reuses it, and only onOrderPlaced clears it.
        paidTransId = transId;
        paidLastFour = lastFour;
        showProgress("Placing your order");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // confirmOrder checked that this card's billing address has a first name, address, city
        // and zip.
        BillTo billTo = selectedPaymentProfile.billTo;

        HashMap<String, Object> customer = new HashMap<>();
        // With no last name, trim removes the trailing space and only the first name is sent.
        customer.put("name", (billTo.firstName + " " + (billTo.lastName == null ? "" : billTo.lastName)).trim());
        customer.put("email", user == null ? "" : user.getEmail());
        customer.put("address1", billTo.address);
        customer.put("address2", "");
        customer.put("city", billTo.city);
        customer.put("state", billTo.state);
        customer.put("zipcode", billTo.zip);
        customer.put("country", billTo.country);
        // The card's billing phone is used when set; otherwise the phone from
        // Utils.getPhoneNumber.
        customer.put("phone", notEmpty(billTo.phoneNumber) ? billTo.phoneNumber : Utils.getPhoneNumber(this));

        HashMap<String, Object> recipient = new HashMap<>();
        Address address = null;
        try {
            // A lookup failure leaves address null. City, state and country are then sent as null,
            // and streetOf falls back to the typed text.
            address = Utils.getAddress(this, flower.getAddress());
        } catch (RuntimeException e) {
            Log.d(TAG, "No geocoder match for " + flower.getAddress());
        }
        recipient.put("name", getRecipientName());
        recipient.put("institution", "");
        recipient.put("address1", streetOf(address));
        recipient.put("address2", "");
        recipient.put("city", address == null ? null : address.getLocality());
        String state = address == null ? null : Utils.getStateCode(address);
        // The code from Utils.getStateCode is preferred; the full admin-area name is the fallback.
        recipient.put("state", state != null ? state : address == null ? null : address.getAdminArea());
        recipient.put("country", address == null ? null : address.getCountryCode());
        recipient.put("phone", getRecipientPhone());
        // The same zip that was used for the delivery dates and the totals.
        recipient.put("zipcode", zipCode);

        HashMap<String, Object> product = new HashMap<>();
        product.put("code", flower.getFloristOneProduct().getCODE());
        product.put("price", flower.getFloristOneProduct().getPRICE());
        product.put("deliverydate", deliveryDate);
        // The card message is the note field's text and may be empty.
        product.put("cardmessage", binding.noteEditText.getText().toString());
        product.put("specialinstructions", "");
        product.put("recipient", recipient);
        List<Map<String, Object>> products = new ArrayList<>();
        products.add(product);

        // The customer already paid through the app's Authorize.net account.
        HashMap<String, Object> ccinfo = new HashMap<>();
        // Ties the order to the Authorize.net charge already made.
        ccinfo.put("authorizenet_transid", transId);
        ccinfo.put("account", account);

        HashMap<String, Object> order = new HashMap<>();
        order.put("customer", customer);
        order.put("products", products);
        order.put("ccinfo", ccinfo);
        // Sent as a number, while the charge sent the same total as a string.
        order.put("ordertotal", Double.parseDouble(orderTotal.getORDERTOTAL()));

        Service.generateFloristOneService().placeOrder(encoded, order).enqueue(new Callback<FloristOnePlaceOrderResponse>() {
            @Override
            public void onResponse(Call<FloristOnePlaceOrderResponse> call, Response<FloristOnePlaceOrderResponse> response) {
                Log.d("placeOrder", response.toString());
                dismissProgress();
                FloristOnePlaceOrderResponse body = response.body();
                // Success needs an order number and no listed errors, so a successful HTTP
                // response that lists errors still counts as a failure.
                if (response.isSuccessful() && body != null && body.getORDERNO() != null
                        && (body.getErrors() == null || body.getErrors().isEmpty())) {
                    onOrderPlaced(body, transId, lastFour);
                } else {
                    paying = false;
                    // Errors listed in a parsed body come first; otherwise they are read from the
                    // error body.
                    List<String> errors = body != null && body.getErrors() != null ? body.getErrors() : readErrors(response);
                    // Each failure message carries the payment reference, because the card has
                    // already been charged by this point.
                    showErrorMessage("Order not placed", (errors.isEmpty() ? "The florist did not accept the order." : String.join("\n", errors))
                            .concat("\nPayment reference: ").concat(transId));
                }
            }

            @Override
            public void onFailure(Call<FloristOnePlaceOrderResponse> call, Throwable t) {
                t.printStackTrace();
                dismissProgress();
                paying = false;
                showErrorMessage("Order not placed", "The florist could not be reached.\nPayment reference: ".concat(transId));
            }
        });
    }

    /**
     * Number and street from the geocoder, otherwise the first part of the typed address.
     */
    private String streetOf(Address address) {
        // The geocoder's number and street are used when it found a street.
        if (address != null && address.getThoroughfare() != null) {
            return address.getSubThoroughfare() == null ? address.getThoroughfare()
                    : address.getSubThoroughfare() + " " + address.getThoroughfare();
        }
        String typed = flower.getAddress() == null ? "" : flower.getAddress();
        int comma = typed.indexOf(',');
        // For example "12 Main St, Springfield" gives "12 Main St"; with no comma, or a comma at
        // position 0, the whole trimmed text is used.
        return comma > 0 ? typed.substring(0, comma).trim() : typed.trim();
    }

    private void onOrderPlaced(FloristOnePlaceOrderResponse body, String transId, String lastFour) {
        // orderPlaced and the disabled button stop any further confirm. Clearing paidTransId ends
        // the retry state.
        orderPlaced = true;
        paying = false;
        paidTransId = null;
        binding.confirmButton.setText("Order #".concat(body.getORDERNO()));
        binding.confirmButton.setEnabled(false);
        recordTransaction(body, transId, lastFour);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, flower.getFloristOneProduct().getCODE());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, flower.getFloristOneProduct().getNAME());
        bundle.putFloat(FirebaseAnalytics.Param.PRICE, flower.getFloristOneProduct().getPRICE());
        mFirebaseAnalytics.logEvent("Purchase_flower", bundle);

        new AlertDialog.Builder(this)
                .setTitle("Order placed")
                .setMessage("Your order number is " + body.getORDERNO() + ".\nDelivery date: " + deliveryDate
                        + "\nTotal: $" + (body.getORDERTOTAL() != null ? body.getORDERTOTAL() : orderTotal.getORDERTOTAL()))
                .setNeutralButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Stores the purchase under {@code <uid>/Transactions/<key>}, with the Transaction field names,
     * where the purchase history and the order detail screen read it.
     */
    private void recordTransaction(FloristOnePlaceOrderResponse body, String transId, String lastFour) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // When signed out nothing is stored, but the order is already placed.
        if (user == null) {
            return;
        }
        DatabaseReference transactions = FirebaseDatabase.getInstance().getReference(user.getUid()).child(TRANSACTIONS).getRef();
        // push() makes the key on the device, so it is known before the write and is also stored
        // as uuid.
        String key = transactions.push().getKey();
        Date now = new Date();
        // Same choice as the dialog: the order response's total, else gettotal's.
        float amount = Float.parseFloat(body.getORDERTOTAL() != null ? body.getORDERTOTAL() : orderTotal.getORDERTOTAL());
        Contact contact = flower.getContact();

        Map<String, Object> transaction = new HashMap<>();
        transaction.put("uuid", key);
        transaction.put("type", "Flowers");
        transaction.put("transactionID", transId);
        transaction.put("productName", flower.getFloristOneProduct().getNAME());
        transaction.put("productImage", flower.getFloristOneProduct().getSMALL());
        transaction.put("orderNumber", body.getORDERNO());
        // One sortable form and one for display, both in Locale.US so the month names and digits
        // do not follow the device language.
        transaction.put("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        transaction.put("prettyDateTime", new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(now));
        transaction.put("merchant", "FloristOne");
        transaction.put("contactUUID", contact == null || contact.getUuid() == null ? "" : contact.getUuid());
        transaction.put("contactName", getRecipientName());
        transaction.put("contactAddress", flower.getAddress());
        transaction.put("deliveryDate", deliveryDate);
        transaction.put("lastFourDigits", lastFour);
        // charge and amount get the same value.
        transaction.put("charge", amount);
        transaction.put("amount", amount);
        transaction.put("isQueued", false);

        transactions.child(key).setValue(transaction)
                .addOnFailureListener(e -> Log.e(TAG, "Could not record the purchase: " + e.getMessage()));
    }

    //endregion

    /**
     * FloristOne reports problems as {"errors": [...]}, in the error body for a failed call.
     */
    private List<String> readErrors(Response<?> response) {
        List<String> errors = new ArrayList<>();
        try {
            // Only the error body is read, so a successful response gives an empty list.
            if (response.errorBody() != null) {
                FloristOnePlaceOrderResponse error = Utils.getObjectMapper()
                        .readValue(response.errorBody().string(), FloristOnePlaceOrderResponse.class);
                if (error.getErrors() != null) {
                    errors.addAll(error.getErrors());
                }
            }
        } catch (Exception e) {
            // Any read or parse problem gives an empty list, and callers then fall back to their
            // own message.
            Log.d(TAG, "Unreadable error body: " + e.getMessage());
        }
        return errors;
    }

    private void showProgress(String message) {
        // One dialog is created and reused, so "Processing payment" is replaced by "Placing your
        // order" without a second dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showErrorMessage(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(ConfirmFlowerActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
