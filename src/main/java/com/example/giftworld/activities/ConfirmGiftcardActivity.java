/*
 * Shows the finished e-postcard for a last check, then sends it. onCreate reads the gift, an
 * optional contact and the PreSelect flag from the launching intent, then sets up the step
 * indicator, builds the preview and fills the recipient row; all three steps rely on those fields.
 * The framed preview lands in the postcard field when it is ready: at once for a custom picture,
 * later from a download callback for a theme picture. sendPostcard reads that field, so a confirm
 * tapped before the download finishes sends text only. The bitmap is written to the cache dir and
 * passed through a file provider to the SMS app or a share chooser.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.databinding.ActivityConfirmGiftcardBinding;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.helper.Util;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Gift;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import params.com.stepview.StatusViewScroller;

/**
 * Last e-postcard step: shows the postcard as designed (picture in its frame, title and note),
 * the recipient and the channel, and on "confirm" hands the postcard to the phone's own
 * message or share screen for the chosen channel and number.
 */
public class ConfirmGiftcardActivity extends AppCompatActivity {

    private ActivityConfirmGiftcardBinding binding;
    private Gift gift;
    private Contact contact;
    /**
     * Set from the PreSelect extra; when true, setUpStatusView drops the recipient step from the
     * step list.
     */
    private boolean preSelect = false;
    /**
     * Framed preview bitmap, null until showPostcard has built it; sendPostcard saves this same
     * bitmap, so what is sent matches what is shown.
     */
    private Bitmap postcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfirmGiftcardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setDefaultNightMode applies to the whole app, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Window window = getWindow();
        // Drawing the system bar background and clearing translucency are both needed for
        // setStatusBarColor to have a visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.purple_500, null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle(getString(R.string.confirm_postcard));

        // gift is a precondition: showPostcard and showRecipient use it without a null check, so
        // the extras must be read before the three setup calls.
        if (getIntent() != null) {
            gift = (Gift) getIntent().getSerializableExtra("gift");
            // contact is optional; without it, showRecipient leaves the name, relation and picture
            // views as the layout defines them.
            if (getIntent().getSerializableExtra("contact") != null) {
                contact = (Contact) getIntent().getSerializableExtra("contact");
            }
            preSelect = getIntent().getBooleanExtra("PreSelect", false);
        }

        setUpStatusView();
        showPostcard();
        showRecipient();

