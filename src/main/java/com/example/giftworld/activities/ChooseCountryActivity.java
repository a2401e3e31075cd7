/*
 * Lets the user pick a gift card country from a list, then fetches that country's catalogue and
 * passes it on. onCreate reads the optional contact, shapes the step bar and installs
 * CountryAdapter, which draws one row per entry of the parallel countryNames and countryFlags
 * arrays. A tap goes to onCountryClick, which builds the request map, logs an analytics event and
 * calls loadCatalog. On success it binds the result to Cards with Jackson and hands it to
 * openGiftCardList. The loading flag, kept in step with the progress bar and the list by
 * setLoading, allows only one request at a time.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.databinding.ActivityChooseCountryBinding;
import com.example.giftworld.databinding.ChooseCountryLayoutBinding;
import com.example.giftworld.helper.Util;
import com.example.giftworld.models.Cards;
import com.example.giftworld.models.Contact;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import params.com.stepview.StatusViewScroller;

/**
 * First gift-card step: the user picks the country of the gift card program. Canada and USA load
 * that program's catalogue through the callable "giftCardCatalog" and open GiftCardListActivity
 * with a "cards" Bundle holding the catalogue and the optional contact. "Other" is not available
 * yet.
 */
public class ChooseCountryActivity extends AppCompatActivity {

    public static final String CANADA = "Canada";
    public static final String USA = "USA";
    public static final String OTHER = "Other (coming soon)";

    /**
     * countryNames and countryFlags are parallel arrays. Index i of each must describe the same
     * row, and the list position from onItemClick indexes both. A new country must therefore go
     * into both arrays at the same index.
     */
    private final String[] countryNames = {CANADA, USA, OTHER};
    private final int[] countryFlags = {R.drawable.flag_ca, R.drawable.flag_us, R.drawable.flag_other};

    private ActivityChooseCountryBinding binding;
    private Contact contact;
    /**
     * True while one catalogue request is in flight. onCountryClick ignores taps until a listener
     * clears it again.
     */
    private boolean loading = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseCountryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle(getString(R.string.choose_country));

        // The contact is optional and is handed on inside the "cards" bundle.
        if (getIntent() != null && getIntent().hasExtra("contact") && getIntent().getSerializableExtra("contact") != null) {
            contact = (Contact) getIntent().getSerializableExtra("contact");
        }

        binding.progressBar.setVisibility(View.GONE);

        StatusViewScroller statusViewScroller = binding.statusView;
        // Step 1 is current whether or not the step list below is shortened.
        statusViewScroller.getStatusView().setCurrentCount(1);
        if (contact != null) {
            String[] workflowStatus = getResources().getStringArray(R.array.gift_card);
            List<String> stringList = new ArrayList<>();
            Collections.addAll(stringList, workflowStatus);
            // The recipient step is dropped when the contact is already known.
            stringList.remove(2);
            // remove(int) removes by index, here the third entry, so a gift_card array of N
            // entries shows N - 1 steps. The step count is taken from the shortened list so the
            // bar and the list agree.
            statusViewScroller.getStatusView().setStatusList(stringList);
            statusViewScroller.getStatusView().setStepCount(stringList.size());
            statusViewScroller.getStatusView().setLineLength(Util.pxFromDp(this, 100));
        }

