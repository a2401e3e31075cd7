/*
 * Shows flower products for the recipient country taken from the intent, as a paged list fetched
 * with Retrofit from a remote product service. onCreate builds a Flower from the intent extras for
 * the adapter and then authenticates with a Basic header; a successful answer loads the first
 * page. The type spinner and the two sort buttons clear the list and reload from the first page.
 * The scroll listener fetches further pages of 12 by advancing startIndex. The fields startIndex,
 * isLoading, isLastPage and totalProducts are shared by the request callbacks and the scroll
 * listener, and together they decide when more pages are requested.
 */
package com.example.giftworld.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.adapters.FlowersAdapter;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.FloristOneProduct;
import com.example.giftworld.models.FloristOneProductsType;
import com.example.giftworld.models.FloristOneResponse;
import com.example.giftworld.models.Flower;
import com.example.giftworld.services.Service;
import com.example.giftworld.utlility.PaginationAdapterCallback;
import com.example.giftworld.utlility.PaginationScrollListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickFlowersActivity extends AppCompatActivity implements PaginationAdapterCallback {

    /**
     * The credentials are joined as key, colon, password, which is the form HTTP Basic
     * authentication expects before encoding.
     */
    private final String authorization = "YOUR_API_KEY".concat(":").concat("YOUR_API_PASSWORD");
    /**
     * NO_WRAP keeps the Base64 text free of line breaks, which a header value cannot contain; the
     * result is sent with each request.
     */
    private final String encoded = "Basic ".concat(Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP));
    private ImageView ascending, descending;
    private Spinner  productTypeSpinner;
    private ProgressBar loading;
    private RecyclerView flowersRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private FlowersAdapter flowersAdapter;
    private FloristOneResponse floristOneResponse;
    /**
     * Stays null until a sort button is tapped, so earlier requests pass null as the sort type.
     */
    private String sortType = null;
    private Flower flower;
    /**
     * isLoading blocks overlapping page loads, and isLastPage stops the scroll listener once no
     * page remains.
     */
    private  boolean isLoading = false;
    private  boolean isLastPage = false;
    /**
     * Static, so the value is shared by every instance of this activity; each first-page reply
     * overwrites it.
     */
    private static int totalProducts;
    private static final int PAGE_START = 1;
    /**
     * Pages start at 1 and step by 12, so successive loads use 1, 13, 25 and so on.
     */
    private int startIndex = PAGE_START;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_flowers);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // Filled from the intent extras and handed to FlowersAdapter when the adapter is
        // constructed.
        flower = new Flower();

        if(getIntent() != null){
            flower.setRecipientCountry(getIntent().getStringExtra("countryOfRecipient"));
            if(getIntent().hasExtra("contact")){
                // The contact extra is read only when present, so when it is missing setContact is
                // never called.
                Contact contact = (Contact) getIntent().getSerializableExtra("contact");
                flower.setContact(contact);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.pick_flower).concat(" ").concat(flower.getRecipientCountry()));

        // initViews must come before populateCategoriesAndOccasions, which uses the spinner that
        // initViews finds.
        initViews();
        populateCategoriesAndOccasions();

        // The spinner listener is set above, before this adapter exists; its first onItemSelected
        // call comes on layout, after onCreate, so flowersAdapter is assigned by then.
        flowersAdapter = new FlowersAdapter(this,flower);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        flowersRecyclerView.setLayoutManager(linearLayoutManager);
        flowersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        flowersRecyclerView.setAdapter(flowersAdapter);

        // Products are loaded only from the authentication callback, once authentication succeeds.
        authenticate();

        flowersRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // isLoading stays true until loadMore gets an answer. This keeps the scroll
                // listener from starting a second load in the meantime.
                isLoading = true;
                // Advances by one page of 12 before the request is made; the failure paths in
                // loadMore subtract it again.
                startIndex += 12;
                loadMore();
            }

            @Override
            public int getTotalPageCount() {
                // Returns the product total from the last first-page reply, not a number of pages.
                return totalProducts;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });


        // Sort buttons reload the products with sort type "pa" or "pd"
        ascending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps the old order from showing while the reload is pending;
                // getProducts restarts at the first page.
                flowersAdapter.clear();
                loading.setVisibility(View.VISIBLE);
                sortType = "pa";
                getProducts();
            }
        });

        descending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowersAdapter.clear();
                loading.setVisibility(View.VISIBLE);
                sortType = "pd";
                getProducts();
            }
        });


        // Sets the adapter's category from the item chosen by setSelection(1), before any
        // selection callback runs.
        FloristOneProductsType productsType = (FloristOneProductsType) productTypeSpinner.getSelectedItem();
        flowersAdapter.setCategory(productsType.getName());

    }

    private void populateCategoriesAndOccasions() {
        // Entries come from Utils.getProductsTypeList; each item's getName feeds the adapter
        // category and its getCode feeds the request.
        ArrayAdapter<FloristOneProductsType> productsTypeArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item , Utils.getProductsTypeList());
        productTypeSpinner.setAdapter(productsTypeArrayAdapter);
        // Starts on the second entry, so the list needs at least two types.
        productTypeSpinner.setSelection(1);
        productTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new type replaces the category, shows the progress bar, clears the list and
                // reloads from the first page.
                flowersAdapter.setCategory(((FloristOneProductsType) parent.getItemAtPosition(position)).getName());
                loading.setVisibility(View.VISIBLE);
                flowersAdapter.clear();
                getProducts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    private void authenticate() {
        // The encoded header is sent with each call to the service, starting with this one.
        Call<Object> call = Service.generateFloristOneService().authenticate(encoded);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.d("authenticate", response.toString());
                // Only a successful 200 reply starts the first product load; any other reply or a
                // failure leaves the list empty.
                if (response.isSuccessful() && response.code() == 200)
                    getProducts();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Loads the first page for the selected type and sort order. A reply without a body is
     * ignored. The footer stays while a further page exists.
     */
    private void getProducts() {
        // Restart paging from its initial value
        startIndex = PAGE_START;
        // Reset so that a new type or sort can page again after an earlier list reached its end.
        isLastPage = false;
        FloristOneProductsType productsType = (FloristOneProductsType) productTypeSpinner.getSelectedItem();
        // The type code from the spinner, the sort type and the start index together choose the
        // page.
        Call<FloristOneResponse> call = Service.generateFloristOneService().getProducts(encoded,productsType.getCode(),sortType, startIndex);
        call.enqueue(new Callback<FloristOneResponse>() {
            @Override
            public void onResponse(Call<FloristOneResponse> call, Response<FloristOneResponse> response) {
                Log.d("getProducts", response.toString());
                if (response.body() == null) return;
                Log.d("getProducts", response.body().toString());

                List<FloristOneProduct> flowers = fetchFlowers(response);
                loading.setVisibility(View.GONE);
                // The first page can be asked for twice (authentication and the spinner's first
                // selection); the last reply replaces the list.
                flowersAdapter.clear();
                flowersAdapter.addAll(flowers);
                // TOTAL is the number of products; a next page exists while the next start index
                // (startIndex + 12) is within it.
                totalProducts = response.body().getTOTAL();
                // With a total of 10, start 1 gives 13 > 10, so no footer is added and paging
                // stops at once; with a total of 13 the footer is added.
                if (startIndex + 12 <= totalProducts) flowersAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<FloristOneResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void loadMore(){
        FloristOneProductsType productsType = (FloristOneProductsType) productTypeSpinner.getSelectedItem();
        // Uses the startIndex already advanced by loadMoreItems, with the current type and sort.
        Call<FloristOneResponse> call = Service.generateFloristOneService().getProducts(encoded,productsType.getCode(),sortType, startIndex);
        call.enqueue(new Callback<FloristOneResponse>() {
            @Override
            public void onResponse(Call<FloristOneResponse> call, Response<FloristOneResponse> response) {
                Log.d("getProducts", response.toString());
                if (response.body() == null) {
                    // An error reply: the next scroll asks for the same page again.
                    isLoading = false;
                    // Undoes the step taken in loadMoreItems.
                    startIndex -= 12;
                    return;
                }
                Log.d("getProducts", response.body().toString());
                // The footer is removed before appending so the new products follow the old ones
                // and the footer can be added again at the end.
                flowersAdapter.removeLoadingFooter();
                isLoading = false;

                List<FloristOneProduct> flowers = fetchFlowers(response);
                flowersAdapter.addAll(flowers);
                // Marks the end when no product lies beyond this page. For example, with a total
                // of 25 the third load (start 25) ends paging.
                if (startIndex + 12 <= totalProducts) flowersAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<FloristOneResponse> call, Throwable t) {
                t.printStackTrace();
                // The footer stays; the next scroll asks for the same page again.
                isLoading = false;
                startIndex -= 12;
            }
        });
    }

    /**
     * Returns the body's product list. The callers return before this on a null body.
     */
    private List<FloristOneProduct> fetchFlowers(Response<FloristOneResponse> response) {
        return response.body().getPRODUCTS();
    }

    /**
     * Has no body; a failed page is instead asked for again on the next scroll, after loadMore
     * steps startIndex back.
     */
    @Override
    public void retryPageLoad() {

    }

    /**
     * Must run before any use of these views in onCreate, since the fields stay null until then.
     */
    private void initViews(){
        loading = findViewById(R.id.loading);
        productTypeSpinner = findViewById(R.id.productTypeSpinner);
        flowersRecyclerView = findViewById(R.id.flowersRecyclerView);
        ascending = findViewById(R.id.ascending);
        descending = findViewById(R.id.descending);
    }
}
