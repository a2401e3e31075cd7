/*
 * Drives the payment screens under Robolectric. Each test signs a user in through
 * GiftCardJobsTest.signIn, builds the activity, clicks views and calls AppRun.idle so queued work
 * finishes before it checks rows, toasts, result intents and database values. setUp first clears
 * the static Firebase, Stripe and Authorize.Net singletons, so one test's users, data and
 * listeners don't carry into the next. The helpers fill the card form, find views by their text,
 * read the list rows and run the whole add-card round trip that the list tests build on.
 */
package com.example.giftworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.activities.AddCreditCardActivity;
import com.example.giftworld.activities.NavigationDrawerActivity;
import com.example.giftworld.activities.OneTimePasswordActivity;
import com.example.giftworld.activities.PaymentMethodsActivity;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.helper.StripePayments;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.Callables;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Saved payment methods, adding a card, and the one-time code screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Runs before each test. Besides clearing the fakes' data, it sets the payment listeners and
     * both currency profiles to null, so every test starts with no saved card and no profile.
     */
    @Before
    public void setUp() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        Callables.resetForTests();
        FirebaseRemoteConfig.resetForTests();
        StripePayments.instance().reset();
        StripePayments.instance().setListener(null);
        AuthorizeNetPayments.instance().setUsdProfile(null);
        AuthorizeNetPayments.instance().setCadProfile(null);
        AuthorizeNetPayments.instance().setListener(null);
    }

    /**
     * Fills every field of the add-card form with valid values; only the card number varies. The
     * ids and values are paired by index, so both arrays must keep the same order and length.
     * cardFormWithAMissingFieldIsRefused blanks one field afterwards to test validation.
     */
    static void fillCard(Activity form, String number) {
        int[] ids = {R.id.name, R.id.credit_card, R.id.expiry, R.id.cvv, R.id.address1, R.id.city, R.id.state, R.id.zip, R.id.country};
        String[] values = {"Ann Lee", number, "12/39", "123", "1 Main St", "Boston", "MA", "02110", "USA"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text matches the string
     * exactly. It returns null when nothing matches, so a caller that clicks the result fails with
     * a NullPointerException rather than passing silently.
     */
    private static android.view.View byText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = byText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the label of each adapter position from its holder. findViewHolderForAdapterPosition
     * returns only holders that are laid out, so this relies on the list having been measured with
     * all rows present. A list without an adapter yields an empty result.
     */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.payment_methods_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textview)).getText().toString());
        }
        return rows;
    }

    /** From the payment methods screen: add → the form → saved → back on the list. */
    private static void addCard(ActivityController<PaymentMethodsActivity> screen, String number) {
        // The click only records the intent in Robolectric. The form is then built by hand from
        // that same intent, so any extras the list passes still reach it.
        byText(screen.get().getWindow().getDecorView(), "Add credit card").performClick();
        Intent add = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AddCreditCardActivity.class.getName(), add.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(AddCreditCardActivity.class, add).setup().get();
        fillCard(form, number);
        form.findViewById(R.id.button_sign_in).performClick();
        // Saving completes through queued work, so the form is finishing only after idling.
        AppRun.idle();
        assertTrue(form.isFinishing());
        // Pausing and resuming repeats the lifecycle of returning from the form. The idle that
        // follows lets whatever reload this triggers finish before the rows are read.
        screen.pause().resume();
        AppRun.idle();
    }

    @Test
    public void paymentMethodsListAddsAndSwipeDeletesCards() {
        GiftCardJobsTest.signIn();
        ActivityController<PaymentMethodsActivity> screen = Robolectric.buildActivity(PaymentMethodsActivity.class).setup();
        AppRun.idle();
        assertTrue(rows(screen.get()).isEmpty());

        addCard(screen, "4111 1111 1111 1111");
        addCard(screen, "5555 5555 5555 4444");
        // Each row shows XXXX, the last four digits and the brand, in the order the cards were
        // added: 4111… gives XXXX1111 - Visa and 5555… gives XXXX4444 - MasterCard.
        assertEquals(List.of("XXXX1111 - Visa", "XXXX4444 - MasterCard"), rows(screen.get()));
        assertEquals(2, AuthorizeNetPayments.instance().getCadProfile().paymentProfiles.size());

        RecyclerView list = screen.get().findViewById(R.id.payment_methods_list);
        // The list's first item decoration is taken as its ItemTouchHelper. Swiping row 0 to the
        // left must be accepted and must remove the Visa row, which leaves only MasterCard.
        assertTrue(((ItemTouchHelper) list.getItemDecorationAt(0)).swipe(0, ItemTouchHelper.LEFT));
        AppRun.idle();
        assertEquals(List.of("XXXX4444 - MasterCard"), rows(screen.get()));
        // Both accounts lost the card, as a fresh load shows.
        Activity again = Robolectric.buildActivity(PaymentMethodsActivity.class).setup().get();
        AppRun.idle();
        assertEquals(List.of("XXXX4444 - MasterCard"), rows(again));
        assertEquals(1, AuthorizeNetPayments.instance().getCadProfile().paymentProfiles.size());

        // After the drawer's logout another user sees none of these cards.
        Activity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        drawer.findViewById(R.id.logout_text).performClick();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ben@example.com", "secret1");
        Activity other = Robolectric.buildActivity(PaymentMethodsActivity.class).setup().get();
        AppRun.idle();
        assertTrue(rows(other).isEmpty());
        assertNull(AuthorizeNetPayments.instance().getUsdProfile());
    }

    @Test
    public void swipeOfARowTheListNoLongerHoldsDeletesNothing() {
        GiftCardJobsTest.signIn();
        ActivityController<PaymentMethodsActivity> screen = Robolectric.buildActivity(PaymentMethodsActivity.class).setup();
        AppRun.idle();
        addCard(screen, "4111 1111 1111 1111");
        RecyclerView list = screen.get().findViewById(R.id.payment_methods_list);
        com.example.giftworld.adapters.PaymentMethodsAdapter adapter = (com.example.giftworld.adapters.PaymentMethodsAdapter) list.getAdapter();
        // The data changed while the row slid: its holder has no adapter position left.
        RecyclerView.ViewHolder gone = adapter.onCreateViewHolder(list, 0);
        // Calls the callback directly with that holder, bypassing any touch handling.
        new com.example.giftworld.adapters.SwipeToDeleteCallback(adapter).onSwiped(gone, ItemTouchHelper.LEFT);
        AppRun.idle();
        assertEquals(List.of("XXXX1111 - Visa"), rows(screen.get()));
    }

    @Test
    public void googlePayAnswersNotReadyAndItsButtonWorksAgain() {
        GiftCardJobsTest.signIn();
        Activity screen = Robolectric.buildActivity(PaymentMethodsActivity.class).setup().get();
        // The button is clicked once. After idling it must still be clickable, so a not-ready
        // answer must not leave it disabled.
        View pay = screen.findViewById(R.id.googlePayButton);
        pay.performClick();
        AppRun.idle();
        assertTrue(pay.isClickable());
    }

    @Test
    public void googlePayThatCannotPaySaysSo() {
        GiftCardJobsTest.signIn();
        Activity screen = Robolectric.buildActivity(PaymentMethodsActivity.class).setup().get();
        screen.findViewById(R.id.googlePayButton).performClick();
        AppRun.idle();
        // The same click, checked for the toast shown when Google Pay can't be used.
        assertEquals("Google Pay is not available right now.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardFormWithAMissingFieldIsRefused() {
        GiftCardJobsTest.signIn();
        Activity form = Robolectric.buildActivity(AddCreditCardActivity.class).setup().get();
        fillCard(form, "4111 1111 1111 1111");
        ((TextView) form.findViewById(R.id.city)).setText("");
        form.findViewById(R.id.button_sign_in).performClick();
        AppRun.idle();
        assertFalse(form.isFinishing());
        // A refused form stays open, and the message is read from the field's error.
        assertEquals("City is required", String.valueOf(((TextView) form.findViewById(R.id.city)).getError()));
    }

    @Test
    public void oneTimeCodeChecksTheCodeCountsTheDayAndKeepsTheUser() {
        // signIn returns the uid that keys this user's records in the database paths read below.
        String uid = GiftCardJobsTest.signIn();
        Utils.savePhoneNumber(org.robolectric.RuntimeEnvironment.getApplication(), "+15145550123");
        // The "both" extra makes the screen report the captcha as passed and then send a code to
        // the saved number.
        Activity otp = Robolectric.buildActivity(OneTimePasswordActivity.class, new Intent().putExtra("both", "both")).setup().get();
        AppRun.idle();
        assertEquals("Captcha verified successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("A code is sent to +15145550123", ((TextView) otp.findViewById(R.id.userPhoneNoTV)).getText().toString());
        // codeSentTo reads back the code the phone-auth fake sent to that number, so the test can
        // type it.
        String code = PhoneAuthProvider.codeSentTo("+15145550123");
        assertNotNull(code);

        // The number can be changed from the screen; a new code goes to it.
        otp.findViewById(R.id.updatePhoneTV).performClick();
        // Changing the number goes through a dialog; saving it sends a new code to the new number.
        android.app.AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) popup.findViewById(R.id.phoneNumberET)).setText("4165550199");
        popup.findViewById(R.id.savePhoneTV).performClick();
        AppRun.idle();
        // The dialog's country picker supplies the prefix, so the expected number is "+", the
        // picker's selected code and the typed digits; a code of 1 gives +14165550199. The number
        // is stored both in the app's saved number and in the user's first phone entry in the
        // database.
        String phone = "+" + ((com.hbb20.CountryCodePicker) popup.findViewById(R.id.ccp)).getSelectedCountryCode() + "4165550199";
        assertEquals(phone, Utils.getPhoneNumber(otp));
        assertEquals(phone, GiftCardJobsTest.read(uid + "/myInfo/phoneNumbers/0/value"));
        code = PhoneAuthProvider.codeSentTo(phone);

        in.aabhasjindal.otptextview.OtpTextView field = otp.findViewById(R.id.otpView);
        // Types a code that is certain to be wrong: 111111 if the real code happens to be 000000,
        // otherwise 000000.
        field.setOTP(code.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.validateOTPTV).performClick();
        AppRun.idle();
        assertEquals("The verification code entered is invalid", ShadowToast.getTextOfLatestToast());
        assertFalse(otp.isFinishing());

        // With the right code the screen finishes with RESULT_OK and a success extra, and the
        // signed-in user keeps the same uid.
        field.setOTP(code);
        otp.findViewById(R.id.validateOTPTV).performClick();
        AppRun.idle();
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertTrue(shadowOf(otp).getResultIntent().hasExtra("success"));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        Calendar now = Calendar.getInstance();
        // Builds the day key from the year modulo 100, the zero-based Calendar.MONTH plus one, and
        // the day, each padded to two digits and joined by slashes. In the database path, the
        // slashes nest the count three levels deep.
        String day = String.format(Locale.US, "%d/%02d/%02d", now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // The successful check counted once for that day; the count is read back as a Long.
        assertEquals(1L, GiftCardJobsTest.read(uid + "/validation/" + day + "/count"));

        // A second check the same day counts up.
        Activity captcha = Robolectric.buildActivity(OneTimePasswordActivity.class, new Intent().putExtra("captcha", "captcha")).setup().get();
        AppRun.idle();
        assertTrue(shadowOf(captcha).getResultIntent().hasExtra("success"));
        assertEquals(2L, GiftCardJobsTest.read(uid + "/validation/" + day + "/count"));
    }

    @Test
    public void oneTimeCodeReadByThePhoneCompletesTheCheck() {
        String uid = GiftCardJobsTest.signIn();
        Utils.savePhoneNumber(org.robolectric.RuntimeEnvironment.getApplication(), "+15145550123");
        Activity otp = Robolectric.buildActivity(OneTimePasswordActivity.class, new Intent().putExtra("otp", "otp")).setup().get();
        AppRun.idle();
        // The SMS is read on the device: the SDK hands over the finished credential.
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks =
                org.robolectric.util.ReflectionHelpers.getField(otp, "mCallbacks");
        // Reads the screen's private mCallbacks and mVerificationId fields by reflection, so
        // renaming either field breaks this test. lastCodeSent supplies the code the fake sent
        // last.
        callbacks.onVerificationCompleted(PhoneAuthProvider.getCredential(
                org.robolectric.util.ReflectionHelpers.getField(otp, "mVerificationId"), PhoneAuthProvider.lastCodeSent()));
        AppRun.idle();
        assertTrue(otp.isFinishing());
        assertTrue(shadowOf(otp).getResultIntent().hasExtra("success"));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void resendBeforeAnyCodeWasAskedForDoesNotCrash() {
        GiftCardJobsTest.signIn();
        // Only create() runs, not setup(), so the lifecycle stops after onCreate before resend is
        // clicked. The test passes if the click throws nothing and the captcha mode still sets its
        // success result.
        Activity captcha = Robolectric.buildActivity(OneTimePasswordActivity.class, new Intent().putExtra("captcha", "captcha")).create().get();
        captcha.findViewById(R.id.resendOTPTV).performClick();
        AppRun.idle();
        assertTrue(shadowOf(captcha).getResultIntent().hasExtra("success"));
    }

    @Test
    public void validateAfterTheCodeCouldNotBeSentSaysSo() {
        GiftCardJobsTest.signIn();
        // "123" is a number the code can't be sent to, so no verification exists when validate is
        // clicked.
        Utils.savePhoneNumber(org.robolectric.RuntimeEnvironment.getApplication(), "123");
        Activity otp = Robolectric.buildActivity(OneTimePasswordActivity.class, new Intent().putExtra("otp", "otp")).setup().get();
        AppRun.idle();
        ((in.aabhasjindal.otptextview.OtpTextView) otp.findViewById(R.id.otpView)).setOTP("123456");
        otp.findViewById(R.id.validateOTPTV).performClick();
        // No idle is needed: the toast is already shown when the click returns.
        assertEquals("No code has been sent yet.", ShadowToast.getTextOfLatestToast());
    }
}
