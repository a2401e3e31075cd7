/*
 * Lists the device's address-book contacts that have a phone number and lets the user pick some,
 * or only one when opened with the singleImport extra. It then copies the picked contacts into the
 * signed-in user's Contacts node in Firebase Realtime Database. onCreate loads the device contacts
 * into ContactsAdapter and starts a listener that mirrors the stored Firebase contacts into
 * contactList. importContacts uses that mirror to reuse the key of a stored contact with the same
 * name. A contact with a photo has the image uploaded to Firebase Storage, and its stored URL is
 * replaced by the download URL once that is known.
 */
package com.example.giftworld.activities;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.ItemClickListener;
import com.example.giftworld.R;
import com.example.giftworld.adapters.ContactsAdapter;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.TypeValueModel;
import com.google.android.gms.tasks.Task;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddContactsLocalActivity extends AppCompatActivity implements ItemClickListener {

    public static final int REQUEST_READ_CONTACTS = 79;

    private ContactsAdapter contactsAdapter;

    private ProgressDialog progressDialog;

    /**
     * Mirror of the contacts already stored under the user's Firebase Contacts node, refilled by
     * the value listener; separate from the device list that getAllContacts builds in a local
     * variable of the same name.
     */
    List<Contact> contactList = new ArrayList<>();
    DatabaseReference contactsDatabaseReference;
    private ValueEventListener contactsListener;

    private FirebaseAnalytics mFirebaseAnalytics;

    private SearchView searchView;

    /**
     * Set in onCreateOptionsMenu; the selection handlers write to its item 0, so they rely on the
     * menu having been created before any click arrives.
     */
    Menu menu;

    /**
     * Read from the singleImport intent extra, default false; when true, select-all is refused and
     * the adapter is told to allow a single selection.
     */
    public boolean singleImport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts_local);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Night mode set through AppCompatDelegate applies to the whole app, not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set and translucent status cleared for
        // setStatusBarColor below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.import_contacts));

        if (getIntent() != null) {
            if (getIntent().hasExtra("singleImport")) {
                singleImport = getIntent().getBooleanExtra("singleImport", false);
            }
        }

        RecyclerView contactsRecyclerView = findViewById(R.id.contact_recyclerview);
        contactsAdapter = new ContactsAdapter(this, this);

        // getAllContacts runs all its queries synchronously here, so the list is complete before
        // the adapter is attached; reading the contacts provider needs the contacts read
        // permission to be granted already.
        contactsAdapter.setContactList(getAllContacts());
        contactsAdapter.setImportContact(true);
        if (singleImport) {
            contactsAdapter.setSingleImport(singleImport);
        }
        contactsRecyclerView.setHasFixedSize(true);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactsRecyclerView.setAdapter(contactsAdapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setCanceledOnTouchOutside(false);


        Bundle bundle = new Bundle();
        bundle.putString("status", "open");
        bundle.putString("page", "import");

        mFirebaseAnalytics.logEvent("add_contact", bundle);

        // Select-all is allowed only in multi-select mode, and the import title then uses the
        // adapter's item count as the number selected.
        findViewById(R.id.select_all_button).setOnClickListener(v -> {
            if (!singleImport) {
                contactsAdapter.selectAll();
                menu.getItem(0).setTitle("Import (" + contactsAdapter.getItemCount() + ")");
            } else {
                Toast.makeText(this, "You can only select one contact", Toast.LENGTH_SHORT).show();
            }

        });

        // Deselecting resets the import title to plain Import, with no count.
        findViewById(R.id.deselect_all_button).setOnClickListener(v -> {
            contactsAdapter.unSelectAll();
            menu.getItem(0).setTitle("Import");

        });

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The listener keeps contactList mirrored from the user's "Contacts" node, and
        // contactWithName reads it during import to reuse keys. keepSynced keeps a local copy of
        // that node current. The listener is removed in onDestroy.
        contactsDatabaseReference = FirebaseDatabase.getInstance().getReference(user.getUid()).child("Contacts").getRef();
        contactsDatabaseReference.keepSynced(true);

        contactsListener = contactsDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing before the refill makes each event replace the mirror with exactly the
                // current snapshot; a child that fails to map to Contact is skipped by the empty
                // catch.
                contactList.clear();
                if (snapshot.hasChildren()) {
                    for (DataSnapshot contactsSnapshot : snapshot.getChildren()) {
                        try {
                            Contact contact = contactsSnapshot.getValue(Contact.class);

                            contactList.add(contact);
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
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
                    contactsAdapter.getFilter().filter(s);
                }

                return false;
            }
        });


    }

    /**
     * Writes each selected contact under the user's Contacts node, then logs the analytics event
     * and finishes with RESULT_OK straight after the loop; the writes and photo uploads started in
     * the loop complete later through their callbacks.
     */
    private void importContacts() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        List<Contact> contacts = contactsAdapter.getSelectedContacts();
        int selectedItemCount = contacts.size();
        // A one-element array lets the upload callbacks increment it, since lambdas may capture
        // only effectively final locals. With 3 selected, the title starts at Importing 1 / 3; the
        // first counted upload raises the counter to 1 and shows Importing 2 / 3, and the third
        // raises it to 3 and hides the dialog.
        int[] processedContacts = {0};

        progressDialog.setTitle("Importing 1 / " + selectedItemCount);
        progressDialog.show();

        for (Contact contact : contacts) {

            DatabaseReference contactsReference = FirebaseDatabase.getInstance().getReference(currentUser.getUid()).child("Contacts").getRef();

            String contactId = "";
            // A stored contact with exactly the same name, compared case-sensitively, donates its
            // uuid, so setValue below overwrites that node instead of adding a second one;
            // otherwise push() makes a new unique key locally, with no server round trip.
            if (contactWithName(contact.getName()) != null) {
                contactId = contactWithName(contact.getName()).getUuid();
            } else {
                contactId = contactsReference.push().getKey();
            }

            DatabaseReference contactDatabaseReference = contactsReference.child(contactId);

            // The uuid is set on the object before setValue so the stored record carries its own
            // key.
            contact.setUuid(contactId);
            // setValue replaces the whole node, so fields of a reused contact that the device copy
            // lacks are dropped; at this point profileImageUrl still holds the device's content
            // URI.
            contactDatabaseReference.setValue(contact);


            if (contact.getProfileImageUrl() != null && !contact.getProfileImageUrl().equals("")) {
                // The photo goes to <uid>/Contacts/<id>/<id>.jpg, so importing again under a
                // reused key overwrites the same file.
                StorageReference contactsStorageReference = FirebaseStorage.getInstance().getReference().child(currentUser.getUid()).child("Contacts").child(contactId).child(contactId + ".jpg");
                contactsStorageReference.putFile(Uri.parse(contact.getProfileImageUrl()))
                        .addOnSuccessListener(uploadTask -> {
                            Task<Uri> getImageResult = contactsStorageReference.getDownloadUrl();
                            getImageResult.addOnSuccessListener(uri -> {

                                Map<String, Object> profileUpdate = new HashMap<>();
                                profileUpdate.put("profileImageUrl", uri.toString());
                                // updateChildren changes only profileImageUrl, swapping the device
                                // URI for the Storage download URL and leaving the rest of the
                                // record written above.
                                contactDatabaseReference.updateChildren(profileUpdate);

                                // Incremented only here, once a photo's download URL has been
                                // saved.
                                processedContacts[0]++;

                                if (processedContacts[0] < selectedItemCount) {
                                    progressDialog.setTitle("Importing " + (processedContacts[0] + 1) + " / " + selectedItemCount);
                                } else {
                                    progressDialog.hide();
                                }


                            });

                        });

            }
        }


        Bundle bundle = new Bundle();
        bundle.putString("status", "saved");
        bundle.putString("page", "import");
        // The selection size is sent as a double under count.
        bundle.putDouble("count", selectedItemCount);
        mFirebaseAnalytics.logEvent("add_contact", bundle);

        setResult(RESULT_OK);
        finish();

    }


    @Override
    protected void onDestroy() {
        // Removing the listener stops further snapshots from refilling contactList after the
        // screen is gone.
        contactsDatabaseReference.removeEventListener(contactsListener);
        // The import finishes this screen while uploads may still be pending.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Linear scan of the Firebase mirror that returns the first contact whose name equals the
     * argument exactly, or null when none matches or the listener has not delivered data yet.
     */
    private Contact contactWithName(String name) {
        Contact returnedContact = null;

        for (Contact contact : contactList) {
            if (contact.getName().equals(name)) {
                returnedContact = contact;
                break;
            }
        }

        return returnedContact;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.import_contact_menu, menu);
        // Kept so the selection handlers can retitle the import item later.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home finishes without setting a result; the import item starts importContacts.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.import_contacts_button:
                importContacts();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds one Contact for each device contact with at least one phone number, filling its phone
     * numbers, non-empty email addresses and photo URI from three queries. A contact without a
     * phone number is skipped entirely, even if it has email.
     */
    private ArrayList<Contact> getAllContacts() {

        ArrayList<Contact> contactList = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        Cursor contactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, null);
        // A null cursor counts as zero rows, so the method then returns an empty list.
        if ((contactsCursor != null ? contactsCursor.getCount() : 0) > 0) {
            while (contactsCursor.moveToNext()) {
                String id = contactsCursor.getString(
                        contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = contactsCursor.getString(contactsCursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                if (contactsCursor.getInt(contactsCursor.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    Contact contact = new Contact();

                    // Filtering on CONTACT_ID with a bound argument returns only this contact's
                    // phone rows.
                    Cursor phoneNumberCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                    List<TypeValueModel> phoneNumbers = new ArrayList<>();
                    List<TypeValueModel> emailAdresses = new ArrayList<>();


                    while (phoneNumberCursor.moveToNext()) {
                        String phoneNumber = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        int phoneType = phoneNumberCursor.getInt(phoneNumberCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.TYPE));

                        String phoneLabel = "Home";

                        switch (phoneType) {
                            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                // handle home phone numbers
                                phoneLabel = "Home";
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                // handle mobile phone numbers
                                phoneLabel = "Mobile";
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                // handle work phone numbers
                                phoneLabel = "Work";
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                                // handle other phone numbers
                                phoneLabel = "Business";
                                break;
                            default:
                                // any remaining type keeps the "Home" label
                                break;
                        }

                        // Every phone row is kept whether or not its number is empty, unlike the
                        // email rows below.
                        TypeValueModel typeValueModel = new TypeValueModel(phoneLabel, phoneNumber);
                        phoneNumbers.add(typeValueModel);
                    }
                    phoneNumberCursor.close();

                    Cursor emailCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);

                    while (emailCursor.moveToNext()) {
                        String email = emailCursor.getString(emailCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.ADDRESS));
                        int emailType = emailCursor.getInt(emailCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.TYPE));

                        String emailLabel = "Personal";
                        switch (emailType) {
                            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                // handle home email addresses
                                emailLabel = "Personal";
                                break;
                            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                emailLabel = "Work";
                                break;
                            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
                                emailLabel = "Business";
                                break;
                            default:
                                // any remaining type keeps the "Personal" label
                                break;
                        }

                        // Null or empty addresses are dropped.
                        if (!TextUtils.isEmpty(email)) {
                            TypeValueModel typeValueModel = new TypeValueModel(emailLabel, email);
                            emailAdresses.add(typeValueModel);
                        }
                    }
                    emailCursor.close();


                    // The photo URI comes from the outer contacts row; only a non-empty one is
                    // stored, and importContacts uploads from it.
                    String photoUri = contactsCursor.getString(contactsCursor.getColumnIndex(
                            ContactsContract.Contacts.PHOTO_URI));

                    contact.setName(name);
                    contact.setPhoneNumbers(phoneNumbers);
                    contact.setEmailAdresses(emailAdresses);
                    if (photoUri != null && !photoUri.equals("")) {
                        contact.setProfileImageUrl(photoUri);
                    }

                    contactList.add(contact);

                }
            }
        }
        if (contactsCursor != null) {
            contactsCursor.close();
        }

        return contactList;
    }

    /**
     * Retitles the import item after a selection change, showing plain Import when nothing is
     * selected; with 2 selected it reads Import (2).
     */
    @Override
    public void onContactClick(Contact contact) {
        String itemText = "Import";
        int selectedItemCount = contactsAdapter.getSelectedContacts().size();
        if (selectedItemCount > 0) {
            itemText = "Import (" + selectedItemCount + ")";
        }

        menu.getItem(0).setTitle(itemText);
    }

    /**
     * Unlike onContactClick, this always shows a count, so zero selected reads Import (0).
     */
    @Override
    public void onItemClick(int position) {
        int selectedItemCount = contactsAdapter.getSelectedContacts().size();
        String itemText = "Import (" + selectedItemCount + ")";
        menu.getItem(0).setTitle(itemText);
    }
}
