/*
 * Lists the user's saved card payment profiles in two currency groups and offers a Google Pay
 * button. onCreate reads the USD and CAD card profiles held by the AuthorizeNetPayments singleton
 * and builds the adapter from them. It then registers a listener on that singleton. When no USD
 * profile exists, it first asks StripePayments to load one, and that load's success triggers an
 * AuthorizeNetPayments reload. Each onResume also reloads the profiles, and the listener pushes
 * the fresh profiles and lists into the adapter. The Google Pay button opens the payment sheet
 * through AutoResolveHelper, and onActivityResult enables the button again when the matching
 * request code comes back.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.PaymentsUtil;
import com.example.giftworld.R;
import com.example.giftworld.adapters.PaymentMethodsAdapter;
import com.example.giftworld.adapters.SwipeToDeleteCallback;
import com.example.giftworld.databinding.ActivityPaymentMethodsBinding;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.payments.CardProfile;
import com.example.giftworld.models.payments.PaymentProfile;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.button.ButtonOptions;
import com.google.android.gms.wallet.button.PayButton;

import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodsActivity extends AppCompatActivity {

    /**
     * Created in paymentDataLoad and updated in place by the profile listener; the swipe callback
     * holds this same instance.
     */
    private PaymentMethodsAdapter adapter;
    private RecyclerView recyclerView;
    private PaymentsClient paymentsClient;
    /**
     * Snapshot of the USD card profile taken in onCreate; it is null when the singleton has none,
     * and that null is what sends paymentDataLoad to the Stripe load.
     */
    private CardProfile profile;
    private CardProfile cadProfile;
    /**
     * Both lists stay null unless the matching profile carries a non-null paymentProfiles list,
     * and they are passed to the adapter as they are.
     */
    private List<PaymentProfile> usdProfiles = null;
    private List<PaymentProfile> cadProfiles = null;
    private ActivityPaymentMethodsBinding layoutBinding;
    /**
     * Kept as a field so requestPayment can disable it and onActivityResult can enable it again.
     */
    private PayButton googlePayButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first because it sets the content view, and the findViewById call near the end
        // of onCreate needs that layout.
        initializeUi();

        // Assigned before any tap can reach requestPayment, which uses it; taps are only delivered
        // after onCreate returns.
        paymentsClient = PaymentsUtil.createPaymentsClient(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Sets the night mode for the whole app through AppCompatDelegate, not just for this
        // screen, so the light theme is used.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Window window = getWindow();
        // The status bar color set below only takes effect while the window draws system bar
        // backgrounds and the status bar is not translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setTitle(getString(R.string.payment_methods));

        recyclerView = findViewById(R.id.payment_methods_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both reads take whatever the singleton holds right now, and either may be null before a
        // load has completed.
        profile = AuthorizeNetPayments.instance().getUsdProfile();
        cadProfile = AuthorizeNetPayments.instance().getCadProfile();
        // Runs after the RecyclerView has its layout manager, since paymentDataLoad attaches the
        // adapter and the swipe helper to it.
        paymentDataLoad();
    }

    private void initializeUi() {
        ActivityPaymentMethodsBinding binding = ActivityPaymentMethodsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialize the button's appearance
        googlePayButton = binding.googlePayButton;

        ButtonOptions buttonOptions =  null;
        try {
            // The button offers only the payment methods that PaymentsUtil allows, passed to it as
            // their JSON text.
            buttonOptions = ButtonOptions.newBuilder()
                    .setAllowedPaymentMethods(PaymentsUtil.getAllowedPaymentMethods().toString())
                    .build();

            googlePayButton.initialize(buttonOptions);

            // Taps reach requestPayment through a method reference, which fits
            // View.OnClickListener because the method takes the View.
            googlePayButton.setOnClickListener(this::requestPayment);

        } catch (JSONException e) {
        }
    }

    public void requestPayment(View view) {
        // Disables the button.
        googlePayButton.setClickable(false);

        // A fixed amount of 100 is passed as priceCents; nothing on this screen changes it.
        long priceCents = 100L;

        // A null request from PaymentsUtil becomes an empty Optional, and the method returns
        // before building a PaymentDataRequest.
        Optional<JSONObject> paymentDataRequestJson = Optional.ofNullable(PaymentsUtil.getPaymentDataRequest(priceCents));
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }

        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());

        // Since loadPaymentData may show the UI asking the user to select a payment method, we use
        // AutoResolveHelper to wait for the user interacting with it. Once completed,
        // onActivityResult will be called with the result.
        if (request != null) {
            AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    /**
     * Any int works here as long as requestPayment and onActivityResult use the same value; it
     * tells this result apart from other results reaching the activity.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes go only to the superclass.
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            // Re-enables the Google Pay button once its sheet has answered.
            googlePayButton.setClickable(true);
            // Only RESULT_ERROR shows a toast; an OK or cancelled result just re-enables the
            // button, and the returned data is not read here.
            if (resultCode == AutoResolveHelper.RESULT_ERROR)
                Toast.makeText(this, "Google Pay is not available right now.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the adapter from whatever profile lists are already loaded. A null paymentProfiles
     * list reaches the adapter as null. With no USD profile it starts a Stripe load, and a
     * successful load reloads the card profiles.
     */
    private void paymentDataLoad() {
        // A missing USD profile starts the Stripe load, while a present profile whose list is null
        // leaves usdProfiles null.
        if (profile != null) {
            if (profile.paymentProfiles != null)
                usdProfiles = profile.paymentProfiles;
        } else {
            loadStripeProfile();
        }

        if (cadProfile != null) {
            if (cadProfile.paymentProfiles != null)
                cadProfiles = cadProfile.paymentProfiles;
        }
        // The adapter gets each currency's profile together with its list, and
        // SwipeToDeleteCallback wraps this same adapter so swiped rows are handled by it.
        adapter = new PaymentMethodsAdapter(PaymentMethodsActivity.this,usdProfiles, profile,cadProfiles,cadProfile);
        ItemTouchHelper itemTouchHelper = new
                ItemTouchHelper(new SwipeToDeleteCallback(adapter));
        recyclerView.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Registered in onCreate, before the loadProfiles call in onResume, so the result of that
        // reload reaches this adapter.
        AuthorizeNetPayments.instance().setListener(new AuthorizeNetPayments.OnLoadProfileListener() {
            @Override
            public void onProfileLoadSuccess() {
                CardProfile usdProfile = AuthorizeNetPayments.instance().getUsdProfile();
                CardProfile cadProfile = AuthorizeNetPayments.instance().getCadProfile();
                adapter.setProfileUSD(usdProfile);
                adapter.setProfileCAD(cadProfile);
                // The lists are replaced before notifyDataSetChanged so that the redraw reads the
                // new data.
                adapter.setUsdPaymentProfileList(usdProfile.paymentProfiles);
                adapter.setCadPaymentProfileList(cadProfile.paymentProfiles);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onProfileLoadFailure() {
            }
        });
    }

    /**
     * Starts the Stripe load and then registers the listener. Success reloads the card profiles,
     * which the AuthorizeNet listener hands to the adapter; failure only shows a toast.
     */
    private void loadStripeProfile() {
        StripePayments stripePayments = StripePayments.instance();
        stripePayments.loadProfile();
        stripePayments.setListener(new StripePayments.OnLoadProfileListener() {
            @Override
            public void onProfileLoadSuccess() {
                // A loaded Stripe profile is followed by an AuthorizeNet reload, whose result
                // arrives through the listener that paymentDataLoad registers.
                AuthorizeNetPayments.instance().loadProfiles();
            }

            @Override
            public void onProfileLoadFailure() {
                Toast.makeText(getApplicationContext(),"Failed to load stripe profile.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow acts as back, and returning true marks the navigation as
        // handled.
        this.onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen, for example after
        // AddCreditCardActivity finishes, so a newly added card shows up once the listener fires.
        AuthorizeNetPayments.instance().loadProfiles();
    }

    public void onClickAddCreditCard(View view) {
        // Opens card entry; the list refreshes on return through onResume, not through a result
        // delivered here.
        Intent intent = new Intent(PaymentMethodsActivity.this, AddCreditCardActivity.class);
        startActivity(intent);
    }
}
