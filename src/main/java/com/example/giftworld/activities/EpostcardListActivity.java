/*
 * Lets the user choose an e-postcard theme, either a built-in design or a picture from the
 * gallery, and opens EpostcardDetailActivity with that choice. A contact, when the launching
 * intent carries one, is kept in a field and forwarded on both paths. A step indicator at the top
 * marks the current step. With a contact, it shows the step list without its third entry. Gallery
 * picking goes out through startActivityForResult with PICK_IMAGE and comes back through
 * onActivityResult.
 */
package com.example.giftworld.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.giftworld.R;
import com.example.giftworld.helper.Util;
import com.example.giftworld.models.Contact;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import params.com.stepview.StatusViewScroller;

public class EpostcardListActivity extends AppCompatActivity {

  /**
   * Request code that ties the gallery result in onActivityResult to openGallery.
   */
  private static final int PICK_IMAGE = 2;
  private FirebaseAnalytics mFirebaseAnalytics;

  Contact contact;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_epostcard_list);

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

    //To change status bar color
    Window w = getWindow();
    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    w.setStatusBarColor(getResources().getColor(R.color.purple_500, null));
    getSupportActionBar().setTitle(getResources().getString(R.string.choose_theme));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

    if (getIntent() != null && getIntent().hasExtra("contact")  && getIntent().getSerializableExtra("contact")  != null) {
      contact = (Contact) getIntent().getSerializableExtra("contact");
    }

    StatusViewScroller statusViewScroller = findViewById(R.id.statusView);
    // When the layout has no step indicator, findViewById returns null and this setup is skipped.
    if (statusViewScroller != null) {
      statusViewScroller.getStatusView().setCurrentCount(1);
      if (contact != null) {
        String[] statusArray = getResources().getStringArray(R.array.status);
        List<String> statusList = new ArrayList<>();
        Collections.addAll(statusList, statusArray);
        // Removes the third status by index, so R.array.status needs at least three entries; the
        // step count then follows the shortened list, for example four statuses become three
        // steps.
        statusList.remove(2);
        statusViewScroller.getStatusView().setStatusList(statusList);
        statusViewScroller.getStatusView().setStepCount(statusList.size());
        // The gap between steps is set from 100dp through Util.pxFromDp.
        statusViewScroller.getStatusView().setLineLength(Util.pxFromDp(this, 100f));
      }
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar's up arrow simply closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void onPostcardClick(View view) {
    Intent intent = new Intent(this, EpostcardDetailActivity.class);
    // The clicked view's resource id is sent as the postcard type, so the detail screen tells
    // designs apart by the id of the view that was tapped.
    intent.putExtra("postcard_type", view.getId());
    if (contact != null) {
      intent.putExtra("contact", contact);
    }
    startActivity(intent);
  }

  public void onPictureClick(View view) {
    openGallery();
  }

  private void openGallery() {
    // ACTION_PICK on the external images collection lets the user choose one image from the
    // device's gallery.
    Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(gallery, PICK_IMAGE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Both checks are needed: a cancelled pick returns a result code other than RESULT_OK, and
    // other request codes do not come from openGallery.
    if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
      // The picked image's URI is passed as a string, with the contact when one was received.
      String imageUri = data.getData().toString();
      Intent intent = new Intent(this, EpostcardDetailActivity.class);
      intent.putExtra("image_uri", imageUri);
      if (contact != null) intent.putExtra("contact", contact);
      startActivity(intent);
    }

  }


}
