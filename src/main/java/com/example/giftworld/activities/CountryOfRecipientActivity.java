/*
 * Shows a list of recipient countries so the user can pick one. onCreate fixes the day theme and
 * colours the status bar and action bar. It then takes the optional contact from the launching
 * intent, fills a list with three fixed Country entries, and hands the list and the contact to
 * CountryOfRecipientAdapter, which backs the ListView. The action bar's up arrow acts like the
 * back button.
 */
package com.example.giftworld.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.adapters.CountryOfRecipientAdapter;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Country;

import java.util.ArrayList;

public class CountryOfRecipientActivity extends AppCompatActivity {

  private Contact contact;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_country_of_recipient);

    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

    //To change status bar color
    Window w = getWindow();
    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    w.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getString(R.string.choose_country));

    // The extra is read only when it is present and non-null; otherwise contact keeps its default
    // null and the adapter receives null.
    if (getIntent() != null && getIntent().hasExtra("contact")  && getIntent().getSerializableExtra("contact")  != null) {
      contact = (Contact) getIntent().getSerializableExtra("contact");
    }

    ListView listView = findViewById(R.id.countryListView);

    ArrayList<Country> countriesList = new ArrayList<>();
    // The list is filled in place before the adapter is built, so the adapter gets all three
    // entries from the start.
    populateCountries(countriesList);
    CountryOfRecipientAdapter adapter = new CountryOfRecipientAdapter(this, countriesList, contact);

    listView.setAdapter(adapter);


  }

  /**
   * Appends Canada, USA and a placeholder entry in that order, each paired with its flag drawable;
   * entries go into the list the caller passed.
   */
  private void populateCountries(ArrayList<Country> countriesList) {
    if (countriesList == null) {
      countriesList = new ArrayList<>();
    }
    countriesList.add(new Country(R.drawable.flag_ca, "Canada"));
    countriesList.add(new Country(R.drawable.flag_us, "USA"));
    countriesList.add(new Country(R.drawable.flag_other, "Other (coming soon)"));
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Returning true marks the up navigation as handled once the back action has run.
    onBackPressed();
    return true;
  }
}
