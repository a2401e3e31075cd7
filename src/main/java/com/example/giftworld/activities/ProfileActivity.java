/*
 * Collects a person's details on one form and saves them to Firebase, either as the signed-in
 * user's own profile or as a new contact, depending on an intent extra read in onCreate. onCreate
 * wires each section through a setup method, and each section's insert method turns the typed
 * value into an inflated row plus an entry in a shared list (phone, email, address, special dates
 * or tags). saveProfile packs the single-value fields and those lists into a Contact or Profile,
 * writes it under the user's uid in the Realtime Database, and uploads any picked image to Storage
 * before writing its download URL back. It then finishes with a result in contact mode, or moves
 * on through openDrawerActivity in profile mode.
 */
package com.example.giftworld.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.database.AppDatabase;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Profile;
import com.example.giftworld.models.TypeValueModel;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One screen serves two modes: contact mode shows the relation field and hides Skip, and profile
 * mode does the reverse. shouldCreateContact is fixed in onCreate and later steers saving and
 * analytics.
 */
public class ProfileActivity extends AppCompatActivity {
    private static final String TAG = ProfileActivity.class.getName();

    /**
     * Request code passed to startActivityForResult in openGallery and checked in
     * onActivityResult, so only the gallery result updates the picture.
     */
    private static final int PICK_IMAGE = 100;
    private AppCompatAutoCompleteTextView relationEditText;
    private AppCompatAutoCompleteTextView sexEditText;
    private AppCompatAutoCompleteTextView addressEditText;
    private TextInputEditText nameEditText, birthDayEditText, facebookUrl, twitterUrl, instagramUrl, linkedinUrl, telegramUrl, tagsEditText, specialDatesEditText, specialDatesTypeEditText, phoneNumberEditText, emailEditText;
    private FirebaseUser mUser;
    /**
     * Stays null until a gallery pick succeeds. saveProfile uploads an image only when it is
     * non-null.
     */
    Uri imageUri;
    /**
     * False unless the launching intent carries "should_create_contact". It selects contact mode
     * in onCreate, insertNumber, saveProfile and openDrawerActivity.
     */
    private boolean shouldCreateContact;
    private NameInitialsCircleImageView profileImage;
    /**
     * Starts empty, so if no birthday is picked, saveProfile's trim stores an empty string rather
     * than failing on null.
     */
    private String selectedBirthDay = "";
    /**
     * Set only by the special-date picker and stored by insertDates as the entry's value. It keeps
     * the last picked date until another pick.
     */
    private String selectedSpecialDate;
    /**
     * Each of these lists gains an entry when its insert method adds a row and loses it when that
     * row's delete icon is tapped. saveProfile hands the lists as they stand to Contact or
     * Profile.
     */
    List<TypeValueModel> phoneNumberList = new ArrayList<>();
    List<TypeValueModel> emailList = new ArrayList<>();
    List<TypeValueModel> addressList = new ArrayList<>();
    List<TypeValueModel> specialDatesList = new ArrayList<>();
    List<String> tagsList = new ArrayList<>();
    /**
     * Read together with should_create_contact. openDrawerActivity sends the user to email
     * verification while it is false and to the drawer screen when it is true.
     */
    boolean showEmailVerified = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Both extras are read only when "should_create_contact" is present. Without it, both
        // flags stay false: profile mode, followed by the email verification route.
        if (getIntent() != null && getIntent().hasExtra("should_create_contact")) {
            shouldCreateContact = getIntent().getBooleanExtra("should_create_contact", false);
            showEmailVerified = getIntent().getBooleanExtra("isEmailVerified", false);
        }
        // saveProfile builds every database and storage path from this user's uid, so a signed-in
        // user is expected by the time Save is pressed.
        mUser = FirebaseAuth.getInstance().getCurrentUser();
        profileImage = findViewById(R.id.profile_image);
        // Tapping the picture opens the gallery, and onActivityResult shows and keeps the chosen
        // image.
        profileImage.setOnClickListener(view -> openGallery());
        AppCompatButton skipButton = findViewById(R.id.button_skip);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        TextInputLayout relationLayout = findViewById(R.id.relation_layout);
        // Only contact mode calls relationLayoutSetup, so relationEditText stays unset in profile
        // mode. saveProfile reads it only in the contact branch.
        if (shouldCreateContact) {
            getSupportActionBar().setTitle(getResources().getString(R.string.add_contact));
            relationLayout.setVisibility(View.VISIBLE);
            relationLayoutSetup();
            skipButton.setVisibility(View.GONE);
            // Logs an app event.
            Bundle bundle = new Bundle();
            bundle.putString("status", "open");
            mFirebaseAnalytics.logEvent("add_new_contact", bundle);
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_profile));
            relationLayout.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
            // Logs an app event.
            Bundle bundle = new Bundle();
            bundle.putString("status", "open");
            mFirebaseAnalytics.logEvent("My_Profile", bundle);
        }
        getSupportActionBar().setElevation(10);
        // These setup calls assign the view fields and listeners that the insert methods and
        // saveProfile later read. They must therefore run before any Save or Skip click can reach
        // those methods.
        sectionTextSetup();
        nameEditText = findViewById(R.id.edittext_name);
        phoneNumberLayoutSetup();
        emailLayoutSetup();
        addressLayoutSetup();
        facebookUrl = findViewById(R.id.edittext_facebook_url);
        twitterUrl = findViewById(R.id.edittext_twitter_url);
        instagramUrl = findViewById(R.id.edittext_instagram_url);
        linkedinUrl = findViewById(R.id.edittext_linkedin_url);
        telegramUrl = findViewById(R.id.edittext_telegram_url);
        specialDatesSetup();
        sexLayoutSetup();
        tagsSetup();
        // Places.createClient expects the Places SDK to have been initialized already in this
        // process.
        PlacesClient placesClient = Places.createClient(this);
        // This local finds a view by the same id that addressLayoutSetup assigns to the field.
        // Autocomplete therefore runs next to the watcher that toggles the address add icon.
        AppCompatAutoCompleteTextView addressEditText = findViewById(R.id.edittext_address);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh session token is made for every text change, so each keystroke's request
                // stands alone rather than sharing one autocomplete session.
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                String query = s.toString();

                // TypeFilter.ADDRESS limits predictions to street addresses, which is what the
                // address rows store.
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(token)
                        .setQuery(query)
                        .build();

                placesClient.findAutocompletePredictions(request).addOnSuccessListener((response) -> {
                    // Responses can arrive after the user has typed more. If the field now reads
                    // "12 Main" but this response was for "12 Mai", it is dropped, so stale
                    // suggestions never replace current ones.
                    if (!query.equals(addressEditText.getText().toString())) {
                        return;
                    }
                    List<String> predictions = new ArrayList<>();

                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        // Passing null as the style gives the full prediction text with no
                        // highlight spans, ready for a plain dropdown.
                        predictions.add(prediction.getFullText(null).toString());
                    }

                    // The adapter is replaced on every successful response for the text still in
                    // the field, so the dropdown shows only its result set.
                    addressEditText.setAdapter(new ArrayAdapter<>(ProfileActivity.this, android.R.layout.simple_dropdown_item_1line, predictions.toArray(new String[0])));
                }).addOnFailureListener((exception) -> {
                    // Only ApiException failures are logged, with their status code. Any other
                    // failure leaves the dropdown unchanged.
                    if (exception instanceof ApiException) {
                        ApiException apiException = (ApiException) exception;
                        Log.e(TAG, "Place not found: " + apiException.getStatusCode());
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        birthDayEditText = findViewById(R.id.edittext_birthday);
        // With no key listener, the keyboard can't edit the field. Its text comes only from the
        // date picker.
        birthDayEditText.setKeyListener(null);
        // Forwarding focus to the click handler makes the first tap open the picker, even when
        // that tap only moves focus to the field.
        birthDayEditText.setOnFocusChangeListener((view, b) -> {
            if (b) { // if focused
                birthDayEditText.callOnClick();  // open the date picker
            }
        });
        birthDayEditText.setOnClickListener(view -> {
            // The picker opens on today's date each time, not on a previously chosen birthday.
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, (view1, year, month, dayOfMonth) -> {
                // The picker gives a zero-based month, so index 0 becomes 1 and index 11 becomes
                // 12. The string is month-day-year with no zero padding and a trailing space, and
                // it is the stored value.
                selectedBirthDay = (month + 1) + "-" + dayOfMonth + "-" + year + " ";
                // The field shows the Utils.parseDateWithYear form, while selectedBirthDay keeps
                // the raw picker string that is saved.
                birthDayEditText.setText(Utils.parseDateWithYear(selectedBirthDay));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
    }

    /**
     * Fills the relation dropdown with three fixed choices from string resources. A chosen item
     * becomes the field's text.
     */
    private void relationLayoutSetup() {
        relationEditText = findViewById(R.id.edittext_relation);
        String[] values = {getResources().getString(R.string.friend), getResources().getString(R.string.family), getResources().getString(R.string.colleague)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, values);
        relationEditText.setAdapter(arrayAdapter);
        relationEditText.setOnItemClickListener((adapterView, view, i, l) -> {
            // Moves the cursor to the start after a choice is made from the list.
            relationEditText.setSelection(0);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sets the heading of the included information section by finding its text view inside that
     * section's view.
     */
    private void sectionTextSetup() {
        View informationSection = findViewById(R.id.information_section);
        TextView sectionText = informationSection.findViewById(R.id.section_text);
        sectionText.setText(getResources().getString(R.string.information));
    }

    /**
     * Wires the phone section: a type dropdown, a number field, and an add icon enabled only while
     * Utils.isValidPhoneNumber accepts the text. Both the icon and leaving the field commit the
     * number through insertNumber.
     */
    private void phoneNumberLayoutSetup() {
        LinearLayout linearLayout = findViewById(R.id.phone_number_layout);
        AppCompatAutoCompleteTextView phoneType = linearLayout.findViewById(R.id.edittext_phone_number_type);
        String[] values = {getResources().getString(R.string.mobile), getResources().getString(R.string.home), getResources().getString(R.string.work), getResources().getString(R.string.business)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, values);
        phoneType.setAdapter(arrayAdapter);
        phoneType.setOnItemClickListener((adapterView, view, i, l) -> phoneType.setSelection(0));
        ImageView phoneNumberAddImageView = linearLayout.findViewById(R.id.imageview_phone_number_add);
        phoneNumberEditText = linearLayout.findViewById(R.id.edittext_phone_number);
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the icon tracks validity as the user types. For
                // example, clearing the field disables it again.
                if (Utils.isValidPhoneNumber(s)) {
                    phoneNumberAddImageView.setClickable(true);
                    phoneNumberAddImageView.setEnabled(true);
                    phoneNumberAddImageView.setImageResource(R.drawable.ic_add);
                } else {
                    phoneNumberAddImageView.setClickable(false);
                    phoneNumberAddImageView.setEnabled(false);
                    phoneNumberAddImageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field with a valid number commits it without tapping add. An invalid
                // number stays in the field and is not added.
                if (!hasFocus && Utils.isValidPhoneNumber(phoneNumberEditText.getText().toString())) {
                    insertNumber();
                }
            }
        });
        phoneNumberAddImageView.setOnClickListener(v -> {
            // An empty field shows an error instead of adding. Non-empty but invalid text adds
            // nothing.
            if (phoneNumberEditText.getText().toString().isEmpty()) {
                phoneNumberEditText.setError(getResources().getString(R.string.phone_number_empty_message));
            } else {
                if (Utils.isValidPhoneNumber(phoneNumberEditText.getText().toString())) {
                    insertNumber();
                }
            }
        });
    }

    /**
     * Turns the current number and type into a detail_layout row appended to the phone section,
     * and adds a matching TypeValueModel to phoneNumberList.
     */
    private void insertNumber() {
        LinearLayout linearLayout = findViewById(R.id.phone_number_layout);
        AppCompatAutoCompleteTextView phoneType = linearLayout.findViewById(R.id.edittext_phone_number_type);
        // If the field still has focus, clearing it fires the focus listener, which can call
        // insertNumber again and commit the number. This outer call then reads the cleared text
        // below and skips, so the number is added once.
        phoneNumberEditText.clearFocus();
        // The row is inflated with no parent, so layout params are built and set by hand before it
        // is added.
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are 24dp at the sides and 4dp above and below, converted to pixels by
        // Utils.dpToPx. A dp is one pixel at density 1, so on a density-2 screen 24dp spans 48
        // pixels.
        int leftMargin = Utils.dpToPx(this, 24);
        int topMargin = Utils.dpToPx(this, 4);
        int rightMargin = Utils.dpToPx(this, 24);
        int bottomMargin = Utils.dpToPx(this, 4);
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        detailLayout.setLayoutParams(layoutParams);
        TextView detailText = detailLayout.findViewById(R.id.title_text);
        String numberText = phoneNumberEditText.getText().toString();
        if (!numberText.isEmpty()) {
            detailText.setText(phoneNumberEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(phoneType.getText().toString());
            // The type is whatever the dropdown text holds right now and may be empty if none was
            // chosen.
            TypeValueModel typeValueModel = new TypeValueModel(phoneType.getText().toString(), phoneNumberEditText.getText().toString());
            ImageView imageViewDelete = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            // Deleting removes this row's view and the first list entry equal to this row's model,
            // keeping the list in step with what is shown.
            imageViewDelete.setOnClickListener(v -> {
                linearLayout.removeView(detailLayout);
                phoneNumberList.remove(typeValueModel);
            });
            // Rows are appended after the section's input views, so entries appear below them in
            // the order they were added.
            linearLayout.addView(detailLayout);
            phoneNumberList.add(typeValueModel);
            // Clearing the text fires the watcher, which disables the add icon until a new valid
            // number is typed.
            phoneNumberEditText.getText().clear();
            // Only the user's own phone entries are also handed to Utils.savePhoneNumber. Emails,
            // addresses, dates and tags are kept only in their lists until saved.
            if (!shouldCreateContact) Utils.savePhoneNumber(getApplicationContext(), numberText);
        }
    }

    /**
     * Wires the email section the same way as the phone section, with three type choices and
     * validity checked by Utils.isValidEmail.
     */
    private void emailLayoutSetup() {
        LinearLayout linearLayout = findViewById(R.id.email_layout);
        AppCompatAutoCompleteTextView emailType = linearLayout.findViewById(R.id.edittext_email_type);
        String[] values = {getResources().getString(R.string.personal), getResources().getString(R.string.work), getResources().getString(R.string.business)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, values);
        emailType.setAdapter(arrayAdapter);
        emailType.setOnItemClickListener((adapterView, view, i, l) -> emailType.setSelection(0));
        ImageView emailAddImageView = linearLayout.findViewById(R.id.imageview_email_add);
        emailEditText = linearLayout.findViewById(R.id.edittext_email);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is enabled only while the text passes Utils.isValidEmail, re-checked on
                // every keystroke.
                if (Utils.isValidEmail(s)) {
                    emailAddImageView.setClickable(true);
                    emailAddImageView.setEnabled(true);
                    emailAddImageView.setImageResource(R.drawable.ic_add);
                } else {
                    emailAddImageView.setClickable(false);
                    emailAddImageView.setEnabled(false);
                    emailAddImageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field with a valid email commits it through insertEmail. Other text
                // stays in the field.
                if (!hasFocus && Utils.isValidEmail(emailEditText.getText().toString())) {
                    insertEmail();
                }
            }
        });
        emailAddImageView.setOnClickListener(v -> {
            // Empty text shows an error in the field instead of adding a row.
            if (emailEditText.getText().toString().isEmpty()) {
                emailEditText.setError(getResources().getString(R.string.email_empty_message));
            } else {
                insertEmail();

            }
        });
    }

    /**
     * Builds an email row from detail_layout with the same margins as phone rows, and records a
     * TypeValueModel of type and address in emailList.
     */
    private void insertEmail() {
        LinearLayout linearLayout = findViewById(R.id.email_layout);
        AppCompatAutoCompleteTextView emailType = linearLayout.findViewById(R.id.edittext_email_type);
        // As in insertNumber, clearing focus may commit the entry through the focus listener
        // first, after which this call sees empty text and adds nothing.
        emailEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = Utils.dpToPx(this, 24);
        int topMargin = Utils.dpToPx(this, 4);
        int rightMargin = Utils.dpToPx(this, 24);
        int bottomMargin = Utils.dpToPx(this, 4);
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        detailLayout.setLayoutParams(layoutParams);
        TextView detailText = detailLayout.findViewById(R.id.title_text);
        String emailText = emailEditText.getText().toString();
        if (!emailText.isEmpty()) {
            detailText.setText(emailEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(emailType.getText().toString());
            TypeValueModel typeValueModel = new TypeValueModel(emailType.getText().toString(), emailEditText.getText().toString());
            // Every row inflates the same detail_layout, so the delete icon has the same id in
            // email, address, date and tag rows.
            ImageView imageViewDelete = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            imageViewDelete.setOnClickListener(v -> {
                linearLayout.removeView(detailLayout);
                emailList.remove(typeValueModel);
            });
            linearLayout.addView(detailLayout);
            emailList.add(typeValueModel);
            // Clearing the field disables the add icon through the watcher until new valid text is
            // entered.
            emailEditText.getText().clear();
        }
    }

    /**
     * Wires the address section with three type choices. Unlike phone and email, any non-empty
     * text counts as valid.
     */
    private void addressLayoutSetup() {
        LinearLayout linearLayout = findViewById(R.id.address_layout);
        AppCompatAutoCompleteTextView addressType = linearLayout.findViewById(R.id.edittext_address_type);
        String[] values = {getResources().getString(R.string.home), getResources().getString(R.string.work), getResources().getString(R.string.business)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, values);
        addressType.setAdapter(arrayAdapter);
        addressType.setOnItemClickListener((adapterView, view, i, l) -> addressType.setSelection(0));
        ImageView addressAddImageView = linearLayout.findViewById(R.id.imageview_address_add);
        addressEditText = linearLayout.findViewById(R.id.edittext_address);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, such as a single character, enables the add icon.
                if (!s.toString().isEmpty()) {
                    addressAddImageView.setClickable(true);
                    addressAddImageView.setEnabled(true);
                    addressAddImageView.setImageResource(R.drawable.ic_add);
                } else {
                    addressAddImageView.setClickable(false);
                    addressAddImageView.setEnabled(false);
                    addressAddImageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addressEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field with any text commits it as an address row.
                if (!hasFocus && !addressEditText.getText().toString().isEmpty()) {
                    insertAddress();
                }
            }
        });
        addressAddImageView.setOnClickListener(v -> {
            if (addressEditText.getText().toString().isEmpty()) {
                // Empty text shows an error instead of adding a row.
                addressEditText.setError(getResources().getString(R.string.address_empty_message));
            } else {
                insertAddress();
            }
        });
    }

    /**
     * Builds an address row and a TypeValueModel of type and address text, then appends both to
     * the view and to addressList.
     */
    private void insertAddress() {
        LinearLayout linearLayout = findViewById(R.id.address_layout);
        AppCompatAutoCompleteTextView addressType = linearLayout.findViewById(R.id.edittext_address_type);
        // Clearing focus may already commit the address through the focus listener, in which case
        // the read below finds empty text and this call adds nothing more.
        addressEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = Utils.dpToPx(this, 24);
        int topMargin = Utils.dpToPx(this, 4);
        int rightMargin = Utils.dpToPx(this, 24);
        int bottomMargin = Utils.dpToPx(this, 4);
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        detailLayout.setLayoutParams(layoutParams);
        TextView detailText = detailLayout.findViewById(R.id.title_text);
        String addressText = addressEditText.getText().toString();
        if (!addressText.isEmpty()) {
            detailText.setText(addressEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(addressType.getText().toString());
            TypeValueModel typeValueModel = new TypeValueModel(addressType.getText().toString(), addressEditText.getText().toString());
            ImageView imageViewDelete = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            imageViewDelete.setOnClickListener(v -> {
                linearLayout.removeView(detailLayout);
                // Removes this row's model from addressList, so a deleted address is not saved.
                addressList.remove(typeValueModel);
            });
            linearLayout.addView(detailLayout);
            addressList.add(typeValueModel);
            addressEditText.getText().clear();
        }
    }

    /**
     * Wires the special-date section: a free-text type field, a picker-only date field, and an add
     * icon enabled while the date field has text.
     */
    private void specialDatesSetup() {
        LinearLayout linearLayout = findViewById(R.id.special_dates_layout);
        specialDatesTypeEditText = linearLayout.findViewById(R.id.edittext_special_dates_type);
        specialDatesEditText = linearLayout.findViewById(R.id.edittext_special_dates);
        // The date field takes no keyboard input, so its text is always a picker result.
        specialDatesEditText.setKeyListener(null);
        specialDatesEditText.setOnFocusChangeListener((view, b) -> {
            if (b) { // if focused
                specialDatesEditText.callOnClick();  // open the date picker
            }
        });
        specialDatesEditText.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, (view1, year, month, dayOfMonth) -> {
                // The stored form is month-day with no year and no padding, because the date
                // recurs. Picking March 5 gives month index 2, so the value is "3-5".
                selectedSpecialDate = (month + 1) + "-" + dayOfMonth;
                // The field shows the Utils.parseDateWithoutYear form, while selectedSpecialDate
                // keeps the raw "3-5" string.
                specialDatesEditText.setText(Utils.parseDateWithoutYear(selectedSpecialDate));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
        // A view holds only one focus-change listener, so this one replaces the one set above.
        // It also opens the picker on focus, and losing focus with text present inserts the date.
        specialDatesEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    specialDatesEditText.callOnClick();
                }
                // Leaving the date field with a date present commits it, so pressing add is not
                // required.
                if (!hasFocus && !(specialDatesEditText.getText().toString().isEmpty())) {
                    insertDates();
                }
            }
        });
        ImageView specialDatesAddImageView = linearLayout.findViewById(R.id.imageview_special_dates_add);
        specialDatesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any picked date, which is always non-empty, enables the icon.
                if (!s.toString().isEmpty()) {
                    specialDatesAddImageView.setClickable(true);
                    specialDatesAddImageView.setEnabled(true);
                    specialDatesAddImageView.setImageResource(R.drawable.ic_add);
                } else {
                    specialDatesAddImageView.setClickable(false);
                    specialDatesAddImageView.setEnabled(false);
                    specialDatesAddImageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        specialDatesAddImageView.setOnClickListener(v -> {
            if (specialDatesEditText.getText().toString().isEmpty()) {
                // An empty date shows an error instead of adding a row.
                specialDatesEditText.setError(getResources().getString(R.string.special_date_empty_message));
            } else {
                insertDates();
            }
        });
    }

    /**
     * Re-reads both section fields, then records the picked date under the typed type in
     * specialDatesList.
     */
    private void insertDates() {
        LinearLayout linearLayout = findViewById(R.id.special_dates_layout);
        specialDatesTypeEditText = linearLayout.findViewById(R.id.edittext_special_dates_type);
        specialDatesEditText = linearLayout.findViewById(R.id.edittext_special_dates);
        // Clearing focus may trigger the focus listener's insert first, after which this call
        // finds the field empty and stops.
        specialDatesEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = Utils.dpToPx(this, 24);
        int topMargin = Utils.dpToPx(this, 4);
        int rightMargin = Utils.dpToPx(this, 24);
        int bottomMargin = Utils.dpToPx(this, 4);
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        detailLayout.setLayoutParams(layoutParams);
        TextView detailText = detailLayout.findViewById(R.id.title_text);
        String specialDateText = specialDatesEditText.getText().toString();
        if (!specialDateText.isEmpty()) {
            detailText.setText(specialDatesEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(specialDatesTypeEditText.getText());
            // The saved value is the raw picker string such as "3-5", not the formatted text shown
            // in the row.
            String dateText = selectedSpecialDate;
            // The type is trimmed, so "  Anniversary " is stored as "Anniversary".
            TypeValueModel typeValueModel = new TypeValueModel(specialDatesTypeEditText.getText().toString().trim(), dateText);
            ImageView imageViewDelete = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            imageViewDelete.setOnClickListener(v -> {
                linearLayout.removeView(detailLayout);
                specialDatesList.remove(typeValueModel);
            });
            linearLayout.addView(detailLayout);
            specialDatesList.add(typeValueModel);
            specialDatesEditText.getText().clear();
            // Both fields are cleared so the next date starts blank. Clearing the date also
            // disables the add icon through the watcher.
            specialDatesTypeEditText.getText().clear();
        }
    }

    /**
     * Fills the sex dropdown with two choices from string resources. saveProfile reads the chosen
     * text directly.
     */
    private void sexLayoutSetup() {
        sexEditText = findViewById(R.id.edittext_sex);
        String[] values = {getResources().getString(R.string.male), getResources().getString(R.string.female)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, values);
        sexEditText.setAdapter(arrayAdapter);
        sexEditText.setOnItemClickListener((adapterView, view, i, l) -> {
            sexEditText.setSelection(0);
        });
    }

    /**
     * Wires the tag section: any non-empty text enables the add icon, and leaving the field or
     * tapping add commits the tag.
     */
    private void tagsSetup() {
        LinearLayout linearLayout = findViewById(R.id.tags_layout);
        tagsEditText = linearLayout.findViewById(R.id.edittext_tags);
        ImageView tagsAddImageView = linearLayout.findViewById(R.id.imageview_tags_add);
        tagsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A tag has no validity rule beyond being non-empty.
                if (!s.toString().isEmpty()) {
                    tagsAddImageView.setClickable(true);
                    tagsAddImageView.setEnabled(true);
                    tagsAddImageView.setImageResource(R.drawable.ic_add);
                } else {
                    tagsAddImageView.setClickable(false);
                    tagsAddImageView.setEnabled(false);
                    tagsAddImageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tagsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field with text commits it as a tag.
                if (!hasFocus && !tagsEditText.getText().toString().isEmpty()) {
                    insertTags();
                }
            }
        });
        tagsAddImageView.setOnClickListener(v -> {
            if (tagsEditText.getText().toString().isEmpty()) {
                tagsEditText.setError(getResources().getString(R.string.tags_empty_message));
            } else {
                insertTags();
            }
        });
    }

    /**
     * Adds the typed tag as a row and a plain string in tagsList. Tags carry no type.
     */
    private void insertTags() {
        LinearLayout linearLayout = findViewById(R.id.tags_layout);
        tagsEditText = linearLayout.findViewById(R.id.edittext_tags);
        // Clearing focus may commit the tag through the focus listener, leaving this call with
        // empty text to skip.
        tagsEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = Utils.dpToPx(this, 24);
        int topMargin = Utils.dpToPx(this, 4);
        int rightMargin = Utils.dpToPx(this, 24);
        int bottomMargin = Utils.dpToPx(this, 4);
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        detailLayout.setLayoutParams(layoutParams);
        TextView detailText = detailLayout.findViewById(R.id.title_text);
        String tagText = tagsEditText.getText().toString();
        if (!tagText.isEmpty()) {
            detailText.setText(tagsEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            // Tags have no type, so the type label is hidden rather than left blank.
            typeText.setVisibility(View.GONE);
            String tagString = tagsEditText.getText().toString();
            ImageView imageViewDelete = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            imageViewDelete.setOnClickListener(v -> {
                linearLayout.removeView(detailLayout);
                // Removing by string drops the first equal tag. With two identical tags, deleting
                // either row removes one occurrence and leaves the other.
                tagsList.remove(tagString);
            });
            linearLayout.addView(detailLayout);
            tagsList.add(tagString);
            tagsEditText.getText().clear();
        }
    }

    private void openGallery() {
        Intent gallery =
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back to onActivityResult under PICK_IMAGE.
        startActivityForResult(gallery, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves imageUri and the picture unchanged.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            imageUri = data.getData();
            // Glide shows the chosen image right away, with a placeholder while it loads. The
            // upload only happens later, in saveProfile.
            Utils.getGlide(this.getApplicationContext())
                    .load(imageUri)
                    .placeholder(R.drawable.user_placeholder)
                    .into(profileImage);
        }
    }

    public void onSkipButtonClick(View view) {
        // Skip saves nothing and goes straight to the next screen.
        openDrawerActivity();
    }

    /**
     * Logs a "save" analytics event for the current mode, then leaves for the next screen. It is
     * reached from Save in profile mode and from Skip.
     */
    private void openDrawerActivity() {
        if (shouldCreateContact) {
            Bundle bundle = new Bundle();
            bundle.putString("status", "save");
            mFirebaseAnalytics.logEvent("add_new_contact", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("status", "save");
            mFirebaseAnalytics.logEvent("My_Profile", bundle);
        }
        // Until the email is known to be verified, the user goes to email verification instead of
        // the drawer screen.
        if (!showEmailVerified) {
            Intent emailVerifyIntent = new Intent(this, EmailVerificationActivity.class);
            startActivity(emailVerifyIntent);
            // Finishing removes this screen, so back does not return to the form.
            finish();
        } else {
            Intent intent = new Intent(ProfileActivity.this, NavigationDrawerActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void onSaveButtonClick(View view) {
        saveProfile();
    }

    private void saveProfile() {
        // Clearing focus first fires the field's focus listener. A valid phone, email, address,
        // date or tag typed but not yet added is committed to its list before the lists are saved.
        View view = this.getCurrentFocus();

        if (view != null) {
            view.clearFocus();
        }
        // A name is required. Without one, an error shows and nothing is written.
        if (nameEditText.getText().toString().isEmpty()) {
            nameEditText.setError(getResources().getString(R.string.name_empty_message));
        } else {
            AppDatabase.getDatabase(this).AppDao();
            if (shouldCreateContact) {
                // Contacts are stored under the path uid/Contacts/key, one child per contact.
                DatabaseReference mRef = FirebaseDatabase.getInstance().getReference(mUser.getUid()).child("Contacts").getRef();
                // push() makes a new unique key on the client, so the contact id is known before
                // any write reaches the server.
                String contactId = mRef.push().getKey();
                DatabaseReference contactRef = mRef.child(contactId);
                String name, relation, birthDay, facebookUrl, twitterUrl, linkedinUrl, telegramUrl, sex;
                // Each field falls back to an empty string if reading it throws, so one unread
                // view still lets the contact save.
                try {
                    name = nameEditText.getText().toString().trim();
                } catch (Exception ignored) {
                    name = "";
                }
                try {
                    // relationEditText is set only by relationLayoutSetup, which onCreate runs in
                    // contact mode, the only mode that reaches this branch.
                    relation = relationEditText.getText().toString().trim();
                } catch (Exception ignored) {
                    relation = "";
                }
                try {
                    birthDay = selectedBirthDay.trim();
                } catch (Exception ignored) {
                    birthDay = "";
                }
                try {
                    facebookUrl = this.facebookUrl.getText().toString().trim();
                } catch (Exception ignored) {
                    facebookUrl = "";
                }
                try {
                    twitterUrl = this.twitterUrl.getText().toString().trim();
                } catch (Exception ignored) {
                    twitterUrl = "";
                }
                try {
                    linkedinUrl = this.linkedinUrl.getText().toString().trim();
                } catch (Exception ignored) {
                    linkedinUrl = "";
                }
                try {
                    telegramUrl = this.telegramUrl.getText().toString().trim();
                } catch (Exception ignored) {
                    telegramUrl = "";
                }
                try {
                    sex = this.sexEditText.getText().toString().trim();
                } catch (Exception ignored) {
                    sex = "";
                }
                // The push key is stored both as the node name and inside the contact.
                Contact newContact = new Contact(name, relation, birthDay, phoneNumberList, emailList, addressList, facebookUrl, twitterUrl, instagramUrl.getText().toString().trim(), linkedinUrl, telegramUrl, specialDatesList, sex, tagsList, contactId);
                // The write is started but not awaited. The screen finishes right after, and the
                // Firebase client carries the write out on its own.
                contactRef.setValue(newContact);
                if (imageUri != null) {
                    // The picture is stored at uid/Contacts/id/id.jpg, so each contact has its own
                    // file named after its key.
                    final StorageReference fileReference = FirebaseStorage.getInstance().getReference().child(mUser.getUid()).child("Contacts").child(contactId).child(contactId + ".jpg");
                    fileReference.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // The download URL is requested only after the upload succeeds, so
                            // profileImageUrl is written only for a file that exists.
                            fileReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("profileImageUrl", uri.toString());
                                    // updateChildren merges just this key into the contact node
                                    // and leaves the other fields written above in place.
                                    contactRef.updateChildren(map);
                                }
                            });
                        }
                    });
                }
                // RESULT_OK tells the calling screen that a contact was saved before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            } else {
                // Profile mode saves the user's own details under a single myInfo node.
                String name = nameEditText.getText().toString();
                if (name == null) {
                    name = "";
                }
                String fbLink = facebookUrl.getText().toString();
                if (fbLink == null) {
                    fbLink = "";
                }
                String twitterLink = twitterUrl.getText().toString();
                if (twitterLink == null) {
                    twitterLink = "";
                }
                String instaLink = instagramUrl.getText().toString();
                if (instaLink == null) {
                    instaLink = "";
                }
                String linkedIn = linkedinUrl.getText().toString();
                if (linkedIn == null) {
                    linkedIn = "";
                }
                String telegram = telegramUrl.getText().toString();
                if (telegram == null) {
                    telegram = "";
                }
                // The raw picker string, trimmed, is stored as the birthday, as for a contact. An
                // empty selection gives an empty string.
                Profile profile = new Profile(name.trim(), selectedBirthDay.trim(), phoneNumberList, emailList, addressList, fbLink.trim(), twitterLink.trim(), instaLink.trim(), linkedIn.trim(), telegram.trim(), specialDatesList, sexEditText.getText().toString(), tagsList);
                // setValue replaces everything at uid/myInfo with the serialized Profile, so each
                // save overwrites the previous profile.
                DatabaseReference profileRef = FirebaseDatabase.getInstance().getReference(mUser.getUid()).child("myInfo").getRef();
                profileRef.setValue(profile);
                if (imageUri != null) {
                    // The profile picture always goes to uid/myInfo/uid.jpg, so a new upload takes
                    // the place of the old file.
                    final StorageReference fileReference = FirebaseStorage.getInstance().getReference().child(mUser.getUid()).child("myInfo").child(mUser.getUid() + ".jpg");
                    fileReference.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            fileReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("profileImageUrl", uri.toString());
                                    // Merges only profileImageUrl into myInfo, after the profile
                                    // itself has been written above.
                                    profileRef.updateChildren(map);
                                }
                            });
                        }
                    });
                }
                // Navigation happens at once. The upload and URL write go on in their callbacks
                // after this screen has finished.
                openDrawerActivity();
            }

        }
    }

    /**
     * Attaches a lasting listener to uid/myInfo with keepSynced on, so the local copy stays
     * current.
     */
    private void persistProfile() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(mUser.getUid()).child("myInfo").getRef();
        reference.keepSynced(true);
        // The listener fires once with the current data and again on each change, calling
        // openDrawerActivity every time.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Profile profile = snapshot.getValue(Profile.class);
                openDrawerActivity();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    public void onDeleteButtonClick(View view) {
    }
}
