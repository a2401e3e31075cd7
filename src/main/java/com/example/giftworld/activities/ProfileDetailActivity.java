/*
 * Shows a read-only detail screen for either a contact or the signed-in user's own profile, chosen
 * by which serializable extra the launching intent carries. onCreate reads that object and styles
 * the bars. onResume draws it at once with updateView and starts a one-shot Firebase read that
 * replaces the object with the stored copy and draws again. updateView fills every section from
 * the fields contact, profile and isContact, handing the phone, email, address and special-date
 * sections to helper methods. The edit and send-gift buttons open other screens, and the
 * redirected flag lets a caller in payment mode get a result once the user comes back from
 * editing.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.giftworld.GridSpacingItemDecoration;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.adapters.TagsAdapter;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Profile;
import com.example.giftworld.models.TypeValueModel;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to show the details of a profile or contact.
 * Reads the required data and creates the layout while displaying it.
 */
public class ProfileDetailActivity extends AppCompatActivity {

    /**
     * The contact being shown. It is set from the intent and later replaced by the database copy,
     * and it is read only while isContact is true.
     */
    private Contact contact;
    /**
     * The user's own profile. It is used whenever isContact is false.
     */
    private Profile profile;
    /**
     * True only when the intent carried a non-null "contact" extra. Every section picks its source
     * by this flag, and the database callback uses it to parse the snapshot as a Contact or a
     * Profile.
     */
    private boolean isContact;
    /**
     * Set when the edit button opens the edit screen, so onResume can treat the next resume as the
     * return from editing.
     */
    private boolean redirected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);

        // setDefaultNightMode applies to the whole app process, not only to this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The contact extra is checked first, so it wins when both extras are present. If neither
        // is non-null, neither field is set and isContact stays false.
        if(getIntent() != null &&(getIntent().hasExtra("contact") || getIntent().hasExtra("profile"))){
            if(getIntent().getSerializableExtra("contact") != null){
                contact = (Contact) getIntent().getSerializableExtra("contact");
                getSupportActionBar().setTitle( contact.getName() + "'s Details");
                isContact = true;
            }
            else if(getIntent().getSerializableExtra("profile") != null){
                profile = (Profile) getIntent().getSerializableExtra("profile");
                getSupportActionBar().setTitle( "My Details");
            }
        }

        // Adding the draw-system-bar flag and clearing the translucent flag lets setStatusBarColor
        // below take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Gives the action bar a plain white background in place of the theme's default.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Assumes a signed-in user, because every node read here sits under that user's uid.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Contacts live under <uid>/Contacts, keyed by each contact's uuid. The own profile is
        // read from <uid>/myInfo, which is chosen on the next line when no contact is set.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(user.getUid()).child("Contacts").getRef();

        // Create a reference to the node to observe
        DatabaseReference myRef = contact != null? reference.child(contact.getUuid()) : FirebaseDatabase.getInstance().getReference(user.getUid()).child("myInfo").getRef();

        // Add a listener to the reference
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs once with the node's current value. The stored copy replaces the object taken
            // from the intent, and the screen is drawn again.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(isContact) {
                    Contact stored = dataSnapshot.getValue(Contact.class);

                    // A missing node leaves the intent's object and the first draw in place.
                    if (stored == null)
                        return;
                    contact = stored;

                    // The node key is copied into the uuid, so the object keeps the key it is
                    // looked up by when it is passed on to the edit or gift screen.
                    contact.setUuid(dataSnapshot.getKey());
                }

                else {
                    Profile stored = dataSnapshot.getValue(Profile.class);
                    if (stored == null)
                        return;
                    profile = stored;
                    profile.uuid = dataSnapshot.getKey();

                    // If myInfo has no name at its top level, the profile is taken to sit one
                    // level deeper. Each child is parsed as a Profile and the last child wins,
                    // still keyed by the parent. For example, myInfo/{abc: {...}} yields the
                    // profile stored under abc with uuid "myInfo".
                    if(profile.getName() == null) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            profile = snapshot.getValue(Profile.class);
                            profile.uuid = dataSnapshot.getKey();
                        }
                    }

                }
                // Draws the screen again with the stored data, so changes saved on the edit screen
                // show up after returning.
                updateView();
            }

            // A failed or cancelled read is ignored, and the screen keeps showing the intent's
            // data.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // Draws right away from the intent data, so the screen is filled before the asynchronous
        // read returns.
        updateView();

        // On returning from the edit screen in payment mode, report success to the caller and close
        if(getIntent().hasExtra("payment") && redirected){
            // The result carries a "success" extra, and finish hands it back to the activity that
            // started this screen.
            Intent intent = new Intent();
            intent.putExtra("success", "success");
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Redraws every section from the current object. It runs on each resume and on each database
     * reply, so each step must overwrite what an earlier run set: click listeners are replaced,
     * special-date rows are cleared first, and the tag spacing is added only once.
     */
    private void updateView() {
        // Display contact image or initials if no image is available
        NameInitialsCircleImageView img = findViewById(R.id.profile_image);
        String url = isContact ? contact.getProfileImageUrl() : profile.getProfileImageUrl();
        // A Contact can be used as a Profile, so the initials and name getters below work for both
        // cases.
        Profile person = isContact ? contact : profile;
        // A non-empty URL shows the image, with an orange circle behind the initials. Otherwise
        // only the initials are shown, on a colour that ContactColorGenerator picks from the name,
        // or from an empty string when the name is null.
        if (url != null && !url.equals("")) {
            img.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(person.getInitials())
                            .setTextColor(android.R.color.primary_text_dark)
                            .setTextFont(R.font.arlrdbd)
                            .setImageUrl(url)
                            .setCircleBackgroundColorRes(android.R.color.holo_orange_dark)
                            .build()
            );
        }else
            img.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(person.getInitials())
                            .setTextColor(android.R.color.primary_text_dark)
                            .setTextFont(R.font.arlrdbd)
                            .setColorGenerator(new ContactColorGenerator(person.getName() != null ? person.getName() : ""))
                            .build()
            );

        // Display contact name and birtday
        ((TextView) findViewById(R.id.name_text)).setText(isContact ? contact.getName() : profile.getName());
        // The birthday is set only when a date exists, so a missing date leaves whatever the text
        // view already held.
        if (isContact ? contact.getBirthDate() != null : profile.getBirthDate() != null)
            ((TextView) findViewById(R.id.birthday_text)).setText(Utils.parseDateWithYear(isContact ? contact.getBirthDate() : profile.getBirthDate()));

        // Display the first contact phone number if available and show the other number in a dropdown
        phoneNumbersSetup();

        // Display the first contact email address if available and show the other addresses in a dropdown
        emailsSetup();

        // Display the first contact address if available and show the other addresses in a dropdown
        addressesSetup();

        // Social media buttons event handling
        findViewById(R.id.facebook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read at click time, so a database refresh is picked up.
                // TextUtils.isEmpty treats null as empty, so a missing link shows the toast
                // instead of opening a page.
                if (!TextUtils.isEmpty(isContact ? contact.getFacebookUrl() : profile.getFacebookUrl())) {
                    Utils.openWebPage(ProfileDetailActivity.this, isContact ? contact.getFacebookUrl() : profile.getFacebookUrl());
                }
                else {
                    Toast.makeText(ProfileDetailActivity.this, getResources().getString(R.string.no_facebook_link), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.twitter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the Facebook button, using the Twitter link and message.
                if (!TextUtils.isEmpty(isContact ? contact.getTwitterUrl() : profile.getTwitterUrl())) {
                    Utils.openWebPage(ProfileDetailActivity.this, isContact ? contact.getTwitterUrl() : profile.getTwitterUrl());
                }
                else {
                    Toast.makeText(ProfileDetailActivity.this, getResources().getString(R.string.no_twitter_link), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.linkedin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern, using the LinkedIn link and message.
                if (!TextUtils.isEmpty(isContact ? contact.getLinkedinUrl() : profile.getLinkedinUrl())) {
                    Utils.openWebPage(ProfileDetailActivity.this, isContact ? contact.getLinkedinUrl() : profile.getLinkedinUrl());
                }
                else {
                    Toast.makeText(ProfileDetailActivity.this, getResources().getString(R.string.no_linkedin_link), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.instagram_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern, using the Instagram link and message.
                if (!TextUtils.isEmpty(isContact ? contact.getInstagramUrl() : profile.getInstagramUrl())) {
                    Utils.openWebPage(ProfileDetailActivity.this, isContact ? contact.getInstagramUrl() : profile.getInstagramUrl());
                }
                else {
                    Toast.makeText(ProfileDetailActivity.this, getResources().getString(R.string.no_instagram_link), Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.telegram_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern, using the Telegram link and message.
                if (!TextUtils.isEmpty(isContact ? contact.getTelegramUrl() : profile.getTelegramUrl())) {
                    Utils.openWebPage(ProfileDetailActivity.this, isContact ? contact.getTelegramUrl() : profile.getTelegramUrl());
                }
                else {
                    Toast.makeText(ProfileDetailActivity.this, getResources().getString(R.string.no_telegram_link), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Set the gender text
        TextView genderText = findViewById(R.id.gender_text);
        String gender = isContact ? contact.getSex() : profile.getSex();
        // A null or empty value leaves the text and icon unchanged. Any other value except exactly
        // "Male" gets the second icon.
        if(gender != null && !gender.equals("")) {
            genderText.setText(gender);
            if(gender.equals("Male"))
                genderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_m_peach, 0, 0, 0);
            else
                genderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_w_peach, 0, 0, 0);
        }

        // Display special dates in the special dates layout
        List<TypeValueModel> specialDates = isContact ? contact.getSpecialDates() : profile.getSpecialDates();
        // The dates are copied into new models formatted by Utils.parseDateWithoutYear, so the
        // models held by the object keep their original values.
        List<TypeValueModel> formattedSpecialDates = new ArrayList<>();
        for(TypeValueModel specialDate : specialDates)
            formattedSpecialDates.add(new TypeValueModel(specialDate.getType(), Utils.parseDateWithoutYear(specialDate.getValue())));
        setupSpecialDatesLayout(formattedSpecialDates);

        // Setup tags recyclerview
        RecyclerView recyclerView = findViewById(R.id.tags_recyclerview);
        // A new adapter is built on each redraw, so the tag list always matches the current
        // object.
        TagsAdapter adapter = new TagsAdapter();
        recyclerView.setHasFixedSize(true);
        adapter.setTagsList(isContact ? contact.getTags() : profile.getTags());
        // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayout.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // updateView runs repeatedly, so the spacing is added only once
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(10, 2, false));
        recyclerView.setAdapter(adapter);

        // Display the relation between user and the contact if the displaied profile is a contact
        TextView relationText = findViewById(R.id.relation_text);
        // The relation views are only made visible here and never hidden, so for the own profile
        // they keep the visibility set in the layout.
        if(isContact) {
            findViewById(R.id.relation_divider).setVisibility(View.VISIBLE);
            relationText.setVisibility(View.VISIBLE);
            relationText.setText(contact.getRelation());
        }

        // Handle edit button click
        findViewById(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileDetailActivity.this, EditProfileActivity.class);
                // Tells the edit screen which of the two extras below to read.
                intent.putExtra("is_contact", isContact);
                // The payment marker is passed on so the edit screen knows it is part of the
                // payment flow. Coming back here then triggers the check in onResume; other
                // resumes (the gift screen, the app sent to the background) do not.
                if(getIntent().hasExtra("payment"))
                    intent.putExtra("payment", "payment");
                redirected = true;
                if(isContact)
                    intent.putExtra("contact", contact);
                else intent.putExtra("profile", profile);
                // On return, onResume runs with redirected set to true. In payment mode this
                // closes the screen with a result.
                startActivity(intent);
            }
        });

        // Sending a gift is offered only for contacts.
        AppCompatButton button = findViewById(R.id.button_send_gift);
        if(isContact)
            button.setVisibility(View.VISIBLE);
        else
            button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileDetailActivity.this, GiftActivity.class);
                // Passes the contact as it stands at click time, including any copy loaded from
                // the database.
                intent.putExtra("contact", contact);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen and returns to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Iterates through the special dates and adds them to the dynamically created layout
     * @param specialDates contact's special dates list
     */
    private void setupSpecialDatesLayout(List<TypeValueModel> specialDates) {
        LinearLayout layout = findViewById(R.id.special_dates_layout);
        layout.removeAllViews();
        for(TypeValueModel specialDate : specialDates) {
            // Each date gets its own inflated row, with 4dp above and below. The rows of an earlier
            // draw are removed first.
            View view = getLayoutInflater().inflate(R.layout.special_dates_profile_details_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Utils.dpToPx converts the 4dp top and bottom margins to pixels for the screen's
            // density.
            layoutParams.setMargins(Utils.dpToPx(this, 0), Utils.dpToPx(this, 4), Utils.dpToPx(this, 0), Utils.dpToPx(this, 4));
            view.setLayoutParams(layoutParams);
            ((TextView)view.findViewById(R.id.special_date_type_text)).setText(specialDate.getType());
            ((TextView)view.findViewById(R.id.special_date_text)).setText(specialDate.getValue());
            layout.addView(view);
        }
    }

    /**
     * Checks phone numbers' list.
     * If it is not empty, it displays the first number in the input field
     * and all of them in a dropdown
     */
    private void phoneNumbersSetup() {
        // Assumes the phone list is non-null. An empty list takes the else branch.
        int size = isContact ? contact.getPhoneNumbers().size() : profile.getPhoneNumbers().size();
        AppCompatAutoCompleteTextView editTextPhoneNumber = findViewById(R.id.edittext_phone_number);
        TextInputLayout editTextLayout = findViewById(R.id.phone_number_layout);
        if(size > 0){
            // Each entry is formatted with detail_item_text, passing its value and then its type.
            // The first entry is also shown in the field itself.
            String[] adapterArray = new String[size];
            List<TypeValueModel> phoneNumbers = isContact ? contact.getPhoneNumbers() : profile.getPhoneNumbers();
            for (int i = 0; i < phoneNumbers.size(); i++)
                adapterArray[i] = String.format(getResources().getString(R.string.detail_item_text),
                                                            phoneNumbers.get(i).getValue(), phoneNumbers.get(i).getType());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProfileDetailActivity.this, R.layout.dropdown_item, adapterArray);
            editTextPhoneNumber.setAdapter(adapter);
            // Picking a dropdown item moves the cursor to position 0, so a long entry shows its
            // beginning.
            editTextPhoneNumber.setOnItemClickListener((adapterView, view, i, l) -> editTextPhoneNumber.setSelection(0));
            // Passing false as the filter argument sets the text without filtering or opening the
            // dropdown.
            editTextPhoneNumber.setText(String.format(getResources().getString(R.string.detail_item_text), phoneNumbers.get(0).getValue(), phoneNumbers.get(0).getType()), false);
            // Turns the field on again and clears the hint, undoing an earlier draw that may have
            // found the list empty.
            editTextLayout.setEnabled(true);
            editTextLayout.setHint("");
        }
        else {
            // With no numbers, the field is disabled and the hint says so.
            editTextLayout.setHint(getResources().getString(R.string.no_phone_number));
            editTextLayout.setEnabled(false);
        }
    }

    /**
     * Checks profile's email addresses list.
     * If it is not empty, it displays the first email address in the input field
     * and all of them in a dropdown
     */
    private void emailsSetup() {
        // Works the same way as phoneNumbersSetup, but for email addresses and their own views and
        // empty-list message.
        int size = isContact ? contact.getEmailAdresses().size() : profile.getEmailAdresses().size();
        AppCompatAutoCompleteTextView editTextEmailAddress = findViewById(R.id.edittext_email);
        TextInputLayout emailLayout = findViewById(R.id.email_layout);
        if(size > 0) {
            String[] adapterArray = new String[size];
            List<TypeValueModel> emailAddresses = isContact ? contact.getEmailAdresses() : profile.getEmailAdresses();
            for (int i = 0; i < emailAddresses.size(); i++)
                adapterArray[i] = String.format(getResources().getString(R.string.detail_item_text),
                                                            emailAddresses.get(i).getValue(), emailAddresses.get(i).getType());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProfileDetailActivity.this, R.layout.dropdown_item, adapterArray);
            editTextEmailAddress.setAdapter(adapter);
            editTextEmailAddress.setOnItemClickListener((adapterView, view, i, l) -> editTextEmailAddress.setSelection(0));
            editTextEmailAddress.setText(String.format(getResources().getString(R.string.detail_item_text), emailAddresses.get(0).getValue(), emailAddresses.get(0).getType()), false);
            emailLayout.setHint("");
            emailLayout.setEnabled(true);
        }
        else {
            emailLayout.setHint(getResources().getString(R.string.no_email));
            emailLayout.setEnabled(false);
        }
    }

    /**
     * Checks profile's addresses list.
     * If it is not empty, it displays the first address in the input field
     * and all of them in a dropdown
     */
    private void addressesSetup() {
        // Works the same way as phoneNumbersSetup, but for addresses. Here the hint is set on the
        // text field rather than on its layout.
        int size = isContact ? contact.getAdresses().size() : profile.getAdresses().size();
        AppCompatAutoCompleteTextView editTextAddress = findViewById(R.id.edittext_address);
        TextInputLayout addressLayout = findViewById(R.id.address_layout);
        if(size > 0) {
            String[] adapterArray = new String[size];
            List<TypeValueModel> adresses = isContact ? contact.getAdresses() : profile.getAdresses();
            for (int i = 0; i < adresses.size(); i++)
                adapterArray[i] = String.format(getResources().getString(R.string.detail_item_text),
                                                        adresses.get(i).getValue(), adresses.get(i).getType());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProfileDetailActivity.this, R.layout.dropdown_item, adapterArray);
            editTextAddress.setAdapter(adapter);
            editTextAddress.setOnItemClickListener((adapterView, view, i, l) -> editTextAddress.setSelection(0));
            editTextAddress.setText(String.format(getResources().getString(R.string.detail_item_text), adresses.get(0).getValue(), adresses.get(0).getType()), false);

            addressLayout.setEnabled(true);
            // Clears the hint that was set on the text field when an earlier draw found no
            // addresses.
            editTextAddress.setHint("");
        }
        else {
            // Looks up the same layout held in addressLayout, which is disabled again two lines
            // below.
            findViewById(R.id.address_layout).setEnabled(false);
            editTextAddress.setHint(getResources().getString(R.string.no_address));
            addressLayout.setEnabled(false);
        }
    }
}
