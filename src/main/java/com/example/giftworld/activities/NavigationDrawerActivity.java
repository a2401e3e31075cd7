package com.example.giftworld.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.databinding.DrawerMenuItemLayoutBinding;
import com.example.giftworld.fragments.ContactsMapFragment;
import com.example.giftworld.fragments.GiftsFragment;
import com.example.giftworld.fragments.HomeFragment;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.Profile;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Main shell: a toolbar, the bottom tabs (Contacts, Map, Calendar, Gift Shop) over the fragment
 * container, and the side drawer with the account rows. Contacts, Map and Gift Shop are fragments
 * shown in the container; Calendar opens the reminders screen. The invite, contact-us and about-us
 * rows have no screen in the code and do nothing. Guests see the contacts tab, where HomeFragment
 * shows its sign-in sheet.
 */
public class NavigationDrawerActivity extends AppCompatActivity {

    private static final int CONTACTS_PERMISSION_REQUEST = 79;
    private static final int IMPORT_CONTACTS = 2;
    private static final String CONTACTS_TAG = "contacts";
    private static final String GIFT_SHOP_TAG = "gift_shop";

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
        // The layout brings its own toolbar, so a window action bar from the theme is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(view -> drawerLayout.openDrawer(Gravity.START));

        bottomNavigationView = findViewById(R.id.bottom_nav_view);
        // The tabs come from bottom_nav_menu unless the layout already gave the bar a menu.
        if (bottomNavigationView.getMenu().size() == 0) {
            bottomNavigationView.inflateMenu(R.menu.bottom_nav_menu);
        }
        bottomNavigationView.setOnItemSelectedListener(item -> onTabSelected(item.getItemId()));

        setupDrawerMenu(DrawerMenuItemLayoutBinding.bind(findViewById(R.id.drawer_menu)));

        if (savedInstanceState == null) {
            showFragment(new HomeFragment(), CONTACTS_TAG, getString(R.string.tab_contacts));
        }
    }

    /**
     * Returns whether the tab becomes the selected one. Calendar opens another screen, so it leaves
     * the current tab selected.
     */
    private boolean onTabSelected(int itemId) {
        if (itemId == R.id.navigation_contacts) {
            showFragment(new HomeFragment(), CONTACTS_TAG, getString(R.string.tab_contacts));
            return true;
        } else if (itemId == R.id.navigation_map) {
            showFragment(new ContactsMapFragment(), "map", getString(R.string.tab_map));
            return true;
        } else if (itemId == R.id.navigation_gift_shop) {
            showFragment(new GiftsFragment(), GIFT_SHOP_TAG, getString(R.string.tab_gift_shop));
            return true;
        } else if (itemId == R.id.navigation_calendar) {
            startActivity(new Intent(this, NotificationActivity.class));
            return false;
        }
        return false;
    }

    private void showFragment(Fragment fragment, String tag, String title) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment, tag)
                .commit();
        toolbar.setTitle(title);
    }

    private void setupDrawerMenu(DrawerMenuItemLayoutBinding menu) {
        menu.profileText.setOnClickListener(view -> {
            closeDrawer();
            openOwnProfile();
        });
        menu.profileSettings.setOnClickListener(view -> {
            closeDrawer();
            showSettings();
        });
        menu.importContactsText.setOnClickListener(view -> {
            closeDrawer();
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                Toast.makeText(this, "Please login to import contacts.", Toast.LENGTH_SHORT).show();
            } else {
                checkForContactsPermission();
            }
        });
        menu.termsConditionsText.setOnClickListener(view -> {
            closeDrawer();
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        });
        menu.logoutText.setOnClickListener(view -> {
            closeDrawer();
            logout();
        });
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The profile held by StripePayments, or one built from the Firebase user when none was
     * loaded. Null for a guest.
     */
    private Profile getOwnProfile() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        Utils.updateProfileFromFirebase(user);
        return StripePayments.instance().getUserProfile();
    }

    private void openOwnProfile() {
        Profile profile = getOwnProfile();
        if (profile == null) {
            Toast.makeText(this, "Please login to view profile.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ProfileDetailActivity.class);
        intent.putExtra("profile", profile);
        startActivity(intent);
    }

    /**
     * The account screens of the code that nothing else opens: saved payment methods and
     * purchase history.
     */
    private void showSettings() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Toast.makeText(this, "Please login to view settings.", Toast.LENGTH_SHORT).show();
            return;
        }
        Class<?>[] screens = {PaymentMethodsActivity.class, PurchaseHistoryActivity.class};
        new android.app.AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.payment_methods), getString(R.string.purchase_history)},
                        (dialog, which) -> startActivity(new Intent(this, screens[which])))
                .show();
    }

    /**
     * Signs out as the email verification screen does and opens login in a new task, so Back
     * does not return to the signed-in screens.
     */
    private void logout() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        FirebaseAuth.getInstance().signOut();
        StripePayments.instance().reset();
        AuthorizeNetPayments.instance().reset();
        Toast.makeText(this, getString(R.string.user_signed_out), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Used by the contacts tab's import buttons and the drawer row. Opens the contact import when
     * READ_CONTACTS is granted, otherwise asks for it; onRequestPermissionsResult opens it once
     * granted.
     */
    public void checkForContactsPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            openContactsImport();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    CONTACTS_PERMISSION_REQUEST);
        }
    }

    private void openContactsImport() {
        startActivityForResult(new Intent(this, AddContactsLocalActivity.class), IMPORT_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CONTACTS_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openContactsImport();
            } else {
                Toast.makeText(this, "Contacts permission is needed to import contacts.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
