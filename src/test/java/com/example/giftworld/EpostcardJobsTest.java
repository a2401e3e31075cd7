/*
 * Robolectric tests that drive the e-postcard flow screen by screen: a theme list starts the
 * design screen, whose next step shows a share sheet, and a channel there leads either to the
 * contact list or straight to a number sheet, which starts the confirm screen that sends.
 * Robolectric records a started intent but does not launch it, so each test reads that intent from
 * the shadow activity and builds the next activity from it. Helpers wait for pictures that load
 * off the main thread, find views by their visible text, and collect RecyclerView rows. Auth,
 * database, callables and remote config are reset before every test, and tests that need contacts
 * sign in and write them to the database first.
 */
package com.example.giftworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.giftworld.activities.AddContactsLocalActivity;
import com.example.giftworld.activities.ConfirmGiftcardActivity;
import com.example.giftworld.activities.EpostcardDetailActivity;
import com.example.giftworld.activities.EpostcardListActivity;
import com.example.giftworld.activities.GiftActivity;
import com.example.giftworld.activities.GiftContactSelectionActivity;
import com.example.giftworld.adapters.EpostCardAdapter;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Gift;
import com.example.giftworld.models.TypeValueModel;
import com.example.giftworld.toolbar.GWEditorToolbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.Callables;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import net.dankito.richtexteditor.android.RichTextEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** E-postcards: theme, design, recipient and channel, confirm and send. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpostcardJobsTest {

    /**
     * Parallel to THEME_NAMES: index i of each array describes the same theme, so both arrays must
     * keep the same length and order for the theme loop to pair a click with its expected title.
     */
    private static final int[] THEMES = {R.id.baby_shower_text, R.id.birthday_text, R.id.christmas_text,
            R.id.destination_text, R.id.fathers_day_text, R.id.graduation_text, R.id.national_holidays_text,
            R.id.new_year_text, R.id.other_text, R.id.thank_you_text, R.id.valentines_day_text,
            R.id.wedding_text, R.id.mothers_day_text};
    private static final int[] THEME_NAMES = {R.string.baby_shower, R.string.birthday, R.string.christmas,
            R.string.destination, R.string.fathers_day, R.string.graduation, R.string.national_holidays,
            R.string.new_year, R.string.other, R.string.thank_you, R.string.valentines_day,
            R.string.wedding, R.string.mothers_day};

    /**
     * Runs before every test, so no user, database entry or config written by an earlier test is
     * seen by the next one.
     */
    @Before
    public void reset() {
        FirebaseDatabase.resetForTests();
        FirebaseAuth.resetForTests();
        Callables.resetForTests();
        FirebaseRemoteConfig.resetForTests();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void theme_eachThemeOpensItsDesignScreen_fromGiftShop() {
        // Built through the full create, start and resume cycle so the tile's click listener is
        // attached.
        Activity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        gifts.findViewById(R.id.epostcard_text).performClick();
        // The instanceof check below fails unless the tile click leads to the theme list.
        Activity list = AppRun.follow(gifts);
        assertTrue(list instanceof EpostcardListActivity);

        // One list screen serves every theme, because clicking only records an intent and never
        // leaves the list.
        for (int i = 0; i < THEMES.length; i++) {
            list.findViewById(THEMES[i]).performClick();
            // Taking the next started intent also removes it from the queue, so each round sees
            // only the intent from its own click.
            Intent next = shadowOf(list).getNextStartedActivity();
            // The clicked view's id is itself the theme key; the default of 0 would make this fail
            // when the extra is missing.
            assertEquals(THEMES[i], next.getIntExtra("postcard_type", 0));
            AppCompatActivity design = (AppCompatActivity) Robolectric.buildActivity(EpostcardDetailActivity.class, next).setup().get();
            String theme = design.getString(THEME_NAMES[i]);
            // The expected title is the theme's string, one space, then the theme suffix string.
            assertEquals(theme + " " + design.getString(R.string.theme), design.getSupportActionBar().getTitle());
            // the theme's pictures from assets/epostcards.json
            assertEquals(theme, 3, rows(design, R.id.picture_recyclerview).size());
        }
    }

    @Test
    public void theme_ownPictureOpensDesignScreenWithImageUriAndTheContact() throws Exception {
        // Starts the list with a contact so the test can check that the contact is handed on to
        // the design screen.
        Activity list = Robolectric.buildActivity(EpostcardListActivity.class,
                new Intent().putExtra("contact", ann())).setup().get();
        viewWithText(list, "Choose a picture from the gallery").performClick();
        // The gallery is opened for a result, so it shows up in the for-result queue and not among
        // plain starts.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picture = Uri.fromFile(pictureFile());
        // Feeds the picked file's Uri back as if the gallery had answered RESULT_OK, which makes
        // the list start the design screen.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(picture.toString(), next.getStringExtra("image_uri"));
        assertEquals("Ann Lee", ((Contact) next.getSerializableExtra("contact")).getName());

        AppCompatActivity design = (AppCompatActivity) Robolectric.buildActivity(EpostcardDetailActivity.class, next).setup().get();
        // With the user's own picture the title is the custom-postcard string and the picture
        // strip is hidden, since there are no theme pictures to choose from.
        assertEquals(design.getString(R.string.custom_postcard_theme), design.getSupportActionBar().getTitle());
        assertEquals(View.GONE, design.findViewById(R.id.picture_recyclerview).getVisibility());
        // The preview holds a layered drawable here rather than the plain bitmap that preview()
        // waits for.
        assertTrue(((ImageView) design.findViewById(R.id.epost_image)).getDrawable() instanceof LayerDrawable);
    }

    @Test
    public void design_picturesFramesEditorsAndNextBuildTheGift() {
        EpostcardDetailActivity design = design(null, R.id.birthday_text);
        Bitmap first = preview(design);
        // The frame strip holds 24 entries, and every row must be laid out for rows() to read it.
        assertEquals(24, rows(design, R.id.frame_recyclerview).size());
        rows(design, R.id.frame_recyclerview).get(3).performClick();
        Bitmap framed = preview(design);
        // Pixel (2, 2) sits near the corner, inside the frame's border, so a change there shows
        // that the frame changed.
        assertNotEquals(first.getPixel(2, 2), framed.getPixel(2, 2));      // another frame
        // The corner and the centre differ, so the picture still shows through inside the new
        // frame.
        assertNotEquals(framed.getPixel(2, 2), framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));  // picture inside
        ImageView second = rows(design, R.id.picture_recyclerview).get(1).findViewById(R.id.epostcard_image);
        // Waits until the second thumbnail has loaded before clicking it, so the click selects a
        // loaded picture.
        waitFor(() -> second.getDrawable() != null);
        rows(design, R.id.picture_recyclerview).get(1).performClick();      // another picture
        assertNotEquals(framed, preview(design));

        RichTextEditor title = design.findViewById(R.id.editor);
        title.setText("Happy birthday");
        title.selectAll();
        GWEditorToolbar toolbar = design.findViewById(R.id.editorToolbar);
        // Commands 1 to 4 are tapped in turn; commands 3 and 4 open a list dialog and take its
        // first entry, while 1 and 2 act at once.
        for (int i = 1; i <= 4; i++) {
            toolbar.getCommands().get(i).getCommandView().performClick();  // bold, italic, font name, size
            if (i >= 3) pickFirst();
        }
        toolbar.getCommands().get(0).getCommandView().performClick();     // colour
        // The colour is chosen by its label, not by position, so the test holds even if the colour
        // list is reordered.
        pick("Red");
        String html = title.getCachedHtml();
        // The first font and size entries are expected to turn into sans-serif and 10px in the
        // editor's HTML.
        for (String part : new String[]{"<b>", "<i>", "font-family: sans-serif", "font-size: 10px", "color: #"}) {
            assertTrue(html, html.contains(part));
        }
        // The title placeholder is hidden once the editor has text.
        assertEquals(View.GONE, design.findViewById(R.id.title_placeholder).getVisibility());
        ((RichTextEditor) design.findViewById(R.id.note_editor)).setText("See you soon");

        // Next with a non-empty title shows the share sheet, and the SMS channel starts the
        // contact list carrying the gift in the "extra" bundle.
        design.findViewById(R.id.button_next_step).performClick();
        Gift gift = chooseChannel(design, R.id.share_sms_text).getBundleExtra("extra").getSerializable("gift", Gift.class);
        // The gift title keeps the editor's HTML, markup included, while the body is the note's
        // plain text.
        assertEquals(html, gift.getTitle());
        assertEquals("See you soon", gift.getBody());
        assertEquals("Birthday", gift.getCategory());
        // The second picture (index 1) was chosen last, so the gift names the theme's second
        // image.
        assertEquals("birthday_2", gift.getImageURL());
        // The fourth frame row (index 3) is expected to give this drawable resource.
        assertEquals(R.drawable.ic_asset_6, gift.getFrame());
        assertEquals(Gift.SHARE_SMS, gift.getShareType());
    }

    @Test
    public void design_recycledPictureRowShowsAndPicksOnlyItsOwnPicture() {
        // Checks that a row reused for another position shows and selects only that position's own
        // picture.
        EpostcardDetailActivity design = design(null, R.id.birthday_text);
        RecyclerView pictures = design.findViewById(R.id.picture_recyclerview);
        EpostCardAdapter adapter = (EpostCardAdapter) pictures.getAdapter();
        EpostCardAdapter.ViewHolder row = (EpostCardAdapter.ViewHolder) pictures.findViewHolderForAdapterPosition(0);
        // Waits for row 0's thumbnail and for the adapter's first selection, so later assertions
        // do not race with loading.
        waitFor(() -> row.epostcardImageView.getDrawable() != null && adapter.getSelectedBMP() != null);
        Bitmap earlier = ((BitmapDrawable) row.epostcardImageView.getDrawable()).getBitmap();

        // Binding position 1 into the holder of position 0 does what RecyclerView does when it
        // recycles a row.
        adapter.onBindViewHolder(row, 1);   // the row is recycled for the second picture
        // Binding clears the old image at once, so the previous position's picture never shows in
        // the reused row.
        assertNull(row.epostcardImageView.getDrawable());
        row.itemView.performClick();        // tapped before its own picture has loaded
        // A tap before the new picture loads must not select the bitmap left over from the earlier
        // position.
        assertNotSame(earlier, adapter.getSelectedBMP());
    }

    @Test
    public void recipient_fromTheContactList_numberSheetOpensConfirm() {
        // Contacts are written under the signed-in user's id, so the user has to exist before any
        // contact is saved.
        String uid = signIn();
        saveContact(uid, "c1", ann());
        saveContact(uid, "c2", contact("Bob Stone", "Friend", "Male", "+1 555 0200"));
        GiftContactSelectionActivity contacts = contactList(null);
        List<View> rows = rows(contacts, R.id.contacts_list);
        assertEquals(2, rows.size());

        rows.get(0).performClick();
        // Picking a number on the number sheet starts the confirm screen; pickNumber asserts which
        // screen that is.
        Intent confirm = pickNumber(contacts, "+1 555 0100");
        Gift gift = confirm.getSerializableExtra("gift", Gift.class);
        assertEquals("+1 555 0100", gift.getPhoneNumber());
        assertEquals("Ann Lee", confirm.getSerializableExtra("contact", Contact.class).getName());
        // A contact chosen from the list does not count as preselected, so PreSelect is false.
        assertFalse(confirm.getBooleanExtra("PreSelect", true));
    }

    @Test
    public void recipient_presetContact_goesStraightToItsNumbers() {
        // A preset contact is given as if the gift shop handed it on, which skips the contact
        // list.
        EpostcardDetailActivity design = design(ann(), R.id.christmas_text);
        ((RichTextEditor) design.findViewById(R.id.editor)).setText("Merry Christmas");
        design.findViewById(R.id.button_next_step).performClick();
        // With a contact already set, the channel opens the number sheet on the design screen
        // itself and starts no contact list, so chooseChannel returns null.
        assertNull(chooseChannel(design, R.id.share_other_text));

        Intent confirm = pickNumber(design, "+1 555 0100");
        assertEquals(ConfirmGiftcardActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(Gift.SHARE_OTHER, confirm.getSerializableExtra("gift", Gift.class).getShareType());
        // The preset path marks the contact as preselected.
        assertTrue(confirm.getBooleanExtra("PreSelect", false));
    }

    @Test
    public void confirm_showsThePostcardAndSendsBySmsToTheNumber() {
        EpostcardDetailActivity design = design(ann(), R.id.wedding_text);
        ((RichTextEditor) design.findViewById(R.id.editor)).setHtml("<b>Congratulations</b>");
        ((RichTextEditor) design.findViewById(R.id.note_editor)).setText("Love, Sue");
        design.findViewById(R.id.button_next_step).performClick();
        chooseChannel(design, R.id.share_sms_text);
        // The confirm screen is built from the intent that the number pick started.
        Activity confirm = Robolectric.buildActivity(ConfirmGiftcardActivity.class, pickNumber(design, "+1 555 0100")).setup().get();

        List<String> texts = AppRun.visibleTexts(confirm);
        for (String t : new String[]{"Ann Lee", "Congratulations", "Love, Sue", "Send by Text message (SMS) to +1 555 0100"}) {
            assertTrue(texts.toString(), texts.contains(t));
        }
        // The preview is captured before confirming so the sent image can be compared with what
        // was shown.
        Bitmap shown = preview(confirm);

        confirm.findViewById(R.id.button_confirm).performClick();
        Intent sms = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("+1 555 0100", sms.getStringExtra("address"));
        // The SMS text is the title without its markup, a blank line, and then the note.
        assertEquals("Congratulations\n\nLove, Sue", sms.getStringExtra("sms_body"));
        assertSentPicture(confirm, sms, shown);
    }

    /** The intent carries the shown picture as a content: Uri that the receiving app can read. */
    private static void assertSentPicture(Activity confirm, Intent send, Bitmap shown) {
        // The outgoing picture is a PNG, and the read grant lets the receiving app open its
        // content Uri.
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        // The streamed picture is decoded and compared pixel by pixel with the preview, so any
        // change in size or content fails.
        try (java.io.InputStream in = confirm.getContentResolver().openInputStream(uri)) {
            assertTrue(shown.sameAs(BitmapFactory.decodeStream(in)));
        } catch (java.io.IOException e) {
            // Wrapping the IOException lets the helper keep a signature without checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void confirm_otherAppsOpensThePhonesShareScreen() {
        // The gift is built by hand with an empty body, so the confirm screen is tested without
        // the design flow.
        Gift gift = new Gift(R.drawable.frame_1, "Thanks!", "");
        gift.setImageURL("thank_you_2");
        gift.setShareType(Gift.SHARE_OTHER);
        gift.setPhoneNumber("+1 555 0100");
        Activity confirm = Robolectric.buildActivity(ConfirmGiftcardActivity.class, new Intent()
                .putExtra("gift", gift).putExtra("contact", ann()).putExtra("PreSelect", false)).setup().get();
        Bitmap shown = preview(confirm);
        confirm.findViewById(R.id.button_confirm).performClick();
        // For this share type the confirm screen starts a chooser whose EXTRA_INTENT holds the
        // real send intent.
        Intent chooser = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Thanks!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertSentPicture(confirm, send, shown);
    }

    // ------------------------------------------------------------------ rules and branches

    @Test
    public void design_emptyTitleIsRefusedWithTheCodesDialog() {
        // The title editor is left empty on purpose.
        EpostcardDetailActivity design = design(null, R.id.graduation_text);
        design.findViewById(R.id.button_next_step).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(design.getString(R.string.post_card_title_cannot_be_empty), dialog.getMessage());
        // The refusal stops the flow before the share sheet, so no fragment with that tag exists.
        assertNull(design.getSupportFragmentManager().findFragmentByTag("ShareContactBottomSheetDialogFragment"));
    }

    /** gifts.md §5.12: a back press that closes a toolbar's dialog must not also close the screen. */
    @Test
    public void design_backClosesAnOpenToolbarDialogBeforeTheScreen() {
        EpostcardDetailActivity design = design(null, R.id.new_year_text);
        GWEditorToolbar toolbar = design.findViewById(R.id.editorToolbar);
        // Command 0 opens the colour dialog.
        toolbar.getCommands().get(0).getCommandView().performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        assertTrue(colours.isShowing());
        design.onBackPressed();
        // The first back press only closes the dialog, so the screen keeps running.
        assertFalse(colours.isShowing());
        assertFalse(design.isFinishing());
        design.onBackPressed();
        // The second back press, with no dialog open, finishes the screen.
        assertTrue(design.isFinishing());
    }

    @Test
    public void recipient_searchAndFilterNarrowTheContactList() {
        String uid = signIn();
        saveContact(uid, "c1", ann());
        saveContact(uid, "c2", contact("Bob Stone", "Friend", "Male", "+1 555 0200"));
        saveContact(uid, "c3", contact("Cid Lee", "Colleague", "Male", "+1 555 0300"));
        // The three contacts are chosen so that search and filter each keep a different subset.
        GiftContactSelectionActivity contacts = contactList(null);

        ((androidx.appcompat.widget.SearchView) contacts.findViewById(R.id.contact_search)).setQuery("lee", false);
        // Idling lets the filtered list reach the adapter before the names are read.
        AppRun.idle();
        // The query matches the surname case-insensitively, so two of the three contacts remain.
        assertEquals(Arrays.asList("Ann Lee", "Cid Lee"), names(contacts));
        ((androidx.appcompat.widget.SearchView) contacts.findViewById(R.id.contact_search)).setQuery("", false);
        // The query is cleared first so that the filter step below is not narrowed by the search
        // as well.
        AppRun.idle();

        contacts.findViewById(R.id.filter_option_button).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.CheckBox) popup.findViewById(R.id.all_contacts_checkbox)).setChecked(false);
        popup.findViewById(R.id.male_radio_button).performClick();
        popup.findViewById(R.id.colleague_radio_button).performClick();
        popup.findViewById(R.id.apply_button).performClick();
        AppRun.idle();
        // Only the contact who is both male and a colleague passes the filter.
        assertEquals(Arrays.asList("Cid Lee"), names(contacts));
    }

    @Test
    public void recipient_typedInContactIsSavedAndImportOpensSingleImport() {
        String uid = signIn();
        saveContact(uid, "c1", ann());
        GiftContactSelectionActivity contacts = contactList(null);

        contacts.findViewById(R.id.newContactButton).performClick();
        // Choosing "manually" replaces the choice dialog with the entry form, which is then the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseManuallyTV).performClick();
        Dialog manual = ShadowDialog.getLatestDialog();
        ((EditText) manual.findViewById(R.id.recipientNameTV)).setText("Dan Roe");
        ((EditText) manual.findViewById(R.id.recipientAddressTV)).setText("dan@example.com");
        manual.findViewById(R.id.proceedToCheckoutBSD).performClick();
        AppRun.idle();
        // The typed-in contact joins the list, and the number sheet opens for that new contact.
        assertEquals(2, rows(contacts, R.id.contacts_list).size());
        assertEquals("Dan Roe", ((TextView) sheet(contacts, "ContactSelectionBottomSheetDialogFragment")
                .getView().findViewById(R.id.name_text)).getText().toString());

        // With the permission already granted, import goes straight to the single-import screen
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.findViewById(R.id.newContactButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseContactTV).performClick();
        Intent importing = shadowOf(contacts).getNextStartedActivityForResult().intent;
        assertEquals(AddContactsLocalActivity.class.getName(), importing.getComponent().getClassName());
        assertTrue(importing.getBooleanExtra("singleImport", false));
    }

    // ------------------------------------------------------------------ gallery, typed addresses, listeners, permission

    @Test
    public void theme_pictureOptionOffersTheUsersGallery() {
        Activity list = Robolectric.buildActivity(EpostcardListActivity.class).setup().get();
        viewWithText(list, "Choose a picture from the gallery").performClick();
        // The gallery intent targets the shared external images collection.
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(list).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void recipient_typedInAddressWithCapitalsAndLongDomainIsAccepted() {
        signIn();
        GiftContactSelectionActivity contacts = contactList(null);
        contacts.findViewById(R.id.newContactButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseManuallyTV).performClick();
        Dialog manual = ShadowDialog.getLatestDialog();
        ((EditText) manual.findViewById(R.id.recipientNameTV)).setText("Dan Roe");
        ((EditText) manual.findViewById(R.id.recipientAddressTV)).setText("Dan.Roe@Example.info");
        manual.findViewById(R.id.proceedToCheckoutBSD).performClick();
        AppRun.idle();
        // Getting the number sheet means the mixed-case address with a long domain passed
        // validation; sheet() fails if the sheet is absent.
        sheet(contacts, "ContactSelectionBottomSheetDialogFragment");
    }

    @Test
    public void recipient_closedContactListStopsListening() {
        String uid = signIn();
        org.robolectric.android.controller.ActivityController<GiftContactSelectionActivity> screen =
                Robolectric.buildActivity(GiftContactSelectionActivity.class).setup();
        saveContact(uid, "c1", ann());
        RecyclerView list = screen.get().findViewById(R.id.contacts_list);
        // A contact written after the screen opened still appears, which shows that the screen
        // listens for live changes.
        assertEquals(1, list.getAdapter().getItemCount());
        screen.pause().stop().destroy();
        saveContact(uid, "c2", contact("Bob Stone", "Friend", "Male", "+1 555 0200"));
        // After destroy the count stays at 1, because the screen no longer receives later database
        // changes.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void recipient_importAfterADenialExplainsThenAsks() {
        signIn();
        GiftContactSelectionActivity contacts = Robolectric.buildActivity(GiftContactSelectionActivity.class).setup().get();
        // Makes the system report that a rationale should be shown, as it does after an earlier
        // denial.
        shadowOf(contacts.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        contacts.findViewById(R.id.newContactButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseContactTV).performClick();
        // Nothing is requested until the user has read the explanation.
        assertNull(shadowOf(contacts).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // Only the positive button of the explanation dialog leads to the permission request.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
    }

    // ------------------------------------------------------------------ helpers

    private static Contact ann() {
        return contact("Ann Lee", "Family", "Female", "+1 555 0100");
    }

    /**
     * Builds a contact with a single mobile number; the list is an ArrayList so the code under
     * test can change it.
     */
    private static Contact contact(String name, String relation, String sex, String phone) {
        Contact c = new Contact();
        c.setName(name);
        c.setRelation(relation);
        c.setSex(sex);
        c.setPhoneNumbers(new ArrayList<>(Arrays.asList(new TypeValueModel("Mobile", phone))));
        return c;
    }

    private static String signIn() {
        // Signs a user up through the auth API; the idle call below lets that task finish before
        // the current user is read.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("sue@example.com", "secret123");
        AppRun.idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static void saveContact(String uid, String key, Contact c) {
        // Stores the contact under the user id, then the "Contacts" node, then the given key, and
        // idles so that listeners see the write.
        FirebaseDatabase.getInstance().getReference(uid).child("Contacts").child(key).setValue(c);
        AppRun.idle();
    }

    /** The design screen as the theme list opens it (with the contact GiftsFragment hands on). */
    private static EpostcardDetailActivity design(Contact contact, int themeId) {
        Intent start = new Intent();
        if (contact != null) start.putExtra("contact", contact);
        Activity list = Robolectric.buildActivity(EpostcardListActivity.class, start).setup().get();
        list.findViewById(themeId).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The design screen is built from the intent the theme click recorded, which is how it
        // gets its extras.
        EpostcardDetailActivity design = Robolectric.buildActivity(EpostcardDetailActivity.class, next).setup().get();
        // Idling runs work that was posted during setup before the caller inspects the screen.
        AppRun.idle();
        return design;
    }

    /** A "next" on the design screen showed the share sheet: tap a channel; returns the list screen started, if any. */
    private static Intent chooseChannel(AppCompatActivity design, int channel) {
        AppRun.idle();
        sheet(design, "ShareContactBottomSheetDialogFragment").getView().findViewById(channel).performClick();
        AppRun.idle();
        Intent next = shadowOf(design).getNextStartedActivity();
        // Any screen that is started must be the contact list.
        if (next != null) assertEquals(GiftContactSelectionActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Goes through the full design flow, since the contact list gets its gift and channel from
     * that flow.
     */
    private static GiftContactSelectionActivity contactList(Contact contact) {
        EpostcardDetailActivity design = design(contact, R.id.birthday_text);
        ((RichTextEditor) design.findViewById(R.id.editor)).setText("Hi");
        design.findViewById(R.id.button_next_step).performClick();
        Intent next = chooseChannel(design, R.id.share_sms_text);
        GiftContactSelectionActivity contacts = Robolectric.buildActivity(GiftContactSelectionActivity.class, next).setup().get();
        AppRun.idle();
        return contacts;
    }

    /** The number sheet in gift mode: tap the row with this number; returns the screen it starts. */
    private static Intent pickNumber(AppCompatActivity host, String number) {
        AppRun.idle();
        DialogFragment numbers = sheet(host, "ContactSelectionBottomSheetDialogFragment");
        // The number's row is found by its text and clicked, and the sheet then starts the confirm
        // screen.
        viewWithText(numbers.getView(), number).performClick();
        AppRun.idle();
        Intent confirm = shadowOf(host).getNextStartedActivity();
        assertEquals(ConfirmGiftcardActivity.class.getName(), confirm.getComponent().getClassName());
        return confirm;
    }

    private static DialogFragment sheet(AppCompatActivity host, String tag) {
        // The fragment is looked up by its tag; the assertion reports that tag when the fragment
        // is missing.
        DialogFragment f = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    /**
     * Expects every adapter position to have a bound view holder, so it suits lists short enough
     * to be laid out in full.
     */
    private static List<View> rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Reads each contact row's name text in the order of the list.
     */
    private static List<String> names(Activity contacts) {
        List<String> names = new ArrayList<>();
        for (View row : rows(contacts, R.id.contacts_list)) {
            names.add(((TextView) row.findViewById(R.id.name_text)).getText().toString());
        }
        return names;
    }

    /** The preview's bitmap once the picture has loaded (Glide works off the main thread). */
    private static Bitmap preview(Activity a) {
        ImageView image = a.findViewById(R.id.epost_image);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static void waitFor(java.util.function.BooleanSupplier loaded) {
        // Polls up to 100 times, idling the main looper and sleeping 20 ms each round, so roughly
        // 2 seconds before the assertion below fails.
        for (int i = 0; i < 100 && !loaded.getAsBoolean(); i++) {
            AppRun.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so that callers need not declare it.
                throw new RuntimeException(e);
            }
        }
        assertTrue("loaded", loaded.getAsBoolean());
        // One more idle runs anything the completed load posted, such as a selection callback.
        AppRun.idle();
    }

    private static void pickFirst() {
        // Used on a list dialog opened by a toolbar command; it clicks entry 0.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
    }

    private static void pick(String item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are matched by their toString, so the label must match exactly.
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // The failure names the missing entry.
        throw new AssertionError("no " + item);
    }

    private static View viewWithText(Activity a, String text) {
        // Searches the whole window from the decor view down.
        return viewWithText(a.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that returns the first match; a label is often not clickable itself, so
     * it climbs to the nearest clickable ancestor, or to the root view if there is none.
     */
    private static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View clickable = v;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static File pictureFile() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        // A 60 by 40 solid blue PNG is written to app storage, so the picked Uri points at a real
        // image that can be decoded.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
