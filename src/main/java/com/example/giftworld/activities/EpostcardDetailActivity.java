/*
 * Lets the user build an e-postcard by pairing a picture with a decorative frame and writing a
 * title and a note, then hands the result on for sharing. Intent extras choose the mode: an
 * "image_uri" extra puts a custom picture under the frames, and otherwise "postcard_type" picks a
 * theme whose background names come from the bundled epostcards.json and whose images are fetched
 * from Firebase Storage. Two EpostCardAdapter grids feed clicks into the showSelectedImage or
 * showCustomImage drawing paths, which both write into epostImage. onNextStepClick reads both
 * editors and the selected picture and frame into a Gift for the share bottom sheet.
 */
package com.example.giftworld.activities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.giftworld.ItemClickListener;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.adapters.EpostCardAdapter;
import com.example.giftworld.bottomsheet_dialog_fragments.ShareContactBottomSheetDialogFragment;
import com.example.giftworld.helper.Util;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Gift;
import com.example.giftworld.toolbar.GWEditorToolbar;
import com.example.giftworld.utlility.LockableNestedScrollView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.callback.DidHtmlChangeListener;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import params.com.stepview.StatusViewScroller;

public class EpostcardDetailActivity extends AppCompatActivity {

    /**
     * Action bar text for a theme, built as the theme name followed by the localized word for
     * theme; set only in the theme path.
     */
    private String title;
    /**
     * Theme name used as the key into backgrounds and as the analytics and Gift category; it stays
     * null when a custom image URI was passed.
     */
    private String themeTitle;
    private ImageView epostImage;
    /**
     * Menu view id of the chosen theme; it stays 0 when the extra is absent, which the switch in
     * onCreate sends to the default Mother's Day branch.
     */
    private int postcardType;
    private RichTextEditor editor;
    private RichTextEditor noteEditor;
    private GWEditorToolbar toolbar;
    private TextView titlePlaceholder;
    private GWEditorToolbar noteToolbar;
    private TextView notePlaceholder;
    /**
     * Maps each theme name to a JSON array of background image names; it stays null if the asset
     * could not be read or parsed.
     */
    private JSONObject backgrounds;
    private JSONArray titles;
    /**
     * Non-null switches the whole screen into custom-picture mode: the picture grid is hidden and
     * every redraw goes through showCustomImage.
     */
    private String imageUri;
    private EditText cardNoteText;
    private EditText cardTitleText;

