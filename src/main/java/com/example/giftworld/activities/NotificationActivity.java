/*
 * Builds the Reminders screen for the signed-in user. A listener on the user's Contacts node in
 * Firebase Realtime Database reparses every contact's birthday and special dates on each change.
 * checkIfValidEvent keeps any occurrence from three days ago up to six days ahead as a Reminder in
 * reminderList. showEvents then splits that list into today, past and upcoming, sorts it by date
 * and rebuilds one text row per reminder in three layouts. The listener is added in onCreate and
 * removed in onDestroy.
 */
package com.example.giftworld.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Reminder;
import com.example.giftworld.models.TypeValueModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationActivity extends AppCompatActivity {
    private final Map<Integer, Map<Integer, Pair<TypeValueModel, ArrayList<Contact>>>> specialDates = new HashMap<>();
    List<Pair<String, Pair<TypeValueModel, Contact>>> todayContactList = new ArrayList<>();
    List<Pair<String, Pair<TypeValueModel, Contact>>> upcomingContactList = new ArrayList<>();
    List<Pair<String, Pair<TypeValueModel, Contact>>> pastContactList = new ArrayList<>();
    /**
     * Filled only through checkIfValidEvent during onDataChange, cleared at the start of each one,
     * and read by showEvents. Each entry already carries the year chosen for that occurrence.
     */
    private List<Reminder> reminderList = new ArrayList<>();
    /**
     * Points at the node <uid>/Contacts. It stays null when no user is signed in, which is why
     * onDestroy checks the listener before touching it.
     */
    private DatabaseReference dbref;
    /**
     * Kept so that the same listener instance can be removed in onDestroy.
     */
    private ValueEventListener contactsListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // setDefaultNightMode applies to the whole app, not only to this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Window window = getWindow();
        // Drawing the system bar background and clearing translucency are both needed for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ColorDrawable back = new ColorDrawable(ContextCompat.getColor(this, R.color.black_semi_transparent));
        getSupportActionBar().setBackgroundDrawable(back);
        // The title goes through Html.fromHtml so that the font tag paints it white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Reminders</font>"));

        FirebaseUser curruser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user no listener is added, so the three layouts keep whatever the
        // layout file shows.
        if (curruser != null) {
            dbref = FirebaseDatabase.getInstance().getReference(curruser.getUid()).child("Contacts").getRef();

            // Asks the client to keep this node downloaded and current, so later reads and
            // listener calls can be served from the local copy.
            dbref.keepSynced(true);

            // Fires once with the current data and again on every later change under Contacts, so
            // each call must rebuild the reminders. It is removed in onDestroy.
            contactsListener = dbref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Today is taken once per data change in the system time zone, and every day
                    // difference below is counted from this date.
                    Date todaysDate = new Date();
                    LocalDate today = convertToLocalDate(todaysDate);


                    // MM-dd parses special dates stored without a year; the parsed year is dropped
                    // below. Birthdays must be month-day-year, such as 03-15-1990. Both formats
                    // parse in the default zone, matching convertToLocalDate.
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("MM-dd");
                    SimpleDateFormat birthdayFormat = new SimpleDateFormat("MM-dd-yyyy");
                    specialDates.clear();
                    // Clearing here makes each data change a full rebuild; without it every update
                    // would add the same reminders again.
                    reminderList.clear();
                    for (DataSnapshot potentialContact : dataSnapshot.getChildren()) {
                        try {
                            // The child key is copied onto the contact as its uuid.
                            Contact contact = potentialContact.getValue(Contact.class);
                            contact.setUuid(potentialContact.getKey());

                            // check bday
                            String birthDate = contact.getBirthDate();
                            // Null or empty birthdays are skipped. A string not in MM-dd-yyyy form
                            // makes parse throw, and the catch below ends the work for this
                            // contact.
                            if (birthDate != null && !birthDate.isEmpty()) {

                                Date dob = birthdayFormat.parse(birthDate);
                                LocalDate bday = convertToLocalDate(dob);
                                // withYear moves Feb 29 to Feb 28 in a non-leap year.
                                LocalDate bdayCurrentYear = bday.withYear(today.getYear());
                                LocalDate bdayNextYear = bday.withYear(today.getYear() + 1);

                                // The reminder carries a Birthday entry with the raw birth date,
                                // so the rows label it as a Birthday.
                                TypeValueModel birthday = new TypeValueModel();
                                birthday.setType("Birthday");
                                birthday.setValue(contact.getBirthDate());

                                // This year's date is tried first, next year's and then last
                                // year's only if it misses the window. Example: today Dec 30 and a
                                // birthday on Jan 2 give -362 days this year and +3 next year, so
                                // it shows as upcoming; today Jan 2 and Dec 30 give -3 last year.
                                if (!checkIfValidEvent(today, bdayCurrentYear, contact, birthday)
                                        && !checkIfValidEvent(today, bdayNextYear, contact, birthday))
                                    checkIfValidEvent(today, bday.withYear(today.getYear() - 1), contact, birthday);
                            }

                            List<TypeValueModel> events = contact.getSpecialDates();

                            // Each special date goes through the same this-year, next-year,
                            // last-year check as the birthday.
                            for (TypeValueModel event : events) {
                                Date eventDate = simpleFormat.parse(event.getValue());
                                Calendar currentCal = Calendar.getInstance();
                                currentCal.setTime(eventDate);
                                LocalDate eventMonthDay = convertToLocalDate(eventDate);
                                // Only the month and day of the parsed date are kept and placed in
                                // this year and the next. Example: 12-31 checked on Dec 28 gives
                                // +3 this year.
                                LocalDate eventCurrentYear = LocalDate.of(today.getYear(), eventMonthDay.getMonth(), eventMonthDay.getDayOfMonth());
                                LocalDate eventNextYear = LocalDate.of(today.getYear() + 1, eventMonthDay.getMonth(), eventMonthDay.getDayOfMonth());
                                // this year's date, or next year's for events just after new year,
                                // or last year's for events just before it
                                if (!checkIfValidEvent(today, eventCurrentYear, contact, event)
                                        && !checkIfValidEvent(today, eventNextYear, contact, event))
                                    checkIfValidEvent(today, eventCurrentYear.minusYears(1), contact, event);


                                eventMonthDay = convertToLocalDate(eventDate);
                            }
                        } catch (Exception ex) {
                            // An exception in one contact, such as a bad date string, is printed
                            // and the loop moves on to the next contact. Reminders already added
                            // for that contact stay in reminderList.
                            ex.printStackTrace();
                        }


                    }
                    // Runs once after all contacts are read, so the screen is redrawn from the
                    // complete list.
                    showEvents();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        if (contactsListener != null) {
            dbref.removeEventListener(contactsListener);
        }
        super.onDestroy();
    }

    /**
     * Counts whole days from today to the event. The window runs from -3 to 6 inclusive, so an
     * event 7 days away is left out and one from 3 days ago is kept. A match adds the reminder as
     * a side effect and returns true, which lets the caller's && chain stop at the first year that
     * fits.
     */
    private Boolean checkIfValidEvent(LocalDate todaysDate, LocalDate eventDate, Contact contact, TypeValueModel event) {
        long daysDiff = ChronoUnit.DAYS.between(todaysDate, eventDate);
        if (daysDiff >= -3 && daysDiff < 7) {
            reminderList.add(new Reminder(contact, eventDate, event));
            return true;
        }
        return false;
    }

    /**
     * Reads the Date's instant in the device's default zone, the same zone SimpleDateFormat parsed
     * in. A parsed midnight therefore lands on the intended calendar day.
     */
    public LocalDate convertToLocalDate(Date dateToConvert) {
        return java.time.LocalDateTime.ofInstant(
                dateToConvert.toInstant(), java.time.ZoneId.systemDefault()).toLocalDate();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void showEvents() {
        // Example: with today Mar 10, reminders dated Mar 10, Mar 8 and Mar 12 go to the today,
        // past and upcoming lists in that order.
        LocalDate today = convertToLocalDate(new Date());
        List<Reminder> upcomingReminderList = new ArrayList<>();
        List<Reminder> todayReminderList = new ArrayList<>();
        List<Reminder> pastReminderList = new ArrayList<>();

        for (Reminder reminder : reminderList) {
            if (reminder.getDate().isEqual(today)) todayReminderList.add(reminder);
            else if (reminder.getDate().isBefore(today)) pastReminderList.add(reminder);
            else upcomingReminderList.add(reminder);
        }


        // Both lists sort by ascending date. Upcoming rows start with the nearest date, and past
        // rows start with the oldest, so 3 days ago comes before yesterday. Today's rows keep the
        // order the contacts arrived in.
        upcomingReminderList.sort(new Comparator<Reminder>() {
            @Override
            public int compare(Reminder o1, Reminder o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });

        pastReminderList.sort(new Comparator<Reminder>() {
            @Override
            public int compare(Reminder o1, Reminder o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });

        LinearLayout todayEventsLayout = findViewById(R.id.today_event_layout);
        // Each layout is emptied before rows are added, so repeated data changes don't stack old
        // rows.
        todayEventsLayout.removeAllViews();

        for (Reminder reminder : todayReminderList) {
            TextView reminderTextView = new TextView(this);
            reminderTextView.setTextColor(this.getColor(R.color.white));
            Contact contact = reminder.getContact();
            reminderTextView.setText(String.format("%s's %s is today", contact.getName(), reminder.getEvent().getType()));
            todayEventsLayout.addView(reminderTextView);
        }

        LinearLayout pastEventsLayout = findViewById(R.id.past_event_layout);
        pastEventsLayout.removeAllViews();
        for (Reminder reminder : pastReminderList) {
            TextView reminderTextView = new TextView(this);
            reminderTextView.setTextColor(this.getColor(R.color.white));
            Contact contact = reminder.getContact();
            // Given the window, daysAgo is 1 to 3 here. A value of 1 reads as yesterday, and 2 or
            // 3 read as N days ago.
            long daysAgo = ChronoUnit.DAYS.between(reminder.getDate(), today);
            if (daysAgo > 1)
                reminderTextView.setText(String.format("%s's %s was %d days ago", contact.getName(), reminder.getEvent().getType(), daysAgo));
            else
                reminderTextView.setText(String.format("%s's %s was yesterday", contact.getName(), reminder.getEvent().getType()));
            pastEventsLayout.addView(reminderTextView);
        }
        LinearLayout nextEventsLayout = findViewById(R.id.upcoming_event_layout);
        nextEventsLayout.removeAllViews();
        for (Reminder reminder : upcomingReminderList) {
            TextView reminderTextView = new TextView(this);
            reminderTextView.setTextColor(this.getColor(R.color.white));
            Contact contact = reminder.getContact();
            // daysAway is 1 to 6 here, and 1 reads as tomorrow.
            long daysAway = ChronoUnit.DAYS.between(today, reminder.getDate());
            if (daysAway > 1)
                reminderTextView.setText(String.format("%s's %s is in %d days", contact.getName(), reminder.getEvent().getType(), daysAway));
            else
                reminderTextView.setText(String.format("%s's %s is tomorrow", contact.getName(), reminder.getEvent().getType()));
            nextEventsLayout.addView(reminderTextView);
        }
    }

    private void showEventsOld() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        for (int currentMonth : specialDates.keySet()) {
            if (currentMonth > month) {
                for (int currentDay : specialDates.get(currentMonth).keySet()) {
                    String dateStr = Utils.parseDateWithoutYear((currentMonth + 1) + "-" + currentDay);
                    for (Contact contact : specialDates.get(currentMonth).get(currentDay).second) {
                        upcomingContactList.add(new Pair<>(dateStr, new Pair<>(specialDates.get(currentMonth).get(currentDay).first, contact)));
                    }
                }
            } else if (currentMonth < month) {
                for (int currentDay : specialDates.get(currentMonth).keySet()) {
                    String dateStr = Utils.parseDateWithoutYear((currentMonth + 1) + "-" + currentDay);
                    for (Contact contact : specialDates.get(currentMonth).get(currentDay).second) {
                        pastContactList.add(new Pair<>(dateStr, new Pair<>(specialDates.get(currentMonth).get(currentDay).first, contact)));
                    }
                }
            } else if (currentMonth == month) {
                for (int currentDay : specialDates.get(currentMonth).keySet()) {
                    String dateStr = Utils.parseDateWithoutYear((currentMonth + 1) + "-" + currentDay);
                    if (currentDay > day) {
                        for (Contact contact : specialDates.get(currentMonth).get(currentDay).second) {
                            upcomingContactList.add(new Pair<>(dateStr, new Pair<>(specialDates.get(currentMonth).get(currentDay).first, contact)));
                        }
                    } else if (currentDay < day) {
                        for (Contact contact : specialDates.get(currentMonth).get(currentDay).second) {
                            pastContactList.add(new Pair<>(dateStr, new Pair<>(specialDates.get(currentMonth).get(currentDay).first, contact)));
                        }
                    } else if (currentDay == day) {
                        for (Contact contact : specialDates.get(currentMonth).get(currentDay).second) {
                            todayContactList.add(new Pair<>(dateStr, new Pair<>(specialDates.get(currentMonth).get(currentDay).first, contact)));

                        }
                    }
                }
            }

        }


        LinearLayout pastEventsLayout = findViewById(R.id.past_event_layout);
        pastEventsLayout.removeAllViews();
        for (Pair<String, Pair<TypeValueModel, Contact>> event : pastContactList) {
            TextView textView = new TextView(this);
            textView.setText(String.format("%s's %s was yesterday", event.second.second.getName(), event.second.first.getType()));
            pastEventsLayout.addView(textView);
        }
        LinearLayout nextEventsLayout = findViewById(R.id.upcoming_event_layout);
        nextEventsLayout.removeAllViews();
        for (Pair<String, Pair<TypeValueModel, Contact>> event : upcomingContactList) {
            TextView textView = new TextView(this);
            textView.setText(String.format("%s's %s is upcoming", event.second.second.getName(), event.second.first.getType()));
            nextEventsLayout.addView(textView);
        }
        LinearLayout todayEventsLayout = findViewById(R.id.today_event_layout);
        todayEventsLayout.removeAllViews();
        for (Pair<String, Pair<TypeValueModel, Contact>> event : todayContactList) {
            TextView textView = new TextView(this);
            textView.setText(String.format("%s's %s is Today", event.second.second.getName(), event.second.first.getType()));
            todayEventsLayout.addView(textView);
        }
    }

}
