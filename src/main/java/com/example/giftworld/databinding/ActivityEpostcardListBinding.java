/*
 * Gives typed, non-null access to the views of the e-postcard list layout: a ScrollView root,
 * thirteen TextViews and a StatusViewScroller. Callers get an instance either from inflate, which
 * builds the view tree from R.layout.activity_epostcard_list and passes its root to bind, or from
 * bind directly on a tree that already exists. bind looks up every required child id in a fixed
 * order and creates the object only once all fourteen are found. Any instance a caller holds
 * therefore has every field set, and each field points into the same tree that getRoot returns.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;

import params.com.stepview.StatusViewScroller;

public final class ActivityEpostcardListBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView babyShowerText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView christmasText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView fathersDayText;

  @NonNull
  public final TextView graduationText;

  @NonNull
  public final TextView mothersDayText;

  @NonNull
  public final TextView nationalHolidaysText;

  @NonNull
  public final TextView newYearText;

  @NonNull
  public final TextView otherText;

  @NonNull
  public final StatusViewScroller statusView;

  @NonNull
  public final TextView thankYouText;

  @NonNull
  public final TextView valentinesDayText;

  @NonNull
  public final TextView weddingText;

  /**
   * Private, so only bind creates instances, and only after every argument was found. The
   * parameters follow the alphabetical order of the field names.
   */
  private ActivityEpostcardListBinding(@NonNull ScrollView rootView,
      @NonNull TextView babyShowerText, @NonNull TextView birthdayText,
      @NonNull TextView christmasText, @NonNull TextView destinationText,
      @NonNull TextView fathersDayText, @NonNull TextView graduationText,
      @NonNull TextView mothersDayText, @NonNull TextView nationalHolidaysText,
      @NonNull TextView newYearText, @NonNull TextView otherText,
      @NonNull StatusViewScroller statusView, @NonNull TextView thankYouText,
      @NonNull TextView valentinesDayText, @NonNull TextView weddingText) {
    this.rootView = rootView;
    this.babyShowerText = babyShowerText;
    this.birthdayText = birthdayText;
    this.christmasText = christmasText;
    this.destinationText = destinationText;
    this.fathersDayText = fathersDayText;
    this.graduationText = graduationText;
    this.mothersDayText = mothersDayText;
    this.nationalHolidaysText = nationalHolidaysText;
    this.newYearText = newYearText;
    this.otherText = otherText;
    this.statusView = statusView;
    this.thankYouText = thankYouText;
    this.valentinesDayText = valentinesDayText;
    this.weddingText = weddingText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityEpostcardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpostcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToParent false, the inflater builds layout params from parent
    // without adding the view. Any attachment is then done by hand, so bind always gets the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_epostcard_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpostcardListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first view that was not found. The order of the lookups therefore decides which
    // id is reported: if both birthday_text and wedding_text are absent, the exception names
    // birthday_text.
    missingId: {
      id = R.id.baby_shower_text;
      TextView babyShowerText = ViewBindings.findChildViewById(rootView, id);
      if (babyShowerText == null) {
        break missingId;
      }

      id = R.id.birthday_text;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.christmas_text;
      TextView christmasText = ViewBindings.findChildViewById(rootView, id);
      if (christmasText == null) {
        break missingId;
      }

      id = R.id.destination_text;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.fathers_day_text;
      TextView fathersDayText = ViewBindings.findChildViewById(rootView, id);
      if (fathersDayText == null) {
        break missingId;
      }

      id = R.id.graduation_text;
      TextView graduationText = ViewBindings.findChildViewById(rootView, id);
      if (graduationText == null) {
        break missingId;
      }

      id = R.id.mothers_day_text;
      TextView mothersDayText = ViewBindings.findChildViewById(rootView, id);
      if (mothersDayText == null) {
        break missingId;
      }

      id = R.id.national_holidays_text;
      TextView nationalHolidaysText = ViewBindings.findChildViewById(rootView, id);
      if (nationalHolidaysText == null) {
        break missingId;
      }

      id = R.id.new_year_text;
      TextView newYearText = ViewBindings.findChildViewById(rootView, id);
      if (newYearText == null) {
        break missingId;
      }

      id = R.id.other_text;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusViewScroller statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.thank_you_text;
      TextView thankYouText = ViewBindings.findChildViewById(rootView, id);
      if (thankYouText == null) {
        break missingId;
      }

      id = R.id.valentines_day_text;
      TextView valentinesDayText = ViewBindings.findChildViewById(rootView, id);
      if (valentinesDayText == null) {
        break missingId;
      }

      id = R.id.wedding_text;
      TextView weddingText = ViewBindings.findChildViewById(rootView, id);
      if (weddingText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the layout's root to
      // be a ScrollView and fails with ClassCastException otherwise.
      return new ActivityEpostcardListBinding((ScrollView) rootView, babyShowerText, birthdayText,
          christmasText, destinationText, fathersDayText, graduationText, mothersDayText,
          nationalHolidaysText, newYearText, otherText, statusView, thankYouText, valentinesDayText,
          weddingText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
