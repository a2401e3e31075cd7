/*
 * Shows the recipient contact passed in by intent and lets the user pick a delivery address and
 * phone number for the Flower order, either from a contact-selection bottom sheet or through
 * manual-entry dialogs. The chosen values are kept in mAddress and mPhone. The checkout button
 * only proceeds once both are non-empty; it then copies them, with the contact, onto the flower
 * and starts ConfirmFlowerActivity. Addresses are accepted only when Utils.isCountrySame agrees
 * with the flower's recipient country. Manually entered values are also appended to the contact's
 * own address or phone lists.
 */
package com.example.giftworld.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.bottomsheet_dialog_fragments.ContactSelectionBottomSheetDialogFragment;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.interfaces.OnClickContactSelectionBottomSheetListener;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Flower;
import com.example.giftworld.models.TypeValueModel;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

public class FlowerContactConfigureActivity extends AppCompatActivity {
    /**
     * Gift being configured; it comes from the "flower" extra, is updated by the selection
     * callbacks and is forwarded to the confirmation screen.
     */
    private Flower flower;
    private TextView addressTextView;
    private TextView phoneTextView;
    private TextView goToCheckoutView;
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Recipient read from the "contact" extra; configureView and both manual dialogs dereference
     * it directly.
     */
    private Contact mContact;
    /**
     * Both stay null until a value is chosen, and the checkout click treats null and empty alike
     * as not chosen.
     */
    private String mAddress, mPhone;
    private FirebaseUser firebaseUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_contact_configure);
        context = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Forces light mode for the whole app process, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = this.getWindow();

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and translucency cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {

            if (getIntent().hasExtra("flower")) {
                flower = (Flower) getIntent().getSerializableExtra("flower");
            }

            if (getIntent().hasExtra("contact")) {
               mContact = (Contact) getIntent().getSerializableExtra("contact");
               // The action bar title becomes the recipient's name only when a contact extra is
               // present.
               getSupportActionBar().setTitle(mContact.getName());
            }

        }

        // configureView assigns the three TextView fields that addListeners attaches to, so this
        // order must be kept.
        configureView();
        addListeners();
    }

    void configureView() {
        TextView enterManuallyTextView = findViewById(R.id.enterManuallyTextView);
        TextView nameTextView = findViewById(R.id.name_text);
        TextView relationTextView = findViewById(R.id.relation_text);
        // The relation row is hidden, though its text is still filled in below.
        relationTextView.setVisibility(View.GONE);
        NameInitialsCircleImageView profileImageView = findViewById(R.id.profile_image);
        nameTextView.setText(mContact.getName());
        relationTextView.setText(mContact.getRelation());
        // A non-empty profile URL loads that image over the initials; otherwise the initials get a
        // background colour computed from the contact's name by ContactColorGenerator.
        if (mContact.getProfileImageUrl() != null && !mContact.getProfileImageUrl().equals("")) {
            profileImageView.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder( mContact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setImageUrl(mContact.getProfileImageUrl())
                    .setCircleBackgroundColorRes(android.R.color.holo_orange_dark)
                    .build());
        } else {
            profileImageView.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder( mContact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setColorGenerator(new ContactColorGenerator(mContact.getName()))
                    .build());
        }

        addressTextView = findViewById(R.id.flower_contact_address_textview);
        phoneTextView = findViewById(R.id.flower_contact_phone_textview);
        goToCheckoutView = findViewById(R.id.proceedToCheckout);
    }

    void addListeners() {
        addressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address row opens the selector in address mode (false) and the phone row
                // opens it in phone mode (true).
                askForPhoneOrAddress(false);
            }
        });

        phoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForPhoneOrAddress(true);
            }
        });

        goToCheckoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address is checked before phone, so when both are missing only the address
                // message appears.
                if (mAddress == null || mAddress.isEmpty()) {
                    Toast.makeText(context, "No Address Selected", Toast.LENGTH_SHORT).show();
                } else if (mPhone == null || mPhone.isEmpty()) {
                    Toast.makeText(context, "No Phone Number Selected", Toast.LENGTH_SHORT).show();

                } else {
                    // The screen's contact and name overwrite any contact the selection callbacks
                    // stored on the flower earlier.
                    flower.setContact(mContact);
                    flower.setName(mContact.getName());
                    flower.setAddress(mAddress);
                    flower.setPhone(mPhone);
                    Intent intent = new Intent(FlowerContactConfigureActivity.this, ConfirmFlowerActivity.class);
                    intent.putExtra("flower", flower);
                    intent.putExtra("PreSelect", false);
                    startActivity(intent);
                    // The event is logged after the confirmation screen starts; this activity is
                    // not finished, so going back returns here with its selections intact.
                    Bundle bundle = new Bundle();
                    bundle.putString("contact", "true");
                    mFirebaseAnalytics.logEvent("Select_contact_flower", bundle);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Builds a fresh bottom sheet on every tap and configures it with the flower, its recipient
     * country, the contact and the phone/address mode. A picked value goes through
     * onSelectContact. A request for manual entry opens askUserAddress or askUserPhone.
     */
    void askForPhoneOrAddress(boolean isPhone) {
        ContactSelectionBottomSheetDialogFragment contactSelectionBottomSheetDialogFragment = ContactSelectionBottomSheetDialogFragment.newInstance();
        contactSelectionBottomSheetDialogFragment.setGift(flower);
        contactSelectionBottomSheetDialogFragment.setRecipientCountry(flower.getRecipientCountry());
        contactSelectionBottomSheetDialogFragment.setContact(mContact);
        contactSelectionBottomSheetDialogFragment.setIsFlowerPhoneOrContact(isPhone);
        contactSelectionBottomSheetDialogFragment.show(getSupportFragmentManager(), "ContactSelectionBottomSheetDialogFragment");
        contactSelectionBottomSheetDialogFragment.setClickListener(new OnClickContactSelectionBottomSheetListener() {

            @Override
            public void onSelectContact(Contact contact, String value) {
                // A picked phone value is accepted as given, with no format or country check.
                if (isPhone){
                    flower.setContact(contact);
                    flower.setPhone(value);
                    phoneTextView.setText(value);
                    mPhone = value;
                } else {

                    // A picked address is stored only if it matches the recipient country. On a
                    // mismatch the toast shows and any previously chosen address stays as it was.
                    if (Utils.isCountrySame(context, value, flower.getRecipientCountry())) {
                        flower.setContact(contact);
                        flower.setAddress(value);
                        addressTextView.setText(value);
                        mAddress = value;
                        Bundle bundle = new Bundle();
                        bundle.putString("contact", "true");
                        mFirebaseAnalytics.logEvent("Select_contact_flower_address", bundle);
                    } else {
                        Toast.makeText(context, "Only " + flower.getRecipientCountry() + " addresses supported", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void askAddress(Contact contact) {
                askUserAddress(contact);
            }

            @Override
            public void askPhone(Contact contact) {
                askUserPhone(contact);
            }
        });
    }

    /**
     * Opens a manual address dialog whose street field gets Google Places address suggestions as
     * the user types. The unit field, if filled, is prefixed to the street address. Save keeps the
     * result only when it passes the same recipient-country check as picked addresses.
     */
    private void askUserAddress(Contact contact) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.fragment_manual_address_bottom_sheet_dialog);
        TextInputEditText nameEditText = dialog.findViewById(R.id.nameEditText);
        nameEditText.setVisibility(View.GONE);
        AutoCompleteTextView addressEditText = dialog.findViewById(R.id.addressEditText);
        TextInputEditText unitEditText = dialog.findViewById(R.id.unitEditText);
        // One Places client is created per dialog and shared by every keystroke's request.
        PlacesClient placesClient = Places.createClient(this);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A new session token is made for each text change, so each request starts its own
                // session.
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                String query = charSequence.toString();
                FindAutocompletePredictionsRequest request =
                        FindAutocompletePredictionsRequest.builder()
                                .setTypeFilter(TypeFilter.ADDRESS)
                                .setSessionToken(token)
                                .setQuery(query)
                                .build();
                placesClient.findAutocompletePredictions(request).addOnSuccessListener((response) -> {
                    // Responses can arrive out of order; any response whose query no longer
                    // matches the field's current text is dropped, so stale suggestions never
                    // replace newer ones.
                    if (!query.equals(addressEditText.getText().toString())) {
                        return;
                    }
                    List<String> suggestions = new ArrayList<>();
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        // Passing null as the style gives the full prediction text as plain text
                        // without highlighting.
                        suggestions.add(prediction.getFullText(null).toString());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line,
                            suggestions.toArray(new String[0]));
                    // Each successful response for the text still in the field replaces the
                    // whole suggestion list.
                    addressEditText.setAdapter(adapter);
                }).addOnFailureListener((exception) -> {
                    // On failure the error is only logged and the existing suggestion list is left
                    // in place.
                    Log.e("Places", "Address suggestions failed", exception);
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        TextView proceedToCheckoutView =  dialog.findViewById(R.id.proceedToCheckout);
        proceedToCheckoutView.setText("Save");
        proceedToCheckoutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String name = nameEditText.getText().toString();
                String address = addressEditText.getText().toString();
                String unit = unitEditText.getText().toString();
                // With unit "4B" and address "10 Main St", the saved value becomes "4B, 10 Main
                // St"; with an empty unit the address is used unchanged.
                if (!unit.isEmpty()) {
                    address = unit + ", " + address;
                }
                // The country check runs on the combined string, unit prefix included.
                if (Utils.isCountrySame(context, address, flower.getRecipientCountry())){
                    TypeValueModel newTypeValueModel = new TypeValueModel();
                    newTypeValueModel.setValue(address);
                    newTypeValueModel.setType("Home");
                    // The new entry is typed "Home" and appended to the screen's mContact, not to
                    // the callback's contact argument.
                    mContact.getAdresses().add(newTypeValueModel);
                    // Only mAddress and the row text change here; the flower receives the address
                    // when checkout copies mAddress onto it.
                    mAddress = address;
                    addressTextView.setText(address);
                    dialog.dismiss();

                } else {
                    Toast.makeText(context, "Only " + flower.getRecipientCountry() + " addresses supported", Toast.LENGTH_SHORT).show();

                }
            }
        });

        dialog.show();
    }

    /**
     * Opens a manual phone dialog with a number field and a type dropdown offering mobile, home,
     * work and business labels from string resources. Save stores the number only when it is well
     * formed.
     */
    private void askUserPhone(Contact contact) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.fragment_manual_phone_bottom_sheet_dialog);
        TextInputEditText phoneEditText = dialog.findViewById(R.id.edittext_phone_number);
        AppCompatAutoCompleteTextView phoneTypeEditText = dialog.findViewById(R.id.edittext_phone_number_type);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                this,
                R.layout.dropdown_item,
                new String[] { getResources().getString(R.string.mobile), getResources().getString(R.string.home), getResources().getString(R.string.work), getResources().getString(R.string.business)}
        );
        phoneTypeEditText.setAdapter(spinnerAdapter);
        phoneTypeEditText.setOnItemClickListener((adapterView, view, i, l) -> {
            phoneTypeEditText.setSelection(0);
        });
        ImageView addPhoneNumberImageview = dialog.findViewById(R.id.imageview_phone_number_add);
        // The add-another-number button from the shared layout is hidden in this single-entry
        // dialog.
        addPhoneNumberImageview.setVisibility(View.GONE);
        TextView proceedToCheckoutView =  dialog.findViewById(R.id.proceedToCheckout);
        proceedToCheckoutView.setText("Save");
        proceedToCheckoutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String phoneNumber = phoneEditText.getText().toString();
                // The type is whatever text the dropdown holds, which is empty if the user never
                // chose one.
                String type = phoneTypeEditText.getText().toString();

                // An empty or non-matching number does nothing: the dialog stays open and no
                // message is shown.
                if (!phoneNumber.isEmpty() && Patterns.PHONE.matcher(phoneNumber).matches()){
                    TypeValueModel newTypeValueModel = new TypeValueModel();
                    newTypeValueModel.setValue(phoneNumber);
                    newTypeValueModel.setType(type);
                    // The number is appended to mContact's phone list, and mPhone makes it the
                    // current selection for checkout.
                    mContact.getPhoneNumbers().add(newTypeValueModel);
                    mPhone = phoneNumber;
                    phoneTextView.setText(phoneNumber);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }
}
