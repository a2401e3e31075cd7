/*
 * Lets the user choose a recipient for a gift. It shows the signed-in user's contacts from
 * Firebase Realtime Database in a sorted list that can be searched and filtered, and lets the user
 * add a recipient from the device's contacts or by typing a name and email address. Typed input is
 * checked first. For a signed-in user it is written to the database before use; for a signed-out
 * user it is used at once without saving. The database path and the manual path both end in
 * onContactClick, which opens the selection sheet with the gift and the chosen contact.
 */
package com.example.giftworld.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.ItemClickListener;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.adapters.ContactsAdapter;
import com.example.giftworld.bottomsheet_dialog_fragments.ContactSelectionBottomSheetDialogFragment;
import com.example.giftworld.fragments.HomeFragment;
import com.example.giftworld.interfaces.GenericGift;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.GiftCard;
import com.example.giftworld.models.TypeValueModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements ItemClickListener so that ContactsAdapter, which is given this activity, can report a
 * tapped row through onContactClick.
 */
public class GiftContactSelectionActivity extends AppCompatActivity implements ItemClickListener {

    private Context context;
    private TextView addContactButton;
    private BottomSheetDialog manualBottomSheet;
    /**
     * These hold the EditTexts of the most recently opened manual sheet. They are assigned when
     * Proceed is tapped, just before collectInput reads them.
     */
    private EditText recipientName, recipientAddress;
    /**
     * Rebuilt on every collectInput call. It gets a contact and email only on the signed-out
     * branch.
     */
    public GiftCard giftCard;
    private BottomSheetDialog signinBottomSheet;

    private ProgressDialog progressDialog;
    private BottomSheetDialog optionsBottomSheet;
    private FirebaseUser firebaseUser;
    DatabaseReference contactsDatabaseReference;
    private ContactsAdapter contactsAdapter;
    /**
     * Read from the launching intent in onCreate and passed unchanged to every selection sheet. It
     * stays null if neither extra is present.
     */
    public GenericGift gift;
    SearchView searchView;
    /**
     * Rebuilt by the database listener on each data change, then sorted in place and handed to the
     * adapter by refreshContactList.
     */
    List<Contact> contactList = new ArrayList<>();
    /**
     * Kept so that onDestroy can remove the listener registered in onCreate.
     */
    private ValueEventListener contactsListener;

