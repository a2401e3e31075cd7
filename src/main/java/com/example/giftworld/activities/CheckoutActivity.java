/*
 * The screen keeps one GiftCard for its whole life and runs the purchase as a chain of callbacks.
 * startPurchase checks the daily cap, and the verification result calls charge. A successful
 * charge calls placeOrder, and both of placeOrder's outcomes end in onOrderPlaced. googlePayToken
 * is set just before each start and chooses between the saved-card route and the Stripe route.
 * savedCards and selectedCard follow the AuthorizeNetPayments profile for the program's currency.
 * setPaying disables both pay buttons while the chain runs. The ordered flag keeps them disabled
 * once an order exists and stops a second purchase.
 */
package com.example.giftworld.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.PaymentsUtil;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.bottomsheet_dialog_fragments.ContactSelectionBottomSheetDialogFragment;
import com.example.giftworld.bottomsheet_dialog_fragments.SuccessBottomSheetFragment;
import com.example.giftworld.databinding.ActivityCheckoutBinding;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.helper.Util;
import com.example.giftworld.interfaces.OnClickContactSelectionBottomSheetListener;
import com.example.giftworld.models.BlackhawkTransaction;
import com.example.giftworld.models.Cards;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.GiftCard;
import com.example.giftworld.models.Product;
import com.example.giftworld.models.payments.CardProfile;
import com.example.giftworld.models.payments.CreditCard;
import com.example.giftworld.models.payments.PaymentProfile;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.gms.pay.Pay;
import com.google.android.gms.pay.PayApiAvailabilityStatus;
import com.google.android.gms.pay.PayClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.button.ButtonOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import params.com.stepview.StatusViewScroller;

/**
 * Last gift-card step. Shows the card, amount, service fee (none: nothing in the code sets one)
 * and total, the recipient and the email the card goes to (changeable through the contact sheet),
 * a personal message and the saved cards. Paying runs: daily cap check, captcha then phone code
 * (OneTimePasswordActivity with "both"), the charge (the chosen saved card on Authorize.net;
 * Google Pay alone goes to Stripe), the gift card order, then today's total, the purchase record
 * under {uid}/Transactions and the success sheet.
 * Extras: "gift" (GiftCard) and "contact" (boolean: the recipient came preselected).
 */
public class CheckoutActivity extends AppCompatActivity {

    /**
     * Request codes for the two results that still come back through onActivityResult rather than
     * a launcher: the Google Pay sheet and saving the Wallet pass.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    private static final int SAVE_PASS_REQUEST_CODE = 992;
    /**
     * Shown when neither route gives a more specific reason.
     */
    private static final String CARD_DECLINED = "Your card was declined. Nothing was charged.";

    private ActivityCheckoutBinding binding;
    private GiftCard gift;
    private boolean preSelectContact = false;
    /**
     * DecimalFormat uses the default locale's symbols and HALF_EVEN rounding, so 12.345 shows as
     * "12.34".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * amount is what is ordered and counted against the daily cap. total is what is charged. With
     * serviceFee always 0, total equals amount.
     */
    private double amount;
    private double serviceFee;
    private double total;
    /**
     * Replaced in showGift by the program's currency. It chooses the Authorize.net account, the
     * merchant, the program and the Google Pay currency.
     */
    private String currency = "USD";

    private List<PaymentProfile> savedCards = new ArrayList<>();
    /**
     * The saved card that will be charged. It must be an element of savedCards and is reset by
     * showCards when it is no longer there.
     */
    private PaymentProfile selectedCard;

    private PaymentsClient paymentsClient;
    private ProgressDialog progressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();
    private ActivityResultLauncher<Intent> addCardLauncher;
    private ActivityResultLauncher<Intent> verificationLauncher;
    /**
     * The Google Pay token when paying with Google Pay; null for a saved card.
     */
    private String googlePayToken;
    private String orderNumber;
    /**
     * Set once the order step is reached. After that, checkOrder, selectEmail and setPaying all
     * refuse further changes.
     */
    private boolean ordered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle(getString(R.string.checkout_title));

