/*
 * Saving runs as a chain of Firebase callable calls. onSaveClick validates the form and starts
 * saveToAuthorizeNet at index 0. Each success listener calls the same method with the next index,
 * and running past the end of the account array calls done. cardData builds a new request map from
 * the form for each account, so each account gets the same card and billing details. Any error in
 * the chain goes to failed, which stops it and makes the save button usable again.
 */
package com.example.giftworld.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.databinding.ActivityAddCreditCardBinding;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.models.payments.CardProfile;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a credit card with its billing address. The card is stored in both Authorize.net
 * accounts, USD then CAD, so that the two saved-card lists keep the same order
 * (PaymentMethodsAdapter relies on that). Finishes with RESULT_OK once both are saved.
 */
public class AddCreditCardActivity extends AppCompatActivity {

    /**
     * The order is the save order, and done runs only after the last entry. saveToAuthorizeNet
     * looks up any entry other than "USD" with getCadProfile.
     */
    private static final String[] ACCOUNTS = {"USD", "CAD"};

    private ActivityAddCreditCardBinding binding;
    /**
     * Created in onCreate, shown when a save starts, and dismissed by either failed or done.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddCreditCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setDefaultNightMode applies to the whole app process, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle(getString(R.string.add_credit_card_title));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Saving card");

        // The layout's buttonSignIn is the save button on this screen.
        binding.buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    /**
     * Validation runs before the sign-in check, so field errors show even for a guest. The button
     * is disabled before the first call. Only failed turns it back on, because done closes the
     * screen.
     */
    private void onSaveClick() {
        if (!validate()) {
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            showError("Please sign in to save a card.");
            return;
        }
        binding.buttonSignIn.setEnabled(false);
        progressDialog.show();
        // Index 0 is the USD account.
        saveToAuthorizeNet(0);
    }

    //region ----Validation----

