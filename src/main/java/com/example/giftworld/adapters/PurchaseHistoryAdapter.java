/*
 * Binds a list of Transaction records to rows of a RecyclerView, one row per list entry, and opens
 * OrderDetailActivity for the tapped row. onCreateViewHolder inflates a row and its ViewHolder
 * caches the three text views. onBindViewHolder fills those views for a position and attaches a
 * click listener that carries that row's transaction to the detail screen.
 */
package com.example.giftworld.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.R;
import com.example.giftworld.activities.OrderDetailActivity;
import com.example.giftworld.models.Transaction;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, so getItemCount and binding always reflect the caller's current list;
     * changes to it need an adapter notify call to show.
     */
    private final List<Transaction> transactionList;

    public PurchaseHistoryAdapter(Context context, List<Transaction> transactionList) {
        this.context = context;
        this.transactionList = transactionList;
    }

    @NonNull
    @Override
    public PurchaseHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PurchaseHistoryAdapter.ViewHolder holder, int position) {
        final Transaction transaction = transactionList.get(position);
        holder.productNameTextView.setText(transaction.getProductName());
        holder.orderDateTextView.setText(transaction.getPrettyDateTime());
        // The amount is shown as its plain string form after a dollar sign, with no rounding or
        // locale formatting.
        holder.amountTextView.setText("$" + transaction.getAmount());
        // The lambda captures the transaction of this bind, and rebinding a recycled row replaces
        // the listener, so a tap always opens the row's current entry.
        holder.itemView.setOnClickListener((view) -> {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("transaction", transaction);
            // The transaction sits inside a Bundle stored under the extra "transaction", so the
            // receiver must read that Bundle first and then the "transaction" entry inside it.
            intent.putExtra("transaction", bundle);
            context.startActivity(intent);
        });
    }

    private String prettyAmount(Float amount) {
        int amountInt = Integer.parseInt(String.valueOf(amount));

        if (amount == amountInt) {
            return String.valueOf(amountInt);
        } else {
            return String.format("%s", amount);
        }
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    /**
     * Looks the three views up once per inflated row so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameTextView;
        public TextView orderDateTextView;
        public TextView amountTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            productNameTextView = itemView.findViewById(R.id.productNameTextView);
            orderDateTextView = itemView.findViewById(R.id.orderDateTextView);
            amountTextView = itemView.findViewById(R.id.amountTextView);
        }
    }
}
