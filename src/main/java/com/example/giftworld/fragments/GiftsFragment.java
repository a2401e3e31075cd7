/*
 * Shows three gift category entries. Tapping one logs a Pick_Category event with its page name to
 * both Firebase Analytics and AppsFlyer, then starts that category's activity, passing the stored
 * Contact when one is set. onCreateView gets the analytics instance and inflates the layout.
 * onViewCreated wires the click handlers and keeps the gift card and maintenance views. onResume
 * dims the gift card entry and shows the maintenance text whenever StripePayments reports gift
 * cards unavailable.
 */
package com.example.giftworld.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.example.giftworld.R;
import com.example.giftworld.activities.ChooseCountryActivity;
import com.example.giftworld.activities.CountryOfRecipientActivity;
import com.example.giftworld.activities.EpostcardListActivity;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.Contact;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class GiftsFragment extends Fragment {

    /**
     * The contact is read when a tap happens, so a setContact call after the view exists still
     * applies to later taps.
     */
    private Contact contact;
    TextView giftCardTextView;
    TextView maintenanceTextView;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before onViewCreated runs, so every click handler can use it without a null check.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        return inflater.inflate(R.layout.fragment_gifts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView epostcardText = view.findViewById(R.id.epostcard_text);
        epostcardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same page value goes into the Firebase bundle and the AppsFlyer map, so both
                // services record the tap under one name.
                Bundle bundle = new Bundle();
                String categorys = "epost_card";
                bundle.putString("page", categorys);
                mFirebaseAnalytics.logEvent("Pick_Category", bundle);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("page", categorys);
                AppsFlyerLib.getInstance().logEvent(getActivity().getApplicationContext(), "Pick_Category", eventValue);
                Intent i = new Intent(getActivity(), EpostcardListActivity.class);
                // The contact extra is added only when a contact has been set; otherwise the
                // started activity gets the intent without it.
                if (contact != null) {
                    i.putExtra("contact", contact);
                }
                startActivity(i);
            }
        });


        // Kept in a field because onResume changes its alpha; the other two entries are only
        // needed inside onViewCreated.
        giftCardTextView = view.findViewById(R.id.giftcard_text);
        giftCardTextView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            String categorys = "gift_card";
            bundle.putString("page", categorys);
            mFirebaseAnalytics.logEvent("Pick_Category", bundle);

            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("page", categorys);
            AppsFlyerLib.getInstance().logEvent(getActivity().getApplicationContext(), "Pick_Category", eventValue);
            Intent i = new Intent(getActivity(), ChooseCountryActivity.class);
            if (contact != null) {
                i.putExtra("contact", contact);
            }
            startActivity(i);
        });

        TextView flowersText = view.findViewById(R.id.flowers_text);
        flowersText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            String categorys = "flowers";
            bundle.putString("page", categorys);
            mFirebaseAnalytics.logEvent("Pick_Category", bundle);

            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("page", categorys);
            AppsFlyerLib.getInstance().logEvent(getActivity().getApplicationContext(), "Pick_Category", eventValue);
            Intent i = new Intent(getActivity(), CountryOfRecipientActivity.class);
            if (contact != null) {
                i.putExtra("contact", contact);
            }
            startActivity(i);
        });

        // Kept in a field so onResume can toggle its visibility.
        maintenanceTextView = view.findViewById(R.id.gift_card_under_maintenance_text_view);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so a change in availability shows when the user returns to this
        // screen. Unavailable means 50% opacity on the gift card entry and a visible maintenance
        // text; available restores full opacity and hides the text with GONE.
        if (StripePayments.instance().isGiftCardAvailable()) {
            giftCardTextView.setAlpha(1F);
            maintenanceTextView.setVisibility(View.GONE);
        } else {
            giftCardTextView.setAlpha(0.5F);
            maintenanceTextView.setVisibility(View.VISIBLE);
        }
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