    private String text(TextView view) {
        // Null text counts as empty, and trimming makes a field of only spaces count as missing.
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    /**
     * Every field except the second address line is required. Each problem is shown as an error
     * on its own field; the first bad field gets the focus.
     */
    private boolean validate() {
        // Bad fields are added in form order, so the first one added is the one that gets focus.
        List<TextView> bad = new ArrayList<>();

        requireField(binding.name, "Name is required", bad);

        // Only the digits are kept, so "4242 4242" and "4242-4242" give the same number, and a
        // field of only separators counts as empty.
        String number = cardDigits();
        if (number.isEmpty()) {
            markError(binding.creditCard, "Card number is required", bad);
        }

        String expiry = text(binding.expiry);
        if (expiry.isEmpty()) {
            markError(binding.expiry, "Expiry date is required", bad);
        } else if (parseExpiry(expiry) == null) {
            markError(binding.expiry, "Use MM/YY for a date that has not passed", bad);
        }

        String cvv = text(binding.cvv);
        if (cvv.isEmpty()) {
            markError(binding.cvv, "CVV is required", bad);
        }

        requireField(binding.address1, "Address is required", bad);
        requireField(binding.city, "City is required", bad);
        requireField(binding.state, "State / province is required", bad);
        requireField(binding.zip, "ZIP / postal code is required", bad);
        requireField(binding.country, "Country is required", bad);

        if (!bad.isEmpty()) {
            bad.get(0).requestFocus();
            return false;
        }
        return true;
    }

    private void requireField(TextView field, String message, List<TextView> bad) {
        if (text(field).isEmpty()) {
            markError(field, message, bad);
        } else {
            field.setError(null);
        }
    }

    private void markError(TextView field, String message, List<TextView> bad) {
        field.setError(message);
        bad.add(field);
    }

    private String cardDigits() {
        EditText cardField = binding.creditCard;
        return text(cardField).replaceAll("[^0-9]", "");
    }

    /**
     * "MM/YY" (or "MM/YYYY") to Authorize.net's "YYYY-MM"; null when malformed or already expired.
     */
    static String parseExpiry(String expiry) {
        // Exactly one slash is needed. "1225" gives one part and "12/25/1" gives three, so both
        // return null.
        String[] parts = expiry.split("/");
        if (parts.length != 2) return null;
        try {
            int month = Integer.parseInt(parts[0].trim());
            int year = Integer.parseInt(parts[1].trim());
            // A two-digit year is read as 20YY, so "03/27" becomes 2027. A year of any other
            // length is used as typed, so "03/7" means year 7 and fails as already past.
            if (parts[1].trim().length() == 2) year += 2000;
            if (month < 1 || month > 12 || year > 2100) return null;
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, hence the +1 to compare with the typed 1–12.
            int thisMonth = now.get(Calendar.MONTH) + 1;
            // A card that expires in the current month is still accepted; only earlier months or
            // years return null.
            if (year < thisYear || (year == thisYear && month < thisMonth)) return null;
            // Locale.US keeps ASCII digits whatever the device locale, so "7/2030" becomes
            // "2030-07".
            return String.format(java.util.Locale.US, "%04d-%02d", year, month);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    //endregion

    //region ----Saving----

    /**
     * The card in the USD account, then in the CAD account. An account without a
     * profile gets one created with this card (createAcceptProfile); otherwise the card is added
     * to the existing profile (addNewCard).
     */
    private void saveToAuthorizeNet(final int index) {
        // Past the last account, every save has succeeded.
        if (index >= ACCOUNTS.length) {
            done();
            return;
        }
        final String account = ACCOUNTS[index];
        AuthorizeNetPayments payments = AuthorizeNetPayments.instance();
        // The profile comes from the AuthorizeNetPayments cache, so it may be null if that
        // account's profiles were never loaded on this device.
        CardProfile profile = "USD".equals(account) ? payments.getUsdProfile() : payments.getCadProfile();

        // Each account gets a new map. The existing-profile branch adds customerProfileId to it,
        // and the duplicate retry sends this same map again.
        final Map<String, Object> data = cardData(account);
        final Runnable next = new Runnable() {
            @Override
            public void run() {
                saveToAuthorizeNet(index + 1);
            }
        };
        // Both the profile and its id are needed to add to it; otherwise the create path runs.
        if (profile != null && profile.customerProfileId != null) {
            data.put("customerProfileId", profile.customerProfileId);
            watch(payments.addPaymentProfile(data), "Authorize.net " + account, next);
            return;
        }
        // No profile known here: create one with this card. If the account already has one
        // (not loaded yet on this device), the card is added to it instead.
        payments.createPaymentProfile(data).addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult result) {
                String error = resultError(result.getData());
                if (error == null) {
                    next.run();
                } else if ("E00039".equals(resultCode(result.getData()))) {
                    watch(AuthorizeNetPayments.instance().addPaymentProfile(data), "Authorize.net " + account, next);
                } else {
                    failed("Authorize.net " + account, error);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A transport or function failure stops the chain the same way as a refused card.
                failed("Authorize.net " + account, e.getMessage());
            }
        });
    }

    /**
     * The code of the first Authorize.net message, e.g. "E00039" for a duplicate profile.
     */
    @SuppressWarnings("unchecked")
    private static String resultCode(Object data) {
        // One level of "result" is unwrapped, as in resultError, before reading
        // messages.message[0].code. Any other shape gives null, so no duplicate retry is tried.
        if (!(data instanceof Map)) return null;
        Map<String, Object> map = (Map<String, Object>) data;
        if (map.get("result") instanceof Map) map = (Map<String, Object>) map.get("result");
        Object messages = map.get("messages");
        if (messages instanceof Map) {
            Object list = ((Map<String, Object>) messages).get("message");
            if (list instanceof List && !((List<?>) list).isEmpty() && ((List<?>) list).get(0) instanceof Map) {
                Object code = ((Map<String, Object>) ((List<?>) list).get(0)).get("code");
                return code != null ? code.toString() : null;
            }
        }
        return null;
    }

    /**
     * The name splits at its last space, so "Ann Marie Smith" gives first name "Ann Marie" and
     * last name "Smith". A single word becomes the first name, with an empty last name.
     */
    private Map<String, Object> cardData(String account) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String fullName = text(binding.name);
        String firstName = fullName;
        String lastName = "";
        int space = fullName.lastIndexOf(' ');
        if (space > 0) {
            firstName = fullName.substring(0, space).trim();
            lastName = fullName.substring(space + 1).trim();
        }
        String digits = cardDigits();

        Map<String, Object> card = new HashMap<>();
        card.put("cardNumber", digits);
        // Validation already accepted this expiry, so it is parsed again here to get the "YYYY-MM"
        // form.
        card.put("expirationDate", parseExpiry(text(binding.expiry)));
        card.put("cardCode", text(binding.cvv));

        String address = text(binding.address1);
        String address2 = text(binding.address2);
        if (!address2.isEmpty()) {
            // Authorize.net gets one address field, so a second line is joined to the first with
            // ", ".
            address = address + ", " + address2;
        }
        Map<String, Object> billTo = new HashMap<>();
        billTo.put("firstName", firstName);
        billTo.put("lastName", lastName);
        billTo.put("address", address);
        billTo.put("city", text(binding.city));
        billTo.put("state", text(binding.state));
        billTo.put("zip", text(binding.zip));
        billTo.put("country", text(binding.country));

        Map<String, Object> data = new HashMap<>();
        data.put("account", account);
        // customerId comes from the AuthorizeNetPayments singleton and is the same for every
        // account.
        data.put("customerId", AuthorizeNetPayments.instance().getCustomerID());
        data.put("email", user != null ? user.getEmail() : null);
        data.put("creditCard", card);
        data.put("billTo", billTo);
        return data;
    }

