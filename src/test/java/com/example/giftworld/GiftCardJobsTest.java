/*
 * Drives the gift-card screens under Robolectric the way a user would: choosing a gift type,
 * picking a country, browsing the catalogue, opening a card's detail screen, choosing a recipient,
 * checking out and paying, then reading back the purchase history. Each test builds activities
 * directly and moves between them by clicking views, with AppRun.follow opening the next screen or
 * by handing results back with receiveResult. The Firebase database, auth, callables and remote
 * config, plus the StripePayments and AuthorizeNetPayments singletons, are static state shared by
 * all tests, so setUp and tearDown reset them. Static helpers chain into one another, so a later
 * helper repeats the whole path before it.
 */
package com.example.giftworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.activities.CheckoutActivity;
import com.example.giftworld.activities.ChooseCountryActivity;
import com.example.giftworld.activities.CountryOfRecipientActivity;
import com.example.giftworld.activities.EpostcardListActivity;
import com.example.giftworld.activities.GiftActivity;
import com.example.giftworld.activities.GiftCardContactSelectionActivity;
import com.example.giftworld.activities.GiftCardDetailActivity;
import com.example.giftworld.activities.GiftCardListActivity;
import com.example.giftworld.activities.OneTimePasswordActivity;
import com.example.giftworld.bottomsheet_dialog_fragments.SuccessBottomSheetFragment;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.TypeValueModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.BillingStandIn;
import com.google.firebase.functions.Callables;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Gift types, gift-card country, catalogue, card detail and checkout, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobsTest {

    /**
     * Each reset is needed because these singletons keep their data between tests; without it a
     * user, contact or order from one test would show up in the next. Gift cards start as
     * available and with no Authorize.Net profiles or payment listeners.
     */
    @Before
    public void setUp() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        Callables.resetForTests();
        FirebaseRemoteConfig.resetForTests();
        StripePayments.instance().reset();
        StripePayments.instance().setListener(null);
        StripePayments.instance().setGiftCardAvailable(true);
        AuthorizeNetPayments.instance().setUsdProfile(null);
        AuthorizeNetPayments.instance().setCadProfile(null);
        AuthorizeNetPayments.instance().setListener(null);
    }

    /**
     * BillingStandIn.approves is a static field, so the approving supplier set in
     * paidCheckoutOrdersRecordsAndShowsSuccess would otherwise stay in place and later checkouts
     * would be approved instead of declined.
     */
    @After
    public void tearDown() {
        BillingStandIn.approves = () -> false;
    }

    // ------------------------------------------------------------------ helpers

    /** Types the recipient by hand in the detail screen's sheet and proceeds; returns what started. */
    private static Intent typeRecipient(Activity detail, String name, String email) {
        // Tapping the recipient row opens the recipient sheet, and the sheet is taken as the most
        // recent dialog, so no other dialog may open between the click and the lookup.
        click(detail, R.id.selected_contact);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.recipientNameTV)).setText(name);
        ((TextView) sheet.findViewById(R.id.recipientAddressTV)).setText(email);
        sheet.findViewById(R.id.proceedToCheckoutBSD).performClick();
        // Returns null when proceeding starts no screen, for example when the typed recipient is
        // refused.
        return started(detail);
    }

    /** Signs in and loads the payment profiles as LoginActivity does after a sign-in. */
    static String signIn() {
        // The uid returned below is the root key under which the other helpers write this user's
        // contacts and transactions.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        // Loading the profile and today's gift-card total right after the account is created, then
        // idling, matches what happens after a real sign-in, so checkout sees both before a test
        // begins.
        StripePayments.instance().loadProfile();
        StripePayments.instance().readCurrentGiftCardTotal();
        AppRun.idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** A contact saved in the user's address book, with one email. */
    static Contact savedContact(String uid) {
        Contact contact = new Contact();
        contact.setName("Bob Stone");
        List<TypeValueModel> emails = new ArrayList<>();
        emails.add(new TypeValueModel("Personal", "bob@example.com"));
        contact.setEmailAdresses(emails);
        // With a null uid the contact stays in memory only and has no uuid. With a uid it is
        // stored as c1, the id that purchase-history records use in contactUUID.
        if (uid != null) {
            contact.uuid = "c1";
            FirebaseDatabase.getInstance().getReference(uid).child("Contacts").child("c1").setValue(contact);
            AppRun.idle();
        }
        return contact;
    }

    static Object read(String path) {
        // A one-element array holds the value because a lambda cannot assign a local variable. The
        // result stays null if the path has no data or if the listener has not run by the time
        // idle returns.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).get().addOnSuccessListener(s -> value[0] = s.getValue());
        AppRun.idle();
        return value[0];
    }

    /**
     * Idles after the click so listeners and database callbacks started by the click have finished
     * before the caller checks the screen.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRun.idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * yields the next unseen start, or null if nothing was started.
     */
    private static Intent started(Activity activity) {
        AppRun.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Searches the view tree depth first and returns the first EditText it finds, or null. Tests
     * use it on alert dialogs whose input field has no id they can look up.
     */
    static android.widget.EditText editText(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a missing message into the text "null", so an assertion fails on its
     * content and not with an exception.
     */
    private static String alertMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Gift Shop → gift card → USA → the list. */
    private static Activity giftCardList(Contact contact) {
        // The contact may be null, which gives a signed-out path with no recipient chosen in
        // advance.
        Intent intent = new Intent().putExtra("contact", contact);
        Activity country = Robolectric.buildActivity(ChooseCountryActivity.class, intent).setup().get();
        ListView list = country.findViewById(R.id.countryListView);
        // performItemClick needs a row view, so one is built from the adapter for position 1 and
        // passed with the same position and id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return AppRun.follow(country);
    }

    /** The list → the named card's detail screen. */
    private static Activity cardDetail(Contact contact, String productName) {
        Activity list = giftCardList(contact);
        RecyclerView cards = list.findViewById(R.id.giftCardsRecyclerView);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition only returns rows that have been laid out, so the
            // card being searched for must be among the rows the list has already drawn.
            View row = cards.findViewHolderForAdapterPosition(i).itemView;
            if (productName.equals(((TextView) row.findViewById(R.id.productNameTextView)).getText().toString())) {
                row.performClick();
                return AppRun.follow(list);
            }
        }
        // Fails the test with the missing name rather than returning null into later clicks.
        throw new AssertionError("no card " + productName);
    }

    /** Detail screen with the amount typed and the contact that came in, its email picked → checkout. */
    static CheckoutActivity checkout(Contact contact, String amount) {
        Activity detail = cardDetail(contact, "Liberty Grocers eGift Card");
        ((TextView) detail.findViewById(R.id.enterAmountTextView)).setText(amount);
        // When a contact came in with the intent, proceeding opens the contact-selection sheet,
        // and the first child of item_layout is that contact's first email.
        click(detail, R.id.proceedToCheckout);
        android.view.ViewGroup emails = ((AppCompatActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("ContactSelectionBottomSheetDialogFragment").getView().findViewById(R.id.item_layout);
        emails.getChildAt(0).performClick();
        // Picking the email is what starts checkout; the assertion below confirms the detail
        // screen went to CheckoutActivity.
        Activity next = AppRun.follow(detail);
        assertTrue(next instanceof CheckoutActivity);
        return (CheckoutActivity) next;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void giftTypesOpenTheirFlowsWithTheContactAndGiftCardsDimAtTheCap() {
        // The contact is never written to the database, because only the intent extra is checked
        // here.
        Contact contact = savedContact(null);
        Activity gift = Robolectric.buildActivity(GiftActivity.class, new Intent().putExtra("contact", contact)).setup().get();
        int[] tiles = {R.id.epostcard_text, R.id.giftcard_text, R.id.flowers_text};
        Class<?>[] screens = {EpostcardListActivity.class, ChooseCountryActivity.class, CountryOfRecipientActivity.class};
        // tiles and screens are matched by index, so each tile must open the screen at the same
        // position and pass the same contact along.
        for (int i = 0; i < tiles.length; i++) {
            click(gift, tiles[i]);
            Intent next = started(gift);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("Bob Stone", ((Contact) next.getSerializableExtra("contact")).getName());
        }
        // Before the cap is reached the gift-card tile is drawn at full opacity.
        assertEquals(1f, gift.findViewById(R.id.giftcard_text).getAlpha(), 0f);

        // Today's sales already at the cap (Remote Config default 10000): the tile is dimmed.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Setting today's total equal to the cap and rereading it puts the payments singleton at
        // the limit. A new GiftActivity, built without a contact, then draws the tile at half
        // opacity and shows the maintenance text.
        FirebaseDatabase.getInstance().getReference("orders_gift_cards/amount/" + today).setValue(10000.0);
        StripePayments.instance().readCurrentGiftCardTotal();
        AppRun.idle();
        Activity again = Robolectric.buildActivity(GiftActivity.class).setup().get();
        assertEquals(0.5f, again.findViewById(R.id.giftcard_text).getAlpha(), 0f);
        assertTrue(again.findViewById(R.id.gift_card_under_maintenance_text_view).isShown());
    }

    @Test
    public void countryLoadsThatCatalogueAndOtherOpensNothing() {
        Contact contact = savedContact(null);
        Activity country = Robolectric.buildActivity(ChooseCountryActivity.class, new Intent().putExtra("contact", contact)).setup().get();
        ListView list = country.findViewById(R.id.countryListView);
        // Position 2 opens no screen, so started returns null.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertNull(started(country));

        // Position 0 opens the Canadian catalogue, as the title assertion shows.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity cards = AppRun.follow(country);
        assertTrue(cards instanceof GiftCardListActivity);
        assertEquals("Canada eGift Cards", ((AppCompatActivity) cards).getSupportActionBar().getTitle());
        // Here the contact arrives inside the "cards" bundle, not as a top-level extra as it does
        // from GiftActivity.
        assertEquals("Bob Stone", ((Contact) cards.getIntent().getBundleExtra("cards").getSerializable("contact")).getName());
        List<String> texts = AppRun.visibleTexts(cards);
        assertTrue(texts.toString(), texts.contains("Maple Leaf Coffee eGift Card"));
        assertTrue(texts.contains("$10 - $200"));
    }

    @Test
    public void cardDetailShowsSheetsAndAmountsAndRefusesBadOrders() {
        // A null contact means no recipient is chosen in advance, so the recipient check below is
        // reached.
        Activity detail = cardDetail(null, "Liberty Grocers eGift Card");
        List<String> texts = AppRun.visibleTexts(detail);
        // The detail screen lists five preset amounts, from the lowest to the highest allowed
        // value.
        for (String amount : new String[]{"$10", "$50", "$100", "$150", "$250"}) {
            assertTrue(texts.toString(), texts.contains(amount));
        }
        // The description and the terms rows each open a sheet that shares the contentTextView
        // layout, and each must have text.
        click(detail, R.id.descriptionTextView);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentTextView)).getText().length() > 0);
        click(detail, R.id.tCTextView);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentTextView)).getText().length() > 0);

        TextView amount = detail.findViewById(R.id.enterAmountTextView);
        // 5 is below the lowest allowed value of 10, and 300 further down is above the highest of
        // 250. Each refusal is checked through the alert's message.
        amount.setText("5");
        click(detail, R.id.proceedToCheckout);
        assertTrue(alertMessage(), alertMessage().contains("Gift Card value must be greater than $10.0"));
        amount.setText("300");
        click(detail, R.id.proceedToCheckout);
        assertTrue(alertMessage().contains("Gift Card value must be less than $250.0"));
        // Choosing a preset amount passes the amount check, so the next refusal is the missing
        // recipient, and no screen starts.
        detail.findViewById(R.id.amount3).performClick();
        click(detail, R.id.proceedToCheckout);
        assertEquals("Please select a recipient before proceeding", alertMessage());
        assertNull(started(detail));

        // Signed out: the recipient is typed by hand, then checkout opens.
        Intent next = typeRecipient(detail, "Bob Stone", "bob@example.com");
        // The typed email is carried into the GiftCard passed to checkout.
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bob@example.com", ((com.example.giftworld.models.GiftCard) next.getSerializableExtra("gift")).getEmail());
    }

    @Test
    public void recipientComesFromSavedContactsWithANewEmail() {
        String uid = signIn();
        savedContact(uid);
        Activity detail = cardDetail(null, "Liberty Grocers eGift Card");
        // A preset amount is chosen first so that the later proceed is not stopped by the amount
        // check.
        detail.findViewById(R.id.amount2).performClick();
        click(detail, R.id.selected_contact);
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseContactTV).performClick();
        // The contact picker is started for a result, so the intent is read from the for-result
        // queue and reused to build the picker.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(GiftCardContactSelectionActivity.class.getName(), pick.getComponent().getClassName());

        Activity contacts = Robolectric.buildActivity(GiftCardContactSelectionActivity.class, pick).setup().get();
        AppRun.idle();
        RecyclerView list = contacts.findViewById(R.id.contacts_list);
        // Row 0 is the only saved contact, the one written by savedContact.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.idle();
        // The contact sheet lists Bob's email; "add" asks for another, saved to the contact.
        ((AppCompatActivity) contacts).getSupportFragmentManager().findFragmentByTag("ContactSelectionBottomSheetDialogFragment")
                .getView().findViewById(R.id.add_email_layout).performClick();
        AppRun.idle();
        // The add-email prompt is the latest alert dialog, and its field is found by searching the
        // dialog's views.
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        editText(ask.getWindow().getDecorView()).setText("bob@work.example");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // Confirming the new email closes the picker and adds the email to the saved contact's
        // list in the database.
        assertTrue(contacts.isFinishing());
        assertTrue(String.valueOf(read(uid + "/Contacts/c1/emailAdresses")).contains("bob@work.example"));

        // The picker's result is handed to the detail screen by hand, after which the new email is
        // used for the gift.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        AppRun.idle();
        assertEquals("Bob Stone", ((TextView) detail.findViewById(R.id.contact_textview)).getText().toString());
        click(detail, R.id.proceedToCheckout);
        Intent next = started(detail);
        assertEquals("bob@work.example", ((com.example.giftworld.models.GiftCard) next.getSerializableExtra("gift")).getEmail());
    }

    /** Adds a card through the checkout's "add card" row. */
    private static void addCard(CheckoutActivity checkout) {
        // The add-card row starts AddCreditCardActivity for a result, and the form's submit button
        // is R.id.button_sign_in.
        click(checkout, R.id.add_credit_card_layout);
        Intent add = shadowOf(checkout).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(com.example.giftworld.activities.AddCreditCardActivity.class, add).setup().get();
        PaymentJobsTest.fillCard(form, "4111 1111 1111 1111");
        click(form, R.id.button_sign_in);
        assertTrue(form.isFinishing());
        // The form's result code and intent are passed back so checkout can show the new card.
        shadowOf(checkout).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppRun.idle();
    }

    /** Pay, then the captcha and the phone code sent to the saved number. */
    private static void pay(CheckoutActivity checkout) {
        // The phone number is saved first because the one-time code is sent to the saved number.
        Utils.savePhoneNumber(checkout, "+15145550123");
        click(checkout, R.id.button_sign_in);
        Intent check = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(OneTimePasswordActivity.class.getName(), check.getComponent().getClassName());
        // The code screen is started with the "both" extra, and the test types the last code
        // PhoneAuthProvider sent.
        assertTrue(check.hasExtra("both"));
        Activity otp = Robolectric.buildActivity(OneTimePasswordActivity.class, check).setup().get();
        AppRun.idle();
        ((in.aabhasjindal.otptextview.OtpTextView) otp.findViewById(R.id.otpView))
                .setOTP(com.google.firebase.auth.PhoneAuthProvider.lastCodeSent());
        click(otp, R.id.validateOTPTV);
        // A "success" extra in the code screen's result is what lets checkout go on to charge.
        assertTrue(shadowOf(otp).getResultIntent().hasExtra("success"));
        shadowOf(checkout).receiveResult(check, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        AppRun.idle();
    }

    @Test
    public void checkoutShowsTheOrderAndTheDeclineAndRefusesOverTheCap() {
        String uid = signIn();
        CheckoutActivity checkout = checkout(savedContact(uid), "100");
        List<String> texts = AppRun.visibleTexts(checkout);
        // The fee line shows $0.00, so the total matches the card amount, and "No saved card"
        // appears because no card has been added yet.
        for (String text : new String[]{"Liberty Grocers eGift Card", "Gift card: $100.00", "$0.00",
                "Total: $100.00 USD", "Bob Stone", "bob@example.com", "No saved card"}) {
            assertTrue(texts.toString(), texts.contains(text));
        }
        // The email is changed through the contact sheet: a new one added there is used.
        click(checkout, R.id.email_layout);
        checkout.getSupportFragmentManager().findFragmentByTag("ContactSelectionBottomSheetDialogFragment")
                .getView().findViewById(R.id.add_email_layout).performClick();
        AppRun.idle();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        editText(ask.getWindow().getDecorView()).setText("bob@work.example");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals("bob@work.example", ((TextView) checkout.findViewById(R.id.selected_email_textView)).getText().toString());

        addCard(checkout);
        // The added card is shown by its last four digits after the XXXX mask, followed by the
        // brand.
        assertEquals("XXXX1111 - Visa", ((TextView) checkout.findViewById(R.id.payment_method_textview)).getText().toString());

        pay(checkout);
        // With approves left false the charge is declined, and nothing is written under the user's
        // Transactions.
        assertEquals("This transaction has been declined.", alertMessage());
        assertNull(read(uid + "/Transactions"));

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // With 9950 already sold today, this 100 order would bring the total to 10050, which is
        // over the daily limit of 10000, so checkout refuses before paying.
        FirebaseDatabase.getInstance().getReference("orders_gift_cards/amount/" + today).setValue(9950.0);
        click(checkout, R.id.button_sign_in);
        assertTrue(alertMessage(), alertMessage().startsWith("Gift card sales are limited to $10000.00 a day"));

        click(checkout, R.id.googlePayButton);
        assertEquals("Google Pay is not available right now. Please pay with a saved card.", alertMessage());
    }

    @Test
    public void paidCheckoutOrdersRecordsAndShowsSuccess() {
        // Makes the charge succeed for this test only; tearDown sets it back.
        BillingStandIn.approves = () -> true;
        String uid = signIn();
        CheckoutActivity checkout = checkout(savedContact(uid), "100");
        addCard(checkout);
        pay(checkout);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's total starts empty, so after the order it equals the order's 100.
        assertEquals(100.0, ((Number) read("orders_gift_cards/amount/" + today)).doubleValue(), 0.001);
        @SuppressWarnings("unchecked")
        Map<String, Object> records = (Map<String, Object>) read(uid + "/Transactions");
        @SuppressWarnings("unchecked")
        Map<String, Object> record = (Map<String, Object>) records.values().iterator().next();
        assertEquals("GiftCard", record.get("type"));
        assertTrue(String.valueOf(record.get("orderNumber")).startsWith("GW-US-"));
        assertEquals("bob@example.com", record.get("contactAddress"));
        Fragment success = checkout.getSupportFragmentManager().findFragmentByTag("SuccessBottomSheetFragment");
        assertTrue(success instanceof SuccessBottomSheetFragment);

        // Dismissing the success sheet shows the pass container. Without Google Wallet on the
        // device, the add button only shows a toast.
        success.getView().findViewById(R.id.success_done_button).performClick();
        AppRun.idle();
        assertTrue(checkout.findViewById(R.id.passContainer).isShown());
        checkout.findViewById(R.id.addToGoogleWalletButton).performClick();
        AppRun.idle();
        assertEquals("Google Wallet is not available on this device", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseHistoryListsPurchasesAndARowShowsTheOrderStatus() {
        String uid = signIn();
        // This record is written by hand with the same fields a paid order stores. Its contactUUID
        // c1 points to the contact saved right after.
        Map<String, Object> record = new java.util.HashMap<>();
        record.put("type", "GiftCard");
        record.put("transactionID", "pi_1");
        record.put("orderNumber", "GW-US-200002");
        record.put("merchant", Utils.USA_MERCHANT);
        record.put("productName", "Liberty Grocers eGift Card");
        record.put("amount", 50.0);
        record.put("orderDate", "2026-03-04 17:05:00");
        record.put("contactUUID", "c1");
        record.put("contactName", "Bob Stone");
        record.put("contactAddress", "bob@example.com");
        FirebaseDatabase.getInstance().getReference(uid).child("Transactions").child("t1").setValue(record);
        savedContact(uid);

        // The history screen is built with no extras and loads the signed-in user's transactions.
        Activity history = Robolectric.buildActivity(com.example.giftworld.activities.PurchaseHistoryActivity.class).setup().get();
        AppRun.idle();
        List<String> texts = AppRun.visibleTexts(history);
        assertTrue(texts.toString(), texts.contains("Liberty Grocers eGift Card"));
        // The stored date and time is shown with an abbreviated month and a 12-hour clock.
        assertTrue(texts.contains("Mar 4, 2026 5:05 PM"));
        // The amount shows as $50.0 here, not with the two decimals used in checkout.
        assertTrue(texts.contains("$50.0"));
        RecyclerView rows = history.findViewById(R.id.purchaseHistoryRecyclerView);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row opens the order screen for that record, which shows its status and the
        // contact's name and email.
        Activity order = AppRun.follow(history);
        texts = AppRun.visibleTexts(order);
        assertTrue(texts.toString(), texts.contains("Status: CANCELLED"));
        assertTrue(texts.contains("Sent to: Bob Stone (bob@example.com)"));
    }

    // ------------------------------------------------------------------ typed recipients and stored receivers

    @Test
    public void typedRecipientWithCapitalsAndLongDomainReachesCheckout() {
        // The signed-out path is used, with a preset amount so that only the typed recipient
        // decides whether checkout opens.
        Activity detail = cardDetail(null, "Liberty Grocers eGift Card");
        detail.findViewById(R.id.amount3).performClick();
        Intent next = typeRecipient(detail, "Bob Stone", "Bob.Stone@Example.info");
        assertNotNull(next);
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void orderDetailShowsAReceiverStoredWithoutEmailsOrName() {
        String uid = signIn();
        // c2 has no emails, so the expected text takes the address stored on the order. c3 keeps
        // its email and has no name, so the expected text shows an empty name and the contact's
        // email instead of the order's address.
        Contact noEmails = savedContact(null);
        noEmails.setEmailAdresses(new ArrayList<>());
        FirebaseDatabase.getInstance().getReference(uid).child("Contacts").child("c2").setValue(noEmails);
        Contact noName = savedContact(null);
        noName.setName(null);
        FirebaseDatabase.getInstance().getReference(uid).child("Contacts").child("c3").setValue(noName);
        assertEquals("Sent to: Bob Stone (bob@work.example)", sentTo("c2"));
        assertEquals("Sent to:  (bob@example.com)", sentTo("c3"));
    }

    /**
     * Builds an order record for the given contact id and turns it into a Transaction with the
     * shared ObjectMapper's convertValue. It wraps that in a bundle under "transaction", opens the
     * order screen with it and returns the "Sent to" line.
     */
    private static String sentTo(String contactUUID) {
        Map<String, Object> record = new java.util.HashMap<>();
        record.put("type", "GiftCard");
        record.put("transactionID", "pi_1");
        record.put("orderNumber", "GW-US-200002");
        record.put("merchant", Utils.USA_MERCHANT);
        record.put("contactUUID", contactUUID);
        record.put("contactAddress", "bob@work.example");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("transaction", Utils.getObjectMapper().convertValue(record, com.example.giftworld.models.Transaction.class));
        Activity order = Robolectric.buildActivity(com.example.giftworld.activities.OrderDetailActivity.class,
                new Intent().putExtra("transaction", bundle)).setup().get();
        // Idles so the contact lookup started by the order screen finishes before the line is
        // read.
        AppRun.idle();
        return ((TextView) order.findViewById(R.id.sentToTextView)).getText().toString();
    }
}
