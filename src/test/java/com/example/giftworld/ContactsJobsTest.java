/*
 * Runs the contact, profile, reminder and map screens in Robolectric for a Firebase user that is
 * created fresh before each test, then checks both what the screens show and what is stored under
 * that user's id. Helpers write contacts straight into the user's Contacts node, build screens and
 * read nodes back by path. Each step idles the main looper, because writes, listeners and task
 * results only settle then. NamedGeocoder answers address lookups from a table that each test
 * fills, and PhoneBook serves the device contact book to the import tests. signIn resets the
 * static HomeFragment filter and the geocoder table so that tests do not share them.
 */
package com.example.giftworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.activities.AddContactsLocalActivity;
import com.example.giftworld.activities.EditProfileActivity;
import com.example.giftworld.activities.EmailVerificationActivity;
import com.example.giftworld.activities.GiftActivity;
import com.example.giftworld.activities.GiftContactSelectionActivity;
import com.example.giftworld.activities.NavigationDrawerActivity;
import com.example.giftworld.activities.NotificationActivity;
import com.example.giftworld.activities.ProfileActivity;
import com.example.giftworld.activities.ProfileDetailActivity;
import com.example.giftworld.activities.SplashActivity;
import com.example.giftworld.fragments.ContactsMapFragment;
import com.example.giftworld.fragments.HomeFragment;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Profile;
import com.example.giftworld.models.TypeValueModel;
import com.example.giftworld.receivers.GWNotificationPublisher;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Contacts, profiles, reminders and the map, run as a signed-in user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContactsJobsTest.NamedGeocoder.class)
public class ContactsJobsTest {

    /**
     * Id of the user created in signIn. Every path seeded or read starts with it, for example
     * uid/Contacts/<key> or uid/myInfo.
     */
    private String uid;

