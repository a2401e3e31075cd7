/*
 * Shows one gift card product and guides the user through choosing an amount and a recipient, then
 * hands a filled GiftCard to CheckoutActivity. onCreate reads the product, program, locale
 * variants and an optional contact from the launching intent's bundle. It builds up to five preset
 * amount buttons from the product's value restrictions and tints the image frame with colours
 * taken from the loaded image. The recipient comes from the contact picker launched through
 * contactSelectionLauncher, from the manual entry sheet (checked by collectInput and, for a
 * signed-in user, first written to Firebase by saveContact), or from a contact passed in with the
 * intent. These paths converge on proceedForCheckOut, which checks the amount and recipient on the
 * shared gift field and then shows errors, asks for an email, or starts checkout.
 */
package com.example.giftworld.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.bottomsheet_dialog_fragments.ContactSelectionBottomSheetDialogFragment;
import com.example.giftworld.bottomsheet_dialog_fragments.SuccessBottomSheetFragment;
import com.example.giftworld.helper.Util;
import com.example.giftworld.interfaces.OnClickContactSelectionBottomSheetListener;
import com.example.giftworld.models.Cards;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.GiftCard;
import com.example.giftworld.models.Product;
import com.example.giftworld.models.TypeValueModel;
import com.example.giftworld.models.ValueRestrictions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import params.com.stepview.StatusViewScroller;

/**
 * The gift field is the state every step writes into. Product and program, amount, contact and
 * email are each set in a different callback, and proceedForCheckOut reads the whole object before
 * checkout.
 */
public class GiftCardDetailActivity extends AppCompatActivity {

