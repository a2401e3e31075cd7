// Stand-in for hbb20 CountryCodePicker: shows the chosen country's dialling code; a click picks another from a list.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * Starts on the device locale's country (United States if it is not in the table). Clicking opens
 * a dialog listing the countries; choosing one updates the shown code.
 */
public class CountryCodePicker extends TextView {
    /** name code, dialling code, name */
    private static final String[][] COUNTRIES = {
            {"AE", "971", "United Arab Emirates"},
            {"AR", "54", "Argentina"},
            {"AU", "61", "Australia"},
            {"BR", "55", "Brazil"},
            {"CA", "1", "Canada"},
            {"CH", "41", "Switzerland"},
            {"CN", "86", "China"},
            {"DE", "49", "Germany"},
            {"EG", "20", "Egypt"},
            {"ES", "34", "Spain"},
            {"FR", "33", "France"},
            {"GB", "44", "United Kingdom"},
            {"IE", "353", "Ireland"},
            {"IN", "91", "India"},
            {"IT", "39", "Italy"},
            {"JP", "81", "Japan"},
            {"KR", "82", "South Korea"},
            {"MX", "52", "Mexico"},
            {"NG", "234", "Nigeria"},
            {"NL", "31", "Netherlands"},
            {"NZ", "64", "New Zealand"},
            {"PH", "63", "Philippines"},
            {"PK", "92", "Pakistan"},
            {"SA", "966", "Saudi Arabia"},
            {"SE", "46", "Sweden"},
            {"SG", "65", "Singapore"},
            {"US", "1", "United States"},
            {"ZA", "27", "South Africa"},
    };

    private int selected;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        if (!setCountryForNameCode(Locale.getDefault().getCountry())) setCountryForNameCode("US");
        setOnClickListener(v -> showPicker());
    }

    private void showPicker() {
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = COUNTRIES[i][2] + " (+" + COUNTRIES[i][1] + ")";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select a country")
                .setItems(names, (dialog, which) -> select(which))
                .show();
    }

    private void select(int index) {
        selected = index;
        setText(COUNTRIES[index][0] + " +" + COUNTRIES[index][1]);
    }

    /** Dialling code without "+", e.g. "44". */
    public String getSelectedCountryCode() {
        return COUNTRIES[selected][1];
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + COUNTRIES[selected][1];
    }

    /** ISO name code, e.g. "GB". */
    public String getSelectedCountryNameCode() {
        return COUNTRIES[selected][0];
    }

    public String getSelectedCountryName() {
        return COUNTRIES[selected][2];
    }

    /** Selects a country by ISO code; false if it is not in the table. */
    public boolean setCountryForNameCode(String nameCode) {
        if (nameCode == null) return false;
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][0].equalsIgnoreCase(nameCode)) {
                select(i);
                return true;
            }
        }
        return false;
    }
}