    /**
     * Created only in theme mode, so it is null whenever imageUri is set.
     */
    private EpostCardAdapter pictureEpostCardAdapter;
    private EpostCardAdapter frameEpostCardAdapter;
    private LockableNestedScrollView scrollView;
    private Contact contact;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Frame drawables offered in the frame grid; index 0 is the frame drawn first in both modes,
     * and the Gift stores the resource id taken from this list.
     */
    private final List<Integer> frameImageList = Arrays.asList(R.drawable.ic_asset_3, R.drawable.ic_asset_4, R.drawable.ic_asset_5,
            R.drawable.ic_asset_6, R.drawable.ic_asset_7, R.drawable.ic_asset_8, R.drawable.ic_asset_9, R.drawable.ic_asset_10,
            R.drawable.ic_asset_11, R.drawable.ic_asset_12, R.drawable.ic_asset_13, R.drawable.ic_asset_14, R.drawable.ic_asset_15,
            R.drawable.ic_asset_16, R.drawable.ic_asset_18, R.drawable.ic_asset_20, R.drawable.ic_asset_21,
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5,
            R.drawable.frame_6, R.drawable.frame_7);
    /**
     * Picture grid clicks; it reads frameEpostCardAdapter only when a click arrives, which is
     * after onCreate has assigned it further down.
     */
    ItemClickListener imageItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // Resource-id variant: both the picture and the current frame are passed as drawable
            // ids and decoded inside showSelectedImage.
            showSelectedImage(pictureEpostCardAdapter.getImageList().get(pos), frameEpostCardAdapter.getImageList().get(frameEpostCardAdapter.getSelectedPosition()));
        }

        // Bitmap variant, used for pictures already loaded as bitmaps; the current frame drawable
        // is rendered to a bitmap first so both layers share the bitmap path.
        @Override
        public void onItemClick(Bitmap bmp) {
            int frameId = frameEpostCardAdapter.getImageList().get(frameEpostCardAdapter.getSelectedPosition());
            Drawable frame = ResourcesCompat.getDrawable(getResources(), frameId, null);
            Bitmap frameBitmap = drawableToBitmap(frame);
            showSelectedImage(bmp, frameBitmap);
        }

    };

    /**
     * Frame grid clicks redraw the card with a new frame while keeping the current picture.
     */
    ItemClickListener frameItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // In custom mode the picture is reloaded from its URI and the clicked position picks
            // the frame; loading failures are only printed.
            if (imageUri != null) {
                try {
                    showCustomImage(Uri.parse(imageUri), frameEpostCardAdapter.getImageList().get(pos));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // In theme mode the frame comes from the adapter's selected position and the
                // picture from the adapter's stored bitmap, which is null until the first download
                // finishes, so showSelectedImage then shows only a loading toast.
                int frameId = frameEpostCardAdapter.getImageList().get(frameEpostCardAdapter.getSelectedPosition());
                Drawable frame = ResourcesCompat.getDrawable(getResources(), frameId, null);
                Bitmap frameBitmap = drawableToBitmap(frame);
                showSelectedImage(pictureEpostCardAdapter.getSelectedBMP(), frameBitmap);
            }
        }
    };
    private boolean disableParentScroll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_epostcard_detail);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Forces light mode as the process-wide default, so later activities are affected too.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and translucent status cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
        if (getIntent() != null && getIntent().hasExtra("postcard_type")) {
            // The fallback value is only a formality here, because hasExtra was checked just
            // before.
            postcardType = getIntent().getIntExtra("postcard_type", R.id.mothers_day_text);
        }

        if (getIntent() != null && getIntent().hasExtra("image_uri")) {
            imageUri = getIntent().getStringExtra("image_uri");
        }

        // The contact is optional; when present it is attached to the Gift and it also shortens
        // the step indicator at the end of onCreate.
        if (getIntent() != null && getIntent().hasExtra("contact") && getIntent().getSerializableExtra("contact") != null)
            contact = (Contact) getIntent().getSerializableExtra("contact");
        scrollView = findViewById(R.id.content_view);
        editor = findViewById(R.id.editor);
        toolbar = findViewById(R.id.editorToolbar);
        titlePlaceholder = findViewById(R.id.title_placeholder);
        toolbar.setEditor(editor);
        editor.setEditorFontSize(20);
        // The cast truncates density before multiplying, so a density of 2.75 gives 2 * 4 = 8 px
        // of padding instead of 11.
        editor.setPadding((int) getResources().getDisplayMetrics().density * 4);
        editor.setPlaceholder(getResources().getString(R.string.post_card_title));
        noteEditor = findViewById(R.id.note_editor);
        noteToolbar = findViewById(R.id.note_editor_toolbar);
        notePlaceholder = findViewById(R.id.note_placeholder);
        noteToolbar.setEditor(noteEditor);
        noteEditor.setEditorFontSize(20);
        noteEditor.setPadding((int) getResources().getDisplayMetrics().density * 4);
        noteEditor.setPlaceholder(getResources().getString(R.string.post_card_title));
        // Each editor hides its own placeholder label once the library reports the HTML as
        // changed, and shows it again when the flag is false.
        editor.addDidHtmlChangeListener(new DidHtmlChangeListener() {
            @Override
            public void didHtmlChange(boolean didHtmlChange) {
                if (didHtmlChange)
                    titlePlaceholder.setVisibility(View.GONE);
                else
                    titlePlaceholder.setVisibility(View.VISIBLE);
            }
        });
        noteEditor.addDidHtmlChangeListener(new DidHtmlChangeListener() {
            @Override
            public void didHtmlChange(boolean didHtmlChange) {
                if (didHtmlChange)
                    notePlaceholder.setVisibility(View.GONE);
                else
                    notePlaceholder.setVisibility(View.VISIBLE);
            }
        });

        // A null result from a failed read makes the JSONObject constructor throw, which the catch
        // below only logs, leaving backgrounds null.
        String jsonString = loadJSONFile();

        try {
            JSONObject epostcards = new JSONObject(jsonString);
            backgrounds = epostcards.getJSONObject("backgrounds");
            titles = epostcards.getJSONArray("backgroundTitles");

        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Log.e("exception ::: ", errors.toString());
        }

        // Assumes the activity theme supplies an action bar; getSupportActionBar would otherwise
        // return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        RecyclerView pictureRecyclerView = findViewById(R.id.picture_recyclerview);
        RecyclerView frameRecyclerView = findViewById(R.id.frame_recyclerview);
        epostImage = findViewById(R.id.epost_image);

        // Custom mode skips the theme lookup, analytics and downloads, and draws the picture at
        // once with the first frame.
        if (imageUri != null) {
            pictureRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.select_picture_text_id).setVisibility(View.GONE);

            getSupportActionBar().setTitle(getResources().getString(R.string.custom_postcard_theme));
            try {
                showCustomImage(Uri.parse(imageUri), frameImageList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Maps the theme's view id to its name; the name doubles as the lookup key in
            // backgrounds, so string resources and JSON keys must match exactly.
            switch (postcardType) {
                case R.id.baby_shower_text:
                    title = getResources().getString(R.string.baby_shower) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.baby_shower);
                    break;

                case R.id.birthday_text:
                    title = getResources().getString(R.string.birthday) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.birthday);
                    break;

                case R.id.christmas_text:
                    title = getResources().getString(R.string.christmas) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.christmas);
                    break;

                case R.id.destination_text:
                    title = getResources().getString(R.string.destination) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.destination);
                    break;

                case R.id.fathers_day_text:
                    title = getResources().getString(R.string.fathers_day) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.fathers_day);
                    break;

                case R.id.graduation_text:
                    title = getResources().getString(R.string.graduation) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.graduation);
                    break;

                case R.id.national_holidays_text:
                    title = getResources().getString(R.string.national_holidays) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.national_holidays);
                    break;

                case R.id.new_year_text:
                    title = getResources().getString(R.string.new_year) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.new_year);
                    break;

                case R.id.other_text:
                    title = getResources().getString(R.string.other) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.other);
                    break;

                case R.id.thank_you_text:
                    title = getResources().getString(R.string.thank_you) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.thank_you);
                    break;

                case R.id.valentines_day_text:
                    title = getResources().getString(R.string.valentines_day) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.valentines_day);
                    break;

                case R.id.wedding_text:
                    title = getResources().getString(R.string.wedding) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.wedding);
                    break;

                case R.id.mothers_day_text:
                default:
                    title = getResources().getString(R.string.mothers_day) + " " + getResources().getString(R.string.theme);
                    themeTitle = getResources().getString(R.string.mothers_day);
                    break;
            }

            // Logs the picked theme as an analytics event with the theme name as item category.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, themeTitle);
            mFirebaseAnalytics.logEvent("epost_card_pick_category", bundle);

            getSupportActionBar().setTitle(title);
            pictureEpostCardAdapter = new EpostCardAdapter(this, imageItemClickListener);

            // Any failure in this block, such as a null backgrounds, a missing theme key or an
            // empty image array, is only printed, and the picture grid then stays empty.
            try {
                //create recyclerview
                JSONArray images = backgrounds.getJSONArray(themeTitle);
                Log.d("images", "" + images.length());
                pictureEpostCardAdapter.setImages(images);
                pictureRecyclerView.setHasFixedSize(true);
                // Two rows scrolling sideways; the frame grid below uses the same layout.
                GridLayoutManager pictureGridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
                pictureRecyclerView.setLayoutManager(pictureGridLayoutManager);

                pictureRecyclerView.setAdapter( pictureEpostCardAdapter );
                // Show the first image of the theme once it is downloaded
                String firstImage = images.getString(0);
                // Each background name maps to the Storage object epostcards/<name>.jpeg; a name
                // "rose" becomes epostcards/rose.jpeg.
                StorageReference imageRef = FirebaseStorage.getInstance().getReference().child( "epostcards" ).child( firstImage.concat( ".jpeg" ) );
                // The download URL and the Glide load are both asynchronous, so the card appears
                // some time after onCreate returns; no failure listener is registered, so a failed
                // lookup leaves the preview empty.
                imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri downloadUri) {
                        Utils.getGlide( getApplicationContext() )
                                .asBitmap()
                                .load(downloadUri)
                                .into( new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition ) {
                                        // The first image is stored as the adapter's selected
                                        // bitmap so later frame clicks redraw it, and it is drawn
                                        // with frame 0 to match the frame grid's starting entry.
                                        int frameId = frameImageList.get(0);
                                        Drawable frame = ResourcesCompat.getDrawable(getResources(), frameId, null);
                                        Bitmap frameBitmap = drawableToBitmap(frame);
                                        pictureEpostCardAdapter.setSelectedBMP(resource);
                                        showSelectedImage(resource, frameBitmap);
                                    }
                                });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Built in both modes, after the picture branch; the listeners above depend on it being
        // non-null by the time any click arrives.
        frameEpostCardAdapter = new EpostCardAdapter(this, frameItemClickListener);
        frameEpostCardAdapter.setImageList(frameImageList);
        frameRecyclerView.setHasFixedSize(true);
        GridLayoutManager frameGridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        frameRecyclerView.setLayoutManager(frameGridLayoutManager);
        frameRecyclerView.setAdapter( frameEpostCardAdapter );

        // Scrolling is locked while the soft keyboard is open, so typing in an editor does not
        // move the page; onBackPressed turns it back on.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                scrollView.setScrollingEnabled(!isOpen);
            }
        });

        StatusViewScroller statusViewScroller = findViewById(R.id.statusView);
        if (statusViewScroller != null) {
            // Marks the second step of the progress indicator as current.
            statusViewScroller.getStatusView().setCurrentCount(2);

            // With a contact already chosen, the third entry (index 2) of the status string array
            // is dropped and the step count shrunk to match; a four-entry array thus becomes three
            // steps, each 100 dp apart.
            if (contact != null) {
                String[] statusArray = getResources().getStringArray(R.array.status);
                List<String> statusList = new ArrayList<>();
                Collections.addAll(statusList, statusArray);
                statusList.remove(2);
                statusViewScroller.getStatusView().setStatusList(statusList);
                statusViewScroller.getStatusView().setStepCount(statusList.size());
                statusViewScroller.getStatusView().setLineLength(Util.pxFromDp(this, 100));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen directly rather than going through onBackPressed.
        if ( item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Either editor toolbar may consume the back press; the activity closes only when neither
        // does, and scrolling is re-enabled in both cases.
        if ( !toolbar.handlesBackButtonPress() && !noteToolbar.handlesBackButtonPress() ) {
            super.onBackPressed();
        }
        scrollView.setScrollingEnabled(true);
    }

    /**
     * Scales a bitmap picture to fit a 315 dp square while keeping its aspect ratio, then frames
     * it; a null picture means the download is still pending and only a toast is shown.
     */
    private void showSelectedImage(Bitmap pictureBMP, Bitmap frameBMP) {

        if (pictureBMP != null) {
            int margin = this.getResources().getDimensionPixelSize(R.dimen.padding_small);
            epostImage.setPadding(margin, margin, margin, margin);
            epostImage.setScaleType(ImageView.ScaleType.FIT_XY);

            int originalWidth = pictureBMP.getWidth();
            int originalHeight = pictureBMP.getHeight();
            int bounding = dpToPx(315);

            // The smaller of the two ratios wins so the longer side touches the box: a 1000x500
            // picture at density 2 has bounding 630, xScale 0.63 and yScale 1.26, so it becomes
            // 630x315.
            float xScale = ((float) bounding) / originalWidth;
            float yScale = ((float) bounding) / originalHeight;
            float scale = xScale < yScale ? xScale : yScale;

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            Bitmap scaledBitmap = Bitmap.createBitmap(pictureBMP, 0, 0, originalWidth, originalHeight, matrix, true);

            Bitmap combinedBMP = combineImages(frameBMP, scaledBitmap);
            epostImage.setImageBitmap(combinedBMP);
        } else {
            Toast.makeText(this, "Loading Images...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same fit-and-frame steps as the bitmap overload, but the picture is decoded from a drawable
     * resource and the frame is rendered from its resource id here.
     */
    private void showSelectedImage(int pictureId, int frameId ) {

        int margin = this.getResources().getDimensionPixelSize(R.dimen.padding_small);
        epostImage.setPadding(margin, margin, margin, margin);
        epostImage.setScaleType(ImageView.ScaleType.FIT_XY);

        Resources r = getResources();

        // decodeResource returns null for a resource that cannot be decoded as a bitmap, and the
        // getWidth call below would then throw.
        Bitmap bitmap = BitmapFactory.decodeResource(r, pictureId);
        final int originalWidth = bitmap.getWidth();
        final int originalHeight = bitmap.getHeight();
        int bounding = dpToPx(315);

        Log.i("Test", "original width = " + Integer.toString(originalWidth));
        Log.i("Test", "original height = "+ Integer.toString(originalHeight));
        Log.i("Test", "bounding = "+ Integer.toString(bounding));
        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.
        float xScale = ((float) bounding) / originalWidth;
        float yScale = ((float) bounding) / originalHeight;
        float scale = xScale < yScale ? xScale : yScale;
        Log.i("Test", "xScale = " + Float.toString(xScale));
        Log.i("Test", "yScale = " + Float.toString(yScale));
        Log.i("Test", "scale = " + Float.toString(scale));

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // With filtering on, createBitmap returns a new scaled copy; its size is logged only for
        // diagnostics.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();

        Log.i("Test", "scaled width = " + Integer.toString(width));
        Log.i("Test", "scaled height = " + Integer.toString(height));

        Drawable frame = ResourcesCompat.getDrawable(getResources(), frameId, null);
        Bitmap frameBitmap = drawableToBitmap(frame);

        Bitmap combinedBMP = combineImages(frameBitmap, scaledBitmap);
        epostImage.setImageBitmap(combinedBMP);
    }

    /**
     * Draws the picture inside a frame stretched around it and returns a new bitmap the caller
     * owns. With padding 20 and a 300x200 picture, the frame becomes 320x240 and the picture
     * sits at (10, 20), leaving 10 px each side and 20 px above and below.
     */
    public Bitmap combineImages( Bitmap frame, Bitmap picture ) {
        // padding_large in pixels; the frame grows by padding in width and by twice that in
        // height, and the picture is then placed padding / 2 from the left and padding from the
        // top.
        int padding = this.getResources().getDimensionPixelSize(R.dimen.padding_large);
        //frame Bitmap resize
        Bitmap newScaledBitmap = Bitmap.createScaledBitmap(frame, picture.getWidth() + padding,
                picture.getHeight() + padding * 2, true);

        //newScaledBitmap is the frame scaled

        //Create a new image bitmap
        Bitmap bmOverlay = Bitmap.createBitmap(newScaledBitmap.getWidth(), newScaledBitmap.getHeight(), Bitmap.Config.RGB_565);

        //Draw image and new color in canvas
        Canvas canvas = new Canvas(bmOverlay);

        //Set Paint of white bg color in background of image
        Paint paint = new Paint();
        // RGB_565 has no alpha channel, so the white fill makes the background behind any
        // transparent frame areas outside the picture white rather than black.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);

        //Draw first image from bottom
        canvas.drawBitmap(picture, padding / 2, padding ,null);

        // Draw second image on top
        canvas.drawBitmap(newScaledBitmap, 0, 0, null);

        //free memory from newScaledBitmap
        if (newScaledBitmap != null)
            newScaledBitmap.recycle();

        //clear memory
        Runtime.getRuntime().gc();

        //return overlay bitmap
        return bmOverlay;
    }

    /**
     * utility method to get pixels from dp
     * @param dp
     * @return dp px equivalent
     */
    private int dpToPx(int dp) {
        // Uses the application context's display metrics; 315 dp at density 2.75 is 866.25, which
        // rounds to 866 px.
        float density = getApplicationContext()
                .getResources()
                .getDisplayMetrics()
                .density;
        return Math.round((float) dp * density);
    }

    /** drawable to bitmap
     * @param drawable
     *            : drawable
     * @return bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap rather than a copy, so callers must not
        // recycle or change that result.
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        // Other drawables, such as vector frames, are rendered at their intrinsic size; a drawable
        // reporting no intrinsic size (-1) would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the whole canvas, because a drawable draws only inside its bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    /**
     * Custom-mode drawing: the picture is stretched to a fixed 315x235 dp regardless of its shape
     * and stacked under the frame in a LayerDrawable instead of being merged into one bitmap;
     * errors from loading the URI propagate to the caller.
     */
    private void showCustomImage( Uri imageUri, int frameId ) throws Exception {

        Bitmap pictureBMP = Utils.getBitmapFromUri(this, imageUri);
        if (pictureBMP != null) {
            int margin = this.getResources().getDimensionPixelSize(R.dimen.padding_small);
            epostImage.setPadding(margin, margin, margin, margin);
            epostImage.setScaleType(ImageView.ScaleType.FIT_XY);

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(pictureBMP, Utils.dpToPx(this, 315), Utils.dpToPx(this, 235), true);
            BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), scaledBitmap);

            Drawable frame = ResourcesCompat.getDrawable(getResources(), frameId, null);

            // Layer order decides painting: the picture is drawn first and the frame over it, and
            // with FIT_XY both layers are stretched to the view's bounds.
            LayerDrawable finalImage = new LayerDrawable(new Drawable[]{
                    bmpDrawable,  //bottom layer, the picture
                    frame  //top layer, the frame
            });
            epostImage.setImageDrawable(finalImage);
        } else {
            Toast.makeText(this, "Loading Images...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handler for the next-step button; it needs a non-empty title and otherwise shows an error
     * dialog without going on.
     */
    public void onNextStepClick(View view) {

        // getCachedHtml returns the editor's last known HTML; the check is on that markup's
        // length, not on the visible text.
        String title = editor.getCachedHtml();
        String body = noteEditor.getCachedHtml();
        if ( title.length() > 0 ) {
            ShareContactBottomSheetDialogFragment modalBottomSheet = ShareContactBottomSheetDialogFragment.newInstance();
            // The Gift records the frame's drawable resource id, the title HTML and the note HTML;
            // the note may be empty.
            Gift gift = new Gift(frameEpostCardAdapter.getImageList().get(frameEpostCardAdapter.getSelectedPosition()),
                    title, body);
            gift.setContact(contact);
            // In custom mode themeTitle was never set, so the category is null there.
            gift.setCategory(themeTitle);
            // Exactly one picture source is stored: the custom URI in custom mode, otherwise the
            // picture adapter's selected image string.
            if ( imageUri != null ) {
                gift.setCustomImageUri( imageUri );
            } else {
                gift.setImageURL(pictureEpostCardAdapter.getSelectImageString());
            }
            modalBottomSheet.setGift(gift);
            modalBottomSheet.show(getSupportFragmentManager(),
                    "ShareContactBottomSheetDialogFragment");
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setPositiveButton("OK", null)
                    .setMessage(getString(R.string.post_card_title_cannot_be_empty)).show();
        }

    }

    /**
     * Reads the whole epostcards.json asset as UTF-8 and returns null on any failure; the buffer
     * is sized from available() and filled with a single read call.
     */
    public String loadJSONFile() {
        String json = null;
        try {
            InputStream is = getAssets().open("epostcards.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning null here leads onCreate's parse to fail and leave backgrounds and titles
            // unset.
            return null;
        }
        return json;
    }
}
