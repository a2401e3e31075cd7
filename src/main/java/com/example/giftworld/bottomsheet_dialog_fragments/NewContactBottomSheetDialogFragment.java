/*
 * Lets the user pick a flower recipient either from the phone's contacts, handed to the hosting
 * FlowersContactSelectionActivity, or through a manual name-and-address form. When no user is
 * signed in as the view is created, the manual form opens straight away. The form suggests
 * addresses through the Places API, and its checkout button needs a signed-in user. Without one it
 * shows a sign-in sheet; with one it checks the country, saves a new Firebase contact, fills the
 * Flower and starts ConfirmFlowerActivity. The setters for context, activity, flower and recipient
 * country must be called before the view is created.
 */
package com.example.giftworld.bottomsheet_dialog_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.giftworld.GiftWorldApp;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.activities.ConfirmFlowerActivity;
import com.example.giftworld.activities.FlowersContactSelectionActivity;
import com.example.giftworld.activities.LoginActivity;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Flower;
import com.example.giftworld.models.TypeValueModel;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class NewContactBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Used for the sign-in sheet, its LoginActivity launch and the phone-contacts cast, which
     * needs a FlowersContactSelectionActivity.
     */
    private Activity activity;
    private View rootView;
    /**
     * Set through setContext; builds the manual form, the Places client, adapters and toasts, and
     * starts ConfirmFlowerActivity.
     */
    private Context context;
    /**
     * Holds the latest sign-in sheet so its button handlers can dismiss it; each call to
     * showSigInBottomSheet replaces it.
     */
    private BottomSheetDialog signinBottomSheet;
    private Contact mContact;
    private Flower flower;
    private String recipientCountry;
    /**
     * Forwarded unchanged as the "PreSelect" extra.
     */
    private boolean preselected = false;

    public static NewContactBottomSheetDialogFragment newInstance() {
        return new NewContactBottomSheetDialogFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.flowers_contact_selection_bottom_sheet_dialog, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView enterManuallyTextView = view.findViewById(R.id.enterManuallyTextView);

        //TextViews for choosing contact from phone
        TextView chooseFromPhoneTextView = view.findViewById(R.id.chooseFromPhoneTextView);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        // With no user signed in, the choice is skipped and the manual form is shown at once;
        // showManualEntryForm also dismisses this sheet.
        if(firebaseUser == null){
            showManualEntryForm(firebaseUser);
        }

        enterManuallyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManualEntryForm(firebaseUser);
            }
        });

        chooseFromPhoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FlowersContactSelectionActivity) activity).checkForContactsPermission();
                dismiss();
            }
        });
    }

    //Function to display manual address entry screen
    private void showManualEntryForm(FirebaseUser firebaseUser){
        // firebaseUser is the value read when the view was created. The checkout click looks the
        // user up again, so a sign-in made from its sign-in sheet counts.
        BottomSheetDialog newAddressBottomSheetDialog = new BottomSheetDialog(context);
        newAddressBottomSheetDialog.setContentView(R.layout.fragment_manual_address_bottom_sheet_dialog);

        TextInputEditText nameEditText = newAddressBottomSheetDialog.findViewById(R.id.nameEditText);
        AutoCompleteTextView addressEditText = newAddressBottomSheetDialog.findViewById(R.id.addressEditText);
        TextInputEditText unitEditText = newAddressBottomSheetDialog.findViewById(R.id.unitEditText);

        // Places.createClient needs the Places SDK initialized with an API key; one client serves
        // the whole form.
        PlacesClient placesClient = Places.createClient(context);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke starts a new session and request, limited to address
                // predictions. Only the response for the text now in the field fills the dropdown.
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                String query = s.toString();
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(token)
                        .setQuery(query)
                        .build();
                placesClient.findAutocompletePredictions(request).addOnSuccessListener((FindAutocompletePredictionsResponse response) -> {
                    // For example, a late answer for "12 Ma" that arrives after "12 Mai" was typed
                    // fails this match and cannot overwrite the newer suggestions.
                    if (!query.equals(addressEditText.getText().toString())) {
                        return;
                    }
                    List<String> addressPredictions = new ArrayList<>();
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        // getFullText(null) gives the full prediction text with no style spans.
                        addressPredictions.add(prediction.getFullText(null).toString());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(
                            context,
                            android.R.layout.simple_dropdown_item_1line,
                            addressPredictions.toArray(new String[0])
                    );

                    addressEditText.setAdapter(adapter);
                }).addOnFailureListener((exception) -> {
                    // Failures only log; the previous suggestions remain in the dropdown.
                    Log.e("Places", "Address suggestions failed", exception);
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        final TextView proceedToCheckoutTextView = newAddressBottomSheetDialog.findViewById(R.id.proceedToCheckout);
        proceedToCheckoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no user signed in, nothing is saved and the sign-in sheet opens; this form
                // is not dismissed, so it can be submitted again after signing in.
                if(FirebaseAuth.getInstance().getCurrentUser() != null) {
                    String name = nameEditText.getText().toString();
                    String address = addressEditText.getText().toString();
                    // The unit is put before the address, for example "4B" + "12 Main St" gives
                    // "4B, 12 Main St". The length check below runs on the typed address alone.
                    if(!unitEditText.getText().toString().isEmpty()){
                        address = unitEditText.getText().toString() + ", " + address;
                    }
                    if (name.length() > 0 && addressEditText.getText().length() > 0) {
                        // The combined unit-and-address string is the one checked, saved and put
                        // on the flower.
                        if (Utils.isCountrySame(context, address, recipientCountry)) {
                            // saveContact starts the database write without waiting for it, and
                            // navigation goes on at once.
                            saveContact(name, address);
                            flower.setName(name);
                            flower.setAddress(address);

                            // Starts through the stored context, not the fragment, since this
                            // sheet was already dismissed when the form was shown.
                            Intent intent = new Intent(context, ConfirmFlowerActivity.class);
                            intent.putExtra("flower", flower);
                            intent.putExtra("PreSelect", preselected);
                            context.startActivity(intent);
                            newAddressBottomSheetDialog.dismiss();
                            dismiss();
                        }
                        else{
                            // With recipientCountry "Canada" the toast reads "Only Canada
                            // addresses supported" and the form stays open.
                            Toast.makeText(context,"Only " + recipientCountry + " addresses supported", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please enter name and address of the recipient.", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    showSigInBottomSheet();
                }
            }
        });

        newAddressBottomSheetDialog.show();
        // This sheet closes as soon as the form is shown; the form is a separate dialog on the
        // stored context, and its handlers keep using this fragment's fields and methods
        // afterwards.
        dismiss();
    }

    //Function to save the name and address as a new contact in the db
    private void saveContact(String name, String address){

        // Requires a signed-in user. The checkout click only calls this when the current user is
        // non-null.
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // Contacts are stored at <uid>/Contacts/<key>, where push().getKey() makes a unique child
        // key locally and the same key is saved inside the Contact.
        DatabaseReference databaseReference = firebaseDatabase.getReference(firebaseUser.getUid()).child("Contacts").getRef();

        String key = databaseReference.push().getKey();
        DatabaseReference database = databaseReference.child(key);

        List<TypeValueModel> addresses = new ArrayList<>();
        TypeValueModel typeValueModel = new TypeValueModel();
        typeValueModel.setType("Home");
        // The address becomes the contact's single "Home" entry; the other Contact fields are
        // empty strings or empty lists.
        typeValueModel.setValue(address);


        addresses.add(typeValueModel);
        Contact contact = new Contact(name, "", "", new ArrayList<>(), new ArrayList<>(), addresses,
                "", "", "","", "", new ArrayList<>(), "",
                new ArrayList<>(), key);

        // No completion listener is attached, so a failed write is not reported.
        database.setValue(contact);

    }

    /**
     * Must be called before the view is created; the phone-contacts button and the sign-in sheet
     * both use it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContact(Contact mContact) {
        this.mContact = mContact;
    }

    public void setFlower(Flower flower) {
        this.flower = flower;
    }

    /**
     * Compared with the entered address and shown in the mismatch toast.
     */
    public void setRecipientCountry(String recipientCountry) {this.recipientCountry = recipientCountry;}

    public void setContext(Context context){this.context = context;}

    public boolean isPreselected() {
        return preselected;
    }

    public void setPreselected(boolean preselected) {
        this.preselected = preselected;
    }

    private void showSigInBottomSheet(){

        // Built on the stored activity rather than on context, so setActivity must have been
        // called.
        signinBottomSheet = new BottomSheetDialog(activity);
        signinBottomSheet.setContentView(R.layout.signin_sheet_option);
        TextView signInButton = signinBottomSheet.findViewById(R.id.button_sign_in);
        TextView signUpButton = signinBottomSheet.findViewById(R.id.button_sign_up);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GiftWorldApp) activity.getApplication()).setOrder_progress(2);
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                signinBottomSheet.dismiss();
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GiftWorldApp) activity.getApplication()).setOrder_progress(2);
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                signinBottomSheet.dismiss();
            }
        });

        signinBottomSheet.show();

    }
}
