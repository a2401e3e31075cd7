/*
 * Lets the user edit either a saved contact or their own profile, depending on which object
 * arrives in the launching intent. onCreate copies the object's values into the form. Each
 * list-valued section (phone numbers, emails, addresses, special dates, tags) keeps a row per
 * entry and a matching activity list, and the setup and insert methods keep the two in step as
 * rows are added or deleted. saveProfile builds a new model from the fields and those lists and
 * writes it to Firebase Realtime Database under the signed-in user's uid. A picked picture is
 * uploaded to Firebase Storage and its download URL is written afterwards. Every save, delete or
 * Up press ends by replacing this screen with NavigationDrawerActivity.
 */
package com.example.giftworld.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Profile;
import com.example.giftworld.models.TypeValueModel;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works in one of two modes: contact mode when a "contact" extra is present, and profile mode
 * otherwise. Most methods choose between the contact and profile fields with isContact, so exactly
 * one of those two objects must be non-null once onCreate has read the intent.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult by openGallery; onActivityResult only reacts
     * to a result carrying this same code.
     */
    private static final int PICK_IMAGE = 100;
    private static final String TAG = ProfileActivity.class.getName();
    private boolean isFirstTime = false;
    NameInitialsCircleImageView profileImage;

    /**
     * Set only in contact mode; its uuid names the database node and the storage folder used when
     * saving or deleting.
     */
    private Contact contact;
    /**
     * Set only in profile mode; saveProfile compares its stored image URL with imageUri to decide
     * whether to upload.
     */
    private Profile profile;
    private boolean isContact;

    private FirebaseUser firebaseUser;
    private TextInputEditText nameEditText;
    private TextInputEditText phoneNumberEditText, emailEditText, facebookUrl, twitterUrl, instagramUrl,
            linkedinUrl, telegramUrl;
    private TextInputEditText specialDatesTypeEditText, specialDatesEditText;
    private AppCompatAutoCompleteTextView addressEditText, sexEditText, relationEditText;
    private TextInputEditText birthDayEditText;
    private TextInputEditText tagsEditText;
    /**
     * These lists start empty and are filled from the model during setup, so adding or deleting
     * rows changes only these lists, never the model's own lists; saveProfile passes these lists
     * to the new model.
     */
    List<TypeValueModel> phoneNumberList = new ArrayList<>();
    List<TypeValueModel> emailList = new ArrayList<>();
    List<TypeValueModel> addressList = new ArrayList<>();
    List<TypeValueModel> specialDatesList = new ArrayList<>();
    List<String> tagsList = new ArrayList<>();

    /**
     * Holds a birth date as "month-day-year " with a one-based month and a trailing space, or
     * whatever string the model stored; saveProfile trims it.
     */
    private String selectedBirthDay = "";
    /**
     * Holds the last date picked for a special date as "month-day" with no year; insertDates
     * stores this string, not the formatted text shown in the field.
     */
    private String selectedSpecialDate = "";
    /**
     * Starts as the model's stored image URL and is replaced only by a gallery pick in
     * onActivityResult; saveProfile compares it with the stored URL to tell a new picture from an
     * unchanged one.
     */
    String imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        // Forces the light theme for the app's default night mode and paints the status bar in the
        // app's purple.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(this.getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Exactly one mode is chosen here; if neither extra is present, contact and profile both
        // stay null and the later lookups such as the name at the first ternary cannot work, so
        // callers must supply one of them.
        if (getIntent() != null && (getIntent().hasExtra("contact") || getIntent().hasExtra("profile"))) {

            // A contact extra wins when both are present, and only this branch sets isContact.
            if (getIntent().getSerializableExtra("contact") != null) {
                contact = (Contact) getIntent().getSerializableExtra("contact");
                isContact = true;
            } else if (getIntent().getSerializableExtra("profile") != null) {
                profile = (Profile) getIntent().getSerializableExtra("profile");
            }
            isFirstTime = getIntent().getBooleanExtra("firstTime", false);
        }

        // Every database and storage path below starts with this user's uid, so the screen assumes
        // a signed-in user.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        AppCompatButton skipButton = findViewById(R.id.button_skip);
        // The skip button from the shared layout is always hidden here, even though
        // onSkipButtonClick is still defined.
        skipButton.setVisibility(View.GONE);
        AppCompatButton deleteButton = findViewById(R.id.button_delete);
        // Deleting only applies to contacts, so the button stays at its layout visibility in
        // profile mode.
        if (isContact) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextInputLayout relationLayout = findViewById(R.id.relation_layout);
        // The relation field exists only for contacts; relationLayoutSetup reads contact, so it
        // must not run in profile mode.
        if (isContact) {
            getSupportActionBar().setTitle(getResources().getString(R.string.edit_contact));
            relationLayout.setVisibility(View.VISIBLE);
            relationLayoutSetup();
        } else {
            relationLayout.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getResources().getString(R.string.edit_profile));
        }
        getSupportActionBar().setElevation(10);

        // The order of the setup calls below does not matter to each other, but all of them must
        // run after the mode fields are set above.
        sectionTextSetup();
        // Kept for the avatar fallback further down: initials are drawn only when a name exists.
        String name = isContact ? contact.getName() : profile.getName();

        nameEditText = findViewById(R.id.edittext_name);
        nameEditText.setText(isContact ? contact.getName() : profile.getName());

        phoneNumberLayoutSetup();

        emailLayoutSetup();

        addressLayoutSetup();

        facebookUrl = findViewById(R.id.edittext_facebook_url);
        twitterUrl = findViewById(R.id.edittext_twitter_url);
        instagramUrl = findViewById(R.id.edittext_instagram_url);
        linkedinUrl = findViewById(R.id.edittext_linkedin_url);
        telegramUrl = findViewById(R.id.edittext_telegram_url);
        // Contact is assignable to Profile, so the social URL fields can be filled from one
        // reference whichever mode is active.
        Profile person = isContact ? contact : profile;
        facebookUrl.setText(person.getFacebookUrl());
        twitterUrl.setText(person.getTwitterUrl());
        instagramUrl.setText(person.getInstagramUrl());
        linkedinUrl.setText(person.getLinkedinUrl());
        telegramUrl.setText(person.getTelegramUrl());

        specialDatesSetup();

        sexLayoutSetup();

        tagsSetup();

        // Address autocomplete uses the Google Places SDK; a client is created per activity
        // instance and used from the watcher below.
        PlacesClient placesClient = Places.createClient(this);
        // This local lookup of the address field shadows the field of the same name, and the
        // watcher below is attached to this reference in addition to the one addressLayoutSetup
        // attached.
        AppCompatAutoCompleteTextView addressEditText = findViewById(R.id.edittext_address);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A fresh session token is made for every text change, so each keystroke is a
                // separate autocomplete session.
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                String query = charSequence.toString();
                // TypeFilter.ADDRESS limits predictions to street addresses rather than businesses
                // or regions.
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(token)
                        .setQuery(query)
                        .build();
                // Requests run asynchronously. Only the response for the text still in the field
                // sets the adapter; one for an earlier text is dropped.
                placesClient.findAutocompletePredictions(request).addOnSuccessListener(response -> {
                    if (!query.equals(addressEditText.getText().toString())) {
                        return;
                    }
                    List<String> addresses = new ArrayList<>();
                    for (AutocompletePrediction prediction: response.getAutocompletePredictions()) {
                        // Passing null as the style span returns the plain full text of each
                        // prediction.
                        addresses.add(prediction.getFullText(null).toString());
                    }

                    // Replacing the adapter on every successful response makes the dropdown show
                    // only the predictions for the current text.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(EditProfileActivity.this,
                            android.R.layout.simple_dropdown_item_1line, addresses.toArray(new String[0]));
                    addressEditText.setAdapter(adapter);
                }).addOnFailureListener(e -> {
                    // Only ApiException failures are logged with their status code; any other
                    // failure is ignored and the old suggestions remain.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        Log.e(TAG, "Place not found: " + apiException.getStatusCode());
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imageUri = isContact ? contact.getProfileImageUrl() : profile.getProfileImageUrl();
        // Initials come from the model and are only used when there is no image URL but there is a
        // name.
        String initials = isContact ? contact.getInitials() : profile.getInitials();

        profileImage = findViewById(R.id.profile_image);
        profileImage.setOnClickListener(view -> openGallery());

        String imageUrl = isContact ? contact.getProfileImageUrl() : profile.getProfileImageUrl();
        // Three cases: a non-empty stored URL is loaded with Glide, a known name shows coloured
        // initials, and anything else shows the static placeholder.
        if (imageUrl != null && !imageUrl.equals("")) {
            Utils.getGlide(getApplicationContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.user_placeholder)
                    .into(profileImage);
        } else if (name != null) {
            NameInitialsCircleImageView.ImageInfo imageInfo = new NameInitialsCircleImageView.ImageInfo.Builder(initials)
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setColorGenerator(new ContactColorGenerator(name))
                    .build();
            profileImage.setImageInfo(imageInfo);
        } else {
            profileImage.setImageResource(R.drawable.user_placeholder);
        }

        birthDayEditText = findViewById(R.id.edittext_birthday);
        // A null stored birth date leaves the field blank; saveProfile later turns the null into
        // an empty string.
        selectedBirthDay = isContact ? contact.getBirthDate() : profile.getBirthDate();
        if (selectedBirthDay != null) {
            birthDayEditText.setText(Utils.parseDateWithYear(isContact ? contact.getBirthDate() : profile.getBirthDate()));
        }
        // Removing the key listener stops typing into the field, so the only way to set a birth
        // date is through the date picker.
        birthDayEditText.setKeyListener(null);

        // The first tap on an unfocused field only gives it focus, so the click is forwarded here
        // to open the picker on that first tap.
        birthDayEditText.setOnFocusChangeListener((view, focus) -> {
            if (focus) {
                birthDayEditText.callOnClick();
            }
        });

        birthDayEditText.setOnClickListener(view -> {
            // The picker always opens on today's date, not on the stored birth date.
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog.OnDateSetListener listener = (view1, year, month, dayOfMonth) -> {
                // DatePickerDialog reports a zero-based month, so one is added: a pick in the
                // third month arrives as month 2 and is stored as "3-day-year ".
                // Utils.parseDateWithYear turns that string into the shown text.
                selectedBirthDay = (month+1) +"-"+dayOfMonth+"-"+year+" ";
                birthDayEditText.setText(Utils.parseDateWithYear(selectedBirthDay));
            };

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, listener, yy, mm, dd);
            datePickerDialog.show();
        });
    }

    /**
     * Fills the relation dropdown with friend, family and colleague; the stored relation is shown
     * even if it is not one of these three.
     */
    private void relationLayoutSetup() {
        relationEditText = findViewById(R.id.edittext_relation);
        relationEditText.setText(contact.getRelation());

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item,
                new String[] {getResources().getString(R.string.friend), getResources().getString(R.string.family),
                        getResources().getString(R.string.colleague)});
        relationEditText.setAdapter(arrayAdapter);
        // After a choice, the cursor is moved to the start of the text. The same pattern is used
        // by every dropdown on this screen.
        relationEditText.setOnItemClickListener((parent, view, position, id) -> relationEditText.setSelection(0));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up goes to the drawer screen, and finish() in openDrawerActivity removes this screen, so
        // Up never returns to a previous screen and nothing is saved.
        if (item.getItemId() == android.R.id.home) {
            openDrawerActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the heading of the information section, which is an included layout with its own
     * section_text view.
     */
    private void sectionTextSetup() {
        View informationSection = findViewById(R.id.information_section);
        TextView sectionText = informationSection.findViewById(R.id.section_text);
        sectionText.setText(getResources().getString(R.string.information));
    }

    /**
     * Builds the phone number section: a type dropdown, an input field whose add icon is enabled
     * only for a valid number, one row per stored number and the add button handler.
     */
    private void phoneNumberLayoutSetup() {
        LinearLayout phoneNumbersLayout = findViewById(R.id.phone_number_layout);
        AppCompatAutoCompleteTextView autoCompleteTextView = phoneNumbersLayout.findViewById(R.id.edittext_phone_number_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item,
                new String[] {getResources().getString(R.string.mobile), getResources().getString(R.string.home),
                getResources().getString(R.string.work), getResources().getString(R.string.business)});
        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> autoCompleteTextView.setSelection(0));

        ImageView imageView = phoneNumbersLayout.findViewById(R.id.imageview_phone_number_add);

        phoneNumberEditText = phoneNumbersLayout.findViewById(R.id.edittext_phone_number);
        // The add icon's enabled state and drawable follow Utils.isValidPhoneNumber on each
        // change, so an invalid number cannot be added by the icon.
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (Utils.isValidPhoneNumber(charSequence)) {
                    imageView.setClickable(true);
                    imageView.setEnabled(true);
                    imageView.setImageResource(R.drawable.ic_add);
                } else {
                    imageView.setClickable(false);
                    imageView.setEnabled(false);
                    imageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Leaving the field with a valid number adds it automatically, so a number typed but not
        // added is not lost when the user moves on or saves.
        phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (Utils.isValidPhoneNumber(phoneNumberEditText.getText().toString())) {
                        insertNumber();
                    }
                }
            }
        });

        // Each stored number becomes a row; the number is the row title and its type is the
        // smaller text.
        List<TypeValueModel> numberList = isContact ? contact.getPhoneNumbers() : profile.getPhoneNumbers();
        for (TypeValueModel contactTypeValue :  numberList) {
            View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
            LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row gets 24dp side margins and 4dp top and bottom margins, converted to pixels
            // for this device; the insert methods use the same values so stored and added rows
            // line up.
            detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                    Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
            detailLayout.setLayoutParams(detailsParams);
            TextView phoneNumberTitleText = detailLayout.findViewById(R.id.title_text);
            phoneNumberTitleText.setText(contactTypeValue.getValue());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(contactTypeValue.getType());
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            // The delete icon removes both the row view and the list entry. List.remove(Object)
            // drops the first element equal to the captured one, so the view and the list stay in
            // step.
            deleteImageView.setOnClickListener(v -> {
                phoneNumbersLayout.removeView(detailLayout);
                phoneNumberList.remove(contactTypeValue);
            });
            phoneNumbersLayout.addView(detailLayout);

            phoneNumberList.add(contactTypeValue);
        }

        // Only emptiness is checked here; a non-empty invalid number has already disabled this
        // icon through the watcher above.
        imageView.setOnClickListener(v -> {
            if (phoneNumberEditText.getText().toString().isEmpty()) {
                phoneNumberEditText.setError(getResources().getString(R.string.phone_number_empty_message));
            } else {
                insertNumber();
            }
        });
    }

    /**
     * Adds the typed number with the dropdown's current type as a new row and list entry, then
     * empties the field. Both the add icon and the focus listener call it.
     */
    private void insertNumber() {
        LinearLayout phoneNumbersLayout = findViewById(R.id.phone_number_layout);
        AppCompatAutoCompleteTextView autoCompleteTextView = phoneNumbersLayout.findViewById(R.id.edittext_phone_number_type);

        // If the field still has focus, clearFocus fires the focus listener, which may insert the
        // number and clear the text first. The emptiness test below then finds nothing and no
        // second row is added.
        phoneNumberEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
        detailLayout.setLayoutParams(detailsParams);
        TextView phoneNumberTitleText = detailLayout.findViewById(R.id.title_text);

        if (!phoneNumberEditText.getText().toString().isEmpty()) {
            phoneNumberTitleText.setText(phoneNumberEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(autoCompleteTextView.getText().toString());

            // The type is whatever the dropdown shows, and can be empty when the user never picked
            // one.
            TypeValueModel contactTypeValue = new TypeValueModel(autoCompleteTextView.getText().toString(),
                    phoneNumberEditText.getText().toString());
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                phoneNumbersLayout.removeView(detailLayout);
                phoneNumberList.remove(contactTypeValue);
            });
            phoneNumbersLayout.addView(detailLayout);

            phoneNumberList.add(contactTypeValue);
            // Clearing the text also triggers the watcher, which disables the add icon again until
            // a new valid number is typed.
            phoneNumberEditText.getText().clear();
        }
    }

    /**
     * Same structure as the phone section, but checks input with Utils.isValidEmail and offers
     * personal, work and business types.
     */
    private void emailLayoutSetup() {
        LinearLayout emailLayout = findViewById(R.id.email_layout);
        AppCompatAutoCompleteTextView autoCompleteTextView = emailLayout.findViewById(R.id.edittext_email_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item,
                new String[] {getResources().getString(R.string.personal), getResources().getString(R.string.work),
                getResources().getString(R.string.business)});
        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> autoCompleteTextView.setSelection(0));

        ImageView imageView = emailLayout.findViewById(R.id.imageview_email_add);
        emailEditText = emailLayout.findViewById(R.id.edittext_email);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The add icon is enabled only while the text passes Utils.isValidEmail.
                if (Utils.isValidEmail(charSequence)) {
                    imageView.setClickable(true);
                    imageView.setEnabled(true);
                    imageView.setImageResource(R.drawable.ic_add);
                } else {
                    imageView.setClickable(false);
                    imageView.setEnabled(false);
                    imageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus with a valid address commits it automatically, matching the phone
                // field's behaviour.
                if (!hasFocus) {
                    if (Utils.isValidEmail(emailEditText.getText().toString())) {
                        insertEmail();
                    }
                }
            }
        });

        // Rows for stored emails reuse detail_layout, whose delete icon has the id
        // imageview_phone_number_delete in every section.
        List<TypeValueModel> emails = isContact ? contact.getEmailAdresses() : profile.getEmailAdresses();
        for (TypeValueModel contactTypeValue :  emails) {
            View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
            LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                    Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
            detailLayout.setLayoutParams(detailsParams);
            TextView emailTitleText = detailLayout.findViewById(R.id.title_text);
            emailTitleText.setText(contactTypeValue.getValue());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(contactTypeValue.getType());
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                emailLayout.removeView(detailLayout);
                emailList.remove(contactTypeValue);
            });
            emailLayout.addView(detailLayout);

            emailList.add(contactTypeValue);
        }
        // An empty field shows an error on the field instead of adding a row.
        imageView.setOnClickListener(v -> {
            if (emailEditText.getText().toString().isEmpty()) {
                emailEditText.setError(getResources().getString(R.string.email_empty_message));
            } else {
                insertEmail();
            }
        });
    }

    /**
     * Adds the typed email and chosen type as a row and list entry. As with phone numbers,
     * clearFocus first may let the focus listener insert and clear the text, and then the
     * emptiness check skips a second insert.
     */
    private void insertEmail() {
        LinearLayout emailLayout = findViewById(R.id.email_layout);
        AppCompatAutoCompleteTextView autoCompleteTextView = emailLayout.findViewById(R.id.edittext_email_type);

        emailEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
        detailLayout.setLayoutParams(detailsParams);
        TextView emailTitleText = detailLayout.findViewById(R.id.title_text);

        if (!emailEditText.getText().toString().isEmpty()) {
            emailTitleText.setText(emailEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(autoCompleteTextView.getText().toString());

            TypeValueModel contactTypeValue = new TypeValueModel(autoCompleteTextView.getText().toString(), emailEditText.getText().toString());
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                emailLayout.removeView(detailLayout);
                emailList.remove(contactTypeValue);
            });
            emailLayout.addView(detailLayout);

            emailList.add(contactTypeValue);
            emailEditText.getText().clear();
        }
    }

    /**
     * The address section does no format check: any non-empty text enables the add icon and is
     * committed on focus loss. Its field also drives the Places suggestions set up in onCreate.
     */
    private void addressLayoutSetup() {
        LinearLayout addressLayout = findViewById(R.id.address_layout);
        AppCompatAutoCompleteTextView autoCompleteTextView = addressLayout.findViewById(R.id.edittext_address_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item,
                new String[] {getResources().getString(R.string.home), getResources().getString(R.string.work),
                        getResources().getString(R.string.business)});
        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> autoCompleteTextView.setSelection(0));

        ImageView imageView = addressLayout.findViewById(R.id.imageview_address_add);
        addressEditText = addressLayout.findViewById(R.id.edittext_address);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables the add icon; an empty field disables it.
                if (!charSequence.toString().isEmpty()) {
                    imageView.setClickable(true);
                    imageView.setEnabled(true);
                    imageView.setImageResource(R.drawable.ic_add);
                } else {
                    imageView.setClickable(false);
                    imageView.setEnabled(false);
                    imageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addressEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!addressEditText.getText().toString().isEmpty()) {
                        insertAddress();
                    }
                }
            }
        });

        // Stored addresses become rows the same way as phone numbers and emails.
        List<TypeValueModel> addresses = isContact ? contact.getAdresses() : profile.getAdresses();
        for (TypeValueModel typeValue :  addresses) {
            View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
            LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                    Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
            detailLayout.setLayoutParams(detailsParams);
            TextView addressTitleText = detailLayout.findViewById(R.id.title_text);
            addressTitleText.setText(typeValue.getValue());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(typeValue.getType());
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                addressLayout.removeView(detailLayout);
                addressList.remove(typeValue);
            });
            addressLayout.addView(detailLayout);

            addressList.add(typeValue);
        }
        // Tapping add with an empty field shows the address-empty error instead of adding a row.
        imageView.setOnClickListener(v -> {
            if (addressEditText.getText().toString().isEmpty()) {
                addressEditText.setError(getResources().getString(R.string.address_empty_message));
            } else {
                insertAddress();
            }
        });
    }

    /**
     * Adds the typed address with its type as a row and list entry. The clearFocus and emptiness
     * check order prevents the double insert described for phone numbers.
     */
    private void insertAddress() {
        LinearLayout addressLayout = findViewById(R.id.address_layout);
        AppCompatAutoCompleteTextView autoCompleteTextView = addressLayout.findViewById(R.id.edittext_address_type);

        addressEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
        detailLayout.setLayoutParams(detailsParams);
        TextView addressTitleText = detailLayout.findViewById(R.id.title_text);

        if (!addressEditText.getText().toString().isEmpty()) {
            addressTitleText.setText(addressEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(autoCompleteTextView.getText().toString());

            TypeValueModel typeValue = new TypeValueModel(autoCompleteTextView.getText().toString(),
                    addressEditText.getText().toString());
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                addressLayout.removeView(detailLayout);
                addressList.remove(typeValue);
            });
            addressLayout.addView(detailLayout);

            addressList.add(typeValue);
            // Clearing the field fires both text watchers, so the add icon is disabled and a new
            // Places request is sent for the empty text.
            addressEditText.getText().clear();
        }
    }

    /**
     * Builds the special dates section: a free-text type field, a date field filled only by a
     * picker, rows for stored dates and the add button.
     */
    private void specialDatesSetup() {
        LinearLayout specialDatesLayout = findViewById(R.id.special_dates_layout);
        specialDatesTypeEditText = specialDatesLayout.findViewById(R.id.edittext_special_dates_type);

        specialDatesEditText = specialDatesLayout.findViewById(R.id.edittext_special_dates);
        // The date field takes no keyboard input; its text only changes through the picker
        // listener or by being cleared.
        specialDatesEditText.setKeyListener(null);

        specialDatesEditText.setOnFocusChangeListener((view, focus) -> {
            if (focus) {
                specialDatesEditText.callOnClick();
            }
        });

        // The picker opens on today's date; only month and day of the choice are kept.
        specialDatesEditText.setOnClickListener(view -> {
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog.OnDateSetListener listener = (view1, year, month, dayOfMonth) -> {
                // The year is dropped on purpose: a pick in the twelfth month arrives as month 11
                // and is stored as "12-day".
                selectedSpecialDate = (month+1) +"-"+dayOfMonth;
                specialDatesEditText.setText(Utils.parseDateWithoutYear(selectedSpecialDate));
            };

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, listener, yy, mm, dd);
            datePickerDialog.show();
        });

        ImageView imageView = specialDatesLayout.findViewById(R.id.imageview_special_dates_add);
        specialDatesEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The add icon is enabled once a date has been picked, whether or not the type
                // field has text.
                if (!charSequence.toString().isEmpty()) {
                    imageView.setClickable(true);
                    imageView.setEnabled(true);
                    imageView.setImageResource(R.drawable.ic_add);
                } else {
                    imageView.setClickable(false);
                    imageView.setEnabled(false);
                    imageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // This replaces the focus listener above, so it opens the picker on focus as well.
        specialDatesEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // With focus gained the picker opens, and with focus lost a picked date is
                // committed as a row.
                if (hasFocus) {
                    specialDatesEditText.callOnClick();
                }
                if (!hasFocus) {
                    if (!specialDatesEditText.getText().toString().isEmpty()) {
                        insertDates();
                    }
                }
            }
        });

        // Stored values are in the "month-day" form, so they pass through
        // Utils.parseDateWithoutYear for display while the raw value stays in the list.
        List<TypeValueModel> specialDates = isContact ? contact.getSpecialDates() : profile.getSpecialDates();
        for (TypeValueModel contactTypeValue :  specialDates) {
            View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
            LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                    Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
            detailLayout.setLayoutParams(detailsParams);
            TextView titleText = detailLayout.findViewById(R.id.title_text);
            titleText.setText(Utils.parseDateWithoutYear(contactTypeValue.getValue()));
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(contactTypeValue.getType());
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                specialDatesLayout.removeView(detailLayout);
                specialDatesList.remove(contactTypeValue);
            });
            specialDatesLayout.addView(detailLayout);

            specialDatesList.add(contactTypeValue);
        }
        // An empty date field shows the special-date-empty error on that field instead of adding a
        // row.
        imageView.setOnClickListener(v -> {
            if (specialDatesEditText.getText().toString().isEmpty()) {
                specialDatesEditText.setError(getResources().getString(R.string.special_date_empty_message));
            } else {
                insertDates();
            }
        });
    }

    /**
     * Adds the picked special date with the typed type label, then clears both fields. The fields
     * are looked up again here and stored back into the activity fields.
     */
    private void insertDates() {
        LinearLayout specialDatesLayout = findViewById(R.id.special_dates_layout);
        specialDatesTypeEditText = specialDatesLayout.findViewById(R.id.edittext_special_dates_type);
        specialDatesEditText = specialDatesLayout.findViewById(R.id.edittext_special_dates);

        specialDatesEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
        detailLayout.setLayoutParams(detailsParams);
        TextView titleText = detailLayout.findViewById(R.id.title_text);

        if (!specialDatesEditText.getText().toString().isEmpty()) {
            // The row shows the formatted text from the field, while the list entry below keeps
            // the raw selectedSpecialDate string.
            titleText.setText(specialDatesEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setText(specialDatesTypeEditText.getText());

            // The type is trimmed for storage, but the row above shows it untrimmed; an empty type
            // is allowed.
            TypeValueModel typeValue = new TypeValueModel(specialDatesTypeEditText.getText().toString().trim(),
                    selectedSpecialDate);
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                specialDatesLayout.removeView(detailLayout);
                specialDatesList.remove(typeValue);
            });
            specialDatesLayout.addView(detailLayout);

            specialDatesList.add(typeValue);
            specialDatesEditText.getText().clear();
            // Both inputs are emptied so the next date starts fresh; clearing the date text also
            // disables the add icon through the watcher.
            specialDatesTypeEditText.getText().clear();
        }
    }

    /**
     * Shows the stored sex and offers male and female choices; the text is saved untrimmed in
     * saveProfile.
     */
    private void sexLayoutSetup() {
        sexEditText = findViewById(R.id.edittext_sex);
        sexEditText.setText(isContact ? contact.getSex() : profile.getSex());

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item,
                new String[] {getResources().getString(R.string.male), getResources().getString(R.string.female)});
        sexEditText.setAdapter(arrayAdapter);
        sexEditText.setOnItemClickListener((parent, view, position, id) -> sexEditText.setSelection(0));
    }

    /**
     * Builds the tags section: plain strings with no type, committed by the add icon or by leaving
     * the field.
     */
    private void tagsSetup() {
        LinearLayout tagsLayout = findViewById(R.id.tags_layout);
        tagsEditText = tagsLayout.findViewById(R.id.edittext_tags);
        ImageView imageView = tagsLayout.findViewById(R.id.imageview_tags_add);
        tagsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    imageView.setClickable(true);
                    imageView.setEnabled(true);
                    imageView.setImageResource(R.drawable.ic_add);
                } else {
                    imageView.setClickable(false);
                    imageView.setEnabled(false);
                    imageView.setImageResource(R.drawable.ic_add_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tagsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!tagsEditText.getText().toString().isEmpty()) {
                        insertTags();
                    }
                }
            }
        });

        List<String> tags = isContact ? contact.getTags() : profile.getTags();
        // Stored tags become rows with the type text hidden, because tags have no type.
        for (String tag :  tags) {
            View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
            LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                    Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
            detailLayout.setLayoutParams(detailsParams);
            TextView titleText = detailLayout.findViewById(R.id.title_text);
            titleText.setText(tag);
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setVisibility(View.GONE);
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                tagsLayout.removeView(detailLayout);
                // Strings compare by value, so with duplicate tags the first equal one is removed;
                // it holds the same text, so the saved result is the same.
                tagsList.remove(tag);
            });
            tagsLayout.addView(detailLayout);

            tagsList.add(tag);
        }
        // Tapping add with an empty field shows the tags-empty error instead of adding a row.
        imageView.setOnClickListener(v -> {
            if (tagsEditText.getText().toString().isEmpty()) {
                tagsEditText.setError(getResources().getString(R.string.tags_empty_message));
            } else {
                insertTags();
            }
        });
    }

    /**
     * Adds the typed tag as a row and list entry; the clearFocus and emptiness check order avoids
     * a double insert, as in the other insert methods.
     */
    private void insertTags() {
        LinearLayout tagsLayout = findViewById(R.id.tags_layout);
        tagsEditText = tagsLayout.findViewById(R.id.edittext_tags);

        tagsEditText.clearFocus();
        View detailLayout = getLayoutInflater().inflate(R.layout.detail_layout, null);
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailsParams.setMargins(Utils.dpToPx(this, 24), Utils.dpToPx(this, 4),
                Utils.dpToPx(this, 24), Utils.dpToPx(this, 4));
        detailLayout.setLayoutParams(detailsParams);
        TextView titleText = detailLayout.findViewById(R.id.title_text);

        if (!tagsEditText.getText().toString().isEmpty()) {
            titleText.setText(tagsEditText.getText().toString());
            TextView typeText = detailLayout.findViewById(R.id.type_text);
            typeText.setVisibility(View.GONE);

            // The tag is stored untrimmed, exactly as typed.
            String tag = tagsEditText.getText().toString();
            ImageView deleteImageView = detailLayout.findViewById(R.id.imageview_phone_number_delete);
            deleteImageView.setOnClickListener(v -> {
                tagsLayout.removeView(detailLayout);
                tagsList.remove(tag);
            });
            tagsLayout.addView(detailLayout);

            tagsList.add(tag);
            tagsEditText.getText().clear();
        }
    }

    /**
     * Opens the system picker for images in external storage; the chosen item returns to
     * onActivityResult under PICK_IMAGE.
     */
    private void openGallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves imageUri and the shown image unchanged.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            // The content URI of the picked image is kept as a string; it differs from the stored
            // download URL, which is how saveProfile knows to upload.
            imageUri = data.getData().toString();
            Utils.getGlide(getApplicationContext())
                    .load(imageUri)
                    .placeholder(R.drawable.user_placeholder)
                    .into(profileImage);
        }
    }

    /**
     * Has the public void method(View) signature used by XML onClick handlers, and only navigates
     * to the drawer screen without saving.
     */
    public void onSkipButtonClick(View view) {
        openDrawerActivity();
    }

    /**
     * The StripePayments singleton is given the profile from the intent only when it holds none
     * yet. finish() then removes this screen so Back does not return to the form.
     */
    private void openDrawerActivity() {
        StripePayments stripePayments = StripePayments.instance();
        if (stripePayments.getUserProfile() == null) {
            stripePayments.setUserProfile(profile);
        }
        Intent intent = new Intent(EditProfileActivity.this, NavigationDrawerActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Has the public void method(View) signature used by XML onClick handlers and delegates to
     * saveProfile.
     */
    public void onSaveButtonClick(View view) {
        saveProfile();
    }

    /**
     * Validates the name, writes the model for the active mode and starts any image upload, then
     * always leaves for the drawer screen once the name check passes.
     */
    private void saveProfile() {
        // Clearing focus here must happen before the lists are read: it fires the focused field's
        // focus-lost listener, which commits any valid pending phone, email, address, date or tag
        // into its list.
        View v = this.getCurrentFocus();
        if (v != null) {
            v.clearFocus();
        }

        // A null birth date from the model would break the trim calls below, so it becomes an
        // empty string.
        if (selectedBirthDay == null) selectedBirthDay = "";
        // Only the name is required; with an empty name the error is shown and nothing is written
        // or navigated.
        if (nameEditText.getText().toString().isEmpty()) {
            nameEditText.setError(getResources().getString(R.string.name_empty_message));
        } else {

            if (isContact) {
                // The new contact keeps the old uuid, so it is written to the same node and keeps
                // the same storage folder.
                Contact newContact = new Contact(nameEditText.getText().toString().trim(),
                        relationEditText.getText().toString().trim(), selectedBirthDay.trim(),
                        phoneNumberList, emailList, addressList, facebookUrl.getText().toString().trim(),
                        twitterUrl.getText().toString().trim(), instagramUrl.getText().toString().trim(),
                        linkedinUrl.getText().toString().trim(), telegramUrl.getText().toString().trim(),
                        specialDatesList, sexEditText.getText().toString(), tagsList,
                        contact.getUuid());
                // The contact lives at the path uid, then Contacts, then its uuid in the default
                // database.
                DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("Contacts").getRef();
                DatabaseReference dRef = mDatabase.child(contact.getUuid());
                // setValue replaces the whole contact node. The object built above is given no
                // image URL, so the branch below writes one back.
                dRef.setValue(newContact);

                if (imageUri != null) {
                    // An unchanged image means imageUri still equals a non-empty stored URL; that
                    // URL is written back with updateChildren and no upload happens.
                    if (contact.getProfileImageUrl() != null &&
                            !contact.getProfileImageUrl().equals("") && contact.getProfileImageUrl().equals(imageUri)) {
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("profileImageUrl", contact.getProfileImageUrl());
                        dRef.updateChildren(hashMap);
                    } else {
                        // A picked image is uploaded to uid/Contacts/uuid/uuid.jpg in Storage, so
                        // a new picture overwrites the contact's earlier file.
                        StorageReference mStorage = FirebaseStorage.getInstance().getReference();
                        StorageReference imageRef = mStorage.child(firebaseUser.getUid())
                                .child("Contacts").child(contact.getUuid()).child(contact.getUuid() + ".jpg");

                        // Upload, download-URL lookup and the database update run one after
                        // another asynchronously; openDrawerActivity below runs before they
                        // finish, and failures in any step are not handled.
                        imageRef.putFile(Uri.parse(imageUri)).addOnSuccessListener(taskSnapshot -> imageRef.getDownloadUrl().addOnSuccessListener(uri -> {
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("profileImageUrl", uri.toString());
                            dRef.updateChildren(hashMap);
                        }));
                    }
                }
            } else {
                try {
                    // This local profile shadows the field; later uses of this.profile refer to
                    // the profile from the intent, which holds the previously stored image URL.
                    Profile profile = new Profile(nameEditText.getText().toString().trim(),
                            selectedBirthDay.trim(), phoneNumberList, emailList, addressList,
                            facebookUrl.getText().toString().trim(), twitterUrl.getText().toString().trim(),
                            instagramUrl.getText().toString().trim(), linkedinUrl.getText().toString().trim(),
                            telegramUrl.getText().toString().trim(), specialDatesList,
                            sexEditText.getText().toString(), tagsList);
                    // The user's own profile is stored at the single path uid, then myInfo, and
                    // setValue replaces that node.
                    DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("myInfo").getRef();
                    mDatabase.setValue(profile);
                    // With none held yet, the saved profile is held, not the one handed in.
                    if (StripePayments.instance().getUserProfile() == null) {
                        StripePayments.instance().setUserProfile(profile);
                    }

                    // Same image logic as for contacts: an unchanged stored URL is written back,
                    // and anything else is uploaded and its download URL written.
                    if (imageUri != null) {
                        if (this.profile.getProfileImageUrl() != null &&
                                !this.profile.getProfileImageUrl().equals("") && this.profile.getProfileImageUrl().equals(imageUri)) {
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("profileImageUrl", this.profile.getProfileImageUrl());
                            mDatabase.updateChildren(hashMap);
                        } else {
                            // The profile image path is uid/myInfo/uid.jpg, so each new upload
                            // overwrites the last one.
                            StorageReference mStorage = FirebaseStorage.getInstance().getReference();
                            StorageReference imageRef = mStorage.child(firebaseUser.getUid())
                                    .child("myInfo").child(firebaseUser.getUid() + ".jpg");
                            // Asynchronous like the contact upload: the URL is written to myInfo
                            // only after both the upload and the download-URL lookup succeed.
                            imageRef.putFile(Uri.parse(imageUri)).addOnSuccessListener(taskSnapshot -> imageRef.getDownloadUrl().addOnSuccessListener(uri -> {
                                Map<String, Object> hashMap = new HashMap<>();
                                hashMap.put("profileImageUrl", uri.toString());
                                mDatabase.updateChildren(hashMap);
                            }));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while building or writing the profile is only printed; control
                    // still reaches openDrawerActivity, so the user leaves the screen either way.
                    e.printStackTrace();
                }
            }
            // Navigation happens right after the writes are started, without waiting for the
            // database or storage tasks to finish.
            openDrawerActivity();
        }
    }

    /**
     * Only acts in contact mode; in profile mode a click does nothing, and the button stays at its
     * layout visibility there.
     */
    public void onDeleteButtonClick(View view) {
        if (isContact) {
            // The uuid is read before the dialog so the confirm handler uses the contact shown on
            // this screen.
            String uuid = contact.getUuid();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to delete this contact? This will be permanently erased your account")
                    .setTitle("Delete");
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Removes the whole contact node under uid/Contacts, then leaves for the
                    // drawer screen; the database removal itself is not awaited.
                    FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("Contacts")
                            .child(uuid).removeValue();
                    openDrawerActivity();
                }
            });
            // Cancel only dismisses the dialog, leaving the contact and the form unchanged.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
