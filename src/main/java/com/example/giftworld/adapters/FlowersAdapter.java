/*
 * Lists florist products with an optional trailing progress row, and opens the contact-selection
 * screen for the product tapped. Items live in floristOneProductList; add, addAll, remove and
 * clear change that list and notify the RecyclerView item by item. While a page is being fetched,
 * addLoadingFooter appends a blank product that getItemViewType renders as the progress row, and
 * removeLoadingFooter takes it off again. Tapping a row logs a Pick_flower event to Firebase
 * Analytics and AppsFlyer, stores the category and product in the shared Flower and starts
 * FlowersContactSelectionActivity. Tapping the detail text opens a bottom sheet with the product's
 * name, description and large image.
 */
package com.example.giftworld.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.activities.FlowersContactSelectionActivity;
import com.example.giftworld.models.FloristOneProduct;
import com.example.giftworld.models.Flower;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<FloristOneProduct> floristOneProductList;
    /**
     * One Flower object shared by every row; each tap overwrites its category and product before
     * passing it on, so it holds the last pick.
     */
    private final Flower flower;
    /**
     * View types returned by getItemViewType and switched on when holders are created.
     */
    private final int LOADING = 0;
    private final int FLOWER = 1;
    /**
     * True while the last list entry is the blank placeholder behind the progress row.
     */
    private boolean isLoading = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Category sent with both analytics events and stored in the Flower; it stays null until
     * setCategory is called.
     */
    private String category;

    public FlowersAdapter(Context context, Flower flower) {
        this.context = context;
        this.flower = flower;
        this.floristOneProductList = new ArrayList<>();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the view; later add and
     * remove calls change the list passed in here.
     */
    public void setFloristOneProductList(List<FloristOneProduct> floristOneProductList) {
        this.floristOneProductList = floristOneProductList;
    }

    public List<FloristOneProduct> getFloristOneProductList() {
        return floristOneProductList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        // Only the two types returned by getItemViewType reach this switch.
        switch (viewType) {
            case LOADING:
                v = inflater.inflate(R.layout.flower_loading, parent, false);
                viewHolder = new FlowersAdapter.LoadingViewHolder(v);
                break;
            case FLOWER:
                v = inflater.inflate(R.layout.flower_layout, parent, false);
                viewHolder = new FlowerViewHolder(v);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FlowersAdapter.FlowerViewHolder) {
            FlowersAdapter.FlowerViewHolder flowerViewHolder = (FlowersAdapter.FlowerViewHolder) holder;
            displayFlower(flowerViewHolder, position);
        } else if (holder instanceof FlowersAdapter.LoadingViewHolder) {
            FlowersAdapter.LoadingViewHolder loadingViewHolder = (FlowersAdapter.LoadingViewHolder) holder;
            showLoadingView(loadingViewHolder, position);
        }
    }

    /**
     * Binds text and image from the product at this position; the price is a dollar sign followed
     * by getPRICE, so 29.99 shows as $29.99.
     */
    private void displayFlower(FlowersAdapter.FlowerViewHolder holder, int position) {
        FloristOneProduct product = this.floristOneProductList.get(position);
        Utils.getGlide(this.context).load(product.getSMALL()).into(holder.productImage);
        holder.productNameTextView.setText(product.getNAME());
        holder.productValueTextView.setText("$" + product.getPRICE());

        // The handler captures the product bound now, so a recycled row reports the product from
        // its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.getCODE());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getNAME());
                bundle.putFloat(FirebaseAnalytics.Param.PRICE, product.getPRICE());
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);

                mFirebaseAnalytics.logEvent("Pick_flower", bundle);

                Map<String, Object> eventValues = new HashMap<>();

                eventValues.put(AFInAppEventParameterName.CONTENT_ID, product.getCODE());
                eventValues.put(AFInAppEventParameterName.CONTENT_TYPE, "flowers");
                eventValues.put(AFInAppEventParameterName.PRICE, product.getPRICE());
                eventValues.put(AFInAppEventParameterName.CONTENT_LIST, category);

                AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), "Pick_flower", eventValues);


                // The shared Flower is filled just before the screen starts, so the extra carries
                // this row's product and the current category.
                flower.setCategory(category);
                flower.setFloristOneProduct(product);

                Intent intent = new Intent(FlowersAdapter.this.context, FlowersContactSelectionActivity.class);
                intent.putExtra("flower", flower);
                FlowersAdapter.this.context.startActivity(intent);
            }
        });

        holder.productDetailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new sheet is built on every tap; the layout must contain headingTextView,
                // contentTextView and imageView, or the setText calls below throw.
                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
                mBottomSheetDialog.setContentView(R.layout.gift_card_detailed_sheet);

                TextView headingTextView = mBottomSheetDialog.findViewById(R.id.headingTextView);
                TextView contentTextView = mBottomSheetDialog.findViewById(R.id.contentTextView);
                ImageView imageView = mBottomSheetDialog.findViewById(R.id.imageView);

                headingTextView.setText(product.getNAME());
                contentTextView.setText(product.getDESCRIPTION());

                Utils.getGlide(context).load(product.getLARGE()).into(imageView);
                mBottomSheetDialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return floristOneProductList == null ? 0 : floristOneProductList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last position can be the footer, and only while isLoading is set. For example,
        // ten products plus the placeholder make eleven items: position 10 is LOADING and
        // positions 0 to 9 are FLOWER.
        if (position == floristOneProductList.size() - 1 && isLoading) {
            return LOADING;
        }
        return FLOWER;
    }

    /**
     * Call before fetching the next page; the blank product is the entry the progress row is bound
     * to.
     */
    public void addLoadingFooter() {
        isLoading = true;
        add(new FloristOneProduct());
    }

    /**
     * Must run before the next page goes in with addAll, since only the last entry is treated as
     * the footer. It removes whatever is last, and on an empty list getItem throws.
     */
    public void removeLoadingFooter() {
        isLoading = false;
        int position = floristOneProductList.size() - 1;
        FloristOneProduct product = getItem(position);
        if (product != null) {
            floristOneProductList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * indexOf removes the first element equal to the given one; a product not in the list is
     * ignored.
     */
    public void remove(FloristOneProduct product) {

        int position = floristOneProductList.indexOf(product);
        if (position > -1) {
            floristOneProductList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes entries one at a time from the front so each removal is notified; getItem(0) always
     * matches at index 0 because indexOf returns the first match.
     */
    public void clear() {
        isLoading = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Appends and notifies only the new last position, so the rows above keep their state.
     */
    public void add(FloristOneProduct product) {
        floristOneProductList.add(product);
        notifyItemInserted(floristOneProductList.size() - 1);
    }

    public FloristOneProduct getItem(int position) {
        return floristOneProductList.get(position);
    }

    /**
     * Each product is added and notified one at a time.
     */
    public void addAll(List<FloristOneProduct> products) {
        for (FloristOneProduct product : products
        ) {
            add(product);
        }
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    protected class FlowerViewHolder extends RecyclerView.ViewHolder {

        private TextView productNameTextView;
        private TextView productValueTextView;
        private ImageView productImage;
        private TextView productDetailTextView;

        public FlowerViewHolder(View itemView) {
            super(itemView);

            productNameTextView = itemView.findViewById(R.id.productNameTextView);
            productValueTextView = itemView.findViewById(R.id.productValueTextView);
            productImage = itemView.findViewById(R.id.productImage);
            productDetailTextView = itemView.findViewById(R.id.productDetailTextView);
        }
    }

    protected class LoadingViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar loading;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            loading = itemView.findViewById(R.id.loading);
        }
    }

    /**
     * The progress bar is made visible on every bind, so a recycled footer row always shows it.
     */
    private void showLoadingView(FlowersAdapter.LoadingViewHolder holder, int position) {
        holder.loading.setVisibility(View.VISIBLE);
    }
}
