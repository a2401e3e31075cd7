/*
 * Shows the signed-in user's contacts from Firebase Realtime Database in a searchable, filterable
 * list and schedules a reminder alarm for each upcoming birthday or special date. onResume does
 * most of the work: it wires the filter popup, the add and import buttons and the search box,
 * builds a fresh adapter, and attaches a value listener that onPause removes again. Each data
 * change rebuilds contactList, sorts it by name, and then runs the reminder chain. That chain
 * first cancels every alarm whose request code is stored in the activity's preferences, then
 * issues new codes and alarms, so the stored list always names the alarms this screen has set.
 */
package com.example.giftworld.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.ItemClickListener;
import com.example.giftworld.R;
import com.example.giftworld.activities.GiftActivity;
import com.example.giftworld.activities.LoginActivity;
import com.example.giftworld.activities.NavigationDrawerActivity;
import com.example.giftworld.activities.ProfileActivity;
import com.example.giftworld.activities.ProfileDetailActivity;
import com.example.giftworld.activities.RegisterActivity;
import com.example.giftworld.activities.SplashActivity;
import com.example.giftworld.adapters.ContactsAdapter;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.TypeValueModel;
import com.example.giftworld.receivers.GWNotificationPublisher;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nambimobile.widgets.efab.ExpandableFabLayout;
import com.nambimobile.widgets.efab.FabOption;

import org.jetbrains.annotations.NotNull;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Receives contact and gift taps from ContactsAdapter through ItemClickListener and opens the
 * matching activity with the Contact as an extra.
 */
public class HomeFragment extends Fragment implements ItemClickListener {
    private static final String default_notification_channel_id = "default";
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    /**
     * Preferences key under which the issued alarm request codes are kept as a comma-joined
     * string, seeded as "0".
     */
    private static String NOTIFICATION_PREFERENCES = "NOTIFICATION-PREFS";
    List<Contact> contactList = new ArrayList<>();
    private ContactsAdapter contactsAdapter;
    private ExpandableFabLayout expandable_fab_layout;
    private FirebaseUser firebaseUser;
    SearchView searchView;
    /**
     * Request code for the ProfileActivity launch; only a result carrying this code and RESULT_OK
     * is handled in onActivityResult.
     */
    private static final int ADD_CONTACT = 2;
    private BottomSheetDialog signinBottomSheet;

    public static final int FRIEND = 2;
    public static final int FAMILY = 3;
    public static final int COLLEAGUE = 4;
    public static final int MALE = 5;
    public static final int FEMALE = 6;
    /**
     * The filter choices are static, so they are shared by every instance of this fragment and
     * survive for the life of the process, not just this view.
     */
    public static int relationType = FRIEND;
    public static int genderType = MALE;
    /**
     * While true, the filter popup disables both radio groups and the apply button passes the
     * "all" flag to the adapter.
     */
    public static boolean isAllContactsSelected = true;
    DatabaseReference contactsDatabaseReference;
    /**
     * Kept so that onPause can detach exactly the listener that onResume attached.
     */
    private ValueEventListener contactsListener;
    FabOption importContactsButton;
    FabOption addContactButton;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public HomeFragment(){

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        expandable_fab_layout = view.findViewById(R.id.expandable_fab_layout);
        // Import button on the empty-contacts layout, separate from the FAB option with a similar
        // name wired in onResume. Both call the host activity, so this cast holds only while the
        // host is a NavigationDrawerActivity.
        View importContactsButton = view.findViewById(R.id.no_import_contacts_button);
        importContactsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((NavigationDrawerActivity) getActivity()).checkForContactsPermission();
        }
    });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is non-null here because onCreateView always returns an inflated view before the
        // fragment resumes.
        View view = getView();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Only signed-in users get the add and import actions. Others are shown the sign-in sheet
        // each time the fragment resumes, unless it is still showing.
        if (firebaseUser != null ) {
            expandable_fab_layout.setVisibility(View.VISIBLE);
        } else {
            expandable_fab_layout.setVisibility(View.GONE);
            showSigInBottomSheet();
        }

        // A new popup and new listeners are built on every tap. State carries over between taps
        // only through the static filter fields.
        ImageButton filterButton = view.findViewById(R.id.filter_option_button);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because the popup window, not a view group, hosts
                // this layout.
                View popupView = inflater.inflate(R.layout.filter_popup_window, null);