    @Before
    public void signIn() {
        // Firebase state is reset before a new account is made. The user id is read only after
        // idling, so the account creation has had the main looper to finish on.
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        NamedGeocoder.places.clear();
        // These filter fields are static, so each test sets them explicitly. The "all contacts"
        // flag starts true, and the filter test relies on that: its first click on the box unticks
        // it.
        HomeFragment.isAllContactsSelected = true;
        HomeFragment.relationType = HomeFragment.FRIEND;
        HomeFragment.genderType = HomeFragment.MALE;
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        AppRun.idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    // ---- 1. Contacts tab -------------------------------------------------------------------

    @Test
    public void contactsTabListsLiveAndSearches() {
        // Seeded as Zoe then Bob but listed as Bob then Zoe, so the list is in name order and not
        // in insertion order.
        seed(contact("Zoe Park", "Friend", "Female"), contact("Bob Stone", "Family", "Male"));
        NavigationDrawerActivity drawer = drawer();
        RecyclerView list = drawer.findViewById(R.id.contacts_list);
        assertEquals(Arrays.asList("Bob Stone", "Zoe Park"), names(list));

        // Added while the drawer is already open. Idling delivers the change to the live list,
        // where Cara lands between Bob and Zoe.
        seed(contact("Cara Lee", "Colleague", "Female"));
        AppRun.idle();
        assertEquals(Arrays.asList("Bob Stone", "Cara Lee", "Zoe Park"), names(list));

        ((SearchView) drawer.findViewById(R.id.contact_search)).setQuery("pa", false);
        AppRun.idle();
        assertEquals(Collections.singletonList("Zoe Park"), names(list));
    }

    @Test
    public void contactsTabListensOnceHoweverOftenItResumes() {
        seed(contact("Zoe Park", "Friend", "Female"));
        // The controller is kept so that the same drawer instance can be paused and resumed twice
        // before the next contact arrives.
        org.robolectric.android.controller.ActivityController<NavigationDrawerActivity> drawer =
                Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        drawer.pause().resume().pause().resume();
        AppRun.idle();
        // The log is cleared after setup and the resume cycles, so only entries caused by the
        // second seed are counted.
        org.robolectric.shadows.ShadowLog.clear();
        seed(contact("Bob Stone", "Family", "Male"));
        // one listener reads the two contacts once
        assertEquals(2, org.robolectric.shadows.ShadowLog.getLogsForTag("Key").size());
    }

    @Test
    public void filterNarrowsByRelationAndGenderAndAllClearsIt() {
        seed(contact("Zoe Park", "Friend", "Female"), contact("Bob Stone", "Friend", "Male"),
                contact("Cara Lee", "Family", "Female"));
        NavigationDrawerActivity drawer = drawer();
        RecyclerView list = drawer.findViewById(R.id.contacts_list);

        // The first click unticks "all". Friend and Female then narrow three contacts to Zoe: Bob
        // is a Friend but Male, and Cara is Female but Family.
        View popup = openFilter(drawer);
        popup.findViewById(R.id.all_contacts_checkbox).performClick();
        popup.findViewById(R.id.friend_radio_button).performClick();
        popup.findViewById(R.id.female_radio_button).performClick();
        popup.findViewById(R.id.apply_button).performClick();
        assertEquals(Collections.singletonList("Zoe Park"), names(list));

        popup = openFilter(drawer);
        // Clicking the box again ticks it back, so apply shows all three contacts even though the
        // Friend and Female buttons were left chosen.
        popup.findViewById(R.id.all_contacts_checkbox).performClick();
        popup.findViewById(R.id.apply_button).performClick();
        assertEquals(3, names(list).size());
    }

    @Test
    public void noContactsShowsTheEmptyState() {
        // With nothing seeded, the empty-state layout is visible and the list layout is hidden.
        NavigationDrawerActivity drawer = drawer();
        assertTrue(drawer.findViewById(R.id.no_contacts_layout).isShown());
        assertFalse(drawer.findViewById(R.id.contacts_layout).isShown());
    }

    @Test
    public void rowOpensDetailsAndGiftIconOpensGiftScreen() {
        seed(contact("Zoe Park", "Friend", "Female"));
        NavigationDrawerActivity drawer = drawer();
        RecyclerView list = drawer.findViewById(R.id.contacts_list);

        // Row 0 is Zoe, the only contact. The row and its gift icon each start their own screen,
        // and each carries the Contact as the Serializable extra "contact".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(drawer).getNextStartedActivity();
        assertEquals(ProfileDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Zoe Park", ((Contact) details.getSerializableExtra("contact")).getName());

        // The gift icon sits inside the row but has its own click handler. Its intent is read
        // after the row's intent has already been taken from the queue.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gift_button).performClick();
        Intent gift = shadowOf(drawer).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("Zoe Park", ((Contact) gift.getSerializableExtra("contact")).getName());
    }

    // ---- 2. Add a contact ------------------------------------------------------------------

    @Test
    public void addContactSavesEveryFieldAndThePhotoAndListsIt() throws Exception {
        NavigationDrawerActivity drawer = drawer();
        // The floating button is expanded before its add-contact action is clicked. That action
        // starts the form for a result, and its intent is kept so the result can be fed back to
        // the drawer at the end.
        drawer.findViewById(R.id.expandable_fab).performClick();
        drawer.findViewById(R.id.add_contact_button).performClick();
        Intent start = shadowOf(drawer).getNextStartedActivityForResult().intent;
        // The form is built from the captured intent, so it gets the same extras the drawer sent.
        ProfileActivity form = Robolectric.buildActivity(ProfileActivity.class, start).setup().get();

        text(form, R.id.edittext_name, "Zoe Park");
        text(form, R.id.edittext_relation, "Friend");
        text(form, R.id.edittext_sex, "Female");
        text(form, R.id.edittext_phone_number_type, "Mobile");
        text(form, R.id.edittext_phone_number, "5550100002");
        // A typed phone, email, address, special date or tag becomes part of the contact only when
        // its add icon is clicked after typing.
        form.findViewById(R.id.imageview_phone_number_add).performClick();
        text(form, R.id.edittext_email_type, "Work");
        text(form, R.id.edittext_email, "zoe@example.com");
        form.findViewById(R.id.imageview_email_add).performClick();
        text(form, R.id.edittext_address_type, "Home");
        text(form, R.id.edittext_address, "290 Bremner");
        // Idling lets the address field's suggestion list fill. The first suggestion replaces the
        // typed text and must later be saved exactly as shown.
        AppRun.idle();
        android.widget.AutoCompleteTextView address = form.findViewById(R.id.edittext_address);
        String suggestion = address.getAdapter().getItem(0).toString();
        assertTrue(suggestion, suggestion.startsWith("290 Bremner Blvd"));
        address.setText(suggestion);
        form.findViewById(R.id.imageview_address_add).performClick();
        form.findViewById(R.id.edittext_birthday).performClick();
        // Date picker months are zero-based, so (1990, 2, 5) is 5 March 1990 and is saved as
        // "3-5-1990". The special date (2020, 1, 14) is saved as "2-14" without its year.
        pickDate(1990, 2, 5);
        text(form, R.id.edittext_special_dates_type, "Anniversary");
        form.findViewById(R.id.edittext_special_dates).performClick();
        pickDate(2020, 1, 14);
        form.findViewById(R.id.imageview_special_dates_add).performClick();
        text(form, R.id.edittext_tags, "books");
        form.findViewById(R.id.imageview_tags_add).performClick();
        text(form, R.id.edittext_instagram_url, "instagram.com/zoe");
        form.findViewById(R.id.profile_image).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The image click starts a picker for a result. It is answered with a file Uri of the
        // photo written by photo(), as if the user had chosen it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        // Saving and idling must finish the form and store exactly one contact.
        form.findViewById(R.id.button_save).performClick();
        AppRun.idle();

        assertTrue(form.isFinishing());
        Map<String, Contact> saved = contacts();
        assertEquals(1, saved.size());
        String key = saved.keySet().iterator().next();
        Contact zoe = saved.get(key);
        // The stored contact's uuid equals its database key.
        assertEquals(key, zoe.getUuid());
        assertEquals("Friend", zoe.getRelation());
        assertEquals("Female", zoe.getSex());
        assertEquals("3-5-1990", zoe.getBirthDate());
        assertEquals("5550100002", zoe.getPhoneNumbers().get(0).getValue());
        assertEquals("zoe@example.com", zoe.getEmailAdresses().get(0).getValue());
        assertEquals(suggestion, zoe.getAdresses().get(0).getValue());
        assertEquals("2-14", zoe.getSpecialDates().get(0).getValue());
        assertEquals("Anniversary", zoe.getSpecialDates().get(0).getType());
        assertEquals(Collections.singletonList("books"), zoe.getTags());
        assertEquals("instagram.com/zoe", zoe.getInstagramUrl());
        // The image URL is a file: URL whose path ends in uid/Contacts/key/key.jpg, which ties the
        // photo to this user and this contact's key.
        assertTrue(zoe.getProfileImageUrl(), zoe.getProfileImageUrl().startsWith("file:"));
        assertTrue(zoe.getProfileImageUrl().endsWith(uid + "/Contacts/" + key + "/" + key + ".jpg"));
        // A contact's number is not taken as the user's own.
        assertEquals("", Utils.getPhoneNumber(form));

        // Delivering RESULT_OK for the request the drawer started must show the success toast, and
        // the live list must now hold Zoe.
        shadowOf(drawer).receiveResult(start, Activity.RESULT_OK, null);
        assertEquals("New contact added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Zoe Park"), names(drawer.findViewById(R.id.contacts_list)));
    }

    @Test
    public void contactWithoutNameIsRefused() {
        // should_create_contact opens the form for a new contact. Nothing is typed before saving.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("should_create_contact", true);
        ProfileActivity form = Robolectric.buildActivity(ProfileActivity.class, start).setup().get();
        form.findViewById(R.id.button_save).performClick();
        AppRun.idle();
        // An empty name sets an error on the name field. The form stays open and nothing is
        // written.
        assertEquals("Name must not be empty", ((TextView) form.findViewById(R.id.edittext_name)).getError().toString());
        assertFalse(form.isFinishing());
        assertTrue(contacts().isEmpty());
        assertEmptyEmailRefused(form);
    }

    /** The email + with nothing typed names the email. */
    private static void assertEmptyEmailRefused(Activity form) {
        // Clicking the email add icon with the email field empty sets an error on that field
        // instead of adding an entry.
        form.findViewById(R.id.imageview_email_add).performClick();
        assertEquals("Email must not be empty", ((TextView) form.findViewById(R.id.edittext_email)).getError().toString());
    }

    // ---- 3. Own profile --------------------------------------------------------------------

    @Test
    public void ownProfileIsSavedAtMyInfo() {
        // Built without extras, the form edits the user's own profile, which is saved under
        // uid/myInfo instead of Contacts.
        ProfileActivity form = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        text(form, R.id.edittext_name, "Ann Smith");
        text(form, R.id.edittext_phone_number, "5550100003");
        form.findViewById(R.id.imageview_phone_number_add).performClick();
        form.findViewById(R.id.edittext_birthday).performClick();
        // Zero-based month 6 is July, so this date is saved as "7-9-1985".
        pickDate(1985, 6, 9);
        form.findViewById(R.id.button_save).performClick();
        AppRun.idle();

        Profile me = read(uid + "/myInfo").getValue(Profile.class);
        assertEquals("Ann Smith", me.getName());
        assertEquals("7-9-1985", me.getBirthDate());
        // Unlike a contact's number, the user's own saved number is what Utils returns. After
        // saving, the email verification screen is started.
        assertEquals("5550100003", Utils.getPhoneNumber(form));
        assertEquals(EmailVerificationActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 4. Contact details ----------------------------------------------------------------

    @Test
    public void detailsShowFieldsDatesAndTagsAndOpenEditAndGift() {
        Contact zoe = contact("Zoe Park", "Friend", "Female");
        // The stored month-day-year "3-5-1990" must be shown as "March 05, 1990", and the special
        // date "2-14" as "February 14".
        zoe.setBirthDate("3-5-1990");
        zoe.setSpecialDates(new ArrayList<>(Collections.singletonList(new TypeValueModel("Anniversary", "2-14"))));
        zoe.setTags(Arrays.asList("books", "tea"));
        seed(zoe);
        NavigationDrawerActivity drawer = drawer();
        ((RecyclerView) drawer.findViewById(R.id.contacts_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.android.controller.ActivityController<ProfileDetailActivity> screen =
                Robolectric.buildActivity(ProfileDetailActivity.class, shadowOf(drawer).getNextStartedActivity()).setup();
        AppRun.idle();
        // Pausing and resuming after the first idle, then counting "February 14" exactly once,
        // checks that resuming does not add the special date row a second time.
        screen.pause().resume();
        AppRun.idle();
        Activity details = screen.get();

        List<String> texts = AppRun.visibleTexts(details);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Zoe Park", "March 05, 1990", "Friend", "Female", "books", "tea")));
        assertEquals(1, Collections.frequency(texts, "February 14"));
        // The first child of the special dates layout holds that date's type text.
        assertEquals("Anniversary", ((TextView) ((android.view.ViewGroup) details.findViewById(R.id.special_dates_layout))
                .getChildAt(0).findViewById(R.id.special_date_type_text)).getText().toString());

        // Edit passes the same contact on to EditProfileActivity, and send gift opens
        // GiftActivity.
        details.findViewById(R.id.edit_button).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Zoe Park", ((Contact) edit.getSerializableExtra("contact")).getName());
        details.findViewById(R.id.button_send_gift).performClick();
        assertEquals(GiftActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 5. Edit / delete ------------------------------------------------------------------

    @Test
    public void editKeepsTheSocialLinksAndSavesAtTheSamePath() {
        Contact zoe = contact("Zoe Park", "Friend", "Female");
        zoe.setFacebookUrl("facebook.com/zoe");
        zoe.setTelegramUrl("t.me/zoe");
        String key = seed(zoe).get(0);
        zoe.setUuid(key);
        // is_contact true makes the edit screen work on the contact, whose uuid is the key it was
        // seeded under.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra("is_contact", true).putExtra("contact", zoe)).setup().get();
        text(edit, R.id.edittext_name, "Zoe Parker");
        // Runs the empty-email check on the edit screen too, before saving.
        assertEmptyEmailRefused(edit);
        edit.findViewById(R.id.button_save).performClick();
        AppRun.idle();

        // The renamed contact stays at the same key with its facebook and telegram links intact,
        // and no second contact is created.
        Contact saved = contacts().get(key);
        assertEquals("Zoe Parker", saved.getName());
        assertEquals("facebook.com/zoe", saved.getFacebookUrl());
        assertEquals("t.me/zoe", saved.getTelegramUrl());
        assertEquals(1, contacts().size());
    }

    @Test
    public void deleteRemovesTheContact() {
        Contact zoe = contact("Zoe Park", "Friend", "Female");
        zoe.setUuid(seed(zoe).get(0));
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra("is_contact", true).putExtra("contact", zoe)).setup().get();
        // Delete asks for confirmation. The positive button of the latest dialog confirms it, and
        // idling lets the removal finish.
        edit.findViewById(R.id.button_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(contacts().isEmpty());
    }

    @Test
    public void editOwnProfileSavesAtMyInfo() {
        // Profile with a facebook link and a birth date, written to uid/myInfo before editing.
        // is_contact false makes save write back to myInfo.
        Profile me = new Profile("Ann Smith", "7-9-1985", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                "facebook.com/ann", "", "", "", "", new ArrayList<>(), "Female", new ArrayList<>());
        FirebaseDatabase.getInstance().getReference(uid).child("myInfo").setValue(me);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra("is_contact", false).putExtra("profile", me)).setup().get();
        text(edit, R.id.edittext_name, "Ann Smyth");
        edit.findViewById(R.id.button_save).performClick();
        AppRun.idle();
        // Only the name was changed, so the birth date and facebook link must come back unchanged.
        Profile saved = read(uid + "/myInfo").getValue(Profile.class);
        assertEquals("Ann Smyth", saved.getName());
        assertEquals("facebook.com/ann", saved.getFacebookUrl());
        assertEquals("7-9-1985", saved.getBirthDate());
    }

    // ---- 6. Import phone contacts ----------------------------------------------------------

    @Test
    public void importFromTheDrawerSavesTheChosenContacts() {
        // The contact provider is registered and the permission granted before the drawer opens,
        // so the importer can read the phone book as soon as it starts.
        phoneBook();
        grantContacts();
        NavigationDrawerActivity drawer = drawer();
        drawer.findViewById(R.id.import_contacts_text).performClick();
        Intent start = shadowOf(drawer).getNextStartedActivityForResult().intent;
        // Import from the drawer has no singleImport extra, so several contacts may be chosen.
        assertFalse(start.hasExtra("singleImport"));
        AddContactsLocalActivity importer = Robolectric.buildActivity(AddContactsLocalActivity.class, start).setup().get();
        RecyclerView rows = importer.findViewById(R.id.contact_recyclerview);
        // Only Bob and Cara are listed. Dan has HAS_PHONE_NUMBER 0 in the phone book.
        assertEquals(Arrays.asList("Bob Phone", "Cara Book"), names(rows));

        importer.findViewById(R.id.select_all_button).performClick();
        // Select all, then the import menu item. The importer must return RESULT_OK, finish, and
        // store both contacts.
        shadowOf(importer).clickMenuItem(R.id.import_contacts_button);
        AppRun.idle();

        assertEquals(Activity.RESULT_OK, shadowOf(importer).getResultCode());
        assertTrue(importer.isFinishing());
        Map<String, Contact> saved = contacts();
        assertEquals(2, saved.size());
        Contact bob = byName(saved, "Bob Phone");
        // TYPE_MOBILE from the phone query becomes "Mobile". Bob's email comes from the provider's
        // email query for his id "1".
        assertEquals("Mobile", bob.getPhoneNumbers().get(0).getType());
        assertEquals("5550100001", bob.getPhoneNumbers().get(0).getValue());
        assertEquals("bob@example.com", bob.getEmailAdresses().get(0).getValue());
    }

    @Test
    public void recipientScreenImportsOneContactOnceContactsAreAllowed() {
        // The phone book is set up but the permission is not yet granted, so choosing a contact
        // first requests READ_CONTACTS.
        phoneBook();
        GiftContactSelectionActivity recipients = Robolectric.buildActivity(GiftContactSelectionActivity.class).setup().get();
        recipients.findViewById(R.id.newContactButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseContactTV).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(recipients).getLastRequestedPermission().requestedPermissions[0]);
        grantContacts();
        // After granting, the permission result is delivered directly to the screen, which then
        // starts the importer for a result.
        recipients.onRequestPermissionsResult(79, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent start = shadowOf(recipients).peekNextStartedActivityForResult().intent;
        // Started intents without a component are skipped by peeking, discarding with get, and
        // peeking again, until the explicit AddContactsLocalActivity intent is at the front.
        while (start.getComponent() == null) {
            shadowOf(recipients).getNextStartedActivityForResult();
            start = shadowOf(recipients).peekNextStartedActivityForResult().intent;
        }
        assertEquals(AddContactsLocalActivity.class.getName(), start.getComponent().getClassName());
        // singleImport true limits the importer to one contact.
        assertTrue(start.getBooleanExtra("singleImport", false));

        AddContactsLocalActivity importer = Robolectric.buildActivity(AddContactsLocalActivity.class, start).setup().get();
        importer.findViewById(R.id.select_all_button).performClick();
        // Select all is refused with a toast in single mode.
        assertEquals("You can only select one contact", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = importer.findViewById(R.id.contact_recyclerview);
        // Row 0 is Bob and row 1 is Cara. The second tap replaces the first choice, so only Cara
        // is imported.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(importer).clickMenuItem(R.id.import_contacts_button);
        AppRun.idle();
        assertEquals(Collections.singleton("Cara Book"), namesOf(contacts()));
    }

    // ---- 7. Reminders ----------------------------------------------------------------------

    @Test
    public void comingDatesGetAnAlarmWhosePublisherPostsAReminderThatOpensTheApp() {
        LocalDate today = LocalDate.now();
        Contact zoe = contact("Zoe Park", "Friend", "Female");
        // Dates are set relative to today so the test holds on any run date. Zoe's birthday is in
        // 2 days with year 1990, her anniversary in 5, and Bob's graduation in 3, which gives
        // three alarms.
        zoe.setBirthDate(mdy(today.plusDays(2).withYear(1990)));
        zoe.setSpecialDates(new ArrayList<>(Collections.singletonList(new TypeValueModel("Anniversary", md(today.plusDays(5))))));
        Contact bob = contact("Bob Stone", "Family", "Male");
        bob.setSpecialDates(new ArrayList<>(Collections.singletonList(new TypeValueModel("Graduation", md(today.plusDays(3))))));
        seed(zoe, bob);
        drawer();

        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(3, alarms.getScheduledAlarms().size());
        // The earliest trigger is Zoe's birthday, two days out.
        ShadowAlarmManager.ScheduledAlarm first = alarms.getScheduledAlarms().get(0);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() < first.getTriggerAtMs()) first = alarm;
        }
        // Converts local midnight of that day into the elapsed-realtime base: wall-clock millis,
        // minus now, plus elapsedRealtime. If midnight is 40 hours away, expected is
        // elapsedRealtime plus 144,000,000 ms. A minute of tolerance covers the time between
        // scheduling and this check.
        long expected = today.plusDays(2).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
                - System.currentTimeMillis() + SystemClock.elapsedRealtime();
        assertTrue(Math.abs(first.getTriggerAtMs() - expected) < 60_000);

        // The saved intent of the alarm's PendingIntent is handed straight to the publisher, as if
        // the alarm had fired.
        Intent fired = shadowOf(first.operation).getSavedIntent();
        new GWNotificationPublisher().onReceive(context, fired);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // The notification names the contact and the event. Its tap intent opens SplashActivity,
        // the app's start screen.
        assertEquals("Zoe Park's Birthday is today", shadowOf(posted).getContentText().toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void calendarTabListsTodaysPastAndComingDates() {
        LocalDate today = LocalDate.now();
        Contact zoe = contact("Zoe Park", "Friend", "Female");
        // Zoe's birthday is today, her anniversary yesterday and her graduation in 3 days. Bob's
        // move is tomorrow. Each event goes to the today, past or upcoming layout, and upcoming
        // events are listed soonest first.
        zoe.setBirthDate(mdy(today.withYear(1990)));
        zoe.setSpecialDates(new ArrayList<>(Arrays.asList(new TypeValueModel("Anniversary", md(today.minusDays(1))),
                new TypeValueModel("Graduation", md(today.plusDays(3))))));
        Contact bob = contact("Bob Stone", "Family", "Male");
        bob.setSpecialDates(new ArrayList<>(Collections.singletonList(new TypeValueModel("Move", md(today.plusDays(1))))));
        seed(zoe, bob);
        NavigationDrawerActivity drawer = drawer();
        ((BottomNavigationView) drawer.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_calendar);
        // Choosing the calendar tab starts NotificationActivity, which follow builds and returns.
        Activity reminders = AppRun.follow(drawer);
        assertEquals(NotificationActivity.class, reminders.getClass());

        assertEquals(Collections.singletonList("Zoe Park's Birthday is today"), texts(reminders, R.id.today_event_layout));
        assertEquals(Collections.singletonList("Zoe Park's Anniversary was yesterday"), texts(reminders, R.id.past_event_layout));
        assertEquals(Arrays.asList("Bob Stone's Move is tomorrow", "Zoe Park's Graduation is in 3 days"),
                texts(reminders, R.id.upcoming_event_layout));
    }

    // ---- 8. Map ----------------------------------------------------------------------------

    @Test
    public void mapTabMarksContactsWithAnAddressAndATapOpensTheirSheet() throws Exception {
        Contact zoe = contact("Zoe Park", "Friend", "Female");
        // Zoe's and Bob's addresses are in the geocoder table. Cara's address finds nothing, and
        // Dan has no address at all.
        zoe.setAdresses(new ArrayList<>(Collections.singletonList(new TypeValueModel("Home", "290 Bremner Blvd, Toronto"))));
        Contact bob = contact("Bob Stone", "Family", "Male");
        bob.setAdresses(new ArrayList<>(Collections.singletonList(new TypeValueModel("Work", "111 Wellington St, Ottawa"))));
        Contact cara = contact("Cara Lee", "Family", "Female");
        cara.setAdresses(new ArrayList<>(Collections.singletonList(new TypeValueModel("Home", "Nowhere Lane"))));
        NamedGeocoder.put("290 Bremner Blvd, Toronto", 43.64, -79.39);
        NamedGeocoder.put("111 Wellington St, Ottawa", -33.9, 151.2);
        seed(zoe, bob, cara, contact("Dan Roe", "Friend", "Male"));
        NavigationDrawerActivity drawer = drawer();
        ((BottomNavigationView) drawer.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_map);
        AppRun.idle();
        ContactsMapFragment fragment = (ContactsMapFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MapView map = (MapView) fragment.getView();
        // Snapshotting also sizes the screen to 1080 by 1920, so the map projection can turn
        // coordinates into screen points for the taps below.
        AppRun.snapshot(drawer, new File("target/map.png")); // lays the screen out

        // Tapping Bob's marker opens a bottom sheet with his name. Its gift button starts
        // GiftActivity with Bob as the contact.
        tapMarker(map, new LatLng(-33.9, 151.2));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Bob Stone", ((TextView) sheet.findViewById(R.id.name_text)).getText().toString());
        sheet.findViewById(R.id.button_send_gift).performClick();
        Intent gift = shadowOf(drawer).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("Bob Stone", ((Contact) gift.getSerializableExtra("contact")).getName());

        // Zoe's sheet has a profile button that opens ProfileDetailActivity with her contact.
        tapMarker(map, new LatLng(43.64, -79.39));
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("Zoe Park", ((TextView) sheet.findViewById(R.id.name_text)).getText().toString());
        sheet.findViewById(R.id.button_profile).performClick();
        Intent profile = shadowOf(drawer).getNextStartedActivity();
        assertEquals(ProfileDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Zoe Park", ((Contact) profile.getSerializableExtra("contact")).getName());
    }

    @Test
    public void mapSheetTheSystemRecreatesStillShowsItsContact() {
        NavigationDrawerActivity drawer = drawer();
        com.example.giftworld.bottomsheet_dialog_fragments.ContactMapBottomSheetDialogFragment sheet =
                com.example.giftworld.bottomsheet_dialog_fragments.ContactMapBottomSheetDialogFragment.newInstance();
        // The recreated sheet below is built only from the class name and the saved arguments, so
        // the contact set here must live in those arguments to reach the new instance.
        sheet.setContact(contact("Zoe Park", "Friend", "Female"));
        // After a rotation the system makes the sheet anew from its class name and saved arguments.
        androidx.fragment.app.DialogFragment again = (androidx.fragment.app.DialogFragment) androidx.fragment.app.Fragment
                .instantiate(drawer, sheet.getClass().getName(), sheet.getArguments());
        again.show(drawer.getSupportFragmentManager(), "ContactMapBottomSheetDialogFragment");
        AppRun.idle();
        assertEquals("Zoe Park", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name_text)).getText().toString());
    }

    // ---- edge cases: leap-day birthdays, closed screens, payment mode, photo pickers ---------

    @Test
    public void remindersShowAContactBornOnFebruary29() {
        Contact leap = contact("Lee Leap", "Friend", "Male");
        // Leap-day birth date in zero-padded month-day-year form, unlike what mdy writes. The
        // screen must still list today's Move.
        leap.setBirthDate("02-29-2000");
        leap.setSpecialDates(new ArrayList<>(Collections.singletonList(new TypeValueModel("Move", md(LocalDate.now())))));
        seed(leap);
        Activity reminders = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        AppRun.idle();
        assertEquals(Collections.singletonList("Lee Leap's Move is today"), texts(reminders, R.id.today_event_layout));
    }

    @Test
    public void closedRemindersAndImportScreensStopFollowingTheContacts() {
        // The permission is granted so the importer can start and load before it is destroyed.
        grantContacts();
        org.robolectric.android.controller.ActivityController<NotificationActivity> reminders =
                Robolectric.buildActivity(NotificationActivity.class).setup();
        org.robolectric.android.controller.ActivityController<AddContactsLocalActivity> importer =
                Robolectric.buildActivity(AddContactsLocalActivity.class).setup();
        // Both screens are destroyed before a contact with today's date is seeded. Neither the
        // today list nor the importer's contactList, read by reflection, may pick that contact up.
        reminders.pause().stop().destroy();
        importer.pause().stop().destroy();
        Contact zoe = contact("Zoe Park", "Friend", "Female");
        zoe.setSpecialDates(new ArrayList<>(Collections.singletonList(new TypeValueModel("Move", md(LocalDate.now())))));
        seed(zoe);
        assertEquals(0, texts(reminders.get(), R.id.today_event_layout).size());
        assertEquals(0, ((List<?>) org.robolectric.util.ReflectionHelpers.getField(importer.get(), "contactList")).size());
    }

    @Test
    public void detailsInPaymentModeReportSuccessOnlyAfterTheEditScreen() {
        Contact zoe = contact("Zoe Park", "Friend", "Female");
        seed(zoe);
        org.robolectric.android.controller.ActivityController<ProfileDetailActivity> screen = Robolectric.buildActivity(
                ProfileDetailActivity.class, new Intent().putExtra("contact", zoe).putExtra("payment", "payment")).setup();
        // A stop-restart cycle without visiting edit leaves the screen open. After the edit click,
        // the next cycle finishes it with a "success" extra in its result.
        screen.pause().stop().restart().start().resume();
        assertFalse(screen.get().isFinishing());
        screen.get().findViewById(R.id.edit_button).performClick();
        screen.pause().stop().restart().start().resume();
        assertTrue(screen.get().isFinishing());
        assertTrue(shadowOf(screen.get()).getResultIntent().hasExtra("success"));
    }

    @Test
    public void photoPickersOfferTheSharedPhotos() {
        Activity form = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        form.findViewById(R.id.profile_image).performClick();
        // The add-contact form and the edit screen both start their picker with the shared
        // external images Uri as data.
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(form).getNextStartedActivityForResult().intent.getData());
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra("profile", new Profile())).setup().get();
        edit.findViewById(R.id.profile_image).performClick();
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(edit).getNextStartedActivityForResult().intent.getData());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Geocoder answers for the names a test gives; other names find nothing. */
    @Implements(Geocoder.class)
    public static class NamedGeocoder {
        /**
         * Keyed by the exact address text. signIn clears it before each test.
         */
        static final Map<String, Address> places = new HashMap<>();

        static void put(String name, double latitude, double longitude) {
            // Only latitude and longitude are set on the returned Address.
            Address address = new Address(java.util.Locale.US);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            places.put(name, address);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            return places.containsKey(name) ? Collections.singletonList(places.get(name)) : new ArrayList<>();
        }
    }

    /** The phone's contact book: Bob and Cara have numbers, Dan has none. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The people list has three rows with ids "1" to "3" held as strings.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER, "photo_uri"});
                c.addRow(new Object[]{"1", "Bob Phone", 1, null});
                c.addRow(new Object[]{"2", "Cara Book", 1, null});
                c.addRow(new Object[]{"3", "Dan Nonumber", 0, null});
                return c;
            }
            // Any other Uri is answered as a phone or email data lookup for the contact id in
            // args[0]. Bob ("1") has a mobile number and a work email, Cara ("2") has a home
            // number and no email, and other ids get nothing.
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            // The type column is named with Phone.TYPE in both cursors. In the contacts data
            // table, Email.TYPE uses the same column name.
            MatrixCursor c = new MatrixCursor(new String[]{phones ? ContactsContract.CommonDataKinds.Phone.NUMBER
                    : ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract.CommonDataKinds.Phone.TYPE});
            if (phones && "1".equals(args[0])) c.addRow(new Object[]{"5550100001", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
            if (phones && "2".equals(args[0])) c.addRow(new Object[]{"5550100009", ContactsContract.CommonDataKinds.Phone.TYPE_HOME});
            if (!phones && "1".equals(args[0])) c.addRow(new Object[]{"bob@example.com", ContactsContract.CommonDataKinds.Email.TYPE_WORK});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void phoneBook() {
        // Registers PhoneBook under the contacts authority, so content resolver queries on
        // ContactsContract Uris reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    private void grantContacts() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    private static Contact contact(String name, String relation, String sex) {
        // The contact starts with empty strings, empty lists and null for the last argument. Tests
        // set only the fields they check.
        return new Contact(name, relation, "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                "", "", "", "", "", new ArrayList<>(), sex, new ArrayList<>(), null);
    }

    private List<String> seed(Contact... contacts) {
        List<String> keys = new ArrayList<>();
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(uid).child("Contacts");
        for (Contact contact : contacts) {
            // push makes a new key, and the uuid is set before writing so the stored contact
            // carries its own key. Keys are returned in argument order.
            String key = ref.push().getKey();
            contact.setUuid(key);
            ref.child(key).setValue(contact);
            keys.add(key);
        }
        // Idling lets the writes reach the database and any listeners on open screens.
        AppRun.idle();
        return keys;
    }

    private DataSnapshot read(String path) {
        com.google.android.gms.tasks.Task<DataSnapshot> task = FirebaseDatabase.getInstance().getReference(path).get();
        // The get task completes while the looper idles. getResult on a task that has not finished
        // throws IllegalStateException.
        AppRun.idle();
        return task.getResult();
    }

    private Map<String, Contact> contacts() {
        Map<String, Contact> all = new HashMap<>();
        // Maps each child key to its Contact. For seeded contacts the key equals the uuid.
        for (DataSnapshot child : read(uid + "/Contacts").getChildren()) {
            all.put(child.getKey(), child.getValue(Contact.class));
        }
        return all;
    }

    private static Contact byName(Map<String, Contact> contacts, String name) {
        for (Contact contact : contacts.values()) {
            if (name.equals(contact.getName())) return contact;
        }
        // The failure message lists the names present, sorted.
        throw new AssertionError(name + " not in " + namesOf(contacts));
    }

    private static java.util.Set<String> namesOf(Map<String, Contact> contacts) {
        // TreeSet sorts the names and collapses duplicates, so comparisons with singletons are
        // exact.
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (Contact contact : contacts.values()) names.add(contact.getName());
        return names;
    }

    private static NavigationDrawerActivity drawer() {
        // Idling after setup lets the first database reads reach the list before callers inspect
        // it.
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        AppRun.idle();
        return drawer;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every adapter position must have a bound view holder, so this fits lists short
            // enough to be laid out in full.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name_text)).getText().toString());
        }
        return names;
    }

    private static View openFilter(Activity drawer) {
        drawer.findViewById(R.id.filter_option_button).performClick();
        // The filter button shows a PopupWindow. Its content view holds the checkbox, radio
        // buttons and apply button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void pickDate(int year, int month, int day) {
        // The latest dialog must be the date picker opened by the preceding field click. Its month
        // argument is zero-based.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private static File photo() throws Exception {
        File file = File.createTempFile("zoe", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        return file;
    }

    private static String mdy(LocalDate date) {
        // No zero padding: 5 March 2024 becomes "3-5-2024".
        return date.getMonthValue() + "-" + date.getDayOfMonth() + "-" + date.getYear();
    }

    private static String md(LocalDate date) {
        // The same format without the year, for example "3-5".
        return date.getMonthValue() + "-" + date.getDayOfMonth();
    }

    private static List<String> texts(Activity activity, int layoutId) {
        android.view.ViewGroup layout = activity.findViewById(layoutId);
        List<String> texts = new ArrayList<>();
        // Each child of the layout must be a TextView. Texts come back in layout order.
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void tapMarker(MapView view, LatLng position) {
        GoogleMap[] map = new GoogleMap[1];
        // A one-element array lets the callback hand the map out. Idling makes the callback run
        // before the map is used.
        view.getMapAsync(googleMap -> map[0] = googleMap);
        AppRun.idle();
        android.graphics.Point point = map[0].getProjection().toScreenLocation(position);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place form a tap, placed 10 pixels above the
        // projected point of the marker's position.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y - 10, 0));
        AppRun.idle();
    }
}
