/*
 * Lets the user choose who receives a flower order. The Flower arrives in the intent, is changed
 * along the way, and is passed on to the next screen. For a signed-in user, the saved contacts are
 * read from Firebase Realtime Database into a searchable, filterable RecyclerView, and taps on a
 * row are handed back to this activity through ItemClickListener. Guests, and users who choose
 * manual entry, get a bottom sheet instead; its address field is completed through Google Places,
 * and the address must pass Utils.isCountrySame before ConfirmFlowerActivity starts. Phone
 * contacts are imported after the READ_CONTACTS permission is granted, and a successful import
 * triggers loadContacts again.
 */
package com.example.giftworld.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.giftworld.bottomsheet_dialog_fragments.FlowersContactSelectionBottomSheetDialogFragment;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Flower;
import com.example.giftworld.models.TypeValueModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlowersContactSelectionActivity extends AppCompatActivity implements ItemClickListener
{

    /**
     * Request code for the contact import screen; onActivityResult reloads the list only when this
     * code comes back with RESULT_OK.
     */
    private static final int ADD_CONTACT = 2;
    /**
     * Filled by loadContacts, cleared before each successful read, and sorted by name in
     * refreshContactList before it is handed to the adapter.
     */
    List<Contact> contactList = new ArrayList<>();
    /**
     * Read from the "flower" extra; the manual and address sheets set its name, address and
     * contact before it is sent on to ConfirmFlowerActivity.
     */
    private Flower flower;
    SearchView searchView;
    DatabaseReference contactsDatabaseReference;
    private FirebaseUser firebaseUser;
    private LinearLayout contacts_layout;
    private BottomSheetDialog optionsBottomSheet;
    private BottomSheetDialog manualBottomSheet;
    private ContactsAdapter contactsAdapter;
    TextView addContactButton;
    /**
     * Static, so the filter choice outlives each popup and each instance of this screen in the
     * process; the popup reads it to restore its checkbox, and Apply passes it to
     * ContactsAdapter.filterOption.
     */
    public static boolean isAllContactsSelected = true;
    /**
     * Holds FRIEND, FAMILY or COLLEAGUE, written by the relation radio group and read back when
     * the popup is rebuilt.
     */
    public static int relationType = 2;
    /**
     * Holds MALE or FEMALE, written by the gender radio group in the same way.
     */
    public static int genderType = 5;
    public static final  int FRIEND = 2;
    public static final  int FAMILY = 3;
    public static final  int COLLEAGUE = 4;
    public static final  int MALE = 5;
    public static final  int FEMALE = 6;
    /**
     * Sent as the "PreSelect" extra when the manual sheet moves on to checkout.
     */
    private boolean preselected = false;
    /**
     * Read by the manual sheet's dismiss listener; guest checkout sets it to false so that closing
     * the sheet does not also leave this screen.
     */
    private boolean dismissed = true;
    /**
     * This activity, kept for the manual sheet, its Places client and the intents built inside
     * anonymous listeners.
     */
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onStart() {
            super.onStart();
    }


    /**
     * Setup runs in this order: layout and user, then the flower from the intent, then the guest
     * or signed-in layout, then listeners and the adapter, and last the asynchronous contact read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_contact_selection);
        context = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        contacts_layout = findViewById(R.id.contacts_layout);

        // setDefaultNightMode applies to the whole app, not just this screen, so every later
        // activity is also forced into light mode.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        // Clear FLAG_TRANSLUCENT_STATUS flag:
        Window window = getWindow();
        // The status bar colour set below only takes effect once the window draws the system bar
        // backgrounds and translucency is off.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.select_contact));

        if (getIntent()!=null)
        {
            // flower stays unset unless the caller supplied the "flower" extra.
            if (getIntent().hasExtra("flower"))
            {
                flower = (Flower) getIntent().getSerializableExtra("flower");
            }
        }
        // A flower that already carries a contact goes straight to the configure screen; this
        // activity keeps setting itself up underneath, so Back returns here.
        if (flower.getContact() != null) {
            onContactClick(flower.getContact());
        }

        //If no user logged in
        if (firebaseUser == null)
        {
            // Guests see no contact list; the manual sheet opens at once, and dismissing it sends
            // them back through its dismiss listener.
            contacts_layout.setVisibility(View.GONE);
            showManualBottomSheet();
        }
        else
        {
            contacts_layout.setVisibility(View.VISIBLE);
        }

        ImageButton filterButton = findViewById(R.id.filter_option_button);

        filterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The popup layout is inflated anew on each tap, so its checkbox and radio state
                // is rebuilt from the static filter fields every time.
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.filter_popup_window, null);


                // width of the PopupWindow
                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // height of the PopupWindow
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;


                // lets taps outside the popup dismiss it
                final PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);

                CheckBox allContactsCheckbox = popupView.findViewById(R.id.all_contacts_checkbox);
                // Each divider include holds its own section_text view, so the lookup goes through
                // the divider's id to label the right one.
                TextView allContactsSectionTextView = popupView.findViewById(R.id.all_contact_divider).findViewById(R.id.section_text);
                allContactsSectionTextView.setText(getResources().getString(R.string.all_contacts));

                TextView relationSectionTextView = popupView.findViewById(R.id.relation_divider).findViewById(R.id.section_text);
                relationSectionTextView.setText(getResources().getString(R.string.relation));

                TextView genderSectionTextView = popupView.findViewById(R.id.gender_divider).findViewById(R.id.section_text);
                genderSectionTextView.setText(getResources().getString(R.string.gender));

                RadioGroup relationRadioGroup = popupView.findViewById(R.id.relation_radio_group);
                relationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i)
                    {
                        // A checked id that matches none of the three buttons, such as -1 when the
                        // group is cleared, leaves relationType unchanged.
                        if (radioGroup.getCheckedRadioButtonId()== R.id.friend_radio_button)
                        {
                            relationType = FRIEND;
                        }
                        else if(radioGroup.getCheckedRadioButtonId()== R.id.family_radio_button)
                        {
                            relationType = FAMILY;
                        }
                        else if(radioGroup.getCheckedRadioButtonId()== R.id.colleague_radio_button)
                        {
                            relationType = COLLEAGUE;
                        }
                    }
                });

                RadioGroup genderRadioGroup = popupView.findViewById(R.id.gender_radio_group);
                genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i)
                    {
                        // As with relation, an unmatched id leaves genderType as it was.
                        if (radioGroup.getCheckedRadioButtonId()== R.id.male_radio_button)
                        {
                            genderType = MALE;
                        }
                        else if(radioGroup.getCheckedRadioButtonId()== R.id.female_radio_button)
                        {
                            genderType = FEMALE;
                        }
                    }
                });

                allContactsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                    {
                        // The static fields change here, at once, not when Apply is pressed;
                        // closing the popup without Apply still keeps the new choice for the next
                        // time it opens, though the list stays unfiltered.
                        if (compoundButton.isChecked())
                        {
                            isAllContactsSelected = true;

                            // Disabling every child of both groups stops a relation or gender from
                            // being picked while "all contacts" is on.
                            for (int i = 0; i < relationRadioGroup.getChildCount(); i++)
                            {
                                View option = relationRadioGroup.getChildAt(i);
                                option.setEnabled(false);
                            }

                            for (int i = 0; i < genderRadioGroup.getChildCount(); i++)
                            {
                                View option = genderRadioGroup.getChildAt(i);
                                option.setEnabled(false);
                            }
                        }
                        else
                        {
                            isAllContactsSelected = false;
                            for (int i = 0; i < relationRadioGroup.getChildCount(); i++)
                            {
                                View option = relationRadioGroup.getChildAt(i);
                                option.setEnabled(true);
                            }

                            for (int i = 0; i < genderRadioGroup.getChildCount(); i++)
                            {
                                View option = genderRadioGroup.getChildAt(i);
                                option.setEnabled(true);
                            }
                        }
                    }
                });

                // The listener fires only when the checkbox state actually changes, so the loops
                // here disable the radio buttons themselves in case setChecked(true) changes
                // nothing.
                if (isAllContactsSelected)
                {
                    allContactsCheckbox.setChecked(true);
                    for (int i = 0; i < relationRadioGroup.getChildCount(); i++)
                    {
                        View option = relationRadioGroup.getChildAt(i);
                        option.setEnabled(false);
                    }

                    for (int i = 0; i < genderRadioGroup.getChildCount(); i++)
                    {
                        View option = genderRadioGroup.getChildAt(i);
                        option.setEnabled(false);
                    }
                }
                else
                {
                    allContactsCheckbox.setChecked(false);

                    // Checking a button fires the group listener set above, which writes the same
                    // constant back; it does not change the filter.
                    if (relationType == FRIEND)
                    {
                        RadioButton friendButton = popupView.findViewById(R.id.friend_radio_button);
                        friendButton.setChecked(true);
                    }
                    else if(relationType == FAMILY)
                    {
                        RadioButton familyButton = popupView.findViewById(R.id.family_radio_button);
                        familyButton.setChecked(true);
                    }
                    else if(relationType == COLLEAGUE)
                    {
                        RadioButton colleagueButton = popupView.findViewById(R.id.colleague_radio_button);
                        colleagueButton.setChecked(true);
                    }

                    if (genderType == MALE)
                    {
                        RadioButton maleButton = popupView.findViewById(R.id.male_radio_button);
                        maleButton.setChecked(true);
                    }
                    else if(genderType == FEMALE)
                    {
                        RadioButton femaleButton = popupView.findViewById(R.id.female_radio_button);
                        femaleButton.setChecked(true);
                    }
                }

                Button applyButton = popupView.findViewById(R.id.apply_button);
                applyButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The three static values go to the adapter together; without an adapter
                        // the popup just closes.
                        if (contactsAdapter != null)
                        {
                            contactsAdapter.filterOption(isAllContactsSelected,relationType,genderType);
                        }
                        popupWindow.dismiss();
                    }
                });

                // show the popup window
                // which view you pass in doesn't matter
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                // dismiss the popup window when touched
                popupView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only touches that reach the popup's root view close it, that is touches
                        // its checkbox, radio buttons and Apply button do not consume; returning
                        // true consumes the event, and nothing is applied.
                        popupWindow.dismiss();
                        return true;
                    }
                });
            }
        });

        addContactButton = findViewById(R.id.newContactButton);
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh options sheet is made on each tap and stored so closeOptionsSheet can
                // reach it later.
                optionsBottomSheet = new BottomSheetDialog(FlowersContactSelectionActivity.this);
                optionsBottomSheet.setContentView(R.layout.contact_options_popup);

                if (firebaseUser != null) {
                    TextView chooseFromContactsTextView = optionsBottomSheet.findViewById(R.id.chooseContactTV);
                    TextView chooseManuallyTextView = optionsBottomSheet.findViewById(R.id.chooseManuallyTV);

                    chooseFromContactsTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The permission check either starts the import screen or asks for
                            // permission; both sheets are closed in any case, so the result
                            // arrives with no sheet open.
                            checkForContactsPermission();
                            closeManualSheet();
                            closeOptionsSheet();
                        }
                    });

                    chooseManuallyTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // showManualBottomSheet closes this options sheet itself once the
                            // manual sheet is showing.
                            showManualBottomSheet();
                        }
                    });

                    optionsBottomSheet.show();
                }else {
                    // Guests skip the options sheet because only manual entry works without an
                    // account to save contacts under.
                    showManualBottomSheet();
                }
            }
        });


        searchView = findViewById(R.id.contact_search);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                if (contactsAdapter != null) {
                    // The adapter's Filter narrows the rows on every keystroke; returning false
                    // leaves the SearchView to its default handling.
                    contactsAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

        RecyclerView contactsRecyclerView = findViewById(R.id.contacts_list);
        // This activity is the click listener, so tapping a contact calls onContactClick and its
        // gift button onGiftClick.
        contactsAdapter = new ContactsAdapter(this, this);
        // Turns on the per-row gift button, whose taps reach onGiftClick.
        contactsAdapter.setShowGift(true);
        contactsRecyclerView.setHasFixedSize(true);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactsRecyclerView.setAdapter(contactsAdapter);
        // The read is asynchronous, so the list is empty until the Firebase callback calls
        // refreshContactList.
        loadContacts();
    }

    /**
     * Reads the saved contacts; read again when the import screen has added some.
     */
    private void loadContacts() {

        LinearLayout emptyContactLayout = findViewById(R.id.no_contacts_layout);
        LinearLayout contactsLayout = findViewById(R.id.contacts_layout);

        // Guests skip the read, so the layout visibility chosen in onCreate stays as it is.
        if(firebaseUser != null) {
            // Contacts live under <uid>/Contacts; keepSynced(true) keeps that node mirrored in the
            // local cache, so later reads can be served while offline.
            contactsDatabaseReference = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("Contacts").getRef();
            contactsDatabaseReference.keepSynced(true);
            contactsDatabaseReference
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                        @Override
                        public void onComplete(Task<DataSnapshot> task) {

                            // A read that failed (offline, or denied) has no result to show.
                            if (!task.isSuccessful()) return;
                            DataSnapshot dataSnapshot = task.getResult();
                            // Clearing first means a reload after an import replaces the rows
                            // rather than appending duplicates.
                            contactList.clear();
                            if (dataSnapshot.hasChildren()) {
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    try {
                                        // A child that cannot be mapped, or that maps to null so
                                        // setUuid throws, is logged and skipped. The uuid always
                                        // comes from the database key, not the stored fields, so
                                        // of three children with one malformed, two rows appear.
                                        Contact contact = snapshot.getValue(Contact.class);
                                        contact.setUuid(snapshot.getKey());
                                        contactList.add(contact);
                                    } catch (Exception ex) {
                                        Log.d("Flower contacts", ex.getLocalizedMessage());
                                    }
                                }
                                // hasChildren is true even if every child failed to map, in which
                                // case the list layout shows with no rows.
                                refreshContactList();
                                emptyContactLayout.setVisibility(View.GONE);
                                contactsLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyContactLayout.setVisibility(View.VISIBLE);
                                contactsLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Returns true at the first contact that has at least one address and whose addresses pass the
     * country check below; it returns false when no contact does, including when there are no
     * children.
     */
    private boolean withAtLeastOneValidAddress(Iterable<DataSnapshot> children) {

        for (DataSnapshot snapshot : children)
        {
            Contact contact = snapshot.getValue(Contact.class);
            if(contact.getAdresses()!=null&&contact.getAdresses().size()>0 && checkIfAnyAddressMatchesWithChosenRecipientAddress(contact.getAdresses()))
            {
                return true;
            }
        }

        return false;
    }

    private boolean checkIfAnyAddressMatchesWithChosenRecipientAddress(List<TypeValueModel> addresses) {

        // The result depends only on the first address with a non-null value; for [null, "A",
        // "B"], only "A" is compared with the recipient country, and "B" is never checked.
        for (TypeValueModel model : addresses) {
            if (model.getValue() != null) {
                return Utils.isCountrySame(this, model.getValue(), flower.getRecipientCountry());
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action bar's up arrow closes this screen instead of navigating to a parent activity.
        if(item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void refreshContactList()
    {
        if (contactsAdapter != null)
        {
            // String.compareTo is case-sensitive and compares character codes, so "Zoe" sorts
            // before "bob"; a contact with a null name would throw here. The list is sorted only
            // when an adapter exists.
            Collections.sort(contactList, new Comparator<Contact>()
            {
                public int compare(Contact o1, Contact o2)
                {
                    return o1.getName().compareTo(o2.getName());
                }
            });
            // The adapter receives this same list reference, followed by a full redraw.
            contactsAdapter.setContactList(contactList);
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContactClick(Contact contact)
    {
        // Hands the flower and the tapped contact to the configure screen; this activity is not
        // finished, so Back returns to the list.
        Intent intent = new Intent(this, FlowerContactConfigureActivity.class);
        intent.putExtra("flower",flower);
        intent.putExtra("contact",contact);
        startActivity(intent);
    }

    @Override
    public void onGiftClick(Contact contact)
    {
        // The row's gift button offers the contact's saved addresses, or a typed one, for this
        // flower.
        FlowersContactSelectionBottomSheetDialogFragment sheet = FlowersContactSelectionBottomSheetDialogFragment.newInstance();
        // The sheet gets the contact, the flower and the recipient country as separate setters,
        // with this activity as its context, before it is shown.
        sheet.setContact(contact);
        sheet.setFlower(flower);
        sheet.setRecipientCountry(flower.getRecipientCountry());
        sheet.setContext(this);
        sheet.show(getSupportFragmentManager(), "FlowersContactSelectionBottomSheetDialogFragment");
    }

    /**
     * Opens the manual address layout for an already known contact: the name comes from the
     * contact, so the name field is hidden, and the button is relabelled "Save". Saving checks the
     * country and then starts ConfirmFlowerActivity with PreSelect false; the dialog is left open.
     */
    private void askUserAddress(Contact contact)
    {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.fragment_manual_address_bottom_sheet_dialog);

        TextInputEditText nameEditText = dialog.findViewById(R.id.nameEditText);
        nameEditText.setVisibility(View.GONE);

        AutoCompleteTextView addressAutoCompleteTextView = dialog.findViewById(R.id.addressEditText);

        TextInputEditText unitNumberEditText = dialog.findViewById(R.id.unitEditText);

        // Places.createClient requires Places to have been initialised already; each opening of
        // this sheet gets its own client.
        PlacesClient placesClient = Places.createClient(this);

        addressAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke builds a new session token and sends its own prediction request,
                // with results limited to addresses.
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                String query = charSequence.toString();

                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(token)
                        .setQuery(query)
                        .build();


                placesClient.findAutocompletePredictions(request)
                        .addOnSuccessListener((response) -> {
                            // Replies can arrive out of order, so a reply whose query no longer
                            // matches the field is dropped. After typing "12 Ma" and then "12
                            // Mai", a late reply for "12 Ma" does not replace the suggestions.
                            if (!query.equals(addressAutoCompleteTextView.getText().toString())) {
                                return;
                            }
                            List<String> fullTextSuggestions = new ArrayList<>();

                            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                                // getFullText(null) returns the prediction text without any
                                // highlight spans, ready for a plain dropdown.
                                fullTextSuggestions.add(prediction.getFullText(null).toString());
                            }
                            ArrayAdapter adapter = new ArrayAdapter(FlowersContactSelectionActivity.this,
                                    android.R.layout.simple_dropdown_item_1line,
                                    fullTextSuggestions.toArray(new String[0]));
                            // Each fresh reply installs a new adapter, so the dropdown shows only
                            // the latest suggestions.
                            addressAutoCompleteTextView.setAdapter(adapter);
                        }).addOnFailureListener((exception) -> {
                            Log.e("Places", "Address suggestions failed", exception);
                        });

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        TextView proceedToCheckoutTextView = dialog.findViewById(R.id.proceedToCheckout);
        proceedToCheckoutTextView.setText("Save");

        proceedToCheckoutTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String name = nameEditText.getText().toString();
                String address = addressAutoCompleteTextView.getText().toString();

                if (!unitNumberEditText.getText().toString().isEmpty())
                {
                    // The unit goes in front, separated by a comma and a space: unit "4B" and
                    // address "10 High St" become "4B, 10 High St".
                    address = unitNumberEditText.getText().toString() + "," + " " + address;
                }

                // The whole combined string, unit included, is what Utils.isCountrySame compares
                // with the flower's recipient country.
                boolean isSame = Utils.isCountrySame(FlowersContactSelectionActivity.this, address, flower.getRecipientCountry());
                if (isSame) {
                    // The contact's own name, not the hidden field, becomes the recipient name on
                    // the flower.
                    flower.setName(contact.getName());
                    flower.setAddress(address);
                    flower.setContact(contact);
                    Intent intent = new Intent(FlowersContactSelectionActivity.this, ConfirmFlowerActivity.class);
                    intent.putExtra("flower", flower);
                    intent.putExtra("PreSelect", false);
                    startActivity(intent);
                } else {
                    // A country mismatch only shows a toast; the sheet stays open for another try.
                    Toast.makeText(FlowersContactSelectionActivity.this, "Only " + flower.getRecipientCountry() + " addresses supported", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed import leaves the current list as it is.
        if (requestCode == ADD_CONTACT && resultCode == RESULT_OK)
            loadContacts();
    }

    public void checkForContactsPermission()
    {
        // When Utils.shouldAskForContacts returns false, nothing happens at all: neither the
        // import nor a permission request.
        if (Utils.shouldAskForContacts(FlowersContactSelectionActivity.this))
        {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(FlowersContactSelectionActivity.this, AddContactsLocalActivity.class);
                // singleImport=true is passed to the import screen, which is opened for a result
                // so a completed import reloads this list.
                intent.putExtra("singleImport", true);
                startActivityForResult(intent, ADD_CONTACT);
            }
            else
            {
                requestPermission();
            }
        }
    }

    private void requestPermission()
    {
        // Both branches make the same request; the rationale branch only adds a toast first.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS))
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, AddContactsLocalActivity.REQUEST_READ_CONTACTS);
        }
        else
        {
            // Denied once before: say why before asking again.
            Toast.makeText(this, "Contacts access lets you choose a recipient from your phone.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, AddContactsLocalActivity.REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code must match the one used in requestPermission.
        if (requestCode == AddContactsLocalActivity.REQUEST_READ_CONTACTS)
        {
            // An empty grantResults, as when the request is interrupted, counts as a denial; a
            // denial starts nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(this, AddContactsLocalActivity.class);
                intent.putExtra("singleImport", true);
                startActivityForResult(intent, ADD_CONTACT);
            }
        }
    }

    private void showManualBottomSheet()
    {
        // A new dialog is built on each call and replaces the stored reference, so
        // closeManualSheet only reaches the most recent one.
        manualBottomSheet = new BottomSheetDialog(context);
        manualBottomSheet.setContentView(R.layout.fragment_manual_address_bottom_sheet_dialog);
        // A new sheet closed by a guest leaves the screen again, also after an earlier checkout.
        dismissed = true;

        TextInputEditText nameEditText = manualBottomSheet.findViewById(R.id.nameEditText);
        AutoCompleteTextView addressAutoCompleteTextView = manualBottomSheet.findViewById(R.id.addressEditText);
        TextInputEditText unitNumberEditText = manualBottomSheet.findViewById(R.id.unitEditText);

        manualBottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                // Without a signed-in user there is nothing else to show, so leave the screen
                if(dismissed)
                {
                    if (firebaseUser == null) {
                        onBackPressed();
                    }
                }
            }
        });
        // Outside taps cannot close the sheet, but Back still can, and that also fires the dismiss
        // listener, which sends a guest off this screen.
        manualBottomSheet.setCanceledOnTouchOutside(false);

        // As in askUserAddress, each opening gets its own Places client and each keystroke its own
        // request.
        PlacesClient placesClient = Places.createClient(context);

        addressAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each keystroke sends a new autocomplete request, and the suggestion adapter is
                // replaced with the results of each response for the text still in the field.
                AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
                String query = charSequence.toString();

                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(token)
                        .setQuery(query)
                        .build();

                placesClient.findAutocompletePredictions(request)
                        .addOnSuccessListener((response) -> {
                            if (!query.equals(addressAutoCompleteTextView.getText().toString())) {
                                return;
                            }
                            List<String> suggestions = new ArrayList<>();
                            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                                suggestions.add(prediction.getFullText(null).toString());

                            }
                            ArrayAdapter adapter = new ArrayAdapter(context,
                                    android.R.layout.simple_dropdown_item_1line,
                                    suggestions.toArray(new String[0]));
                            addressAutoCompleteTextView.setAdapter(adapter);
                        }).addOnFailureListener((exception) -> {
                            Log.e("Places", "Address suggestions failed", exception);
                        });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        TextView proceedToCheckoutTextView = manualBottomSheet.findViewById(R.id.proceedToCheckout);

        proceedToCheckoutTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both branches take the same inputs and run the same checks. A signed-in user's
                // recipient is written to the database as a new contact, while a guest's contact
                // exists only inside the flower, with an empty uuid.
                if (firebaseUser != null)
                {
                    String name = nameEditText.getText().toString();
                    String address = addressAutoCompleteTextView.getText().toString();

                    if (!unitNumberEditText.getText().toString().isEmpty())
                    {
                        address = unitNumberEditText.getText().toString() + "," + " " + address;
                    }

                    // Only empty strings are rejected; a name of " " has length 1 and passes.
                    if(name.length()<=0||address.length()<=0)
                    {
                        Toast.makeText(context, "Please enter name and address of the recipient.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        boolean isSame = Utils.isCountrySame(context, address, flower.getRecipientCountry());
                        if (isSame)
                        {
                            // The contact is written only after both checks pass; the write is not
                            // awaited, so checkout starts straight away with the locally built
                            // contact.
                            flower.setContact(saveContact(name,address));
                            flower.setName(name);
                            flower.setAddress(address);

                            Intent intent = new Intent(context, ConfirmFlowerActivity.class);
                            intent.putExtra("flower",flower);
                            intent.putExtra("PreSelect",preselected);
                            context.startActivity(intent);

                            // dismissed stays true here, but the dismiss listener only leaves the
                            // screen for guests, so a signed-in user comes back to the list.
                            closeOptionsSheet();
                            closeManualSheet();

                        } else {
                            Toast.makeText(context, "Only " + flower.getRecipientCountry() + " addresses supported", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    String name = nameEditText.getText().toString();
                    String address = addressAutoCompleteTextView.getText().toString();

                    if (!unitNumberEditText.getText().toString().isEmpty())
                    {
                        address = unitNumberEditText.getText().toString() + "," + " " + address;
                    }

                    if(name.length()<=0||address.length()<=0)
                    {
                        Toast.makeText(context, "Please enter name and address of the recipient.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        boolean isSame = Utils.isCountrySame(context, address, flower.getRecipientCountry());
                        if (isSame) {
                            flower.setName(name);
                            flower.setAddress(address);
                            Contact contact = buildContact(name,address);
                            flower.setContact(contact);
                            Intent intent = new Intent(context, ConfirmFlowerActivity.class);
                            intent.putExtra("flower",flower);
                            intent.putExtra("PreSelect",preselected);
                            context.startActivity(intent);
                            // Setting this before the sheets close makes the dismiss listener see
                            // false, so the guest is not sent back while ConfirmFlowerActivity is
                            // starting.
                            dismissed = false;

                            closeOptionsSheet();
                            closeManualSheet();

                        } else {
                            Toast.makeText(context, "Only " + flower.getRecipientCountry() + " addresses supported", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        // The manual sheet is shown before the options sheet is closed, so the options sheet never
        // closes with nothing left on screen when it leads here.
        manualBottomSheet.show();
        closeOptionsSheet();
    }

    /**
     * Null-safe close: before the add-contact button is first tapped there is no options sheet.
     */
    private void closeOptionsSheet() {
        if (optionsBottomSheet!=null)
        {
            optionsBottomSheet.dismiss();
        }
    }

    /**
     * Null-safe close for the manual sheet, which is only created by showManualBottomSheet.
     */
    private void closeManualSheet() {
        if (manualBottomSheet!=null)
        {
            manualBottomSheet.dismiss();
        }
    }


    /**
     * push() makes a new unique key on the client; the contact is stored under
     * <uid>/Contacts/<key> with that same key as its uuid, matching the uuid loadContacts assigns
     * from the key. It has a single "Home" address, and the empty strings and lists fill the rest
     * of the constructor. setValue is not awaited, and the returned object is the local one.
     */
    private Contact saveContact(String name, String address) {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("Contacts").getRef();
        String uuid = myRef.push().getKey();
        myRef =  myRef.child(uuid);

        List<TypeValueModel> addressesModelList = new ArrayList<>();
        TypeValueModel typeValueModel = new TypeValueModel();
        typeValueModel.setType("Home");
        typeValueModel.setValue(address);
        addressesModelList.add(typeValueModel);

        Contact contact = new Contact(name, "", "", new ArrayList<>(), new ArrayList<>(), addressesModelList, "", "", "", "", "",new ArrayList<>(),"",new ArrayList<>(),uuid);
        myRef.setValue(contact);

        return contact;
    }

    /**
     * Builds the same shape of contact as saveContact, with one "Home" address, but with an empty
     * uuid and no database write, for guests who have no node to save under.
     */
    private Contact buildContact(String name, String address)
    {
        List<TypeValueModel> addressesModelList = new ArrayList<>();
        TypeValueModel typeValueModel = new TypeValueModel();
        typeValueModel.setType("Home");
        typeValueModel.setValue(address);
        addressesModelList.add(typeValueModel);
        return new Contact(name, "", "", new ArrayList<>(), new ArrayList<>(), addressesModelList, "", "", "", "", "", new ArrayList<>(),"",new ArrayList<>(),"");
    }

}