// create the popup window
                int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                boolean focusable = true; // lets taps outside the popup also dismiss it
                final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
                // All three dividers reuse one layout, so each label is reached through its
                // divider before setting the text.
                TextView allContactSection = popupView.findViewById(R.id.all_contact_divider).findViewById(R.id.section_text);
                allContactSection.setText(getResources().getString(R.string.all_contacts));
                TextView relationSection = popupView.findViewById(R.id.relation_divider).findViewById(R.id.section_text);
                relationSection.setText(getResources().getString(R.string.relation));
                TextView genderSection = popupView.findViewById(R.id.gender_divider).findViewById(R.id.section_text);
                genderSection.setText(getResources().getString(R.string.gender));

                final RadioGroup relationRadioGroup = popupView.findViewById(R.id.relation_radio_group);
                // Reads the group's checked id rather than the checkedId argument. An id outside
                // the three known buttons leaves relationType unchanged.
                relationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int selId = relationRadioGroup.getCheckedRadioButtonId();
                        if (selId == R.id.friend_radio_button){
                            relationType = FRIEND;
                        } else if (selId == R.id.family_radio_button){
                            relationType = FAMILY;
                        } else if (selId == R.id.colleague_radio_button){
                            relationType = COLLEAGUE;
                        }
                    }
                });

                final RadioGroup genderRadioGroup = popupView.findViewById(R.id.gender_radio_group);
                genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int selId = genderRadioGroup.getCheckedRadioButtonId();
                        if (selId == R.id.male_radio_button){
                            genderType = MALE;
                        } else if (selId == R.id.female_radio_button){
                            genderType = FEMALE;
                        }
                    }
                });
                // Checking this box disables every child of both radio groups and sets the static
                // flag. Unchecking re-enables them and clears it.
                final CheckBox allContactsCheckBox = popupView.findViewById(R.id.all_contacts_checkbox);
                allContactsCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (allContactsCheckBox.isChecked()){
                            isAllContactsSelected = true;
                            for (int i = 0; i < relationRadioGroup.getChildCount(); i++) {
                                relationRadioGroup.getChildAt(i).setEnabled(false);
                            }
                            for (int i = 0; i < genderRadioGroup.getChildCount(); i++) {
                                genderRadioGroup.getChildAt(i).setEnabled(false);
                            }
                        } else {
                            isAllContactsSelected = false;
                            for (int i = 0; i < relationRadioGroup.getChildCount(); i++) {
                                relationRadioGroup.getChildAt(i).setEnabled(true);
                            }
                            for (int i = 0; i < genderRadioGroup.getChildCount(); i++) {
                                genderRadioGroup.getChildAt(i).setEnabled(true);
                            }
                        }
                    }
                });

                // The listeners are already attached, so restoring the checks below also fires
                // them. They rewrite the static fields with the same values they already hold.
                if(isAllContactsSelected){
                    allContactsCheckBox.setChecked(true);
                    for (int i = 0; i < relationRadioGroup.getChildCount(); i++) {
                        relationRadioGroup.getChildAt(i).setEnabled(false);
                    }
                    for(int i = 0; i < genderRadioGroup.getChildCount(); i++){
                        genderRadioGroup.getChildAt(i).setEnabled(false);
                    }
                } else {
                    // Only a known relation or gender value gets its button checked. An unexpected
                    // value leaves that group with nothing selected.
                    allContactsCheckBox.setChecked(false);
                    //restore the current filter selection
                    if(relationType == FRIEND){
                        ((RadioButton) (popupView.findViewById(R.id.friend_radio_button))).setChecked(true);
                    } else if (relationType == FAMILY){
                        ((RadioButton) (popupView.findViewById(R.id.family_radio_button))).setChecked(true);
                    } else if (relationType == COLLEAGUE){
                        ((RadioButton) (popupView.findViewById(R.id.colleague_radio_button))).setChecked(true);
                    }

                    if(genderType == MALE){
                        ((RadioButton) (popupView.findViewById(R.id.male_radio_button))).setChecked(true);
                    } else if (genderType == FEMALE){
                        ((RadioButton) (popupView.findViewById(R.id.female_radio_button))).setChecked(true);
                    }

                }

                Button applyButton = popupView.findViewById(R.id.apply_button);
                // The choices are passed to the adapter only on apply. Closing the popup any other
                // way still leaves the static fields changed, and the next popup opens with them.
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter can be null before the first resume has built it.
                        if(contactsAdapter != null){
                            contactsAdapter.filterOption(isAllContactsSelected, relationType, genderType);
                        }
                        popupWindow.dismiss();
                    }
                });