    private TextView productNameTextView, descriptionTextView, tCTextView, onlineInstructionsTextView, programNameTextView;
    private TextView amount1, amount2, amount3, amount4, amount5;
    private EditText enterAmountTextView, recipientNameTV, recipientAddressTV;
    private ImageView productImage;
    private TextView headingTextView, contentTextView;
    /**
     * Every ordered pair of distinct palette colours. generateGradientColors rebuilds it each time
     * a palette is produced, and it is null until then.
     */
    private List<Pair<Integer, Integer>> gradientColors;
    private FrameLayout productImageFrame;
    /**
     * Preset amounts, index-aligned with amount1 to amount5. When the product has exclusively
     * allowed values, that list replaces this one outright.
     */
    private List<Double> prices = new ArrayList<>();
    /**
     * Set when a preset button is tapped. Checkout parses the text in enterAmountTextView instead,
     * so this value is not the one that gets validated.
     */
    private Double selectedPrice = 0.0;
    private Product giftCard;
    private Cards program;
    /**
     * Locale variants of the product. onCreate sorts them by locale, and that order becomes the
     * order of the entries in both popup menus.
     */
    private ArrayList<Product> localeProducts;
    /**
     * True when a contact arrived with the intent. It is passed to CheckoutActivity as the boolean
     * "contact" extra.
     */
    private boolean preSelectContact = false;
    private TextView contactTextView;
    private BottomSheetDialog manualBottomSheet;
    private BottomSheetDialog optionsBottomSheet;
    /**
     * Point at the fields of whichever form was last submitted, either the manual sheet or the
     * askContact dialog. collectInput reads its text from them.
     */
    private EditText nameInput;
    private EditText emailInput;
    private ProgressDialog progressDialog;
    private final int requestCode = 989;
    GiftCard gift = new GiftCard();
    /**
     * Recipient passed in with the intent or chosen in the picker. While it is set,
     * onSelectContact does nothing for a signed-in user, and checkout asks for an email if none
     * has been chosen yet.
     */
    private Contact mContact;
    private StatusViewScroller statusViewScroller;
    /**
     * Registered in onCreate, before the activity is started, which the Activity Result API
     * requires.
     */
    ActivityResultLauncher<Intent> contactSelectionLauncher;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_detail);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initViews();
        // Sets light mode as the default for the whole app, not only for this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // setStatusBarColor takes effect only when the window draws system bar backgrounds and the
        // translucent status flag is cleared, so both flag changes come first.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        if (getIntent() != null)
        {
            // The bundle is expected under the "giftCard" extra. The rest of onCreate uses
            // giftCard, program and localeProducts as read from it.
            Bundle bundle = getIntent().getBundleExtra("giftCard");
            if (bundle.getSerializable("giftCard") != null)
            {
                giftCard = (Product) bundle.getSerializable("giftCard");
                program = (Cards) bundle.getSerializable("program");
                localeProducts = (ArrayList<Product>) bundle.getSerializable("localeProducts");
                // Sorting here fixes the order of the locale entries that both popup menus list.
                Collections.sort(localeProducts, Comparator.comparing(Product::getLocale));
                mContact = (Contact) bundle.getSerializable("contact");

                // Records a "gift_card_pick" event with the product's content provider code as
                // item id, its name, and the program currency.
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "gift_card");
                analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, giftCard.getContentProviderCode());
                analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, giftCard.getProductName());
                analyticsBundle.putString(FirebaseAnalytics.Param.CURRENCY, program.getCurrency());
                mFirebaseAnalytics.logEvent("gift_card_pick",analyticsBundle);

            }
        }

        getSupportActionBar().setTitle(giftCard.getProductName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // This bitmap load feeds palette extraction and also sets the image. The separate Glide
        // load just below puts the same image into productImage directly, so two requests target
        // that view.
        Utils.getGlide(getApplicationContext()).asBitmap().load(giftCard.getProductImage()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                productImage.setImageBitmap(resource);
                createPaletteAsync(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        Utils.getGlide(getApplicationContext()).load(giftCard.getProductImage()).into(productImage);

        productNameTextView.setText(giftCard.getParentBrandName());
        programNameTextView.setText(giftCard.getProductName());

        descriptionTextView.setOnClickListener(view -> {


            // With one locale variant or none, the current product's description is shown
            // directly. Otherwise a popup lists each locale and shows the chosen variant's
            // description.
            if (localeProducts.size() <= 1)
            {
                showDetailedContent("Description", giftCard.getProductDescription());
            }
            else {
                PopupMenu popup = new PopupMenu(this, view);
                for (Product product: localeProducts)
                {
                    popup.getMenu().add(product.getLocale());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        for (Product product: localeProducts)
                        {
                            // Matching is by the menu item's title, so every variant that shares
                            // the chosen locale opens its own sheet.
                            if (product.getLocale().equals(item.getTitle()))
                            {
                                showDetailedContent("Description", product.getProductDescription());
                            }
                        }
                        return true;
                    }
                });

                popup.show();
            }
        });
        tCTextView.setOnClickListener(view -> {

            // Same flow as the description row, but it shows the terms text from
            // getTermsAndConditions().getText().
            if (localeProducts.size() <= 1)
            {
                showDetailedContent("Terms and Conditions", giftCard.getTermsAndConditions().getText());
            }
            else {
                PopupMenu popup = new PopupMenu(this, view);
                for (Product product: localeProducts)
                {
                    popup.getMenu().add(product.getLocale());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        for (Product product: localeProducts)
                        {
                            if (product.getLocale().equals(item.getTitle()))
                            {
                                showDetailedContent("Terms and Conditions", product.getTermsAndConditions().getText());
                            }
                        }
                        return true;
                    }
                });

                popup.show();
            }
        });
        // The listener body is empty, so tapping the online instructions row has no effect.
        onlineInstructionsTextView.setOnClickListener(view -> {

        });

        ValueRestrictions valueRestrictions = giftCard.getValueRestrictions();

        // Without an allowed-values list, five presets are built: the minimum, three middle steps,
        // and the maximum. A maximum of 250 gives the minimum, 50, 100, 150 and 250, and 200 uses
        // the same middle steps. The checks use exact double equality, so any other maximum, such
        // as 300, takes the fraction branch below.
        if (valueRestrictions.getExclusivelyAllowedValues() == null) {
            if (valueRestrictions.getMaximum() == 500) {
                prices.add(valueRestrictions.getMinimum());
                prices.add(50D);
                prices.add(100D);
                prices.add(250D);
                prices.add(valueRestrictions.getMaximum());
            } else if (valueRestrictions.getMaximum() == 250) {
                prices.add(valueRestrictions.getMinimum());
                prices.add(50D);
                prices.add(100D);
                prices.add(150D);
                prices.add(valueRestrictions.getMaximum());
            } else if (valueRestrictions.getMaximum() == 200) {
                prices.add(valueRestrictions.getMinimum());
                prices.add(50D);
                prices.add(100D);
                prices.add(150D);
                prices.add(valueRestrictions.getMaximum());
            } else if (valueRestrictions.getMaximum() == 100) {
                prices.add(valueRestrictions.getMinimum());
                prices.add(25D);
                prices.add(50D);
                prices.add(75D);
                prices.add(valueRestrictions.getMaximum());
            } else {
                // Presets for any other maximum are fractions of it. For a maximum of 1000,
                // priceStep is 25, so the buttons read minimum, 25, 50, 75 and 1000. No ordering
                // against the minimum is enforced.
                Double priceStep = valueRestrictions.getMaximum() / 40;
                prices.add(valueRestrictions.getMinimum());
                prices.add(priceStep);
                prices.add(priceStep * 2);
                prices.add(priceStep * 3);
                prices.add(valueRestrictions.getMaximum());
            }
        } else {
            // The product's own list replaces the field, so its order and length decide the
            // buttons. Entries past the fifth get no button.
            prices = giftCard.getValueRestrictions().getExclusivelyAllowedValues();
        }

        // Buttons beyond prices.size() keep the text from the layout and get no click listener.
        List<TextView> arrListAll = Arrays.asList(amount1, amount2, amount3, amount4, amount5);
        List<TextView> arrList = new ArrayList<>(arrListAll);

        // "0.#" drops a trailing .0 and keeps at most one decimal, so 50.0 shows as "$50" and 12.5
        // as "$12.5".
        DecimalFormat df = new DecimalFormat("0.#");

        // only as many prices as there are amount buttons
        for (int i = 0; i < prices.size() && i < arrList.size(); i++) {
            Double price = prices.get(i);
            TextView btn = arrList.get(i);
            btn.setText("$" + df.format(price));
            // Order matters here. setAmount changes the text, which fires beforeTextChanged and
            // clears every highlight, and only then does updateAmountViews fill the tapped button.
            // In the reverse order the highlight would be wiped straight away.
            btn.setOnClickListener(view -> {
                setAmount(df.format(price));
                selectedPrice = price;
                updateAmountViews(view);
            });
        }
        // Any edit, whether typed or written by a preset button, first clears all button
        // highlights through updateAmountViews(null).
        enterAmountTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateAmountViews(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (mContact != null)
        {
            // Shows the name of a passed-in contact on the recipient row.
            contactTextView.setText(mContact.getName());
        }

        contactSelectionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // On RESULT_OK the picker is expected to return a Contact under "contact"
                        // and an address under "selection". Both go into gift and mContact is
                        // replaced, and the step view moves to count 3. Any other result code
                        // leaves the state unchanged.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            Contact contact = (Contact) data.getSerializableExtra("contact");
                            String email = data.getStringExtra("selection");
                            Log.i("email",email);
                            mContact = contact;
                            contactTextView.setText(contact.getName());
                            statusViewScroller.getStatusView().setCurrentCount(3);
                            gift.setContact(contact);
                            gift.setEmail(email);
                        }
                    }
                });

        if (mContact != null)
        {
            // With a contact passed in, the step list drops its entry at index 2, so there is one
            // step fewer. The connecting line length is set to 100dp converted to pixels.
            preSelectContact = true;
            String[] statusArray = getResources().getStringArray(R.array.gift_card);
            List<String> statusList = new ArrayList<String>();
            Collections.addAll(statusList, statusArray);
            statusList.remove(2);
            statusViewScroller.getStatusView().setStatusList(statusList);
            statusViewScroller.getStatusView().setStepCount(statusList.size());
            statusViewScroller.getStatusView().setLineLength(Util.pxFromDp(this,100));
        }
    }

    /**
     * Compares by identity: the button that is the same object as textView gets the filled
     * background, and the others get the plain one. Passing null resets all five, which is how
     * typing clears a preset highlight.
     */
    private void updateAmountViews(View textView) {

        List<TextView> arrListAll = Arrays.asList(amount1, amount2, amount3, amount4, amount5);
        List<TextView> arrList = new ArrayList<>(arrListAll);

        for (TextView amountTextView : arrList)
        {
            if (amountTextView == textView) {
                amountTextView.setBackground(getDrawable(R.drawable.gift_card_btn_bg_filled));
            }
            else
            {
                amountTextView.setBackground(getDrawable(R.drawable.gift_card_btn_bg));
            }
        }
    }

    private void setAmount(String s) {
        // Setting the text fires the TextWatcher, which resets every button's background.
        enterAmountTextView.setText(s);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }


    public void createPaletteAsync(Bitmap bitmap) {

        // Palette generates on a background thread and then calls onGenerated. gradientColors is
        // rebuilt there, a pair is picked at random, and the pair becomes a left-to-right gradient
        // behind the image.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@NonNull Palette palette) {

                generateGradientColors(palette);
                // The list is empty when fewer than two swatches are found, because a pair needs
                // two distinct indices. In that case the frame and the text colours are left as
                // they are.
                if (gradientColors.size() > 0) {
                    int random = randBetween(0, gradientColors.size() - 1);

                    int[] colors = new int[]{gradientColors.get(random).first,gradientColors.get(random).second};
                    GradientDrawable gradient = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    productImageFrame.setBackground(gradient);

                    // Text colour follows the gradient's left colour: white when Utils.isDark
                    // reports it as dark, black otherwise.
                    if (Utils.isDark(colors[0]))
                    {
                        productNameTextView.setTextColor(getColor(R.color.white));
                        programNameTextView.setTextColor(getColor(R.color.white));
                        descriptionTextView.setTextColor(getColor(R.color.white));
                        tCTextView.setTextColor(getColor(R.color.white));
                        onlineInstructionsTextView.setTextColor(getColor(R.color.white));
                    }
                    else
                    {
                        productNameTextView.setTextColor(getColor(R.color.black));
                        programNameTextView.setTextColor(getColor(R.color.black));
                        descriptionTextView.setTextColor(getColor(R.color.black));
                        tCTextView.setTextColor(getColor(R.color.black));
                        onlineInstructionsTextView.setTextColor(getColor(R.color.black));
                    }
                }
            }
        });
    }
    private int randBetween(int a, int b)
    {
        // Random.nextInt(b - a) returns 0 up to b - a - 1, so the result runs from a up to b - 1.
        // b must be greater than a, or nextInt throws; for a = 0 and b = 5 the result is 0 to 4.
        return new Random().nextInt(b - a) + a;
    }
    /**
     * Collects up to seven swatch colours, skipping any that are absent, and pairs each one with
     * every other. n colours give n*(n-1) ordered pairs, so 3 colours give 6. Two swatches can
     * share an RGB value, which yields a pair with the same colour at both ends.
     */
    private void generateGradientColors(@NonNull Palette palette) {

        List<Integer> colors = new ArrayList<>();
        Palette.Swatch vibrant = palette.getVibrantSwatch();
        Palette.Swatch vibrantLight = palette.getLightVibrantSwatch();
        Palette.Swatch vibrantDark = palette.getDarkVibrantSwatch();
        Palette.Swatch dominant = palette.getDominantSwatch();
        Palette.Swatch muted = palette.getMutedSwatch();
        Palette.Swatch mutedLight = palette.getLightMutedSwatch();
        Palette.Swatch mutedDark = palette.getDarkMutedSwatch();

        if (vibrant != null) {
            colors.add(vibrant.getRgb());
        }
        if (vibrantLight != null) {
            colors.add(vibrantLight.getRgb());
        }
        if (vibrantDark != null) {
            colors.add(vibrantDark.getRgb());
        }
        if (dominant != null) {
            colors.add(dominant.getRgb());
        }
        if (muted != null) {
            colors.add(muted.getRgb());
        }
        if (mutedLight != null) {
            colors.add(mutedLight.getRgb());
        }
        if (mutedDark != null) {
            colors.add(mutedDark.getRgb());
        }

        gradientColors = new ArrayList<>();

        for (int i = 0; i < colors.size(); i++) {
            for (int j = 0; j < colors.size(); j++) {
                if (i != j) {
                    gradientColors.add(new Pair<>(colors.get(i), colors.get(j)));
                }
            }
        }
    }

    private void showDetailedContent(String heading, String content) {

        // Each call builds a new sheet. headingTextView and contentTextView are reassigned to that
        // sheet's views every time.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.gift_card_detailed_sheet);
        headingTextView = bottomSheetDialog.findViewById(R.id.headingTextView);
        contentTextView = bottomSheetDialog.findViewById(R.id.contentTextView);
        headingTextView.setText(heading);
        contentTextView.setText(content);

        bottomSheetDialog.show();

    }

    /**
     * Must run after setContentView, since every lookup is by id in activity_gift_card_detail.
     * recipientNameTV and recipientAddressTV found here are this layout's views, not the ones in
     * the manual sheet.
     */
    private void initViews() {
        productNameTextView = findViewById(R.id.productNameTextView);
        programNameTextView = findViewById(R.id.programNameTextView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        tCTextView = findViewById(R.id.tCTextView);
        onlineInstructionsTextView = findViewById(R.id.onlineInstructionsTextView);
        productImage = findViewById(R.id.productImage);
        amount1 = findViewById(R.id.amount1);
        amount2 = findViewById(R.id.amount2);
        amount3 = findViewById(R.id.amount3);
        amount4 = findViewById(R.id.amount4);
        amount5 = findViewById(R.id.amount5);
        enterAmountTextView = findViewById(R.id.enterAmountTextView);
        recipientNameTV = findViewById(R.id.recipientNameTV);
        recipientAddressTV = findViewById(R.id.recipientAddressTV);
        productImageFrame = findViewById(R.id.productImageFrame);
        contactTextView = findViewById(R.id.contact_textview);
        statusViewScroller = findViewById(R.id.statusView);
    }

    public void onSelectContact(View view) {
        // A signed-in user with no recipient gets the options sheet. A signed-in user who already
        // has a recipient gets nothing. Without a signed-in user, the manual entry sheet opens
        // directly.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            if (mContact == null)
            {
                optionsBottomSheet = new BottomSheetDialog(this);
                optionsBottomSheet.setContentView(R.layout.contact_options_popup);
                TextView chooseContactTextView = optionsBottomSheet.findViewById(R.id.chooseContactTV);
                TextView enterManuallyTextView = optionsBottomSheet.findViewById(R.id.chooseManuallyTV);
                chooseContactTextView.setText("Choose From Contacts");
                enterManuallyTextView.setText("Enter Manually");

                chooseContactTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the current gift as an extra and closes both sheets once the
                        // picker is launched. The result comes back through the
                        // contactSelectionLauncher callback.
                        Intent intent = new Intent(GiftCardDetailActivity.this,GiftCardContactSelectionActivity.class);
                        intent.putExtra("gift",gift);
                        contactSelectionLauncher.launch(intent);

                        closeManualSheet();
                        closeOptionsSheet();
                    }
                });
                enterManuallyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The manual sheet opens over the options sheet. Both are dismissed
                        // together only when checkout starts or the picker is launched.
                        showManualBottomSheet();
                    }
                });
                optionsBottomSheet.show();


            }
        }
        else {
            showManualBottomSheet();
        }
    }

    /**
     * The sheet's own fields shadow the activity fields of the same names. They are copied into
     * nameInput and emailInput so collectInput reads whichever form was last submitted.
     */
    private void showManualBottomSheet() {
        // Replaces any earlier manual sheet reference without dismissing it.
        manualBottomSheet = new BottomSheetDialog(this);
        manualBottomSheet.setContentView(R.layout.manual_contact_layout);
        EditText recipientNameTV = manualBottomSheet.findViewById(R.id.recipientNameTV);
        EditText recipientAddressTV = manualBottomSheet.findViewById(R.id.recipientAddressTV);
        TextView proceedToCheckoutBSD = manualBottomSheet.findViewById(R.id.proceedToCheckoutBSD);
        proceedToCheckoutBSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameInput = recipientNameTV;
                emailInput = recipientAddressTV;
                collectInput();
            }
        });
        manualBottomSheet.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Contact picker results arrive through contactSelectionLauncher, so this override only
        // defers to super.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClickCheckoutButton(View view) {

        // Also called with a null view from selectEmail once an address has been chosen.
        proceedForCheckOut();


    }

    private void proceedForCheckOut() {
        gift.setProduct(giftCard);
        gift.setProgram(program);
        Double amount = 0D;
        // Empty text leaves the amount at 0. Unparsable text such as "12,5" shows the parser's
        // message as a toast and also keeps 0, so the amount error is added as well.
        if (enterAmountTextView.getText().toString().length() > 0) {
            try {
                amount = Double.parseDouble(enterAmountTextView.getText().toString());
            } catch (Exception e) {
                Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }
        gift.setAmount(amount);
        List<String> errors = new ArrayList<>();
        ValueRestrictions valueRestrictions = gift.getProduct().getValueRestrictions();
        // At most one amount message is added, and the bounds are inclusive. For a minimum of 10,
        // an entry of 5 gives "Gift Card value must be greater than $10.0", because a Double
        // concatenates with one decimal.
        if (amount <= 0) {
            errors.add("Please select or enter an amount");
        } else if (amount < valueRestrictions.getMinimum()) {
            errors.add("Gift Card value must be greater than $" + valueRestrictions.getMinimum());
        } else if (amount > valueRestrictions.getMaximum()) {
            errors.add("Gift Card value must be less than $" + valueRestrictions.getMaximum());
        }
        // A passed-in or picked contact replaces any contact that collectInput stored on gift.
        if (mContact != null) {
            gift.setContact(mContact);
        }
        if (gift.getContact() == null) {
            errors.add("Please select a recipient before proceeding");
        }
        if (errors.size() > 0) {
            showErrorMessage("Error", String.join("\n", errors));
        } else if (mContact != null && gift.getEmail() == null) {
            selectEmail();
        } else {
            // preSelectContact travels as the boolean "contact" extra. Both sheets are closed only
            // after checkout has been started.
            Intent intent = new Intent(this, CheckoutActivity.class);
            intent.putExtra("gift", gift);
            intent.putExtra("contact",preSelectContact);
            startActivity(intent);
            closeManualSheet();
            closeOptionsSheet();
        }
    }

    private void closeOptionsSheet() {
        // Null until the options sheet has been shown once.
        if (optionsBottomSheet != null)
        {
            optionsBottomSheet.dismiss();
        }

    }

    private void closeManualSheet() {
        // Null until the manual sheet has been shown once.
        if (manualBottomSheet != null)
        {
            manualBottomSheet.dismiss();
        }

    }

    private void showSuccess() {
        // Shows the success sheet with a dismiss callback that does nothing.
        DialogFragment fragment = SuccessBottomSheetFragment.newInstance(new SuccessBottomSheetFragment.Callback() {
            @Override
            public void onDismiss() {

            }
        });
        fragment.show(getSupportFragmentManager(), "SuccessBottomSheetFragment");
    }

    private void selectEmail() {
        ContactSelectionBottomSheetDialogFragment fragment = ContactSelectionBottomSheetDialogFragment.newInstance();
        fragment.setGift(gift);
        fragment.setContact(mContact);
        // The listener is attached right after show(). Fragment transactions commit
        // asynchronously, so it is in place before the sheet can receive a tap.
        fragment.show(getSupportFragmentManager(), "ContactSelectionBottomSheetDialogFragment");
        fragment.setClickListener(new OnClickContactSelectionBottomSheetListener() {
            // Only an email selection moves the flow on. askAddress and askPhone are empty, so
            // choosing those options stops there.
            @Override
            public void onSelectContact(Contact contact, String email) {
                gift.setEmail(email);
                onClickCheckoutButton(null);
            }

            @Override
            public void askAddress(Contact contact) {

            }

            @Override
            public void askPhone(Contact contact) {

            }
        });
    }

    private void askContact() {
        // Builds an alert with name and email fields stacked in a vertical layout. The later
        // setView call replaces the first, so the dialog shows the layout with both fields. Save
        // goes through collectInput like the manual sheet, and Cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        EditText editTextName = new EditText(this);
        editTextName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editTextName.setHint("Name of Recipient");
        EditText editTextEmail = new EditText(this);
        editTextEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editTextEmail.setHint("Recipient Address");
        builder.setTitle("Recipient Information");
        builder.setView(editTextName);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // add EditText to the layout
        layout.addView(editTextName);
        layout.addView(editTextEmail);

        builder.setView(layout);

        // Set up the buttons
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nameInput = editTextName;
                emailInput = editTextEmail;
                collectInput();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * nameInput and emailInput must be set before this runs. An empty address adds both the
     * empty-address and the invalid-address messages.
     */
    private void collectInput() {
        // Blank fields are not trimmed, so a name of spaces counts as non-empty.
        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();

        List<String> errors = new ArrayList<>();

        if (name.length() <= 0) {
            errors.add("Name must not be empty");
        }
        if (email.length() <= 0) {
            errors.add("Address must not be empty");
        }
        Pattern emailPattern = Pattern.compile("[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,}", Pattern.CASE_INSENSITIVE);
        if (!emailPattern.matcher(email).matches()) {
            errors.add(getResources().getString(R.string.invalid_email_error_message));
        }

        if (errors.size() > 0) {
            showErrorMessage("Error", String.join("\n", errors));
        } else {
            // Without a signed-in user, the contact exists only on gift, with an empty uuid, and
            // checkout follows at once. For a signed-in user, saveContact stores the contact
            // before checkout.
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                Contact contact = new Contact();
                contact.setName(name);
                contact.uuid = "";
                List<TypeValueModel> addresses = new ArrayList<>();
                TypeValueModel type = new TypeValueModel();
                type.setType("Personal");
                type.setValue(email);
                addresses.add(type);
                contact.setEmailAdresses(addresses);
                contactTextView.setText(contact.getName());
                statusViewScroller.getStatusView().setCurrentCount(3);
                gift.setContact(contact);
                gift.setEmail(email);
                proceedForCheckOut();
            } else {
                saveContact(name, email);
            }
        }
    }

    private void showErrorMessage(String title, String message) {
        // A single neutral OK button closes the dialog.
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(GiftCardDetailActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private void saveContact(String name, String email) {
        // The progress dialog stays up until the write reports back. The second setProgressStyle
        // call wins, so it shows a spinner.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Cards");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        Contact contact = new Contact();
        contact.setName(name);
        contact.uuid = "";
        List<TypeValueModel> addresses = new ArrayList<>();
        TypeValueModel type = new TypeValueModel();
        type.setType("Personal");
        type.setValue(email);
        addresses.add(type);
        contact.setEmailAdresses(addresses);

        if (user != null) {
            // Contacts are stored under <uid>/Contacts/<push key>, and the key is copied into uuid
            // so the stored record carries its own key.
            DatabaseReference contactsReference = FirebaseDatabase.getInstance()
                    .getReference(user.getUid()).child("Contacts").getRef();
            // push().getKey() creates a unique key on the device without a round trip to the
            // server.
            String key = contactsReference.push().getKey();
            DatabaseReference reference = contactsReference.child(key);
            contact.uuid = key;
            reference.setValue(contact).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // The contact row, the step count and gift are updated the same way as in the
                    // picker callback, before checkout is attempted.
                    contactTextView.setText(contact.getName());
                    statusViewScroller.getStatusView().setCurrentCount(3);
                    gift.setContact(contact);
                    gift.setEmail(email);
                    // Checkout runs only after the write succeeds. A failed write closes the dialog,
                    // shows the error and leaves the gift without this contact.
                    proceedForCheckOut();
                    // Dismissed only after proceedForCheckOut returns, so the dialog stays up
                    // while checkout starts or shows its errors.
                    progressDialog.dismiss();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressDialog.dismiss();
                    showErrorMessage("Error", e.getLocalizedMessage());
                }
            });
        }
    }

}