    private boolean dismissed = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_contact_selection);

        // setDefaultNightMode applies to the whole app process, not only this activity, so every
        // screen is forced into light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        // The status bar colour set below takes effect only when the window draws the system bar
        // backgrounds and the translucent status flag is cleared. The two flag calls set up
        // exactly that.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.select_contact));

        // A bundle under "extra" takes precedence. Its "gift" entry is used, and a top-level
        // "gift" extra is read only when no bundle is present.
        if (getIntent() != null && getIntent().hasExtra("extra")) {
            gift = (GenericGift) getIntent().getBundleExtra("extra").getSerializable("gift");
        } else if (getIntent() != null && getIntent().hasExtra("gift")) {
            gift = (GenericGift) getIntent().getSerializableExtra("gift");
        }

        RecyclerView recyclerView = findViewById(R.id.contacts_list);
        contactsAdapter = new ContactsAdapter(this, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contactsAdapter);

        LinearLayout noContactLayout = findViewById(R.id.no_contacts_layout);
        LinearLayout contactsLayout = findViewById(R.id.contacts_layout);

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        firebaseUser = mAuth.getCurrentUser();
        // A signed-out user gets no database listener. The list then stays as the layout first
        // shows it, and adding a contact goes straight to the manual sheet.
        if (firebaseUser != null) {
            // Contacts are stored under the user's uid at the root, then a "Contacts" child.
            // saveContact writes to the same path, so its writes reach this listener as well.
            contactsDatabaseReference = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("Contacts").getRef();
            // keepSynced makes the client keep a local copy of this path current, so the list can
            // be built from the cache without a fresh fetch.
            contactsDatabaseReference.keepSynced(true);
            // addValueEventListener fires once with the current data and again after every change
            // under Contacts, including the client's own writes from saveContact.
            contactsListener = contactsDatabaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The list is cleared and rebuilt from the full snapshot on every callback, so
                    // deleted contacts disappear and nothing is added twice.
                    contactList.clear();
                    if (dataSnapshot.hasChildren()) {
                        for (DataSnapshot contactSnapshot : dataSnapshot.getChildren()) {
                            // A child that cannot be mapped to Contact, or that maps to null,
                            // throws here. It is logged and skipped, and the remaining children
                            // still load.
                            try {
                                Contact contact = contactSnapshot.getValue(Contact.class);
                                // The database key becomes the contact's uuid because the key
                                // itself is not part of the stored value.
                                contact.setUuid(contactSnapshot.getKey());
                                contactList.add(contact);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        refreshContactList();
                        noContactLayout.setVisibility(View.GONE);
                        contactsLayout.setVisibility(View.VISIBLE);
                    } else {
                        noContactLayout.setVisibility(View.VISIBLE);
                        contactsLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });

        }

        ImageButton filterButton = findViewById(R.id.filter_option_button);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is inflated on every tap. Its controls are therefore rebuilt from
                // the static fields of HomeFragment each time, and those fields carry the filter
                // choices from one opening to the next.
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflate the custom layout/view
                View customView = inflater.inflate(R.layout.filter_popup_window, null);
                // Initialize a new instance of popup window
                PopupWindow popupWindow = new PopupWindow(
                        customView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                );

                // Each divider is an included layout with its own section_text view, which is why
                // the lookup goes through the divider rather than customView.
                View allContactsDivider = customView.findViewById(R.id.all_contact_divider);
                TextView sectionText = allContactsDivider.findViewById(R.id.section_text);
                sectionText.setText(getResources().getString(R.string.all_contacts));

                View filterByRelation = customView.findViewById(R.id.relation_divider);
                TextView sectionTextRelation = filterByRelation.findViewById(R.id.section_text);
                sectionTextRelation.setText(getResources().getString(R.string.relation));

                View filterByGender = customView.findViewById(R.id.gender_divider);
                TextView sectionTextGender = filterByGender.findViewById(R.id.section_text);
                sectionTextGender.setText(getResources().getString(R.string.gender));

                RadioGroup relationRadioGroup = customView.findViewById(R.id.relation_radio_group);
                relationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {
                        // checkedId is the RadioButton selected
                        int id = group.getCheckedRadioButtonId();
                        if (id == R.id.friend_radio_button)
                            HomeFragment.relationType = HomeFragment.FRIEND;
                        else if (id == R.id.family_radio_button) {
                            HomeFragment.relationType = HomeFragment.FAMILY;
                        }
                        else if (id == R.id.colleague_radio_button)
                            HomeFragment.relationType = HomeFragment.COLLEAGUE;
                    }
                });

                RadioGroup genderRadioGroup = customView.findViewById(R.id.gender_radio_group);
                genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {
                        // As with relation, an id that matches neither button leaves genderType
                        // unchanged.
                        int id = group.getCheckedRadioButtonId();
                        if(id == R.id.male_radio_button)
                            HomeFragment.genderType = HomeFragment.MALE;
                        else if(id == R.id.female_radio_button)
                            HomeFragment.genderType = HomeFragment.FEMALE;
                    }
                });

                CheckBox allContactCheckbox = customView.findViewById(R.id.all_contacts_checkbox);
                allContactCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking "all contacts" disables every child of both radio groups
                        // without clearing their checked state. Unchecking enables them again, so
                        // the earlier relation and gender choices come back into effect.
                        if (compoundButton.isChecked()) {
                            HomeFragment.isAllContactsSelected = true;
                            for (int i = 0; i < relationRadioGroup.getChildCount(); i++) {
                                relationRadioGroup.getChildAt(i).setEnabled(false);
                            }
                            for (int i = 0; i < genderRadioGroup.getChildCount(); i++) {
                                genderRadioGroup.getChildAt(i).setEnabled(false);
                            }

                        } else {
                            HomeFragment.isAllContactsSelected = false;
                            for (int i = 0; i < relationRadioGroup.getChildCount(); i++) {
                                relationRadioGroup.getChildAt(i).setEnabled(true);
                            }
                            for (int i = 0; i < genderRadioGroup.getChildCount(); i++) {
                                genderRadioGroup.getChildAt(i).setEnabled(true);
                            }
                        }
                    }
                });

                // The listeners are attached before the saved state is restored. A setChecked call
                // here that changes a control's state therefore also runs its listener, which
                // writes the same value back to HomeFragment.
                if (HomeFragment.isAllContactsSelected) {
                    allContactCheckbox.setChecked(true);
                    for (int i = 0; i < relationRadioGroup.getChildCount(); i++) {
                        relationRadioGroup.getChildAt(i).setEnabled(false);
                    }
                    for (int i = 0; i < genderRadioGroup.getChildCount(); i++) {
                        genderRadioGroup.getChildAt(i).setEnabled(false);
                    }
                }
                else {
                    allContactCheckbox.setChecked(false);
                    // relationType and genderType are restored only when "all contacts" is off.
                    // With it on, the radio buttons keep their layout defaults and stay disabled.
                    if(HomeFragment.relationType == HomeFragment.FRIEND) {
                        RadioButton friendSelected = customView.findViewById(R.id.friend_radio_button);
                        friendSelected.setChecked(true);
                    } else if(HomeFragment.relationType == HomeFragment.FAMILY) {
                        RadioButton familySelected = customView.findViewById(R.id.family_radio_button);
                        familySelected.setChecked(true);
                    } else if(HomeFragment.relationType == HomeFragment.COLLEAGUE) {
                        RadioButton colleagueSelected = customView.findViewById(R.id.colleague_radio_button);
                        colleagueSelected.setChecked(true);
                    }
                    if(HomeFragment.genderType == HomeFragment.MALE){
                        RadioButton maleSelected = customView.findViewById(R.id.male_radio_button);
                        maleSelected.setChecked(true);
                    } else if(HomeFragment.genderType == HomeFragment.FEMALE){
                        RadioButton femaleSelected = customView.findViewById(R.id.female_radio_button);
                        femaleSelected.setChecked(true);
                    }
                }

                Button applyButton = customView.findViewById(R.id.apply_button);
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Apply is the only control that re-filters the list. Changing the radio
                        // buttons or the checkbox only updates the static fields until Apply is
                        // tapped.
                        if (contactsAdapter != null) {
                            contactsAdapter.filterOption(GiftContactSelectionActivity.this);
                        }
                        popupWindow.dismiss();
                    }
                });


                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                // A touch on the popup's root view that no child consumes closes the popup without
                // applying the filter.
                customView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View popUpView, MotionEvent event) {
                        popupWindow.dismiss();
                        return true;
                    }
                });
            }
        });


        searchView = findViewById(R.id.contact_search);
        addContactButton = findViewById(R.id.newContactButton);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to SearchView's default behaviour, because the
                // list is already filtered as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (contactsAdapter != null) {
                    // Filtering runs on every keystroke. Returning false keeps SearchView's
                    // default handling of the change.
                    contactsAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new options sheet is created on each tap and stored in optionsBottomSheet so
                // that closeOptionsSheet can dismiss the latest one.
                optionsBottomSheet = new BottomSheetDialog(GiftContactSelectionActivity.this);
                optionsBottomSheet.setContentView(R.layout.contact_options_popup);
                // Signed-in users can choose between device contacts and manual entry. Signed-out
                // users go straight to manual entry, whose input is used without saving.
                if(firebaseUser != null) {
                    TextView chooseContactTV = optionsBottomSheet.findViewById(R.id.chooseContactTV);
                    TextView chooseManuallyTV = optionsBottomSheet.findViewById(R.id.chooseManuallyTV);

                    chooseContactTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The sheets are closed right after the permission check starts. The
                            // check itself either launches the import activity or asks for the
                            // permission asynchronously.
                            checkForContactsPermission();
                            closeManualSheet();
                            closeOptionsSheet();
                        }
                    });
                    chooseManuallyTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showManualBottomSheet();
                        }
                    });
                    optionsBottomSheet.show();
                } else {
                    showManualBottomSheet();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The contacts listener added in onCreate stops with the screen.
        if (contactsListener != null) {
            // contactsDatabaseReference is assigned in the same branch that sets contactsListener,
            // so it is non-null whenever this line runs.
            contactsDatabaseReference.removeEventListener(contactsListener);
        }
        super.onDestroy();
    }

    private void showManualBottomSheet() {
        // Each call builds a new sheet and replaces manualBottomSheet. Only the newest one can be
        // dismissed by closeManualSheet.
        manualBottomSheet = new BottomSheetDialog(GiftContactSelectionActivity.this);
        manualBottomSheet.setContentView(R.layout.manual_contact_layout);
        EditText recipientName = manualBottomSheet.findViewById(R.id.recipientNameTV);
        EditText recipientEmail = manualBottomSheet.findViewById(R.id.recipientAddressTV);
        TextView proceedToCheckout = manualBottomSheet.findViewById(R.id.proceedToCheckoutBSD);
        proceedToCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet's EditTexts are copied into the fields only on Proceed, because
                // collectInput reads the fields rather than taking parameters.
                GiftContactSelectionActivity.this.recipientName = recipientName;
                GiftContactSelectionActivity.this.recipientAddress = recipientEmail;
                collectInput();
            }
        });
        manualBottomSheet.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves exactly like the back button. Returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * All problems are collected before anything is shown, so a single dialog lists every error on
     * separate lines.
     */
    private void collectInput() {
        giftCard = new GiftCard();
        String name = recipientName.getText().toString();
        String email = recipientAddress.getText().toString();
        List<String> error = new ArrayList<>();
        if (name.length() <= 0)
            error.add("Name must not be empty");
        // An empty address also fails the pattern below. It therefore produces both the "must not
        // be empty" line and the invalid-email line.
        if (email.length() <= 0)
            error.add("Address must not be empty");
        Pattern emailPattern = Pattern.compile("[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,}", Pattern.CASE_INSENSITIVE);
        if(!emailPattern.matcher(email).matches()) {
            error.add(getResources().getString(R.string.invalid_email_error_message));
        }
        if (error.size() > 0) {
            showErrorMessage("Error", String.join("\n",error));
        } else {
            // A signed-out user's contact is never saved. It is passed on with an empty uuid, and
            // the email is stored as a single address of type "Personal".
            if(FirebaseAuth.getInstance().getCurrentUser() == null) {
                Contact contact = new Contact();
                contact.setName(name);
                contact.uuid = "";
                List<TypeValueModel> addresses = new ArrayList<>();
                TypeValueModel typeValueModel = new TypeValueModel();
                typeValueModel.setType("Personal");
                typeValueModel.setValue(email);
                addresses.add(typeValueModel);
                contact.setEmailAdresses(addresses);

                giftCard.setContact(contact);
                giftCard.setEmail(email);
                onContactClick(contact);
                // The sheets close only after the selection sheet has been requested. On a
                // validation error neither sheet is closed, so the input stays editable.
                closeManualSheet();
                closeOptionsSheet();
            } else {
                // A signed-in user's contact is written first, and saveContact opens the selection
                // sheet only after the write succeeds.
                saveContact(name, email);
            }
        }
    }

    /**
     * Both close helpers check for null because a sheet field is assigned only once its sheet has
     * been opened.
     */
    private void closeOptionsSheet() {
        if(optionsBottomSheet != null)
            optionsBottomSheet.dismiss();
    }

    private void closeManualSheet() {
        if(manualBottomSheet != null)
            manualBottomSheet.dismiss();
    }

    private void refreshContactList() {
        if(contactsAdapter != null) {
            // Sorting uses String.compareTo, which compares character codes. It is case-sensitive,
            // so "Zoe" sorts before "adam".
            Collections.sort(contactList, new Comparator<Contact>() {
                @Override
                public int compare(Contact contact, Contact t1) {
                    return contact.getName().compareTo(t1.getName());
                }
            });
            // The adapter receives the same list object that the listener fills, and
            // notifyDataSetChanged then redraws every row.
            contactsAdapter.setContactList(contactList);
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContactClick(Contact contact) {
        ContactSelectionBottomSheetDialogFragment bottomSheet = ContactSelectionBottomSheetDialogFragment.newInstance();
        bottomSheet.setGift(gift);
        bottomSheet.setContact(contact);
        bottomSheet.show(getSupportFragmentManager(), "ContactSelectionBottomSheetDialogFragment");
    }

    public void checkForContactsPermission() {
        // When Utils.shouldAskForContacts returns false, nothing happens: no import and no
        // permission request.
        boolean canShowContacts = Utils.shouldAskForContacts(GiftContactSelectionActivity.this);
        if (canShowContacts) {
            if (ActivityCompat.checkSelfPermission(GiftContactSelectionActivity.this, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(GiftContactSelectionActivity.this, AddContactsLocalActivity.class);
                intent.putExtra("singleImport", true);
                // singleImport asks AddContactsLocalActivity for a single contact, and the result
                // is returned under request code 2. The same intent is built again after the
                // permission is granted.
                startActivityForResult(intent, 2);
            } else {
                requestPermission();
            }
        }
    }

    private void requestPermission() {
        // With no rationale due the request is made at once. When Android says a rationale is due
        // (the user denied it before), the reason is shown first and OK makes the request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(GiftContactSelectionActivity.this, Manifest.permission.READ_CONTACTS)) {
            // The request code must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(GiftContactSelectionActivity.this, new String[]{Manifest.permission.READ_CONTACTS},
                    AddContactsLocalActivity.REQUEST_READ_CONTACTS);
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("Allow access to your contacts to choose a recipient from them.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(GiftContactSelectionActivity.this, new String[]{Manifest.permission.READ_CONTACTS},
                                    AddContactsLocalActivity.REQUEST_READ_CONTACTS);
                        }
                    });
            alertDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AddContactsLocalActivity.REQUEST_READ_CONTACTS:
                // Android delivers an empty results array when the request is interrupted, so the
                // length is checked before the first entry is read.
                if (grantResults.length > 0) {
                    // Only one permission is requested, so only the first result matters. A denial
                    // does nothing, and the user can start again from the options sheet.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(GiftContactSelectionActivity.this, AddContactsLocalActivity.class);
                        intent.putExtra("singleImport", true);
                        startActivityForResult(intent, 2);
                    }
                }
        }
    }

    /**
     * Used for both validation errors and failed saves. The neutral button only dismisses the
     * dialog.
     */
    private void showErrorMessage(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private void saveContact(String name, String email) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Cards");
        // The second style call overrides the first, so the dialog shows a spinner.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = mAuth.getCurrentUser();

        Contact contact = new Contact();
        contact.setName(name);
        contact.uuid = "";
        List<TypeValueModel> addresses = new ArrayList<>();
        TypeValueModel typeValueModel = new TypeValueModel();
        typeValueModel.setType("Personal");
        typeValueModel.setValue(email);
        addresses.add(typeValueModel);
        contact.setEmailAdresses(addresses);

        if (user != null) {
            // This is the same Contacts path that the onCreate listener watches. A successful
            // write also makes that listener rebuild and re-sort the list.
            DatabaseReference contactReference = FirebaseDatabase.getInstance()
                    .getReference(user.getUid()).child("Contacts")
                    .getRef();
            // push() creates a new unique key on the client without a round trip. The key is known
            // before the write, so it can be stored as the contact's uuid in the same setValue
            // call.
            String contactKey = contactReference.push().getKey();
            contactReference = contactReference.child(contactKey);
            // The uuid is set before setValue, so the stored value and the contact passed to
            // onContactClick carry the same key.
            contact.uuid = contactKey;
            contactReference.setValue(contact).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // The selection sheet opens only after the write succeeds, with the contact
                    // already carrying its new uuid. On failure the progress dialog is closed and
                    // the error shown, and the manual sheet stays open so the input can be retried.
                    onContactClick(contact);
                    closeManualSheet();
                    closeOptionsSheet();
                    // The progress dialog is dismissed on both success and failure, so the user
                    // can carry on either way.
                    progressDialog.dismiss();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressDialog.dismiss();
                    // getLocalizedMessage can be null, in which case the dialog shows the title
                    // with no message.
                    showErrorMessage("Error", e.getLocalizedMessage());
                }
            });
        }
    }
}