// show the popup window
// which view you pass in doesn't matter, it is only used for the window token
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

// dismiss the popup window when touched
                popupView.setOnTouchListener(new View.OnTouchListener() {
                    // Touches that reach the popup's root view, rather than being taken by its
                    // buttons, close it without applying anything.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.dismiss();
                        return true;
                    }
                });

            }
        });

        // Adds go to ProfileActivity with a flag telling it to create a contact. The result
        // returns through onActivityResult under ADD_CONTACT.
        addContactButton = view.findViewById(R.id.add_contact_button);
        addContactButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Uses the user captured at this resume, not a fresh sign-in check at tap time.
                if(firebaseUser != null){
                    Intent intent = new Intent(getContext(), ProfileActivity.class);
                    intent.putExtra("should_create_contact", true);
                    startActivityForResult(intent ,ADD_CONTACT);
                } else {
                    Toast.makeText(getActivity(),"Please login to view profile.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        importContactsButton = view.findViewById(R.id.import_contacts_button);
        importContactsButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((NavigationDrawerActivity) getActivity()).checkForContactsPermission();
            }
        });

        searchView = view.findViewById(R.id.contact_search);

        // Filtering runs on every keystroke. Returning false from both callbacks leaves the
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String keyword) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(contactsAdapter != null){
                    contactsAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        RecyclerView recyclerview=view.findViewById(R.id.contacts_list);

        // A new adapter is made on each resume, so list data reaches it again only through the
        // listener or refreshContactList.
        contactsAdapter = new ContactsAdapter(getActivity(), this);
        contactsAdapter.setShowGift(true);
        // Fixed size tells RecyclerView that content changes do not resize the list itself, which
        // lets it skip some layout passes.
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(contactsAdapter);

        LinearLayout noContactLayout = view.findViewById(R.id.no_contacts_layout);
        LinearLayout contactsLayout = view.findViewById(R.id.contacts_layout);

        // Signed-out users get no database reference or listener, so the list stays empty and no
        // reminders are scheduled.
        if (firebaseUser != null){
            // Each user's data lives under a root child keyed by their uid, with contacts under
            // its "Contacts" child.
            contactsDatabaseReference = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("Contacts").getRef();
            // keepSynced makes the Firebase client keep a local copy of this location current, so
            // cached data can be delivered before the server answers.
            contactsDatabaseReference.keepSynced(true);
            // Fires once with the current data and again on every change under this user's
            // Contacts node, until onPause removes it. Each call rebuilds contactList from the full
            // snapshot.
            contactsListener = contactsDatabaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull @NotNull DataSnapshot snapshot) {
                    // Cleared first so the list holds only the contacts in this snapshot, with no
                    // leftovers from earlier calls.
                    contactList.clear();
                    if (snapshot.hasChildren()) {
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            // A child that cannot be turned into a Contact, or that yields null
                            // and so fails at setUuid, is skipped without a message.
                            try {
                                Log.d("Key",dataSnapshot.getKey());
                                Contact contact = dataSnapshot.getValue(Contact.class);
                                // The database key is copied in as the uuid so later screens can
                                // find this contact's node.
                                contact.setUuid(dataSnapshot.getKey());
                                contactList.add(contact);
                            } catch (Exception e){
                            }
                        }
                        // Sorting and rebinding happen only when children exist. An empty snapshot
                        // clears contactList but only switches which layout is visible.
                        refreshContactList();
                        noContactLayout.setVisibility(View.GONE);
                        contactsLayout.setVisibility(View.VISIBLE);
                    } else {
                        noContactLayout.setVisibility(View.VISIBLE);
                        contactsLayout.setVisibility(View.GONE);
                    }

                    // Runs on every data change, including an empty one, so alarms are rebuilt
                    // from the current contacts each time.
                    scheduleNotifications();
                }
                @Override
                public void onCancelled(@NonNull @NotNull DatabaseError error) {

                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Both fields are set together in onResume, so a non-null listener implies a non-null
        // reference.
        if (contactsListener != null) {
            contactsDatabaseReference.removeEventListener(contactsListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This re-sorts and rebinds the list already in memory. The listener that onResume
        // attaches again delivers the stored data on its first call.
        if (requestCode == ADD_CONTACT && resultCode == Activity.RESULT_OK){
            refreshContactList();
            Toast.makeText(getActivity(),"New contact added successfully", Toast.LENGTH_SHORT).show();
        }
    }


    private void refreshContactList() {
        if (contactsAdapter != null){
            // String.compareTo orders by UTF-16 code, so the sort is case-sensitive and all
            // upper-case initials come before lower-case ones.
            Collections.sort(contactList, new Comparator<Contact>() {
                public int compare(Contact object1, Contact object2) {
                    return object1.getName().compareTo(object2.getName());
                }
            });
            contactsAdapter.setContactList(contactList);
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContactClick(Contact contact) {
        // Contact is put into the extra as a Parcelable or Serializable, so the detail screen gets
        // its own copy.
        Intent intent = new Intent(getActivity(), ProfileDetailActivity.class);
        intent.putExtra("contact", contact);
        startActivity(intent);
    }

    @Override
    public void onGiftClick(Contact contact) {
        Intent intent = new Intent(getActivity(), GiftActivity.class);
        intent.putExtra("contact", contact);
        startActivity(intent);
    }

    // Notification Logic

    private void scheduleNotifications() {
        // Cancelling first matters. Otherwise every data change would add a second alarm for each
        // event, and the stored code list would keep growing.
        cancelAllNotifications();
        calculateAllReminders();
    }

    private void calculateAllReminders(){

        // Today in the device's time zone, which checkIfNeedsNotification compares each event
        // against.
        LocalDate currentDate = convertToLocalDate(new Date());
        // Birthdays are stored with a year in MM-dd-yyyy form. They are cut to MM-dd so they match
        // the special dates' format and can share the same check.
        SimpleDateFormat outputFormatNoYear = new SimpleDateFormat("MM-dd");
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");


        for (Contact contact: contactList){
            try {
                if (contact.getBirthDate() != null && !contact.getBirthDate().isEmpty()) {
                    String birthDay = outputFormatNoYear.format(inputFormat.parse(contact.getBirthDate()));
                    checkIfNeedsNotification(contact, currentDate, new TypeValueModel("Birthday", birthDay));
                }
                // Each special date's value is expected as MM-dd, and its type names the event in
                // the reminder text.
                for (TypeValueModel specialDate : contact.getSpecialDates()) {
                    checkIfNeedsNotification(contact, currentDate, specialDate);
                }
            } catch (Exception e) {
                // A date that does not parse skips the rest of that contact only.
            }
        }
    }

    /**
     * Turns a Date into the calendar day it falls on in the device's default time zone.
     */
    public LocalDate convertToLocalDate(Date dateToConvert) {
        return dateToConvert.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Sets an alarm for the start of the event's next day after today ("M-D" in eventData's value),
     * when that lies within the int delay scheduleNotification takes; later dates are scheduled
     * by a later run.
     */
    private void checkIfNeedsNotification(Contact contact, LocalDate currentDate, TypeValueModel eventData) throws ParseException {
        // Without an attached activity there is no context for alarms or preferences, so the event
        // is skipped.
        if (getActivity() == null) {
            return;
        }
        // Parsing MM-dd alone yields a day in 1970. Moving it to the current year lets it be
        // compared with today, and withYear turns Feb 29 into Feb 28 in a non-leap year.
        LocalDate eventDate = convertToLocalDate(new SimpleDateFormat("MM-dd").parse(eventData.getValue())).withYear(currentDate.getYear());
        // An event falling today is moved to next year, which puts it beyond the int limit below,
        // so no reminder is set on the day itself.
        if (!eventDate.isAfter(currentDate)) {
            eventDate = eventDate.plusYears(1);
        }
        // Milliseconds from now until local midnight starting the event day. For an event five
        // days ahead this is a little under 5 × 86,400,000 = 432,000,000.
        long delay = eventDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - System.currentTimeMillis();
        // Integer.MAX_VALUE milliseconds is about 24.8 days. Only events closer than that get an
        // alarm now, which is why the list is checked again on each data change.
        if (delay <= Integer.MAX_VALUE) {
            scheduleNotification(getNotification(String.format("%s's %s is today", contact.getName(), eventData.getType())), (int) delay);
        }
    }


    private void scheduleNotification(Notification notification, int delay) {

        // Each alarm gets its own request code, so their PendingIntents stay distinct and each one
        // is recorded for later cancelling.
        int notificationRequestCode = getUniqueRequestCode();

        Intent notificationIntent = new Intent(getActivity(), GWNotificationPublisher.class);
        notificationIntent.putExtra(GWNotificationPublisher.NOTIFICATION_ID, notificationRequestCode);
        notificationIntent.putExtra(GWNotificationPublisher.NOTIFICATION, notification);
        // AlarmManager matches PendingIntents by request code and intent target, ignoring extras.
        // That is what lets cancelAllNotifications rebuild an equal one to cancel.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), notificationRequestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // Elapsed realtime counts from boot and keeps counting during sleep, so the delay holds
        // across device sleep. Alarms do not survive a reboot.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // set() with a wakeup type wakes the device to deliver the broadcast. On newer Android
        // versions the system may deliver it a little late.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }



    private Notification getNotification(String content) {

        // This channel id is replaced by setChannelId below, so the notification is posted on
        // channel "10001".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), default_notification_channel_id );
        builder.setContentTitle("Event Reminder");
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.logo);
        builder.setAutoCancel(true);
        builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        Activity activity = getActivity();

        if(activity != null){
            Intent resultIntent = new Intent(activity, SplashActivity.class);

            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A random request code gives each notification its own PendingIntent instead of
            // reusing one with the same code and intent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(activity, new SecureRandom().nextInt(), resultIntent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(resultPendingIntent);
            return builder.build();
        }

        return null;
    }


    /**
     * Reads the stored codes, issues the list's size as the new code and appends it. Starting from
     * "0", the first call returns 1 and stores "0,1,", the next returns 2 and stores "0,1,2,".
     * Returns -1 when detached.
     */
    private int getUniqueRequestCode(){
        int notificationRequestCode = -1;
        Activity activity = getActivity();
        if(activity != null){
            SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            String rawReminderIds = prefs.getString(NOTIFICATION_PREFERENCES, "0");

            // String.split drops trailing empty strings, so the trailing comma written below adds
            // no empty element to parse.
            String[] reminderIdArray = rawReminderIds.split(",");

            List<Integer> requestCodesList = new ArrayList<>();
            for(int i = 0 ; i < reminderIdArray.length; i++){
                requestCodesList.add(Integer.parseInt(reminderIdArray[i]));
            }
            // Codes are consecutive and start from the seeded 0, so the count of stored entries is
            // always one more than the largest code.
            notificationRequestCode = requestCodesList.size();
            requestCodesList.add(notificationRequestCode);
            StringBuilder builder = new StringBuilder();
            for (int r : requestCodesList) {
                builder.append(r);
                builder.append(",");
            }
            // apply writes asynchronously, but the in-memory preferences update at once, so the
            // next call in the same loop sees this code.
            editor.putString(NOTIFICATION_PREFERENCES, builder.toString());
            editor.apply();
        }


        return notificationRequestCode;
    }

    /**
     * Returns every stored code, including the seeded 0, and resets the store to "0" so numbering
     * restarts at 1. Returns null when no activity is attached.
     */
    private Integer[] getAllRequestCodesAndClear(){
        Integer[] reminderIds = null;
        Activity activity = getActivity();
        if(activity != null){
            SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            String rawReminderIds = prefs.getString(NOTIFICATION_PREFERENCES, "0");

            String[] reminderIdArray = rawReminderIds.split(",");

            reminderIds = new Integer[reminderIdArray.length];

            for(int i = 0 ; i < reminderIdArray.length; i++){
                reminderIds[i] = Integer.parseInt(reminderIdArray[i]);
            }

            // The store is reset before any alarm is cancelled. Cancelling is done from the
            // returned array, not from the preferences.
            editor.putString(NOTIFICATION_PREFERENCES, "0");
            editor.apply();
        }

        return reminderIds;
    }


    /**
     * Detached fragments skip the cancel loop, though the code list is also left untouched in that
     * case, since both steps need the activity.
     */
    private void cancelAllNotifications() {

        Integer[] reminderIds = getAllRequestCodesAndClear();

        Activity activity = getActivity();
        if(activity != null){
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

            if(reminderIds!=null){
                for (Integer reminderId: reminderIds) {
                    Log.d("Cancelled", "notification r-code: "+reminderId);
                    Intent notificationIntent = new Intent(activity, GWNotificationPublisher.class);
                    notificationIntent.putExtra(GWNotificationPublisher.NOTIFICATION_ID, reminderId);
                    // Only the request code and target must match for cancel to find the alarm.
                    // This notification extra only fills the same slot and is never shown.
                    notificationIntent.putExtra(GWNotificationPublisher.NOTIFICATION, getNotification("yolo"));
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), reminderId, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.cancel(pendingIntent);
                }
            }
        }


    }

    /**
     * Returns early while a sheet is already showing, so repeated resumes do not stack sheets.
     */
    private void showSigInBottomSheet() {
        if (signinBottomSheet != null && signinBottomSheet.isShowing()) {
            return;
        }
        signinBottomSheet = new BottomSheetDialog(getActivity());

        signinBottomSheet.setContentView(R.layout.signin_sheet_option);
        // The sheet can't be closed by tapping outside it. It closes through the back key or one
        // of its buttons.
        signinBottomSheet.setCanceledOnTouchOutside(false);

        TextView signInButton = signinBottomSheet.findViewById(R.id.button_sign_in);
        TextView signUpButton = signinBottomSheet.findViewById(R.id.button_sign_up);

        TextView signInTextView = signinBottomSheet.findViewById(R.id.signInTextView);

        signInTextView.setText(getResources().getString(R.string.never_miss_date));

        // Every dismissal sends a back press to the host activity, including the dismissals right
        // after starting the login or register screen.
        signinBottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().onBackPressed();
            }
        });

        // The new screen is started before the sheet is dismissed, so the back press triggered by
        // the dismissal comes after that launch.
        signInButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                signinBottomSheet.dismiss();
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
                signinBottomSheet.dismiss();
            }
        });



        signinBottomSheet.show();
    }
}
