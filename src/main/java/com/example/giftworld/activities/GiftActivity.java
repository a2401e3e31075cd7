/*
 * Hosts the gift-type selection screen. It applies the shared light-theme, status-bar and white
 * action-bar styling, then hands the optional contact from the launching intent to the
 * GiftsFragment the layout holds.
 */
package com.example.giftworld.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.example.giftworld.R;
import com.example.giftworld.fragments.GiftsFragment;
import com.example.giftworld.models.Contact;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class GiftActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.choose_gift_type));


        // The contact stays null when no "contact" extra is present, and that null is still passed
        // to the fragment.
        Contact contact = null;

        if (getIntent() != null) {
            if (getIntent().hasExtra("contact")) {
                contact = ((Contact) getIntent().getSerializableExtra("contact"));
            }
        }

        // After setContentView the layout's fragment is attached; the last fragment in the
        // manager's list is taken as the GiftsFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        GiftsFragment giftsFragment = (GiftsFragment) fragments.get(fragments.size() -1);
        if ( giftsFragment != null ) {
            giftsFragment.setContact(contact);
        }
    }


    /**
     * The action-bar up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
