/*
 * Robolectric tests that run each account job by clicking real screens: launch routing,
 * onboarding, sign-up, email and Google sign-in, password reset, verification, the drawer and the
 * session loads on sign-in. AppRun starts the app, follows the next screen a given activity
 * started and idles the main looper so queued tasks finish. setUp clears the Firebase and
 * StripePayments state shared between tests, and the helpers at the end create accounts, store
 * profiles, read database values and fill in forms the way the screens expect. Most steps end with
 * an idle so asynchronous results arrive before the asserts.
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
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.example.giftworld.activities.AddContactsLocalActivity;
import com.example.giftworld.activities.EditProfileActivity;
import com.example.giftworld.activities.EmailVerificationActivity;
import com.example.giftworld.activities.LoginActivity;
import com.example.giftworld.activities.NavigationDrawerActivity;
import com.example.giftworld.activities.NotificationActivity;
import com.example.giftworld.activities.OnboardingActivity;
import com.example.giftworld.activities.PaymentMethodsActivity;
import com.example.giftworld.activities.PurchaseHistoryActivity;
import com.example.giftworld.activities.PrivacyPolicyActivity;
import com.example.giftworld.activities.ProfileActivity;
import com.example.giftworld.activities.ProfileDetailActivity;
import com.example.giftworld.activities.RegisterActivity;
import com.example.giftworld.activities.ResetPasswordActivity;
import com.example.giftworld.fragments.ContactsMapFragment;
import com.example.giftworld.fragments.GiftsFragment;
import com.example.giftworld.fragments.HomeFragment;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.Callables;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The account and start jobs, each run from the screen a user starts it on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every test starts with no user, an empty database, reset callables and a reset
     * StripePayments singleton. Gift cards are then marked available, so the day-cap test can see
     * sign-in turn them off.
     */
    @Before
    public void setUp() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        Callables.resetForTests();
        StripePayments.instance().reset();
        StripePayments.instance().setGiftCardAvailable(true);
    }

    // ---- launch routing (the first run is LaunchTest) ----

    @Test
    public void laterRunAsGuestShowsDrawerWithSignInSheetWhoseSignUpOpensRegister() {
        // The first launch must go to onboarding. The second launch in the same test is the later
        // run that is checked.
        assertEquals(OnboardingActivity.class, AppRun.launch().getClass());
        Activity screen = AppRun.launch();
        assertEquals(NavigationDrawerActivity.class, screen.getClass());
        // With no one signed in, the drawer opens with a sign-in sheet as the latest dialog. Its
        // sign-up button must start RegisterActivity, which follow reads from the drawer.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.signInTextView));
        sheet.findViewById(R.id.button_sign_up).performClick();
        assertEquals(RegisterActivity.class, AppRun.follow(screen).getClass());
    }

    @Test
    public void laterRunRoutesVerifiedUserToDrawerWithStoredProfileAndUnverifiedToVerification() {
        // This launch uses up the first run, so the launches below take the later-run route.
        AppRun.launch();
        FirebaseUser verified = account("ann@example.com", true);
        storeProfile(verified, "Ann Stored");
        assertEquals(NavigationDrawerActivity.class, AppRun.launch().getClass());
        // Routing a verified user to the drawer also loads the profile stored at {uid}/myInfo into
        // the StripePayments singleton.
        assertEquals("Ann Stored", StripePayments.instance().getUserProfile().getName());

        // The reset keeps Ann's profile from leaking into the next check. account then signs in
        // Bob, who is unverified and replaces the current user.
        StripePayments.instance().reset();
        account("bob@example.com", false);
        assertEquals(EmailVerificationActivity.class, AppRun.launch().getClass());
    }

    // ---- onboarding ----

    @Test
    public void onboardingPagesThroughFiveAndLetsGoOpensDrawer() {
        Activity onboarding = AppRun.launch();
        ViewPager pager = onboarding.findViewById(R.id.view_pager);
        View next = onboarding.findViewById(R.id.next_button);
        View letsGo = onboarding.findViewById(R.id.lets_go_button);
        // There are five pages. Four clicks on next move the pager from item 0 to item 4, and
        // lets-go stays gone before each click.
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, letsGo.getVisibility());
            next.performClick();
        }
        assertEquals(4, pager.getCurrentItem());
        // On the last page both next and skip are gone, and lets-go leads on to the drawer.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.GONE, onboarding.findViewById(R.id.skip_button).getVisibility());
        letsGo.performClick();
        assertEquals(NavigationDrawerActivity.class, AppRun.follow(onboarding).getClass());
    }

    @Test
    public void onboardingSkipOpensDrawer() {
        Activity onboarding = AppRun.launch();
        onboarding.findViewById(R.id.skip_button).performClick();
        assertEquals(NavigationDrawerActivity.class, AppRun.follow(onboarding).getClass());
    }

    // ---- sign-up ----

    @Test
    public void signUpFromLoginCreatesAccountThenOwnProfileSaveLeadsToVerification() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textview_sign_up_link).performClick();
        Activity register = AppRun.follow(login);
        assertEquals(RegisterActivity.class, register.getClass());

        // There are three invalid attempts, and each is checked by the error on one field: a
        // malformed email, an empty password, then a retype that differs. None of them may create
        // an account.
        signUp(register, "not-an-email", "secret1", "secret1");
        assertNotNull(field(register, R.id.edittext_email).getError());
        signUp(register, "cat@example.com", "", "");
        assertNotNull(field(register, R.id.edittext_password).getError());
        signUp(register, "cat@example.com", "secret1", "secret2");
        assertNotNull(field(register, R.id.edittext_retype_password).getError());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // A valid sign-up signs the new user in and moves on to ProfileActivity. Saving the name
        // there writes the profile under {uid}/myInfo and moves on to verification.
        signUp(register, "cat@example.com", "secret1", "secret1");
        assertEquals("cat@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        Activity profile = AppRun.follow(register);
        assertEquals(ProfileActivity.class, profile.getClass());
        field(profile, R.id.edittext_name).setText("Cat");
        profile.findViewById(R.id.button_save).performClick();
        assertEquals(EmailVerificationActivity.class, AppRun.follow(profile).getClass());
        assertEquals("Cat", ((Profile) dbValue(FirebaseAuth.getInstance().getCurrentUser().getUid() + "/myInfo", Profile.class)).getName());
    }

    // ---- email sign-in ----

    @Test
    public void emailSignInShowsErrorsAndWrongPasswordMessage() {
        // account leaves the new user signed in, so the test signs out before using the login
        // screen.
        account("dan@example.com", true);
        FirebaseAuth.getInstance().signOut();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "", "x");
        assertNotNull(field(login, R.id.edittext_email).getError());
        signIn(login, "dan@example.com", "");
        assertNotNull(field(login, R.id.edittext_password).getError());
        signIn(login, "dan@example.com", "wrong!");
        // A wrong password shows the auth error text word for word as a toast and leaves no one
        // signed in.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void emailSignInVerifiedReachesDrawerWithStoredProfileUnverifiedReachesVerification() {
        storeProfile(account("eve@example.com", true), "Eve Stored");
        FirebaseAuth.getInstance().signOut();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "eve@example.com", "secret1");
        assertEquals(NavigationDrawerActivity.class, AppRun.follow(login).getClass());
        assertEquals("Eve Stored", StripePayments.instance().getUserProfile().getName());

        // Fay is created while Eve is signed in from the first half. She is signed out again
        // before the unverified login is tried.
        account("fay@example.com", false);
        FirebaseAuth.getInstance().signOut();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "fay@example.com", "secret1");
        assertEquals(EmailVerificationActivity.class, AppRun.follow(login).getClass());
    }

    // ---- Google sign-in ----

    @Test
    public void googleSignInNewAccountEditsProfileFirstReturningOneReachesDrawer() {
        // googleSignIn returns Login once the picker has answered, and follow reads the screen
        // Login started next. A new Google account goes to EditProfile with firstTime true and a
        // profile named from the Google account.
        Activity edit = AppRun.follow(googleSignIn("gus@example.com", "Gus"));
        assertEquals(EditProfileActivity.class, edit.getClass());
        assertTrue(edit.getIntent().getBooleanExtra("firstTime", false));
        assertEquals("Gus", ((Profile) edit.getIntent().getSerializableExtra("profile")).getName());

        FirebaseAuth.getInstance().signOut();
        // The same account signing in a second time counts as returning and goes straight to the
        // drawer.
        assertEquals(NavigationDrawerActivity.class, AppRun.follow(googleSignIn("gus@example.com", "Gus")).getClass());
    }

    // ---- reset password ----

    @Test
    public void resetPasswordSendsMailSaysSoAndReturnsToLogin() {
        account("hal@example.com", true);
        FirebaseAuth.getInstance().signOut();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textview_forgot_password).performClick();
        Activity reset = AppRun.follow(login);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        field(reset, R.id.edittext_email).setText("hal@example.com");
        // Reset sends the mail to the typed address, shows a toast naming it and finishes the
        // screen, which uncovers the login below it.
        reset.findViewById(R.id.button_reset).performClick();
        AppRun.idle();
        assertTrue(FirebaseAuth.passwordResetEmailSentTo("hal@example.com"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("hal@example.com"));
        assertTrue(reset.isFinishing());

        login.findViewById(R.id.textview_forgot_password).performClick();
        Activity again = AppRun.follow(login);
        // A second reset screen is left through its login link, which finishes it as well.
        again.findViewById(R.id.textview_login_link).performClick();
        assertTrue(again.isFinishing());
    }

    // ---- email verification ----

    @Test
    public void verifySendsMailThenPollOpensDrawerWithStoredProfile() {
        // In these tests a user counts as verified once the mail is sent and the user reloaded, as
        // in account. Idling right after the screen starts must route nowhere. After verify is
        // clicked, the screen must move on to the drawer and load the stored profile.
        storeProfile(account("ida@example.com", false), "Ida Stored");
        Activity verification = Robolectric.buildActivity(EmailVerificationActivity.class).setup().get();
        AppRun.idle();
        assertNull(shadowOf(verification).getNextStartedActivity());
        verification.findViewById(R.id.button_verify).performClick();
        assertEquals(NavigationDrawerActivity.class, AppRun.follow(verification).getClass());
        assertEquals("Ida Stored", StripePayments.instance().getUserProfile().getName());
    }

    @Test
    public void verificationLogoutSignsOutAndOpensLogin() {
        account("jo@example.com", false);
        Activity verification = Robolectric.buildActivity(EmailVerificationActivity.class).setup().get();
        // Logout on the verification screen must sign out before opening Login.
        verification.findViewById(R.id.button_logout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class, AppRun.follow(verification).getClass());
    }

    // ---- the drawer screen ----

    @Test
    public void drawerTabsShowContactsGiftShopMapAndOpenCalendar() {
        account("kim@example.com", true);
        AppCompatActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // Each tab switch is followed by an idle so the navigation commits before the fragment in
        // nav_host_fragment is read. The calendar tab starts NotificationActivity instead of
        // showing a fragment.
        AppRun.idle();
        assertTrue(shownFragment(drawer) instanceof HomeFragment);
        BottomNavigationView tabs = drawer.findViewById(R.id.bottom_nav_view);
        tabs.setSelectedItemId(R.id.navigation_gift_shop);
        AppRun.idle();
        assertTrue(shownFragment(drawer) instanceof GiftsFragment);
        tabs.setSelectedItemId(R.id.navigation_map);
        AppRun.idle();
        assertTrue(shownFragment(drawer) instanceof ContactsMapFragment);
        tabs.setSelectedItemId(R.id.navigation_calendar);
        assertEquals(NotificationActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerRowsOpenTheirScreensAndLogoutSignsOut() {
        storeProfile(account("lea@example.com", true), "Lea Stored");
        // The profile is loaded into the singleton before the drawer is built, so the profile row
        // can pass it on as the profile extra.
        StripePayments.instance().loadUserProfile();
        Activity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        AppRun.idle();

        Intent profile = clickRow(drawer, R.id.profile_text);
        assertEquals(ProfileDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Lea Stored", ((Profile) profile.getSerializableExtra("profile")).getName());
        assertEquals(PrivacyPolicyActivity.class.getName(), clickRow(drawer, R.id.terms_conditions_text).getComponent().getClassName());
        // The settings row starts nothing by itself and shows a list dialog instead. Item 0 opens
        // payment methods and item 1 purchase history, so the row is clicked again before item 1
        // is picked.
        assertNull(clickRow(drawer, R.id.profile_settings));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(PaymentMethodsActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        clickRow(drawer, R.id.profile_settings);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(PurchaseHistoryActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        // Invite friends starts no activity of its own.
        assertNull(clickRow(drawer, R.id.invite_friends_text));

        // Without the contacts permission the import row requests READ_CONTACTS. Once it is
        // granted, the same row opens AddContactsLocalActivity.
        clickRow(drawer, R.id.import_contacts_text);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(drawer).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(drawer.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals(AddContactsLocalActivity.class.getName(), clickRow(drawer, R.id.import_contacts_text).getComponent().getClassName());

        // Logout must start Login with FLAG_ACTIVITY_CLEAR_TASK set, sign the user out and clear
        // the singleton's profile.
        Intent login = clickRow(drawer, R.id.logout_text);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(StripePayments.instance().getUserProfile());
    }

    @Test
    public void ownProfileWithNothingStoredOpensFromTheDrawer() {
        // No profile is stored for this account. The details screen built from the row's intent
        // must still stay open after its read finds no node.
        account("new@example.com", true);
        Activity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        AppRun.idle();
        Intent profile = clickRow(drawer, R.id.profile_text);
        Activity details = Robolectric.buildActivity(ProfileDetailActivity.class, profile).setup().get();
        AppRun.idle();
        assertFalse(details.isFinishing());
        // Edit opens on the profile handed in, which the missing node must not wipe.
        details.findViewById(R.id.edit_button).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertNotNull(edit.getSerializableExtra("profile"));
        assertFalse(Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get().isFinishing());
    }

    // ---- session loads ----

    @Test
    public void signInCreatesStripeCustomerNamedFromEmailAndLaterSignInLoadsIt() {
        FirebaseUser user = account("max.moe@example.com", true);
        FirebaseDatabase.getInstance().getReference(user.getUid()).child("myInfo").child("sex").setValue("male");
        FirebaseAuth.getInstance().signOut();
        signInFromLogin("max.moe@example.com");
        String stored = (String) dbValue("stripe_customers/" + user.getUid() + "/stripe_id", String.class);
        // The first sign-in creates a customer id starting with cus_. It is stored at
        // stripe_customers/{uid}/stripe_id, and the singleton holds the same id.
        assertTrue(stored.startsWith("cus_"));
        assertEquals(stored, StripePayments.instance().getStripeCustomer().id);
        assertEquals("max", StripePayments.instance().getStripeCustomer().name);

        FirebaseAuth.getInstance().signOut();
        // After a sign-out and a reset, signing in again must reuse the stored id instead of
        // creating and writing a new one.
        StripePayments.instance().reset();
        signInFromLogin("max.moe@example.com");
        assertEquals(stored, StripePayments.instance().getStripeCustomer().id);
        assertEquals(stored, dbValue("stripe_customers/" + user.getUid() + "/stripe_id", String.class));
    }

    @Test
    public void dayCapFromRemoteConfigAgainstTodaysTotalBlocksGiftCards() {
        FirebaseRemoteConfig.publishForTests("maxGiftCardLimit", 50);
        ((GiftWorldApp) RuntimeEnvironment.getApplication()).onCreate(); // a start of the app
        // Gift card totals are kept per day under orders_gift_cards/amount with a yyyy-MM-dd key
        // for the current date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        FirebaseDatabase.getInstance().getReference("orders_gift_cards/amount/" + today).setValue(60.0);
        storeProfile(account("ned@example.com", true), "Ned");
        FirebaseAuth.getInstance().signOut();
        signInFromLogin("ned@example.com");
        // The cap is 50 and today's total is 60, which is over the cap, so after sign-in the limit
        // reads 50.0 and gift cards are unavailable.
        assertEquals(50.0, StripePayments.instance().getMaxGiftCardLimit(), 0);
        assertFalse(StripePayments.instance().isGiftCardAvailable());
        // setUp does not reset remote config, so this test clears the value it published.
        FirebaseRemoteConfig.resetForTests();
    }

    // ---- leaving, logging out or going offline mid-way ----

    @Test
    public void verificationLeftWithBackPollsNoMore() {
        FirebaseUser user = account("ola@example.com", false);
        org.robolectric.android.controller.ActivityController<EmailVerificationActivity> screen =
                Robolectric.buildActivity(EmailVerificationActivity.class).setup();
        // The screen is destroyed before the mail is sent. When the queued work then runs, the
        // destroyed screen must start nothing.
        screen.pause().stop().destroy();
        user.sendEmailVerification();
        AppRun.idle();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void verificationLogoutWhileAReloadIsPendingOpensLogin() {
        account("pia@example.com", false);
        Activity verification = Robolectric.buildActivity(EmailVerificationActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).runOneTask(); // a tick: its reload answers later
        // The reload is still pending when logout is clicked, and Login must still be the next
        // screen started.
        verification.findViewById(R.id.button_logout).performClick();
        assertEquals(LoginActivity.class, AppRun.follow(verification).getClass());
    }

    @Test
    public void signInWhileTheProfileCannotBeReadStillRoutesOn() {
        account("ivy@example.com", true);
        FirebaseAuth.getInstance().signOut();
        // With the database offline the profile read cannot complete. Email sign-in must still
        // reach the drawer, and a new Google account must still reach EditProfile.
        FirebaseDatabase.getInstance().goOffline();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "ivy@example.com", "secret1");
        assertEquals(NavigationDrawerActivity.class, AppRun.follow(login).getClass());
        FirebaseAuth.getInstance().signOut();
        assertEquals(EditProfileActivity.class, AppRun.follow(googleSignIn("gus@example.com", "Gus")).getClass());
    }

    // ---- helpers ----

    /** An email account made as sign-up makes it; verified means the mail was sent and followed. Stays signed in. */
    private static FirebaseUser account(String email, boolean verified) {
        // Creating the account signs it in. Sending the verification mail and then reloading is
        // what makes the user verified here, and the idle lets those tasks finish before the user
        // is returned.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (verified) {
            user.sendEmailVerification();
            user.reload();
        }
        AppRun.idle();
        return user;
    }

    /** The profile as ProfileActivity and EditProfileActivity write it: at {uid}/myInfo. */
    private static void storeProfile(FirebaseUser user, String name) {
        Profile profile = new Profile();
        profile.setName(name);
        // This is the same path the sign-up test reads back with dbValue.
        FirebaseDatabase.getInstance().getReference(user.getUid()).child("myInfo").setValue(profile);
        AppRun.idle();
    }

    private static Object dbValue(String path, Class<?> type) {
        // get returns a Task, and getResult throws on a Task that has not completed. The idle lets
        // the read finish first.
        Task<DataSnapshot> read = FirebaseDatabase.getInstance().getReference(path).get();
        AppRun.idle();
        return read.getResult().getValue(type);
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void signUp(Activity register, String email, String password, String retype) {
        // All three fields are set on each attempt, so text from an earlier attempt never carries
        // over.
        field(register, R.id.edittext_email).setText(email);
        field(register, R.id.edittext_password).setText(password);
        field(register, R.id.edittext_retype_password).setText(retype);
        register.findViewById(R.id.button_sign_up).performClick();
        AppRun.idle();
    }

    private static void signIn(Activity login, String email, String password) {
        field(login, R.id.edittext_email).setText(email);
        field(login, R.id.edittext_password).setText(password);
        login.findViewById(R.id.button_sign_in).performClick();
        AppRun.idle();
    }

    private static void signInFromLogin(String email) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, email, "secret1");
        // This second idle runs the work queued during the first one, such as the session loads,
        // before the caller checks the singleton.
        AppRun.idle();
    }

    /** Login's Google button, the account picker answered with this account. Returns Login. */
    private static Activity googleSignIn(String email, String name) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.google_sign_in_button).performClick();
        AppRun.idle();
        // The click starts the account picker for a result. receiveResult then hands back a
        // sign-in result for this email and name, as if the user had picked it.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, GoogleSignIn.buildSignInResult(email, name));
        return login;
    }

    private static Object shownFragment(AppCompatActivity drawer) {
        // Returns the fragment currently hosted in nav_host_fragment.
        return drawer.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Clicks a drawer row and returns the screen it started, or null. */
    private static Intent clickRow(Activity drawer, int id) {
        ((TextView) drawer.findViewById(id)).performClick();
        AppRun.idle();
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once; the result is null when the row started nothing.
        Intent started = shadowOf(drawer).getNextStartedActivity();
        return started;
    }
}
