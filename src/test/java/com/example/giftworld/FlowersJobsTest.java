/*
 * Robolectric tests that walk the flower-gift flow screen by screen: choosing the recipient
 * country, browsing and paging the product catalogue from a local FloristOneServer, choosing or
 * typing a recipient, and checking out. Each test starts from reset Firebase, payment and geocoder
 * state. The app is pointed at a freshly started server through a system property, and the tests
 * rely on the app reading that property at call time. Helpers build the path through the screens
 * (startCatalogue, openCatalogue, pickFirstFlower, openCheckout) and follow each started intent
 * with AppRun.follow. Replies that arrive asynchronously are awaited by idling the main looper in
 * waitFor and settle, while the nested HostGeocoder answers address lookups only for addresses a
 * test has registered.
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
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.giftworld.activities.ConfirmFlowerActivity;
import com.example.giftworld.activities.CountryOfRecipientActivity;
import com.example.giftworld.activities.OneTimePasswordActivity;
import com.example.giftworld.activities.FlowersContactSelectionActivity;
import com.example.giftworld.activities.GiftActivity;
import com.example.giftworld.activities.PickFlowersActivity;
import com.example.giftworld.adapters.FlowersAdapter;
import com.example.giftworld.helper.AuthorizeNetPayments;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.FloristOneProduct;
import com.example.giftworld.models.Flower;
import com.example.giftworld.models.Transaction;
import com.example.giftworld.models.TypeValueModel;
import com.example.giftworld.services.Service;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.BillingStandIn;
import com.google.firebase.functions.Callables;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import floristone.FloristOneServer;

/**
 * The HostGeocoder shadow is installed for every test in the class, so each Geocoder the app
 * creates answers from the shared known map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlowersJobsTest.HostGeocoder.class)
public class FlowersJobsTest {

    /**
     * Restarted in setUp for each test; paidCheckoutPlacesTheOrderAndRecordsThePurchase replaces
     * it with a subclass, and tearDown stops whichever instance is current.
     */
    private FloristOneServer server;

    @Before
    public void setUp() throws Exception {
        // These singletons hold state across tests in the same JVM, so the user, the database
        // contents, the callables, the remote config, the registered addresses and the saved
        // payment profiles are all cleared before each test.
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        Callables.resetForTests();
        FirebaseRemoteConfig.resetForTests();
        HostGeocoder.known.clear();
        StripePayments.instance().reset();
        AuthorizeNetPayments.instance().setUsdProfile(null);
        AuthorizeNetPayments.instance().setCadProfile(null);
        // start() returns the base URL that the property hands to Service.
        server = new FloristOneServer();
        System.setProperty(Service.FLORISTONE_URL_PROPERTY, server.start());
    }

    @After
    public void tearDown() {
        // paidCheckoutPlacesTheOrderAndRecordsThePurchase switches approval on, so it is switched
        // off again and the next test sees a declining billing answer.
        BillingStandIn.approves = () -> false;
        server.stop();
        System.clearProperty(Service.FLORISTONE_URL_PROPERTY);
    }

    // ------------------------------------------------------------------ job 1: recipient country

    @Test
    public void canadaAndUsaOpenTheCatalogueWithTheContactAndOtherOpensNothing() {
        // The contact carries a saved address, so it arrives at the catalogue with somewhere to
        // deliver.
        Contact ann = contact("Ann Lee", "Family", "female", "350 5th Ave, New York, NY 10118, USA");
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class,
                new Intent(context(), GiftActivity.class).putExtra("contact", ann)).setup().get();
        gifts.findViewById(R.id.flowers_text).performClick();
        // The click started CountryOfRecipientActivity; follow builds and shows whatever activity
        // was started last.
        Activity countries = AppRun.follow(gifts);
        assertEquals(CountryOfRecipientActivity.class, countries.getClass());

        // The "Other" row must start nothing, so the next started intent stays null.
        countryRow(countries, "Other (coming soon)").performClick();
        assertNull(shadowOf(countries).getNextStartedActivity());
        // The country screen stays open, so each pass clicks a row and takes only the intent that
        // click started, carrying the country name and the unchanged contact.
        for (String country : new String[]{"Canada", "USA"}) {
            countryRow(countries, country).performClick();
            Intent next = shadowOf(countries).getNextStartedActivity();
            assertEquals(PickFlowersActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(country, next.getStringExtra("countryOfRecipient"));
            assertEquals("Ann Lee", ((Contact) next.getSerializableExtra("contact")).getName());
        }
    }

    // ------------------------------------------------------------------ job 2: catalogue

    @Test
    public void catalogueLoadsOncePagesToTheEndAndReloadsOnCategoryAndSort() {
        PickFlowersActivity pick = openCatalogue("USA");
        // Best Sellers is preselected: one page of 6, each product once, no loading row.
        assertEquals(6, products(pick).size());
        // A set of the codes has the same size as the list only when no product appears twice.
        assertEquals(6, new java.util.HashSet<>(codes(pick)).size());
        // All 6 best sellers fit on one page, so no loading row is appended.
        assertFalse(hasFooter(pick));

        Spinner types = pick.findViewById(R.id.productTypeSpinner);
        types.setSelection(0); // "All": 22 products, 12 a page
        // 22 products at 12 a page: the first page brings 12 and leaves a loading row for the
        // remaining 10.
        waitFor(() -> products(pick).size() == 12);
        assertTrue(hasFooter(pick));
        RecyclerView list = pick.findViewById(R.id.flowersRecyclerView);
        // Scrolling far past the end asks for the second page: 12 + 10 = 22, after which the
        // loading row goes away.
        list.scrollBy(0, 100000);
        waitFor(() -> products(pick).size() == 22);
        assertFalse(hasFooter(pick));
        // Once the end is reached, another scroll must not add anything; settle gives any stray
        // reply time to show.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(22, products(pick).size());

        // Changing the sort restarts from page one, so the count falls back to 12 before paging
        // resumes.
        pick.findViewById(R.id.ascending).performClick();
        waitFor(() -> products(pick).size() == 12);
        List<FloristOneProduct> sorted = products(pick);
        // Prices on the first page must not decrease from one row to the next.
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(sorted.get(i - 1).getPRICE() <= sorted.get(i).getPRICE());
        }
        // Paging starts again after the end was reached in the earlier listing.
        list.scrollBy(0, 100000);
        waitFor(() -> products(pick).size() == 22);

        // The picked product carries the category now selected.
        rowOf(list, 0).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(FlowersContactSelectionActivity.class.getName(), next.getComponent().getClassName());
        Flower flower = (Flower) next.getSerializableExtra("flower");
        // Spinner position 0 is labelled "All" but the Flower records the category as "All Items".
        assertEquals("All Items", flower.getCategory());
        assertEquals(sorted.get(0).getCODE(), flower.getFloristOneProduct().getCODE());
        assertEquals("USA", flower.getRecipientCountry());
    }

    @Test
    public void aFurtherPageThatFailsIsAskedForAgainAtTheNextScroll() {
        // Opening the catalogue and selecting "All" leaves 12 of 22 products shown with a further
        // page outstanding.
        PickFlowersActivity pick = openCatalogue("USA");
        ((Spinner) pick.findViewById(R.id.productTypeSpinner)).setSelection(0);
        waitFor(() -> products(pick).size() == 12);
        RecyclerView list = pick.findViewById(R.id.flowersRecyclerView);
        String url = System.getProperty(Service.FLORISTONE_URL_PROPERTY);
        // No server answers, then the server answers with an error.
        for (String broken : new String[]{"http://127.0.0.1:1/", url + "nothing/"}) {
            System.setProperty(Service.FLORISTONE_URL_PROPERTY, broken);
            list.scrollBy(0, 100000);
            settle();
            assertEquals(12, products(pick).size());
        }
        // With the working URL restored, the next scroll must fetch the same page again and reach
        // 22, so a failed page is not counted as loaded.
        System.setProperty(Service.FLORISTONE_URL_PROPERTY, url);
        list.scrollBy(0, 100000);
        waitFor(() -> products(pick).size() == 22);
    }

    @Test
    public void anErrorReplyLeavesTheCatalogueOpen() {
        // A path the server does not know: every call is answered 404 with no body to map.
        System.setProperty(Service.FLORISTONE_URL_PROPERTY, System.getProperty(Service.FLORISTONE_URL_PROPERTY) + "nothing/");
        // startCatalogue rather than openCatalogue, because openCatalogue waits for at least one
        // product and would time out here.
        PickFlowersActivity pick = startCatalogue("USA");
        settle();
        assertFalse(pick.isFinishing());
        assertEquals(0, products(pick).size());
    }


    // ------------------------------------------------------------------ job 3: recipient

    @Test
    public void contactsImportedFromThePhoneJoinTheRecipientList() {
        // Contacts are stored under the signed-in user's uid, so a user must exist before anything
        // is saved.
        String uid = signIn();
        saveContact(uid, contact("Ann Lee", "Family", "Female", null));
        Activity select = pickFirstFlower(openCatalogue("USA"));
        RecyclerView contacts = select.findViewById(R.id.contacts_list);
        // The one saved contact is read from the database into the list.
        waitFor(() -> contacts.getAdapter().getItemCount() == 1);
        // With the permission granted, checkForContactsPermission goes straight to the import
        // screen, started for a result.
        shadowOf(select.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        ((FlowersContactSelectionActivity) select).checkForContactsPermission();
        Intent importing = shadowOf(select).getNextStartedActivityForResult().intent;
        // What the import screen does with the chosen phone contact before it answers.
        saveContact(uid, contact("Bob Stone", "Friend", "Male", null));
        // An OK result with no data makes the screen read the contacts again, now 2.
        shadowOf(select).receiveResult(importing, Activity.RESULT_OK, null);
        waitFor(() -> contacts.getAdapter().getItemCount() == 2);
    }

    @Test
    public void recipientScreenStaysOpenWhenTheContactsCannotBeRead() {
        signIn();
        PickFlowersActivity pick = openCatalogue("USA");
        // Taking the database offline before the recipient screen opens means its contact read
        // gets no answer; the screen must still open and stay open.
        FirebaseDatabase.getInstance().goOffline();
        Activity select = pickFirstFlower(pick);
        assertEquals(FlowersContactSelectionActivity.class, select.getClass());
        assertFalse(select.isFinishing());
    }

    @Test
    public void contactsAccessDeniedOnceIsAskedForAgainWithItsReason() {
        signIn();
        Activity select = pickFirstFlower(openCatalogue("USA"));
        // When the system says a reason should be shown, the screen shows a toast and then asks
        // for READ_CONTACTS again.
        shadowOf(select.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS, true);
        ((FlowersContactSelectionActivity) select).checkForContactsPermission();
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(android.Manifest.permission.READ_CONTACTS, shadowOf(select).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void savedContactIsFoundBySearchAndFilterThenGetsAddressAndPhoneForCheckout() {
        String uid = signIn();
        // Registered by street, so any lookup text containing "350 5th Ave" resolves to this US
        // address.
        HostGeocoder.knows("350 5th Ave", "New York", "NY", "10118", "United States", "US");
        saveContact(uid, contact("Ann Lee", "Family", "Female", "350 5th Ave, New York, NY 10118, USA"));
        saveContact(uid, contact("Bob Stone", "Friend", "Male", null));
        Activity select = pickFirstFlower(openCatalogue("USA"));
        RecyclerView contacts = select.findViewById(R.id.contacts_list);
        waitFor(() -> contacts.getAdapter().getItemCount() == 2);

        ((androidx.appcompat.widget.SearchView) select.findViewById(R.id.contact_search)).setQuery("bob", false);
        AppRun.idle();
        assertEquals(1, contacts.getAdapter().getItemCount());
        ((androidx.appcompat.widget.SearchView) select.findViewById(R.id.contact_search)).setQuery("", false);
        select.findViewById(R.id.filter_option_button).performClick();
        // The filter button opens a popup window, reached through the application shadow.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.CheckBox) filter.findViewById(R.id.all_contacts_checkbox)).setChecked(false);
        ((android.widget.RadioButton) filter.findViewById(R.id.family_radio_button)).setChecked(true);
        ((android.widget.RadioButton) filter.findViewById(R.id.female_radio_button)).setChecked(true);
        filter.findViewById(R.id.apply_button).performClick();
        AppRun.idle();
        assertEquals(1, contacts.getAdapter().getItemCount());

        // The row's gift button: the contact's saved addresses in a sheet, straight to checkout.
        rowOf(contacts, 0).findViewById(R.id.gift_button).performClick();
        AppRun.idle();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "350 5th Ave, New York, NY 10118, USA");
        Flower quick = (Flower) checkoutIntent(select).getSerializableExtra("flower");
        assertEquals("Ann Lee", quick.getName());
        assertEquals("350 5th Ave, New York, NY 10118, USA", quick.getAddress());

        // A plain row click opens the configure screen instead, where address and phone must be
        // chosen.
        rowOf(contacts, 0).performClick();
        Activity configure = AppRun.follow(select);
        // Proceeding with no address picked is refused with a toast and starts nothing.
        configure.findViewById(R.id.proceedToCheckout).performClick();
        assertEquals("No Address Selected", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        configure.findViewById(R.id.flower_contact_address_textview).performClick();
        AppRun.idle();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "350 5th Ave, New York, NY 10118, USA");
        configure.findViewById(R.id.flower_contact_phone_textview).performClick();
        AppRun.idle();
        // The phone offered is the one number the contact helper gives every test contact.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+12125550100");
        configure.findViewById(R.id.proceedToCheckout).performClick();
        Flower flower = (Flower) checkoutIntent(configure).getSerializableExtra("flower");
        assertEquals("Ann Lee", flower.getContact().getName());
        assertEquals("350 5th Ave, New York, NY 10118, USA", flower.getAddress());
        assertEquals("+12125550100", flower.getPhone());
    }

    @Test
    public void typedRecipientOutsideTheCountryIsRefusedAndInsideIsSavedForCheckout() {
        String uid = signIn();
        // Both a US and a Canadian address are registered so the country check can be exercised
        // either way.
        HostGeocoder.knows("1 Centre St", "New York", "NY", "10007", "United States", "US");
        HostGeocoder.knows("510 Main St", "Winnipeg", "MB", "R3B 1B9", "Canada", "CA");
        saveContact(uid, contact("Dan Roe", "Friend", "Male", "510 Main St, Winnipeg, MB R3B 1B9, Canada"));
        // The catalogue is opened for Canada, so only Canadian addresses may be accepted.
        Activity select = pickFirstFlower(openCatalogue("Canada"));
        select.findViewById(R.id.newContactButton).performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Enter manually");
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.nameEditText)).setText("Cleo Park");
        android.widget.AutoCompleteTextView address = sheet.findViewById(R.id.addressEditText);

        // Typing part of a street and idling fills the address field's adapter; its first entry
        // replaces the typed text.
        address.setText("1 Centre");
        AppRun.idle();
        address.setText(address.getAdapter().getItem(0).toString()); // the Places suggestion
        sheet.findViewById(R.id.proceedToCheckout).performClick();
        // The chosen address is outside Canada, so checkout is refused with a toast and no
        // activity starts.
        assertEquals("Only Canada addresses supported", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        address.setText("510 Main");
        AppRun.idle();
        address.setText(address.getAdapter().getItem(0).toString());
        ((TextView) sheet.findViewById(R.id.unitEditText)).setText("Unit 4");
        sheet.findViewById(R.id.proceedToCheckout).performClick();
        Flower flower = (Flower) checkoutIntent(select).getSerializableExtra("flower");
        assertEquals("Cleo Park", flower.getName());
        assertEquals("Unit 4, 510 Main St, Winnipeg, MB R3B 1B9, Canada", flower.getAddress());
        // The typed recipient is saved as a new contact; the test reads its name back through the
        // uuid the Flower carries.
        AppRun.idle();
        Object saved = FirebaseDatabase.getInstance().getReference(uid).child("Contacts")
                .child(flower.getContact().getUuid()).child("name").get().getResult().getValue();
        assertEquals("Cleo Park", saved);

        // A saved contact chosen next, on the configure screen, is the one the checkout names.
        RecyclerView contacts = select.findViewById(R.id.contacts_list);
        // Waits for the saved contact list to show one row before picking that row.
        waitFor(() -> contacts.getAdapter().getItemCount() == 1);
        rowOf(contacts, 0).performClick();
        Activity configure = AppRun.follow(select);
        configure.findViewById(R.id.flower_contact_address_textview).performClick();
        AppRun.idle();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "510 Main St, Winnipeg, MB R3B 1B9, Canada");
        configure.findViewById(R.id.flower_contact_phone_textview).performClick();
        AppRun.idle();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+12125550100");
        configure.findViewById(R.id.proceedToCheckout).performClick();
        // Even with a typed recipient earlier, checkout from the configure screen names the saved
        // contact that was chosen there.
        assertEquals("Dan Roe", ((Flower) checkoutIntent(configure).getSerializableExtra("flower")).getName());
    }


    // ------------------------------------------------------------------ job 4: checkout

    @Test
    public void checkoutShowsTheOrderAndTheUnpaidChargeIsDeclinedAfterTheCheck() {
        ConfirmFlowerActivity confirm = openCheckout();
        assertEquals("Ann Lee", text(confirm, R.id.recipientNameTextView));
        assertEquals("350 5th Ave, New York, NY 10118, USA", text(confirm, R.id.addressTextView));
        // The delivery date is shown as year-month-day digits and the total as dollars with two
        // decimals.
        assertTrue(text(confirm, R.id.deliveryTextView).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(text(confirm, R.id.total_amount_textview).matches("\\$\\d+\\.\\d\\d"));
        // Masked from the card saved in openCheckout: the last four digits, 1111, and the card
        // brand.
        assertEquals("XXXX1111 - Visa", text(confirm, R.id.credit_cards));

        // Another address through the manual address sheet; one outside the country is refused.
        HostGeocoder.knows("510 Main St", "Winnipeg", "MB", "R3B 1B9", "Canada", "CA");
        HostGeocoder.knows("1 Centre St", "New York", "NY", "10007", "United States", "US");
        confirm.findViewById(R.id.addNewAddressTextView).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.addressEditText)).setText("510 Main St, Winnipeg, MB R3B 1B9, Canada");
        sheet.findViewById(R.id.proceedToCheckout).performClick();
        assertEquals("Only USA addresses supported", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) sheet.findViewById(R.id.addressEditText)).setText("1 Centre St, New York, NY 10007, USA");
        sheet.findViewById(R.id.proceedToCheckout).performClick();
        assertEquals("1 Centre St, New York, NY 10007, USA", text(confirm, R.id.addressTextView));
        waitFor(() -> text(confirm, R.id.total_amount_textview).startsWith("$"));

        // Confirming first runs the verification screen; a "failed" answer only shows a dialog
        // with that title.
        confirm.findViewById(R.id.confirmButton).performClick();
        verification(confirm, "failed");
        assertEquals("Verification failed", title(ShadowAlertDialog.getLatestAlertDialog()));

        // After a "success" answer the charge is attempted; with billing approval off it is
        // declined, so the server records no order and no transaction is written.
        confirm.findViewById(R.id.confirmButton).performClick();
        verification(confirm, "success");
        assertEquals("This transaction has been declined.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.getOrders().isEmpty());
        assertNull(transactions().getValue());
    }

    @Test
    public void paidCheckoutPlacesTheOrderAndRecordsThePurchase() throws Exception {
        // Replaces the server with one that accepts payment and repoints the property at it;
        // tearDown stops this instance.
        server.stop();
        server = new FloristOneServer() {
            @Override
            protected boolean paymentAccepted() {
                return true;
            }
        };
        System.setProperty(Service.FLORISTONE_URL_PROPERTY, server.start());
        // Billing approval on as well, so the charge is not declined before the order is placed.
        BillingStandIn.approves = () -> true;
        ConfirmFlowerActivity confirm = openCheckout();
        // Captured before confirming so the stored transaction can be compared with the date the
        // screen showed.
        String delivery = text(confirm, R.id.deliveryTextView);

        confirm.findViewById(R.id.confirmButton).performClick();
        verification(confirm, "success");
        // On success the button text becomes "Order #" followed by the number the server assigned,
        // which is also in the dialog message.
        waitFor(() -> text(confirm, R.id.confirmButton).startsWith("Order #"));
        String orderNo = (String) server.getOrders().get(0).get("ORDERNO");
        assertEquals("Order #" + orderNo, text(confirm, R.id.confirmButton));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(orderNo));

        // The purchase is written after the order; idling lets that write land before the
        // Transactions node is read.
        AppRun.idle();
        com.google.firebase.database.DataSnapshot records = transactions();
        assertEquals(1, records.getChildrenCount());
        Transaction purchase = records.getChildren().iterator().next().getValue(Transaction.class);
        assertEquals("Flowers", purchase.getType());
        assertEquals(orderNo, purchase.getOrderNumber());
        assertEquals(delivery, purchase.getDeliveryDate());
        assertEquals("Ann Lee", purchase.getContactName());
        // The card number saved in openCheckout ends in 1111.
        assertEquals("1111", purchase.getLastFourDigits());
    }


    // ------------------------------------------------------------------ helpers

    /**
     * A signed-in buyer with a saved USD card, after the session start (SplashActivity's
     * StripePayments.loadProfile), at the checkout as the configure screen opens it.
     */
    private ConfirmFlowerActivity openCheckout() {
        signIn();
        // loadProfile sets up the payment profile, which supplies the customer ID used below; idle
        // lets it finish.
        StripePayments.instance().loadProfile();
        AppRun.idle();
        Map<String, Object> billTo = new HashMap<>();
        billTo.put("firstName", "Dana");
        billTo.put("lastName", "Buyer");
        billTo.put("address", "1 Centre St");
        billTo.put("city", "New York");
        billTo.put("state", "NY");
        billTo.put("zip", "10007");
        billTo.put("country", "US");
        billTo.put("phoneNumber", "+12125550199");
        Map<String, Object> card = new HashMap<>();
        card.put("account", "USD");
        card.put("customerId", AuthorizeNetPayments.instance().getCustomerID());
        card.put("cardNumber", "4111111111111111");
        card.put("expirationDate", "2030-12");
        card.put("billTo", billTo);
        // The callable saves a USD card under that customer ID, so the checkout screen can list a
        // card.
        FirebaseFunctions.getInstance().getHttpsCallable("createAcceptProfile").call(card);
        AppRun.idle();

        HostGeocoder.knows("350 5th Ave", "New York", "NY", "10118", "United States", "US");
        Activity select = pickFirstFlower(openCatalogue("USA"));
        // The Flower from the recipient screen's intent is completed with contact, address and
        // phone, the same fields the configure screen fills before starting checkout.
        Flower flower = (Flower) select.getIntent().getSerializableExtra("flower");
        Contact ann = contact("Ann Lee", "Family", "Female", "350 5th Ave, New York, NY 10118, USA");
        flower.setContact(ann);
        flower.setAddress(ann.getAdresses().get(0).getValue());
        flower.setPhone(ann.getPhoneNumbers().get(0).getValue());
        Intent intent = new Intent(context(), ConfirmFlowerActivity.class)
                .putExtra("flower", flower).putExtra("PreSelect", false);
        ConfirmFlowerActivity confirm = Robolectric.buildActivity(ConfirmFlowerActivity.class, intent).setup().get();
        // Returns only once both the total and the masked card are shown, since both arrive
        // asynchronously.
        waitFor(() -> text(confirm, R.id.total_amount_textview).startsWith("$")
                && text(confirm, R.id.credit_cards).startsWith("XXXX"));
        return confirm;
    }

    /** The check runs in OneTimePasswordActivity ("both": captcha, then phone code); its answer comes back. */
    private static void verification(Activity from, String answer) {
        AppRun.idle();
        // The confirm button must start OneTimePasswordActivity for a result with the "both"
        // extra.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(OneTimePasswordActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.hasExtra("both"));
        // The answer travels as an extra whose key and value are both the answer, "failed" or
        // "success".
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(answer, answer));
        AppRun.idle();
    }

    private static com.google.firebase.database.DataSnapshot transactions() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // get() returns a task that completes on the main looper, so idling must come before
        // getResult.
        com.google.android.gms.tasks.Task<com.google.firebase.database.DataSnapshot> read =
                FirebaseDatabase.getInstance().getReference(uid).child("Transactions").get();
        AppRun.idle();
        return read.getResult();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(android.app.AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /**
     * Creating the user also signs it in; the same email works in every test because setUp resets
     * auth.
     */
    private static String signIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("buyer@example.com", "secret123");
        AppRun.idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static void saveContact(String uid, Contact contact) {
        com.google.firebase.database.DatabaseReference ref =
                FirebaseDatabase.getInstance().getReference(uid).child("Contacts").push();
        contact.setUuid(ref.getKey());
        ref.setValue(contact);
        AppRun.idle();
    }

    private Activity pickFirstFlower(PickFlowersActivity pick) {
        rowOf((RecyclerView) pick.findViewById(R.id.flowersRecyclerView), 0).performClick();
        // Row 0's click starts the recipient screen, and follow opens it.
        return AppRun.follow(pick);
    }

    private static Intent checkoutIntent(Activity from) {
        // Fails unless the last started activity is the checkout screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.example.giftworld.activities.ConfirmFlowerActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the view showing text, or its nearest clickable parent. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the matching view through its parents until one has a click listener; if
        // none has, the topmost View parent is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text equals the given
     * string; contentEquals also compares styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A null address gives an empty address list. Every contact gets the same mobile number,
     * "+12125550100", which the tests later pick.
     */
    private static Contact contact(String name, String relation, String sex, String address) {
        List<TypeValueModel> addresses = new ArrayList<>();
        if (address != null) {
            addresses.add(new TypeValueModel("Home", address));
        }
        List<TypeValueModel> phones = new ArrayList<>();
        phones.add(new TypeValueModel("mobile", "+12125550100"));
        return new Contact(name, relation, "", phones, new ArrayList<>(), addresses, "", "", "", "", "",
                new ArrayList<>(), sex, new ArrayList<>(), "");
    }

    private static View countryRow(Activity countries, String name) {
        ListView list = countries.findViewById(R.id.countryListView);
        // populateItems makes the ListView create its child rows, without which getChildAt would
        // find nothing.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.nameTextView);
            if (name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test when no row shows the given country name.
        throw new AssertionError("no row " + name);
    }

    private PickFlowersActivity startCatalogue(String country) {
        // A fresh country screen with no contact extra.
        Activity countries = Robolectric.buildActivity(CountryOfRecipientActivity.class).setup().get();
        countryRow(countries, country).performClick();
        return (PickFlowersActivity) AppRun.follow(countries);
    }

    private PickFlowersActivity openCatalogue(String country) {
        PickFlowersActivity pick = startCatalogue(country);
        // Waits for the first page, then settles so any later reply is shown before the test
        // inspects the list.
        waitFor(() -> products(pick).size() > 0);
        settle();
        return pick;
    }

    private static List<FloristOneProduct> products(PickFlowersActivity pick) {
        RecyclerView list = pick.findViewById(R.id.flowersRecyclerView);
        List<FloristOneProduct> products = new ArrayList<>();
        // Entries with a null CODE are skipped, so the sizes compared in the tests (6, 12, 22)
        // count coded products only.
        for (FloristOneProduct product : ((FlowersAdapter) list.getAdapter()).getFloristOneProductList()) {
            if (product.getCODE() != null) {
                products.add(product);
            }
        }
        return products;
    }

    private static List<String> codes(PickFlowersActivity pick) {
        List<String> codes = new ArrayList<>();
        for (FloristOneProduct product : products(pick)) {
            codes.add(product.getCODE());
        }
        return codes;
    }

    private static boolean hasFooter(PickFlowersActivity pick) {
        RecyclerView list = pick.findViewById(R.id.flowersRecyclerView);
        FlowersAdapter adapter = (FlowersAdapter) list.getAdapter();
        // The last item having view type 0 is taken as the loading row; an empty adapter has none.
        return adapter.getItemCount() > 0 && adapter.getItemViewType(adapter.getItemCount() - 1) == 0;
    }

    private static View rowOf(RecyclerView list, int position) {
        // Works only for a row the RecyclerView has laid out; otherwise the view holder is null
        // and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Replies come from an OkHttp thread onto the main looper: idle until the screen shows them. */
    private static void waitFor(BooleanSupplier condition) {
        // Checks the condition before each round, for at most 100 rounds of 50 ms (about 5
        // seconds), then fails with "timed out" if it still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppRun.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets any late reply arrive. */
    private static void settle() {
        // Six rounds of idling and 50 ms sleeps with no condition, for checks that nothing changes
        // after a late reply.
        for (int i = 0; i < 6; i++) {
            AppRun.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The host's geocoder: Robolectric's ShadowGeocoder answers only an instance's own list, and the
     * app makes a new Geocoder for each lookup, so the addresses a run knows are kept here.
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static so every Geocoder instance the app creates sees the same entries; keyed by street
         * and cleared in setUp.
         */
        static final Map<String, Address> known = new HashMap<>();

        /**
         * Builds one full address line, "street, city, state zip, country". The street must
         * contain a space: "350 5th Ave" gives sub-thoroughfare "350" and thoroughfare "5th Ave",
         * while a street with no space makes substring(0, -1) throw.
         */
        static void knows(String street, String city, String state, String zip, String country, String code) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, street + ", " + city + ", " + state + " " + zip + ", " + country);
            address.setThoroughfare(street.substring(street.indexOf(' ') + 1));
            address.setSubThoroughfare(street.substring(0, street.indexOf(' ')));
            address.setLocality(city);
            address.setAdminArea(state);
            address.setPostalCode(zip);
            address.setCountryName(country);
            address.setCountryCode(code);
            known.put(street, address);
        }

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available so the app goes ahead with lookups.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Returns each known address whose street appears in the query, ignoring max. For
            // example, "1 Centre St, New York, NY 10007, USA" contains "1 Centre St" and matches
            // that entry; a null query matches nothing.
            List<Address> found = new ArrayList<>();
            for (Map.Entry<String, Address> entry : known.entrySet()) {
                if (name != null && name.contains(entry.getKey())) {
                    found.add(entry.getValue());
                }
            }
            return found;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Lookups by coordinates always find nothing.
            return new ArrayList<>();
        }
    }
}