    /**
     * Runs next when the call succeeds and reports no error in its result.
     */
    private void watch(Task<HttpsCallableResult> task, final String where, final Runnable next) {
        task.addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult result) {
                String error = resultError(result.getData());
                if (error != null) {
                    failed(where, error);
                } else {
                    next.run();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                failed(where, e.getMessage());
            }
        });
    }

    /**
     * Authorize.net answers {messages:{resultCode:"Error", message:[{code,text}]}} (possibly
     * wrapped in "result") when it refuses a card; Stripe puts an "error" object or message.
     */
    @SuppressWarnings("unchecked")
    private static String resultError(Object data) {
        // A result that is not a map counts as success. An "error" entry, as Stripe sends it, is
        // checked before Authorize.net messages.
        if (!(data instanceof Map)) {
            return null;
        }
        Map<String, Object> map = (Map<String, Object>) data;
        if (map.get("result") instanceof Map) {
            map = (Map<String, Object>) map.get("result");
        }
        Object error = map.get("error");
        if (error instanceof Map) {
            Object message = ((Map<String, Object>) error).get("message");
            return message != null ? message.toString() : "error";
        } else if (error != null) {
            return error.toString();
        }
        Object messages = map.get("messages");
        // Messages count only when resultCode is "Error", so an "Ok" result returns null. An error
        // with no readable text gets a generic reason.
        if (messages instanceof Map && "Error".equals(((Map<String, Object>) messages).get("resultCode"))) {
            Object list = ((Map<String, Object>) messages).get("message");
            if (list instanceof List && !((List<?>) list).isEmpty() && ((List<?>) list).get(0) instanceof Map) {
                Object text = ((Map<String, Object>) ((List<?>) list).get(0)).get("text");
                if (text != null) return text.toString();
            }
            return "the card was refused";
        }
        return null;
    }

    /**
     * Dismissing the dialog and enabling the button again lets the user correct the form and tap
     * save again.
     */
    private void failed(String where, String reason) {
        Log.e("AddCreditCard", where + ": " + reason);
        progressDialog.dismiss();
        binding.buttonSignIn.setEnabled(true);
        showError("The card could not be saved (" + where + ": " + reason + ").");
    }

    private void done() {
        // The profile reload refreshes the AuthorizeNetPayments cache, so screens reading it see
        // the new card.
        progressDialog.dismiss();
        // Refresh the saved-card lists for the screens that show them.
        AuthorizeNetPayments.instance().loadProfiles();
        Toast.makeText(this, "Card saved", Toast.LENGTH_SHORT).show();
        // RESULT_OK is set before finish; CheckoutActivity's add-card launcher reloads its card
        // list only on this code.
        setResult(Activity.RESULT_OK);
        finish();
    }

    //endregion

    private void showError(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes without setResult, so the caller receives RESULT_CANCELED.
        onBackPressed();
        return true;
    }
}
