/*
 * Lists the products of a gift card program in a vertical RecyclerView. The program (Cards) and an
 * optional recipient Contact arrive in a bundle stored under the intent extra "cards". The program
 * name becomes the action bar title. When a recipient is present, a step indicator shows the gift
 * card workflow steps with one step removed.
 */
package com.example.giftworld.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.R;
import com.example.giftworld.adapters.GiftCardAdapter;
import com.example.giftworld.helper.Util;
import com.example.giftworld.models.Cards;
import com.example.giftworld.models.Contact;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import params.com.stepview.StatusViewScroller;

public class GiftCardListActivity extends AppCompatActivity {
    private RecyclerView giftCardsRecyclerView;
    private Cards cards;
    private Contact contact;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // initViews must run before loadGiftCards, because it assigns the RecyclerView that
        // loadGiftCards configures.
        initViews();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = this.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));


        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("cards");
            // cards and contact are read only when the bundle holds "cards"; contact may still be
            // null if the bundle has no "contact" entry.
            if (bundle.getSerializable("cards") != null) {
                cards = (Cards) bundle.getSerializable("cards");
                contact = (Contact) bundle.getSerializable("contact");
            }

        }

        // The title comes from the program, so a Cards object must have been read above.
        getSupportActionBar().setTitle(cards.getProgramName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        loadGiftCards();

        if ( contact != null ) {
            StatusViewScroller statusView = findViewById(R.id.statusView);
            String[] workflowStatus = getResources().getStringArray(R.array.gift_card);

            List<String> stringList = new ArrayList<>();
            Collections.addAll(stringList, workflowStatus);
            // Index 2 removes the third entry from the R.array.gift_card steps, so a list of N
            // steps keeps N minus 1 and the step count below follows that size.
            stringList.remove(2);
            statusView.getStatusView().setStatusList(
                    stringList
            );
            statusView.getStatusView().setStepCount(stringList.size());
            // The 100 dp line length is converted to pixels for the current screen density.
            statusView.getStatusView().setLineLength(Util.pxFromDp(this, 100));
        }

    }

    private void loadGiftCards() {
        // Without a program or product list the adapter is never set and the list stays blank.
        if (cards != null && cards.getProducts() != null) {
            GiftCardAdapter adapter = new GiftCardAdapter(this, cards.getProducts());
            giftCardsRecyclerView.setHasFixedSize(true);
            giftCardsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            giftCardsRecyclerView.setAdapter(adapter);
            // The adapter receives the program and the contact after it is attached to the list.
            adapter.setProgram(cards);
            adapter.setContact(contact);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initViews() {
        giftCardsRecyclerView = findViewById(R.id.giftCardsRecyclerView);
    }
}
