/*
 * Shows gift card products sorted by name and opens GiftCardDetailActivity for the one tapped. The
 * constructor keeps the full product list and builds a separate displayed list of entries whose
 * locale is EN, leaving out names that contain one fixed excluded word. On a tap, the adapter
 * gathers every entry in the full list with the same product name, across locales. It passes them
 * in a bundle with the tapped product, the program and the optional contact. It then logs a
 * gift_card_pick_ecard event to Firebase Analytics and AppsFlyer with the same three fields.
 */
package com.example.giftworld.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.activities.GiftCardDetailActivity;
import com.example.giftworld.models.Cards;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Product;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GiftCardAdapter extends RecyclerView.Adapter<GiftCardAdapter.ViewHolder> {

    /**
     * Unfiltered products in every locale; read on each tap to find the same card in other
     * locales.
     */
    private final List<Product> giftCardList;
    private final Context context;
    /**
     * Displayed rows, built once in the constructor, so products added to giftCardList later do
     * not appear.
     */
    private List<Product> filteredGiftCardList;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Cards program;
    private Contact contact;

    /**
     * Program passed as is to the detail screen on a tap, null included.
     */
    public Cards getProgram() {
        return program;
    }

    public void setProgram(Cards program) {
        this.program = program;
    }

    public GiftCardAdapter(Context context, List<Product> giftCardList) {
        this.context = context;
        this.giftCardList = giftCardList;
        // getLocale and getProductName are called without null checks, so every product must have
        // both set or construction throws.
        this.filteredGiftCardList = giftCardList.stream().filter(p -> p.getLocale().equals("EN") && !p.getProductName().contains("Spotify")).collect(Collectors.toList());
        this.filteredGiftCardList.sort(Comparator.comparing(Product::getProductName));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @NonNull
    @Override
    public GiftCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gift_card_layout, parent, false);

        return new GiftCardAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftCardAdapter.ViewHolder holder, final int position) {

        Product product = this.filteredGiftCardList.get(position);

        holder.productNameTextView.setText(product.getProductName());
        // The value text is whatever toString of the value restrictions returns.
        holder.productValueTextView.setText(product.getValueRestrictions().toString());
        Utils.getGlide(this.context).load(product.getProductImage()).into(holder.productImage);

        holder.itemView.setOnClickListener(v -> {

            // Holds analytics fields only; the product itself travels in giftCardBundle.
            Bundle bundle = new Bundle();

            bundle.putString("product_name", product.getProductName());
            bundle.putString("content_provider_code", product.getContentProviderCode());
            bundle.putString("status", "select");

            Intent intent = new Intent(context, GiftCardDetailActivity.class);

            Bundle giftCardBundle = new Bundle();
            giftCardBundle.putSerializable("giftCard", product);

            // Matches by exact name across all locales. For example, if the full list holds Card A
            // in EN and FR and Card B in EN, only Card A EN and Card B are shown, and tapping Card
            // A sends both Card A entries.
            List<Product> localeProducts = new ArrayList<>();
            for (int i = 0; i < giftCardList.size(); i++) {
                Product localeProduct = giftCardList.get(i);
                if (product.getProductName().equals(localeProduct.getProductName())) {
                    localeProducts.add(localeProduct);
                }
            }
            // The ArrayList built above is Serializable, which this cast relies on.
            giftCardBundle.putSerializable("localeProducts", (Serializable) localeProducts);
            giftCardBundle.putSerializable("program", program);
            intent.putExtra("giftCard", giftCardBundle);

            // The contact is optional and is added only when one was set.
            if (contact != null) {
                giftCardBundle.putSerializable("contact", contact);
            }
            mFirebaseAnalytics.logEvent("gift_card_pick_ecard", bundle);

            Map<String, Object> eventValues = new HashMap<>();

            eventValues.put("product_name", product.getProductName());
            eventValues.put("content_provider_code", product.getContentProviderCode());
            eventValues.put("status", "select");

            AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), "gift_card_pick_ecard", eventValues);

            context.startActivity(intent);

        });

    }


    @Override
    public int getItemCount() {
        return filteredGiftCardList.size();
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameTextView;
        public TextView productValueTextView;
        public ImageView productImage;

        public ViewHolder(View itemView) {
            super(itemView);

            productNameTextView = itemView.findViewById(R.id.productNameTextView);
            productValueTextView = itemView.findViewById(R.id.productValueTextView);
            productImage = itemView.findViewById(R.id.productImage);

        }
    }
}
