/*
 * Shows the current user's purchases in a list. onCreate gives the adapter the transactions list,
 * then reads the user's Transactions node once and fills that list in the success callback.
 * showLoaded hides the spinner on every path (guest, success or failure) and shows the empty
 * message when nothing was added. Each transaction gets its display date from prettyDate before it
 * is added.
 */
package com.example.giftworld.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.adapters.PurchaseHistoryAdapter;
import com.example.giftworld.databinding.ActivityPurchaseHistoryBinding;
import com.example.giftworld.models.Transaction;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user's purchases, as recorded under {uid}/Transactions by the gift card and
 * flower checkouts. A row opens OrderDetailActivity.
 */
public class PurchaseHistoryActivity extends AppCompatActivity {

    private ActivityPurchaseHistoryBinding binding;
    /**
     * The adapter is given this list object at creation, and the load callback adds to it rather
     * than replacing it, then notifies the adapter.
     */
    private final List<Transaction> transactions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle("Purchase history");

        binding.purchaseHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.purchaseHistoryRecyclerView.setAdapter(new PurchaseHistoryAdapter(this, transactions));

        // A guest has no uid to read under, so loading ends at once and the empty message shows.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            showLoaded();
            return;
        }
        FirebaseDatabase.getInstance().getReference(user.getUid()).child("Transactions").get()
                .addOnSuccessListener(snapshot -> {
                    // Children are converted by the shared object mapper in the order the database
                    // returns them.
                    for (DataSnapshot child : snapshot.getChildren()) {
                        Transaction transaction = Utils.getObjectMapper().convertValue(child.getValue(), Transaction.class);
                        transaction.setPrettyDateTime(prettyDate(transaction.getOrderDate()));
                        transactions.add(transaction);
                    }
                    // Needed because the list was filled after the adapter was attached.
                    binding.purchaseHistoryRecyclerView.getAdapter().notifyDataSetChanged();
                    showLoaded();
                })
                .addOnFailureListener(e -> {
                    // On a failed read the list stays empty, so the no-history message shows
                    // rather than an error.
                    Log.e("PurchaseHistory", String.valueOf(e.getMessage()));
                    showLoaded();
                });
    }

    private void showLoaded() {
        binding.loading.setVisibility(View.GONE);
        binding.noPurchaseHistoryTextView.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * orderDate is stored as "yyyy-MM-dd HH:mm:ss".
     */
    private static String prettyDate(String orderDate) {
        try {
            // Locale.US keeps parsing independent of the device locale and gives English month
            // names. A stored time of 14:05:00 comes out as 2:05 PM.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(orderDate);
            return new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(date);
        } catch (Exception e) {
            // Text that does not parse in the stored pattern, including a null date, is returned
            // unchanged instead of failing the whole load.
            return orderDate;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }
}