        binding.countryListView.setAdapter(new CountryAdapter());
        binding.countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose adapter isEnabled returns false deliver no clicks, so only the Canada
                // and USA rows get here. onCountryClick still ignores any other name.
                onCountryClick(countryNames[position]);
            }
        });
    }

    private void onCountryClick(String country) {
        if (loading) {
            return;
        }
        // The map holds an upper-case country name, not the display name, plus that country's
        // merchant and program values from Utils.
        Map<String, Object> data = new HashMap<>();
        if (CANADA.equals(country)) {
            data.put("country", "CANADA");
            data.put("merchant", Utils.CANADA_MERCHANT);
            data.put("program", Utils.CANADA_PROGRAM);
        } else if (USA.equals(country)) {
            data.put("country", "USA");
            data.put("merchant", Utils.USA_MERCHANT);
            data.put("program", Utils.USA_PROGRAM);
        } else {
            // Other countries are not offered yet.
            return;
        }

        Bundle event = new Bundle();
        event.putString("country", country);
        // The event is logged before the request, so it counts picks, not successful loads.
        mFirebaseAnalytics.logEvent("gift_card_pick_country", event);

        // Set before the call starts. The success and failure listeners below both clear it.
        setLoading(true);
        loadCatalog(data).addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
            @Override
            public void onSuccess(HttpsCallableResult httpsCallableResult) {
                // Cleared first, so the list works again whether or not the result can be used.
                setLoading(false);
                Cards cards = null;
                try {
                    ObjectMapper mapper = Utils.getObjectMapper();
                    // convertValue maps the callable's returned maps and lists onto Cards. If the
                    // shape cannot be bound it throws, and cards stays null.
                    cards = mapper.convertValue(httpsCallableResult.getData(), Cards.class);
                } catch (Exception e) {
                    Log.e("giftCardCatalog", "Unreadable catalogue", e);
                }
                // A null result, a missing product list and an empty one all end here with a
                // message, and no screen is opened.
                if (cards == null || cards.getProducts() == null || cards.getProducts().isEmpty()) {
                    Toast.makeText(ChooseCountryActivity.this, "No gift cards are available for " + country + " right now.", Toast.LENGTH_LONG).show();
                    return;
                }
                openGiftCardList(cards);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                setLoading(false);
                Toast.makeText(ChooseCountryActivity.this, "Could not load the gift cards: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openGiftCardList(Cards cards) {
        // GiftCardListActivity gets one extra, "cards", which is itself a Bundle. It holds the key
        // "cards" and, only when a contact came in, "contact".
        Bundle bundle = new Bundle();
        bundle.putSerializable("cards", cards);
        if (contact != null) {
            bundle.putSerializable("contact", contact);
        }
        Intent intent = new Intent(this, GiftCardListActivity.class);
        intent.putExtra("cards", bundle);
        startActivity(intent);
    }

    /**
     * addOnFailureListener returns the same Task, so the caller's listeners attach to the call
     * itself. On failure this log runs alongside the caller's toast.
     */
    private Task<HttpsCallableResult> loadCatalog(Map<String, Object> data) {
        return mFunctions
                .getHttpsCallable("giftCardCatalog")
                .call(data)
                .addOnFailureListener(e -> Log.e("giftCardCatalog", String.valueOf(e.getMessage())));
    }

    /**
     * Updates the flag, the progress bar and the list's enabled state together; pass false on
     * every path that ends a request.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.countryListView.setEnabled(!loading);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * One choose_country_layout row per country. "Other" is greyed out, shows its coming-soon
     * note and cannot be picked.
     */
    private class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countryNames.length;
        }

        @Override
        public Object getItem(int position) {
            return countryNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning false makes the ListView treat the row as unclickable. getView uses the same
         * answer to grey the row.
         */
        @Override
        public boolean isEnabled(int position) {
            return !OTHER.equals(countryNames[position]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. A new row stores its binding as the view's tag, and a recycled
            // convertView gives it back. Because a reused row may have been the greyed one, every
            // property below is set in both cases.
            ChooseCountryLayoutBinding row;
            if (convertView == null) {
                row = ChooseCountryLayoutBinding.inflate(getLayoutInflater(), parent, false);
                row.getRoot().setTag(row);
            } else {
                row = (ChooseCountryLayoutBinding) convertView.getTag();
            }
            row.flagImageView.setImageResource(countryFlags[position]);
            row.nameTextView.setText(countryNames[position]);
            boolean enabled = isEnabled(position);
            row.comingSoonTextView.setVisibility(enabled ? View.GONE : View.VISIBLE);
            row.getRoot().setAlpha(enabled ? 1f : 0.5f);
            return row.getRoot();
        }
    }
}
