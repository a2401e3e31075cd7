/*
 * Binds the transaction row layout, a ConstraintLayout root with four TextViews, to public fields.
 * inflate inflates the row unattached, attaches it to the parent only when asked, then hands it to
 * bind. bind finds the four children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first ID not found, so a returned binding never holds a null
 * view.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

/**
 * ViewBinding class for transaction_layout.xml.
 */
public final class TransactionLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView amountTextView;
    @NonNull
    public final TextView arrow;
    @NonNull
    public final TextView orderDateTextView;
    @NonNull
    public final TextView productNameTextView;

    private TransactionLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView amountTextView, @NonNull TextView arrow,
            @NonNull TextView orderDateTextView, @NonNull TextView productNameTextView) {
        this.rootView = rootView;
        this.amountTextView = amountTextView;
        this.arrow = arrow;
        this.orderDateTextView = orderDateTextView;
        this.productNameTextView = productNameTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets its layout params apply to the root, while false keeps the
        // inflater from adding the view; it is then added at most once below.
        View root = inflater.inflate(R.layout.transaction_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run amountTextView, arrow, orderDateTextView, then productNameTextView. If arrow
        // and productNameTextView were both absent, only arrow is reported, because the first null
        // breaks out at once.
        missingId: {
            id = R.id.amountTextView;
            TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
            if (amountTextView == null) {
                break missingId;
            }

            id = R.id.arrow;
            TextView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.orderDateTextView;
            TextView orderDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (orderDateTextView == null) {
                break missingId;
            }

            id = R.id.productNameTextView;
            TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (productNameTextView == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other root type throws
            // ClassCastException here rather than the missing-ID error.
            return new TransactionLayoutBinding((ConstraintLayout) rootView, amountTextView, arrow,
                    orderDateTextView, productNameTextView);
        }
        // This point is reached only through a break, so id holds the ID of the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