        if (getIntent() != null) {
            gift = (GiftCard) getIntent().getSerializableExtra("gift");
            // A boolean under "contact": true when the recipient came with the gift.
            preSelectContact = getIntent().getBooleanExtra("contact", false);
        }
        // Every display and purchase step reads the product, so the screen closes at once without
        // it. The return keeps the rest of onCreate from running.
        if (gift == null || gift.getProduct() == null) {
            finish();
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so a running charge or order cannot be hidden while the
        // user taps again.
        progressDialog.setCancelable(false);

        // registerForActivityResult must be called before the activity is started, so the
        // launchers are registered here in onCreate.
        registerLaunchers();
        setUpStatusView();
        showGift();
        showRecipient();
        showEmail();
        setUpPaymentMethods();
        setUpGooglePay();
        setUpWalletButton();

        binding.buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the token makes the Pay button use the saved card even after an earlier
                // Google Pay attempt was abandoned.
                googlePayToken = null;
                startPurchase();
            }
        });

        // Refresh the daily cap (Remote Config) and today's total.
        StripePayments.instance().readCurrentGiftCardTotal();
    }

    private void registerLaunchers() {
        addCardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only a card that was actually saved triggers a reload; a cancelled
                        // add-card screen changes nothing.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            reloadCards();
                        }
                    }
                });
        verificationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        // There are three outcomes. OK with the "success" extra goes on to the
                        // charge. OK without it shows a failure. Any other code, such as a cancel,
                        // just unlocks the buttons.
                        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("success")) {
                            charge();
                        } else if (result.getResultCode() == Activity.RESULT_OK) {
                            showMessage("Verification failed", "We could not verify you, so nothing was charged. Please try again.");
                            setPaying(false);
                        } else {
                            setPaying(false);
                        }
                    }
                });
    }

    private void setUpStatusView() {
        StatusViewScroller statusViewScroller = binding.statusView;
        // With a preselected recipient, the third entry of the gift_card step array is dropped, so
        // this screen is step 3 of the shorter list instead of step 4.
        if (preSelectContact) {
            String[] workflowStatus = getResources().getStringArray(R.array.gift_card);
            List<String> stringList = new ArrayList<>();
            Collections.addAll(stringList, workflowStatus);
            // On a List<String>, remove(2) with an int removes by index, the third step, not an
            // element equal to 2.
            stringList.remove(2);
            statusViewScroller.getStatusView().setStatusList(stringList);
            statusViewScroller.getStatusView().setStepCount(stringList.size());
            statusViewScroller.getStatusView().setLineLength(Util.pxFromDp(this, 100));
            statusViewScroller.getStatusView().setCurrentCount(3);
        } else {
            statusViewScroller.getStatusView().setCurrentCount(4);
        }
    }

    //region ----Display----

    private void showGift() {
        Product product = gift.getProduct();
        Cards program = gift.getProgram();
        if (program != null && program.getCurrency() != null) {
            // Locale.US makes upper-casing independent of the device language, so "cad" always
            // becomes "CAD", which currentProfile and placeOrder compare against.
            currency = program.getCurrency().toUpperCase(Locale.US);
        }
        // A missing amount becomes 0, which checkOrder later rejects.
        amount = gift.getAmount() != null ? gift.getAmount() : 0;
        serviceFee = 0;
        total = amount;

        if (product.getProductImage() != null) {
            Utils.getGlide(this).load(product.getProductImage()).into(binding.productImage);
        }
        binding.giftType.setText(product.getProductName());
        binding.giftPlaceholder.setText(product.getParentBrandName() != null ? product.getParentBrandName() : "Gift card");
        binding.detailTextview.setText("E-gift card of $" + df.format(amount) + " " + currency + " sent by email");
        binding.giftAmountTextview.setText("Gift card: $" + df.format(amount));
        binding.titleServiceFeeAmountTextview.setText("Service fee");
        binding.serviceFeeAmountTextview.setText("$" + df.format(serviceFee));
        binding.totlAmountTextview.setText("Total: $" + df.format(total) + " " + currency);
    }

    private void showRecipient() {
        Contact contact = gift.getContact();
        if (contact == null) {
            binding.contactTextview.setText("No recipient");
            return;
        }
        binding.contactTextview.setText(contact.getName());
        String name = contact.getName() != null ? contact.getName() : "";
        NameInitialsCircleImageView.ImageInfo.Builder builder = new NameInitialsCircleImageView.ImageInfo.Builder(contact.getInitials())
                .setTextColor(android.R.color.primary_text_dark)
                .setTextFont(R.font.arlrdbd);
        // With no image URL, the initials circle gets a colour generated from the name. Otherwise
        // the image is loaded with an orange background behind it.
        if (contact.getProfileImageUrl() == null || contact.getProfileImageUrl().equals("")) {
            builder.setColorGenerator(new ContactColorGenerator(name));
        } else {
            builder.setImageUrl(contact.getProfileImageUrl())
                    .setCircleBackgroundColorRes(android.R.color.holo_orange_dark);
        }
        binding.profileImage.setImageInfo(builder.build());
    }

    /**
     * The chosen email, or a prompt. Tapping opens the contact's emails; adding one needs a
     * signed-in user (it is saved to the contact) and a saved contact.
     */
    private void showEmail() {
        String email = gift.getEmail();
        if (email != null && !email.isEmpty()) {
            binding.chooseEmailPlaceholder.setText("Send to");
            binding.selectedEmailTextView.setText(email);
            binding.selectedEmailTextView.setVisibility(View.VISIBLE);
        } else {
            binding.chooseEmailPlaceholder.setText("Choose an email");
            binding.selectedEmailTextView.setVisibility(View.GONE);
        }
        Contact contact = gift.getContact();
        // Adding an email writes it to the saved contact, so the option shows only for a signed-in
        // user and a contact with a uuid.
        boolean canAdd = FirebaseAuth.getInstance().getCurrentUser() != null && contact != null
                && contact.uuid != null && !contact.uuid.isEmpty();
        binding.addEmailLayout.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEmail();
            }
        };
        binding.emailLayout.setOnClickListener(open);
        binding.addEmailLayout.setOnClickListener(open);
    }

    private void selectEmail() {
        Contact contact = gift.getContact();
        // The email is locked once the order is placed, because it has already been sent to the
        // order function.
        if (contact == null || ordered) {
            return;
        }
        if (FirebaseAuth.getInstance().getCurrentUser() == null || contact.uuid == null || contact.uuid.isEmpty()) {
            // A contact that is not saved in the address book cannot take a new email there:
            // the email is typed for this order only.
            askEmail();
            return;
        }
        ContactSelectionBottomSheetDialogFragment fragment = ContactSelectionBottomSheetDialogFragment.newInstance();
        fragment.setGift(gift);
        fragment.setContact(contact);
        fragment.setClickListener(new OnClickContactSelectionBottomSheetListener() {
            @Override
            public void onSelectContact(Contact contact, String email) {
                // The chosen email is kept only on the gift, and redrawing shows it as the "Send
                // to" address.
                gift.setEmail(email);
                showEmail();
            }

            // Left empty; address and phone requests from the sheet have no effect on this screen.
            @Override
            public void askAddress(Contact contact) {
            }

            @Override
            public void askPhone(Contact contact) {
            }
        });
        fragment.show(getSupportFragmentManager(), "ContactSelectionBottomSheetDialogFragment");
    }

    private void askEmail() {
        final EditText emailEditText = new EditText(this);
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setHint("Email Address");
        if (gift.getEmail() != null) {
            emailEditText.setText(gift.getEmail());
        }
        new AlertDialog.Builder(this)
                .setTitle("Recipient's email")
                .setView(emailEditText)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String email = emailEditText.getText().toString().trim();
                        // An invalid email leaves the previous one in place and shows an error.
                        if (Utils.isValidEmail(email)) {
                            gift.setEmail(email);
                            showEmail();
                        } else {
                            showMessage("Error", getString(R.string.invalid_email_error_message));
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    //endregion

    //region ----Saved cards----

    private void setUpPaymentMethods() {
        binding.addCreditCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCardLauncher.launch(new Intent(CheckoutActivity.this, AddCreditCardActivity.class));
            }
        });
        binding.paymentMethodDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCard(v);
            }
        });

        // A signed-in user's Stripe customer is loaded early so the Google Pay route usually has
        // it ready. charge loads it again if it is still missing.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            if (StripePayments.instance().getStripeCustomer() == null) {
                StripePayments.instance().loadProfile();
            }
        }
        // The cached profile is shown at once. A reload runs only when nothing is cached for this
        // currency.
        showCards();
        if (user != null && currentProfile() == null) {
            reloadCards();
        }
    }

    private CardProfile currentProfile() {
        return "CAD".equals(currency) ? AuthorizeNetPayments.instance().getCadProfile() : AuthorizeNetPayments.instance().getUsdProfile();
    }

    private void reloadCards() {
        // Both outcomes redraw the list, so a failed load still leaves the screen in a consistent
        // "No saved card" state.
        AuthorizeNetPayments.instance().setListener(new AuthorizeNetPayments.OnLoadProfileListener() {
            @Override
            public void onProfileLoadSuccess() {
                showCards();
            }

            @Override
            public void onProfileLoadFailure() {
                showCards();
            }
        });
        AuthorizeNetPayments.instance().loadProfiles();
    }

    /**
     * The saved cards of the account in the program's currency; the last one is preselected.
     */
    private void showCards() {
        CardProfile profile = currentProfile();
        savedCards = new ArrayList<>();
        if (profile != null && profile.paymentProfiles != null) {
            savedCards.addAll(profile.paymentProfiles);
        }
        // A previous choice is kept while the new list still contains it, compared with
        // PaymentProfile's equals. Otherwise the choice falls to the last card, or to null for an
        // empty list.
        if (selectedCard == null || !savedCards.contains(selectedCard)) {
            selectedCard = savedCards.isEmpty() ? null : savedCards.get(savedCards.size() - 1);
        }
        binding.paymentMethodTextview.setText(selectedCard != null ? cardLabel(selectedCard) : "No saved card");
    }

    private static String cardLabel(PaymentProfile paymentProfile) {
        if (paymentProfile.payment == null || paymentProfile.payment.creditCard == null) {
            return "Card";
        }
        CreditCard card = paymentProfile.payment.creditCard;
        return card.cardNumber + " - " + card.cardType;
    }

    private void chooseCard(View anchor) {
        // With no saved cards, the dropdown opens the add-card screen instead of an empty menu.
        if (savedCards.isEmpty()) {
            addCardLauncher.launch(new Intent(this, AddCreditCardActivity.class));
            return;
        }
        PopupMenu popup = new PopupMenu(this, anchor);
        for (int i = 0; i < savedCards.size(); i++) {
            // Each item's id is its index, so the click handler can map it straight back into
            // savedCards.
            popup.getMenu().add(Menu.NONE, i, i, cardLabel(savedCards.get(i)));
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                selectedCard = savedCards.get(item.getItemId());
                binding.paymentMethodTextview.setText(cardLabel(selectedCard));
                return true;
            }
        });
        popup.show();
    }

    //endregion

    //region ----Google Pay and Wallet----

    private void setUpGooglePay() {
        // PaymentsUtil builds a test-environment client bound to this activity.
        paymentsClient = PaymentsUtil.createPaymentsClient(this);
        try {
            ButtonOptions buttonOptions = ButtonOptions.newBuilder()
                    .setAllowedPaymentMethods(PaymentsUtil.getAllowedPaymentMethods().toString())
                    .build();
            binding.googlePayButton.initialize(buttonOptions);
            binding.googlePayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGooglePay();
                }
            });
        } catch (JSONException e) {
            binding.googlePayButton.setVisibility(View.GONE);
        }
    }

    private void requestGooglePay() {
        // The price goes in as cents: a total of 25.5 becomes 2550. Math.round also corrects
        // floating error, so 19.99 × 100 becomes 1999, not 1998.
        JSONObject requestJson = PaymentsUtil.getPaymentDataRequest(Math.round(total * 100), currency);
        if (requestJson == null) {
            return;
        }
        PaymentDataRequest request = PaymentDataRequest.fromJson(requestJson.toString());
        if (request != null) {
            // The button is made unclickable until onActivityResult receives the sheet's answer
            // and turns it back on.
            binding.googlePayButton.setClickable(false);
            AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            binding.googlePayButton.setClickable(true);
            if (resultCode == Activity.RESULT_OK && data != null) {
                PaymentData paymentData = PaymentData.getFromIntent(data);
                String token = paymentData != null ? googlePayToken(paymentData.toJson()) : null;
                if (token == null) {
                    showMessage("Google Pay", "Google Pay did not return a usable card.");
                    return;
                }
                // The token is set before startPurchase, so checkOrder does not require a saved
                // card and charge takes the Stripe route.
                googlePayToken = token;
                startPurchase();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user closed the Google Pay sheet.
            } else {
                showMessage("Google Pay", "Google Pay is not available right now. Please pay with a saved card.");
            }
        } else if (requestCode == SAVE_PASS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "Gift card added to Google Wallet", Toast.LENGTH_SHORT).show();
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(this, "The gift card could not be added to Google Wallet", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The token sits at paymentMethodData.tokenizationData.token. Any missing key or malformed
     * JSON gives null, which the caller reports as an unusable card.
     */
    private static String googlePayToken(String paymentDataJson) {
        try {
            return new JSONObject(paymentDataJson)
                    .getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData")
                    .getString("token");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The include has no children of its own: the label is added here. Shown once ordered.
     */
    private void setUpWalletButton() {
        TextView label = new TextView(this);
        label.setText("Add to Google Wallet");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.BLACK);
        int padding = Utils.dpToPx(this, 12);
        label.setPadding(padding, padding, padding, padding);
        binding.addToGoogleWalletButton.getRoot().addView(label);
        binding.addToGoogleWalletButton.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToWallet();
            }
        });
        // Hidden until the success sheet is dismissed for an order that has an order number.
        binding.passContainer.setVisibility(View.GONE);
    }

    private void addToWallet() {
        final PayClient payClient = Pay.getClient(this);
        payClient.getPayApiAvailabilityStatus(PayClient.RequestType.SAVE_PASSES)
                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                    @Override
                    public void onSuccess(Integer status) {
                        // Only a status equal to AVAILABLE continues; null or any other status
                        // stops here.
                        if (status == null || status != PayApiAvailabilityStatus.AVAILABLE) {
                            Toast.makeText(CheckoutActivity.this, "Google Wallet is not available on this device", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Map<String, Object> data = new HashMap<>();
                        data.put("orderNumber", orderNumber);
                        data.put("productName", gift.getProduct().getProductName());
                        data.put("amount", amount);
                        data.put("currency", currency);
                        mFunctions.getHttpsCallable("giftCardWalletPass").call(data)
                                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                                    @Override
                                    public void onSuccess(HttpsCallableResult result) {
                                        // The pass JWT is read from a "jwt" key when the function
                                        // returns a map; otherwise the whole result is used.
                                        Object jwt = result.getData() instanceof Map ? ((Map<?, ?>) result.getData()).get("jwt") : result.getData();
                                        if (jwt == null) {
                                            Toast.makeText(CheckoutActivity.this, "The Wallet pass could not be made", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        // The outcome comes back to onActivityResult under
                                        // SAVE_PASS_REQUEST_CODE.
                                        payClient.savePassesJwt(jwt.toString(), CheckoutActivity.this, SAVE_PASS_REQUEST_CODE);
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Toast.makeText(CheckoutActivity.this, "The Wallet pass could not be made", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(CheckoutActivity.this, "Google Wallet is not available on this device", Toast.LENGTH_LONG).show();
                    }
                });
    }

    //endregion

    //region ----Purchase----

    /**
     * Checks that can be made before anything is asked of the user. A saved card is needed
     * unless paying with Google Pay.
     */
    private boolean checkOrder(boolean needCard) {
        // Once ordered, a tap does nothing and shows no dialog.
        if (ordered) {
            return false;
        }
        // All problems are collected and shown together in one dialog, one per line.
        List<String> errors = new ArrayList<>();
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            errors.add("Please sign in to buy a gift card");
        }
        if (amount <= 0) {
            errors.add("Please select or enter an amount");
        }
        if (gift.getContact() == null) {
            errors.add("Please select a recipient before proceeding");
        }
        if (gift.getEmail() == null || gift.getEmail().trim().isEmpty()) {
            errors.add("Please choose the email the gift card is sent to");
        }
        if (needCard && selectedCard == null) {
            errors.add("Please add a payment card");
        }
        if (!errors.isEmpty()) {
            showMessage("Error", String.join("\n", errors));
            return false;
        }
        return true;
    }

    /**
     * Step 1: the daily gift card cap, with today's total read fresh.
     */
    private void startPurchase() {
        // A saved card is required only when there is no Google Pay token.
        if (!checkOrder(googlePayToken == null)) {
            return;
        }
        // The message is read when the purchase starts, so later edits in the box are not sent.
        gift.setMessage(binding.editTextTextMultiLine.getText().toString().trim());
        setPaying(true);
        progressDialog.setMessage("Checking availability");
        progressDialog.show();
        final StripePayments stripePayments = StripePayments.instance();
        stripePayments.loadCurrentGiftCardAmount(new StripePayments.OnGiftCardTotalListener() {
            @Override
            public void onLoadGiftCardAmountSuccess() {
                progressDialog.dismiss();
                double today = stripePayments.getCurrentGiftCardAmount();
                double max = stripePayments.getMaxGiftCardLimit();
                // With a cap of 500, a total so far today of 450 and an order of 100, 550 is over
                // the cap and the order is refused. Availability stays true because 450 < 500
                // leaves room for a smaller amount; at 500 it would be false.
                if (today + amount > max) {
                    stripePayments.setGiftCardAvailable(today < max);
                    showMessage("Limit reached", "Gift card sales are limited to $" + df.format(max)
                            + " a day and this order would go over today's limit. Please try again tomorrow or choose a smaller amount.");
                    setPaying(false);
                    return;
                }
                verify();
            }
        });
    }

    /**
     * Step 2: captcha, then phone code.
     */
    private void verify() {
        // "both" asks OneTimePasswordActivity for the captcha and then the phone code.
        startVerification("both");
    }

    private void startVerification(String mode) {
        Intent intent = new Intent(this, OneTimePasswordActivity.class);
        // The mode is used as both the extra key and its value.
        intent.putExtra(mode, mode);
        verificationLauncher.launch(intent);
    }

    /**
     * Step 3: the charge. The saved card picked is charged on its Authorize.net account; a
     * Google Pay token goes to Stripe, with the Stripe customer loaded first if needed.
     */
    private void charge() {
        progressDialog.setMessage("Processing payment");
        progressDialog.show();
        if (googlePayToken == null) {
            chargeCard();
            return;
        }
        final StripePayments stripePayments = StripePayments.instance();
        if (stripePayments.getStripeCustomer() == null) {
            // The listener is cleared in both callbacks before acting, so a later profile load
            // elsewhere does not call charge again.
            stripePayments.setListener(new StripePayments.OnLoadProfileListener() {
                @Override
                public void onProfileLoadSuccess() {
                    stripePayments.setListener(null);
                    charge();
                }

                @Override
                public void onProfileLoadFailure() {
                    stripePayments.setListener(null);
                    progressDialog.dismiss();
                    showMessage("Payment failed", "Your payment profile could not be loaded. Nothing was charged.");
                    setPaying(false);
                }
            });
            stripePayments.loadProfile();
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("stripeID", stripePayments.getStripeCustomer().id);
        // The Stripe function is sent the total in currency units, such as 25.5, not in cents.
        data.put("amount", total);
        data.put("currency", currency);
        data.put("googlePayToken", googlePayToken);
        Task<HttpsCallableResult> task = mFunctions.getHttpsCallable("stripePaymentIntent").call(data);
        task.addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult result) {
                Map<String, Object> intent = asMap(result.getData());
                String status = intent != null && intent.get("status") != null ? intent.get("status").toString() : null;
                // Only the "succeeded" status orders the card; any other status counts as
                // declined, with the reason taken from the intent.
                if ("succeeded".equals(status)) {
                    String paymentId = intent.get("id") != null ? intent.get("id").toString() : null;
                    placeOrder(paymentId);
                } else {
                    declined(declineReason(intent));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                declined(e.getMessage() != null ? e.getMessage() : CARD_DECLINED);
            }
        });
    }

    /**
     * Charges the picked saved card through Authorize.net, as the flower checkout does:
     * responseCode "1" means approved.
     */
    private void chargeCard() {
        Map<String, Object> data = new HashMap<>();
        data.put("account", currency);
        // The customer profile comes from the current currency's account, the same profile whose
        // list selectedCard was picked from.
        data.put("customerProfileId", currentProfile().customerProfileId);
        data.put("paymentProfileId", selectedCard.customerPaymentProfileId);
        data.put("amount", total);
        data.put("description", "Gift card: " + gift.getProduct().getProductName());
        AuthorizeNetPayments.instance().makePayment(data).addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult result) {
                Map<String, Object> transaction = asMap(result.getData());
                // The result may be wrapped in "result". asMap also unwraps a "paymentIntent"
                // entry, so both routes share the unwrapping.
                if (transaction != null && transaction.get("result") instanceof Map) {
                    transaction = asMap(transaction.get("result"));
                }
                Map<String, Object> response = transaction == null ? null : asMap(transaction.get("transactionResponse"));
                // String.valueOf lets a responseCode sent as the string "1" or the integer 1 both
                // count as approved.
                if (response != null && "1".equals(String.valueOf(response.get("responseCode")))) {
                    placeOrder(String.valueOf(response.get("transId")));
                } else {
                    declined(chargeErrorText(response));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                declined(e.getMessage() != null ? e.getMessage() : CARD_DECLINED);
            }
        });
    }

    /**
     * Ends a charge that did not go through: the progress closes, the reason is shown and Pay
     * can be tapped again.
     */
    private void declined(String reason) {
        // The dialog is dismissed before the message is shown, and setPaying lets Pay be tapped
        // again.
        progressDialog.dismiss();
        showMessage("Payment declined", reason);
        setPaying(false);
    }

    @SuppressWarnings("unchecked")
    private static String chargeErrorText(Map<String, Object> response) {
        // The text of the first entry in the errors list is used; anything else falls back to the
        // generic declined text.
        if (response != null && response.get("errors") instanceof List && !((List<?>) response.get("errors")).isEmpty()) {
            Map<String, Object> error = asMap(((List<?>) response.get("errors")).get(0));
            if (error != null && error.get("errorText") != null) {
                return error.get("errorText").toString();
            }
        }
        return CARD_DECLINED;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object data) {
        if (!(data instanceof Map)) {
            return null;
        }
        Map<String, Object> map = (Map<String, Object>) data;
        if (map.get("paymentIntent") instanceof Map) {
            return (Map<String, Object>) map.get("paymentIntent");
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static String declineReason(Map<String, Object> intent) {
        if (intent != null) {
            Object error = intent.get("last_payment_error");
            if (error == null) error = intent.get("error");
            if (error instanceof Map && ((Map<String, Object>) error).get("message") != null) {
                return ((Map<String, Object>) error).get("message").toString();
            } else if (error != null) {
                return error.toString();
            }
        }
        return CARD_DECLINED;
    }

    /**
     * Step 4: order the e-gift card for the recipient. If the order cannot be placed after the
     * payment, the purchase is recorded as queued so it shows as pending.
     */
    private void placeOrder(final String paymentId) {
        progressDialog.setMessage("Ordering your gift card");
        // The currency chooses both the merchant and the program, so the order goes to the same
        // country as the charged account.
        final boolean canadian = "CAD".equals(currency);
        final String merchant = canadian ? Utils.CANADA_MERCHANT : Utils.USA_MERCHANT;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Contact contact = gift.getContact();
        Product product = gift.getProduct();

        Map<String, Object> data = new HashMap<>();
        data.put("merchant", merchant);
        data.put("program", canadian ? Utils.CANADA_PROGRAM : Utils.USA_PROGRAM);
        data.put("clientProgramId", gift.getProgram() != null ? gift.getProgram().getClientProgramId() : null);
        data.put("contentProviderCode", product.getContentProviderCode());
        data.put("productName", product.getProductName());
        data.put("amount", amount);
        data.put("currency", currency);
        data.put("recipientName", contact.getName());
        data.put("recipientEmail", gift.getEmail());
        data.put("message", gift.getMessage());
        // The user cannot be null here because checkOrder required a signed-in user before the
        // chain began.
        data.put("senderName", user.getDisplayName());
        data.put("senderEmail", user.getEmail());
        data.put("paymentId", paymentId);

        mFunctions.getHttpsCallable("orderGiftCard").call(data)
                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult result) {
                        BlackhawkTransaction order = null;
                        try {
                            // A result that does not convert is logged and handled like a missing
                            // order number: the purchase is recorded as queued.
                            order = Utils.getObjectMapper().convertValue(result.getData(), BlackhawkTransaction.class);
                        } catch (Exception e) {
                            Log.e("orderGiftCard", "Unreadable order", e);
                        }
                        // With no order number, the payment id serves as the transaction id and
                        // the purchase is marked queued.
                        if (order == null || order.orderNumber == null) {
                            onOrderPlaced(merchant, paymentId, null, true);
                        } else {
                            // The order's own transaction id is preferred. An order that is not
                            // yet complete is recorded as queued.
                            onOrderPlaced(merchant, order.transactionId != null ? order.transactionId : paymentId,
                                    order.orderNumber, !order.isCompleted);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("orderGiftCard", String.valueOf(e.getMessage()));
                        // The payment has already gone through at this point, so a failed order is
                        // still recorded, as queued, rather than reported as a decline.
                        onOrderPlaced(merchant, paymentId, null, true);
                    }
                });
    }

    /**
     * Step 5: today's total, the purchase record and the success sheet.
     */
    private void onOrderPlaced(String merchant, String transactionId, String orderNumber, boolean queued) {
        // Stored for the Wallet pass request and for the success sheet's dismiss check.
        this.orderNumber = orderNumber;
        // Set first, so nothing that follows can start a second purchase.
        ordered = true;
        StripePayments stripePayments = StripePayments.instance();
        // The local total goes up by amount, not total, matching what startPurchase checks against
        // the cap. Availability then follows the new total.
        stripePayments.updateTodayTotal(stripePayments.getCurrentGiftCardAmount() + amount);
        stripePayments.setGiftCardAvailable(stripePayments.getCurrentGiftCardAmount() < stripePayments.getMaxGiftCardLimit());

        recordTransaction(merchant, transactionId, orderNumber, queued);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "gift_card");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, gift.getProduct().getContentProviderCode());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, gift.getProduct().getProductName());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putDouble("value", total);
        mFirebaseAnalytics.logEvent("purchase", bundle);

        progressDialog.dismiss();
        binding.buttonSignIn.setEnabled(false);
        binding.buttonSignIn.setText("Ordered");
        binding.googlePayButton.setVisibility(View.GONE);
        // Queued orders get an extra notice, because no order number exists yet and the Wallet
        // button stays hidden.
        if (queued) {
            Toast.makeText(this, "Your payment went through. The gift card order is queued and will be sent shortly.", Toast.LENGTH_LONG).show();
        }
        SuccessBottomSheetFragment fragment = SuccessBottomSheetFragment.newInstance(new SuccessBottomSheetFragment.Callback() {
            @Override
            public void onDismiss() {
                // Without an order number there is nothing to turn into a Wallet pass, so the pass
                // container stays hidden.
                if (CheckoutActivity.this.orderNumber != null) {
                    binding.passContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "SuccessBottomSheetFragment");
    }

    /**
     * Written to {uid}/Transactions/{pushKey} with the keys of models.Transaction, which the
     * purchase history and OrderDetailActivity read.
     */
    private void recordTransaction(String merchant, String transactionId, String orderNumber, boolean queued) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // push() makes a new child key, and the key is also stored inside the record as uuid.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(user.getUid()).child("Transactions").push();
        Contact contact = gift.getContact();
        Product product = gift.getProduct();

        Map<String, Object> record = new HashMap<>();
        record.put("uuid", ref.getKey());
        record.put("type", "GiftCard");
        record.put("transactionID", transactionId);
        record.put("orderNumber", orderNumber);
        record.put("merchant", merchant);
        record.put("productName", product.getProductName());
        record.put("productImage", product.getProductImage());
        // The amounts are stored as floats in the record.
        record.put("amount", (float) amount);
        record.put("charge", (float) total);
        // The date uses the device's time zone in "yyyy-MM-dd HH:mm:ss" form.
        record.put("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        record.put("contactUUID", contact.uuid);
        record.put("contactName", contact.getName());
        record.put("contactAddress", gift.getEmail());
        // Only the saved-card route records card digits. The last four digits of the stored number
        // are kept, and a number shorter than four characters is stored as it is.
        if (selectedCard != null && googlePayToken == null && selectedCard.payment != null && selectedCard.payment.creditCard != null) {
            String number = selectedCard.payment.creditCard.cardNumber;
            record.put("lastFourDigits", number != null && number.length() >= 4 ? number.substring(number.length() - 4) : number);
        }
        record.put("isQueued", queued);
        ref.setValue(record);
    }

    //endregion

    private void setPaying(boolean paying) {
        // Once ordered, the buttons stay disabled whatever paying is.
        binding.buttonSignIn.setEnabled(!paying && !ordered);
        binding.googlePayButton.setClickable(!paying && !ordered);
    }

    private void showMessage(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns without a result.
        onBackPressed();
        return true;
    }
}
