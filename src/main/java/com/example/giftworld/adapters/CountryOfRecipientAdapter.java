/*
 * Adapts a list of Country rows for a list view, recycling each row's binding through the view tag
 * and making a row clickable or greyed out according to isSupported. A click starts
 * PickFlowersActivity with the country's name and, when the adapter was given one, the contact, so
 * the same contact is carried to every supported row.
 */
package com.example.giftworld.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.giftworld.activities.PickFlowersActivity;
import com.example.giftworld.databinding.ChooseCountryLayoutBinding;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Country;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the recipient country list. Canada and USA open the flower catalogue for that country,
 * passing the contact on when there is one; any other country is shown as coming soon and opens
 * nothing.
 */
public class CountryOfRecipientAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<Country> countries;
    /**
     * May be null; then the intent carries no "contact" extra.
     */
    private final Contact contact;

    public CountryOfRecipientAdapter(Activity activity, ArrayList<Country> countries, Contact contact) {
        this.activity = activity;
        this.countries = countries;
        this.contact = contact;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem is never asked for a position in it.
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Country getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseCountryLayoutBinding binding;
        // Rows are recycled, so both branches below reset visibility, alpha and the click
        // listener; otherwise a reused supported row would keep its listener.
        if (convertView == null) {
            binding = ChooseCountryLayoutBinding.inflate(LayoutInflater.from(activity), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ChooseCountryLayoutBinding) convertView.getTag();
        }

        Country country = getItem(position);
        binding.flagImageView.setImageResource(country.getFlag());
        binding.nameTextView.setText(country.getName());

        if (isSupported(country)) {
            binding.comingSoonTextView.setVisibility(View.GONE);
            convertView.setAlpha(1f);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PickFlowersActivity.class);
                    // The name is passed as stored, not lower-cased as in isSupported.
                    intent.putExtra("countryOfRecipient", country.getName());
                    if (contact != null) {
                        intent.putExtra("contact", contact);
                    }
                    activity.startActivity(intent);
                }
            });
        } else {
            // Not supported yet: greyed out and not clickable.
            binding.comingSoonTextView.setVisibility(View.VISIBLE);
            convertView.setAlpha(0.5f);
            convertView.setOnClickListener(null);
            // Comes after setOnClickListener(null), which itself marks the view clickable again.
            convertView.setClickable(false);
        }
        return convertView;
    }

    /**
     * Only the countries that Utils.isCountrySame can check addresses for are supported.
     */
    private boolean isSupported(Country country) {
        // Lower-casing with Locale.ROOT makes the match case-insensitive without locale rules, so
        // "USA" and "Canada" match; a null name becomes "" and is unsupported.
        String name = country.getName() == null ? "" : country.getName().toLowerCase(Locale.ROOT);
        return name.equals("usa") || name.equals("canada");
    }
}