        binding.buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPostcard();
            }
        });
    }

    /**
     * Theme and design were steps 1 and 2, the recipient step 3; this is the step after it. With a
     * preselected contact the recipient step is not in the list.
     */
    private void setUpStatusView() {
        StatusViewScroller statusViewScroller = binding.statusView;
        if (preSelect) {
            String[] statusArray = getResources().getStringArray(R.array.status);
            List<String> statusList = new ArrayList<>();
            Collections.addAll(statusList, statusArray);
            // Index 2 is the third label, the recipient step; the later labels shift down one
            // place, so this screen's count becomes 3 instead of the 4 used with the full list.
            statusList.remove(2);
            statusViewScroller.getStatusView().setStatusList(statusList);
            statusViewScroller.getStatusView().setStepCount(statusList.size());
            statusViewScroller.getStatusView().setLineLength(Util.pxFromDp(this, 100));
            statusViewScroller.getStatusView().setCurrentCount(3);
        } else {
            statusViewScroller.getStatusView().setCurrentCount(4);
        }
    }

    //region ----Preview----

    private void showPostcard() {
        // Title and note are stored as HTML and shown in the same editors as on the design screen,
        // with input turned off.
        binding.titleEditor.setHtml(gift.getTitle() != null ? gift.getTitle() : "");
        binding.titleEditor.setInputEnabled(false);
        binding.noteEditor.setHtml(gift.getBody() != null ? gift.getBody() : "");
        binding.noteEditor.setInputEnabled(false);

        // A custom picture takes precedence over a theme picture; when both are null nothing is
        // drawn and postcard stays null.
        if (gift.getCustomImageUri() != null) {
            try {
                Bitmap picture = Utils.getBitmapFromUri(this, Uri.parse(gift.getCustomImageUri()));
                if (picture != null) {
                    // Same look as the design screen: the picture stretched to 315x235dp under
                    // the frame.
                    Bitmap scaled = Bitmap.createScaledBitmap(picture, Utils.dpToPx(this, 315), Utils.dpToPx(this, 235), true);
                    setPostcard(overlayFrame(scaled));
                }
            } catch (Exception e) {
                // A failed read is only logged, leaving the preview empty and postcard null.
                Log.e("ConfirmGiftcard", "Custom picture unreadable", e);
            }
        } else if (gift.getImageURL() != null) {
            // Theme pictures live under epostcards/<imageURL>.jpeg; the download URL is resolved
            // first and only its success is handled, so a failed lookup also leaves postcard null.
            StorageReference imageRef = FirebaseStorage.getInstance().getReference().child("epostcards").child(gift.getImageURL().concat(".jpeg"));
            imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri downloadUri) {
                    // This runs asynchronously, possibly after the user has already tapped
                    // confirm.
                    Utils.getGlide(getApplicationContext())
                            .asBitmap()
                            .load(downloadUri)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    setPostcard(framedThemePicture(resource));
                                }
                            });
                }
            });
        }
    }

    private void setPostcard(Bitmap bitmap) {
        // FIT_XY stretches the bitmap to the view inside padding_small on every side, so framed
        // and unframed results fill the same box.
        int margin = getResources().getDimensionPixelSize(R.dimen.padding_small);
        binding.epostImage.setPadding(margin, margin, margin, margin);
        binding.epostImage.setScaleType(ImageView.ScaleType.FIT_XY);
        binding.epostImage.setImageBitmap(bitmap);
        postcard = bitmap;
    }

    private Bitmap frameBitmap() {
        // 0 is never a valid Android resource id, so it means the gift has no frame.
        if (gift.getFrame() == 0) {
            return null;
        }
        Drawable frame = ResourcesCompat.getDrawable(getResources(), gift.getFrame(), null);
        return frame == null ? null : Utils.drawableToBitmap(frame);
    }

    /**
     * The frame drawn over the whole picture (custom pictures).
     */
    private Bitmap overlayFrame(Bitmap picture) {
        // The picture is copied onto a new canvas and the frame, stretched to the same size, is
        // drawn last so it covers the picture's edges while its transparent areas let the picture
        // show.
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(picture, 0, 0, null);
        Bitmap frame = frameBitmap();
        if (frame != null) {
            Bitmap scaledFrame = Bitmap.createScaledBitmap(frame, picture.getWidth(), picture.getHeight(), true);
            canvas.drawBitmap(scaledFrame, 0, 0, null);
        }
        return result;
    }

    /**
     * Theme pictures: scaled to fit a 315dp square, then placed inside the frame stretched
     * around it with padding_large of room, on white.
     */
    private Bitmap framedThemePicture(Bitmap picture) {
        int bounding = Utils.dpToPx(this, 315);
        // Taking the smaller ratio makes the longer side exactly bounding. Example: a 630x420
        // picture with bounding 315px gives ratios 0.5 and 0.75, so scale 0.5 and a 315x210
        // result.
        float scale = Math.min(((float) bounding) / picture.getWidth(), ((float) bounding) / picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);

        Bitmap frame = frameBitmap();
        if (frame == null) {
            return scaled;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_large);
        // The frame gets padding extra width and twice padding extra height. With a 315x210
        // picture and padding 20, the frame is 335x250 and the picture is drawn at (10, 20),
        // leaving 10px at left and right and 20px at top and bottom.
        Bitmap scaledFrame = Bitmap.createScaledBitmap(frame, scaled.getWidth() + padding, scaled.getHeight() + padding * 2, true);
        Bitmap result = Bitmap.createBitmap(scaledFrame.getWidth(), scaledFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The white fill shows wherever neither picture nor frame is opaque; the frame is drawn
        // after the picture so it sits on top.
        canvas.drawPaint(paint);
        canvas.drawBitmap(scaled, padding / 2f, padding, null);
        canvas.drawBitmap(scaledFrame, 0, 0, null);
        return result;
    }

    private void showRecipient() {
        // The reused contact row hides its gift button and check mark; only the recipient's
        // details are shown here.
        binding.contactLayout.giftButton.setVisibility(View.GONE);
        binding.contactLayout.checkedItem.setVisibility(View.GONE);
        if (contact != null) {
            binding.contactLayout.nameText.setText(contact.getName());
            binding.contactLayout.relationText.setText(contact.getRelation());
            String name = contact.getName() != null ? contact.getName() : "";
            NameInitialsCircleImageView.ImageInfo.Builder builder = new NameInitialsCircleImageView.ImageInfo.Builder(contact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd);
            // Without a profile image URL, the initials sit on a colour from ContactColorGenerator
            // fed the name (empty when null); with one, the image is loaded over an orange circle.
            if (contact.getProfileImageUrl() == null || contact.getProfileImageUrl().equals("")) {
                builder.setColorGenerator(new ContactColorGenerator(name));
            } else {
                builder.setImageUrl(contact.getProfileImageUrl())
                        .setCircleBackgroundColorRes(android.R.color.holo_orange_dark);
            }
            binding.contactLayout.profileImage.setImageInfo(builder.build());
        }

        String channel = channelName(gift.getShareType());
        String number = gift.getPhoneNumber();
        // A null or empty number drops the "to" part, giving just "Send by" plus the channel
        // label.
        if (number != null && !number.isEmpty()) {
            binding.typeText.setText("Send by " + channel + " to " + number);
        } else {
            binding.typeText.setText("Send by " + channel);
        }
    }

    private String channelName(int shareType) {
        // Any share type other than SHARE_SMS gets the other-apps label, matching the else branch
        // in sendPostcard.
        return getString(shareType == Gift.SHARE_SMS ? R.string.share_by_sms : R.string.share_by_other_apps);
    }

    //endregion

    //region ----Sending----

    private static String plainText(String html) {
        if (html == null) {
            return "";
        }
        // Trimming removes whitespace left by the HTML conversion, so an empty or blank note is
        // detected by postcardText.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    private String postcardText() {
        String title = plainText(gift.getTitle());
        String note = plainText(gift.getBody());
        // With an empty note the text is just the title; otherwise a blank line separates them.
        return note.isEmpty() ? title : title + "\n\n" + note;
    }

    /**
     * The framed picture as shown, saved in the cache dir and handed out through the file
     * provider; null while it has not loaded.
     */
    private Uri postcardPicture() {
        if (postcard == null) return null;
        // The file name is fixed, so each send overwrites the previous picture.
        File file = new File(getCacheDir(), "postcard.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            postcard.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ConfirmGiftcard", "Postcard not saved", e);
            return null;
        }
        // getUriForFile throws IllegalArgumentException if no path configured for this authority
        // covers the cache dir.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    /**
     * SMS opens the phone's message app with a picture message addressed to the chosen number;
     * other apps open the phone's share screen. Both get the postcard picture and its text.
     */
    private void sendPostcard() {
        String text = postcardText();
        Uri picture = postcardPicture();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type follows whether a picture could be attached.
        intent.setType(picture == null ? "text/plain" : "image/png");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (picture != null) {
            intent.putExtra(Intent.EXTRA_STREAM, picture);
            // The read grant lets the receiving app open the content URI without holding a
            // permission for it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (gift.getShareType() == Gift.SHARE_SMS) {
            // "address" and "sms_body" are extras read by SMS apps; setPackage restricts the
            // intent to the default SMS app, and a null package name removes that restriction.
            intent.putExtra("address", gift.getPhoneNumber());
            intent.putExtra("sms_body", text);
            intent.setPackage(Telephony.Sms.getDefaultSmsPackage(this));
            startActivity(intent);
        } else {
            // A chooser with no title lists every app that accepts this MIME type.
            startActivity(Intent.createChooser(intent, null));
        }
    }

    //endregion

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back, returning to the previous step rather than opening a parent
        // activity.
        onBackPressed();
        return true;
    }
}
