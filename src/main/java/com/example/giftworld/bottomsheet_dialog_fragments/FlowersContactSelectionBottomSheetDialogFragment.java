/*
 * Shows a bottom sheet for one saved contact in a flower order, listing the contact's addresses
 * and offering a manual address form. The caller must set the contact, flower, recipient country
 * and context through the setters before the view is created, because onViewCreated and the click
 * handlers read them directly. Picking a listed address, or submitting the manual form, checks the
 * address against recipientCountry with Utils.isCountrySame. On a match it fills the Flower with
 * name, address and contact and starts ConfirmFlowerActivity with the flower and the preselected
 * flag. The manual path also stores the entered recipient as a new Firebase contact before
 * leaving.
 */
package com.example.giftworld.bottomsheet_dialog_fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.activities.ConfirmFlowerActivity;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Flower;
import com.example.giftworld.models.TypeValueModel;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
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

public class FlowersContactSelectionBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Supplied through setContext rather than taken from the fragment; it builds the manual-entry
     * dialog, the Places client, the dropdown adapters and the toasts.
     */
    private Context context;
    private View rootView;
    private Contact mContact;
    private Flower flower;
    private String recipientCountry;
    /**
     * Passed unchanged to ConfirmFlowerActivity as the "PreSelect" extra on both checkout paths.
     */
    private boolean preselected = false;

    public static FlowersContactSelectionBottomSheetDialogFragment newInstance() {
        return new FlowersContactSelectionBottomSheetDialogFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_flowers_contact_selection_bottom_sheet_dialog, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView enterManuallyTextView = view.findViewById(R.id.enterManuallyTextView);

        final TextView nameTextView = view.findViewById(R.id.name_text);
        final TextView relationTextView = view.findViewById(R.id.relation_text);
        final NameInitialsCircleImageView profileImageNameInitialsView = view.findViewById(R.id.profile_image);

        // mContact is read here without a null check, so setContact must have been called before
        // the view is created.
        nameTextView.setText(mContact.getName());
        relationTextView.setText(mContact.getRelation());

        Integer fontRes = R.font.arlrdbd;

        // A non-empty image URL loads the photo on an orange circle; a null or empty one draws the
        // initials on a colour from ContactColorGenerator, built from the contact name.
        if(mContact.getProfileImageUrl() != null && !mContact.getProfileImageUrl().equals("")){

            profileImageNameInitialsView.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(mContact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(fontRes)
                    .setImageUrl(mContact.getProfileImageUrl())
                    .setCircleBackgroundColorRes(android.R.color.holo_orange_dark)
                    .build()
            );

        } else {

            profileImageNameInitialsView.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(mContact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(fontRes)
                    .setColorGenerator(new ContactColorGenerator(mContact.getName()))
                    .build()
            );
        }

        // Copies the contact's addresses only when both contact and flower are set; an empty list
        // makes addItems add no rows.
        List<TypeValueModel> addressList = new ArrayList<>();
        if(mContact != null && flower != null)
            addressList.addAll(mContact.getAdresses());
        else {
            Log.e("contact", mContact.toString());
            Log.e("flower", flower.toString());
        }

        addItems(addressList);

        // The manual form is a plain BottomSheetDialog built on the stored context, not a child
        // fragment, so it is shown and dismissed by hand.
        enterManuallyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialog newAddressBottomSheetDialog = new BottomSheetDialog(context);
                newAddressBottomSheetDialog.setContentView(R.layout.fragment_manual_address_bottom_sheet_dialog);

                TextInputEditText nameEditText = newAddressBottomSheetDialog.findViewById(R.id.nameEditText);
                AutoCompleteTextView addressEditText = newAddressBottomSheetDialog.findViewById(R.id.addressEditText);
                TextInputEditText unitEditText = newAddressBottomSheetDialog.findViewById(R.id.unitEditText);

                // Places.createClient needs the Places SDK to have been initialized with an API
                // key; this one client serves every keystroke of the form.
                PlacesClient placesClient = Places.createClient(context);
                addressEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Each keystroke makes a fresh session token and a request restricted to
                        // address predictions, sent with the full current text.
                        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                        String query = s.toString();
                        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                                .setTypeFilter(TypeFilter.ADDRESS)
                                .setSessionToken(token)
                                .setQuery(query)
                                .build();
                        placesClient.findAutocompletePredictions(request).addOnSuccessListener((FindAutocompletePredictionsResponse response) -> {
                            // Responses can arrive out of order: if the user typed "12 Ma" and
                            // then "12 Mai", a late answer for "12 Ma" no longer equals the field
                            // text and is ignored.
                            if (!query.equals(addressEditText.getText().toString())) {
                                return;
                            }
                            List<String> addressPredictions = new ArrayList<>();
                            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                                // getFullText(null) returns the whole prediction text without
                                // style spans.
                                addressPredictions.add(prediction.getFullText(null).toString());
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                    context,
                                    android.R.layout.simple_dropdown_item_1line,
                                    addressPredictions.toArray(new String[0])
                            );

                            // Each response for the text still in the field replaces the dropdown
                            // adapter; one for an earlier text is dropped above.
                            addressEditText.setAdapter(adapter);
                        }).addOnFailureListener((exception) -> {
                            // A failed lookup only logs; the dropdown keeps its previous adapter.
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
                        String name = nameEditText.getText().toString();
                        String address = addressEditText.getText().toString();
                        if(!unitEditText.getText().toString().isEmpty()){
                            // A filled unit is put in front with a comma, for example unit "Apt 2"
                            // and "5 Oak Rd" become "Apt 2, 5 Oak Rd", and that combined string is
                            // the one country-checked and saved.
                            address = unitEditText.getText().toString() + ", " + address;
                        }
                        // This check runs on the typed address alone, so a unit is no address.
                        if(name.length() > 0 && addressEditText.getText().length() > 0) {
                            if (Utils.isCountrySame(context, address, recipientCountry)) {
                                // The contact write is started before the activity launches;
                                // saveContact does not wait for the database to finish.
                                saveContact(name, address);
                                flower.setName(name);
                                flower.setAddress(address);
                                // The flower keeps the contact this sheet was opened for, while
                                // its name and address come from the form.
                                flower.setContact(mContact);

                                Intent intent = new Intent(getActivity(), ConfirmFlowerActivity.class);
                                intent.putExtra("flower", flower);
                                intent.putExtra("PreSelect", preselected);
                                startActivity(intent);
                                // Both sheets close: the manual dialog is separate from this
                                // fragment and would otherwise stay on screen.
                                newAddressBottomSheetDialog.dismiss();
                                dismiss();
                            }
                            else{
                                // With recipientCountry "Canada" the message reads "Only Canada
                                // addresses supported"; the form stays open for correction.
                                Toast.makeText(context,"Only " + recipientCountry + " addresses supported", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(context, "Please enter name and address of the recipient.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                newAddressBottomSheetDialog.show();
            }
        });
    }


    //Function to save the name and address as a new contact in the db
    private void saveContact(String name, String address){

        // Needs a signed-in user, since getUid() is called on the current user below.
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // New contacts live under <uid>/Contacts; push().getKey() makes a fresh unique child key
        // locally, and that key is also stored inside the Contact.
        DatabaseReference databaseReference = firebaseDatabase.getReference(firebaseUser.getUid()).child("Contacts").getRef();

        String key = databaseReference.push().getKey();
        DatabaseReference database = databaseReference.child(key);

        List<TypeValueModel> addresses = new ArrayList<>();
        TypeValueModel typeValueModel = new TypeValueModel();
        // The entered address becomes the contact's only address, typed "Home"; every other
        // Contact field is an empty string or an empty list.
        typeValueModel.setType("Home");
        typeValueModel.setValue(address);


        addresses.add(typeValueModel);
        Contact contact = new Contact(name, "", "", new ArrayList<>(), new ArrayList<>(), addresses,
                "", "", "","", "", new ArrayList<>(), "",
                new ArrayList<>(), key);

        // setValue is asynchronous and no completion listener is attached, so write errors are not
        // reported here.
        database.setValue(contact);

    }

    //Add all list of items of detail view
    private void addItems(List<TypeValueModel> itemList) {

        // Rows go into R.id.item_layout of rootView, so this must run after onCreateView has
        // inflated it.
        LayoutInflater mLayoutInflater = getLayoutInflater();
        LinearLayout mLinearLayout = rootView.findViewById(R.id.item_layout);
        for (TypeValueModel typeValueModal : itemList) {

            // Inflating with a null parent drops the layout's own root params, so width, height
            // and margins are set explicitly: 40 dp left and right, 4 dp top and bottom, through
            // Utils.dpToPx.
            View view = mLayoutInflater.inflate(R.layout.detail_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dpToPx(getActivity(), 40), Utils.dpToPx(getActivity(), 4), Utils.dpToPx(getActivity(), 40), Utils.dpToPx(getActivity(), 4));
            view.setLayoutParams(params);

            ((TextView) view.findViewById(R.id.title_text)).setText(typeValueModal.getValue());

            ((TextView) view.findViewById(R.id.type_text)).setText(typeValueModal.getType());

            // The delete icon of the shared detail layout is hidden; rows here only select an
            // address.
            view.findViewById(R.id.imageview_phone_number_delete).setVisibility(View.GONE);

            //If Address is selected:
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's own address is checked; on a mismatch the sheet stays open
                    // and shows a toast.
                    if (Utils.isCountrySame(context, typeValueModal.getValue(), recipientCountry)) {
                        // This path uses the saved contact's name, while the manual path uses the
                        // typed name.
                        flower.setName(mContact.getName());
                        flower.setAddress(typeValueModal.getValue());
                        flower.setContact(mContact);

                        Intent intent = new Intent(getActivity(), ConfirmFlowerActivity.class);
                        intent.putExtra("flower", flower);
                        intent.putExtra("PreSelect", preselected);
                        startActivity(intent);
                        dismiss();
                    } else {
                        Toast.makeText(context, "Only " + recipientCountry + " addresses supported", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            mLinearLayout.addView(view);
        }
    }

    /**
     * Must be set before the view is created; onViewCreated reads the contact's name, relation,
     * image URL, initials and addresses.
     */
    public void setContact(Contact mContact) {
        this.mContact = mContact;
    }

    public void setFlower(Flower flower) {
        this.flower = flower;
    }

    /**
     * Compared against each chosen address and shown in the mismatch toast.
     */
    public void setRecipientCountry(String recipientCountry) {this.recipientCountry = recipientCountry;}

    public void setContext(Context context){this.context = context;}

    public boolean isPreselected() {
        return preselected;
    }

    public void setPreselected(boolean preselected) {
        this.preselected = preselected;
    }
}
