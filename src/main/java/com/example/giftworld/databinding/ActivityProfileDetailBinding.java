/*
 * Binds the profile detail screen. Its ScrollView root holds name, gender, relation and birthday
 * text; address, email and phone fields; a row of social-network image buttons; a special-dates
 * section; a tags list; and edit and send-gift buttons. inflate creates the tree, and bind
 * resolves twenty-four children by ID in alphabetical field order, leaving at the first absent one
 * and throwing with its resource name. A binding exists only once every lookup has succeeded, so
 * all public fields are non-null and fixed for its lifetime.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityProfileDetailBinding implements ViewBinding {
  /**
   * The ScrollView returned by getRoot. It is the same object passed to bind, cast rather than
   * looked up.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final AppCompatButton buttonSendGift;

  @NonNull
  public final Button editButton;

  /**
   * Declared as AppCompatAutoCompleteTextView, like the email and phone fields. The layout's views
   * under these IDs must be that class or a subclass, or bind fails with ClassCastException at the
   * lookup.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView edittextAddress;

  @NonNull
  public final AppCompatAutoCompleteTextView edittextEmail;

  @NonNull
  public final AppCompatAutoCompleteTextView edittextPhoneNumber;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ImageButton facebookButton;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final ImageButton instagramButton;

  @NonNull
  public final LinearLayout linearIcons;

  @NonNull
  public final ImageButton linkedinButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextInputLayout phoneNumberLayout;

  @NonNull
  public final NameInitialsCircleImageView profileImage;

  /**
   * Typed as a plain View, so any view class under relation_divider satisfies the lookup.
   */
  @NonNull
  public final View relationDivider;

  @NonNull
  public final TextView relationText;

  @NonNull
  public final TextView socialMediaText;

  @NonNull
  public final LinearLayout specialDatesLayout;

  @NonNull
  public final TextView specialDatesText;

  /**
   * Only the RecyclerView itself is bound here; nothing in this class gives it an adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView tagsRecyclerview;

  @NonNull
  public final ImageButton telegramButton;

  @NonNull
  public final ImageButton twitterButton;

  /**
   * Private. The parameter order matches the positional arguments in bind's single call, so
   * reordering one means reordering the other, or same-typed views such as the text views would be
   * silently swapped.
   */
  private ActivityProfileDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout addressLayout, @NonNull TextView birthdayText,
      @NonNull AppCompatButton buttonSendGift, @NonNull Button editButton,
      @NonNull AppCompatAutoCompleteTextView edittextAddress,
      @NonNull AppCompatAutoCompleteTextView edittextEmail,
      @NonNull AppCompatAutoCompleteTextView edittextPhoneNumber,
      @NonNull TextInputLayout emailLayout, @NonNull ImageButton facebookButton,
      @NonNull TextView genderText, @NonNull ImageButton instagramButton,
      @NonNull LinearLayout linearIcons, @NonNull ImageButton linkedinButton,
      @NonNull TextView nameText, @NonNull TextInputLayout phoneNumberLayout,
      @NonNull NameInitialsCircleImageView profileImage, @NonNull View relationDivider,
      @NonNull TextView relationText, @NonNull TextView socialMediaText,
      @NonNull LinearLayout specialDatesLayout, @NonNull TextView specialDatesText,
      @NonNull RecyclerView tagsRecyclerview, @NonNull ImageButton telegramButton,
      @NonNull ImageButton twitterButton) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.birthdayText = birthdayText;
    this.buttonSendGift = buttonSendGift;
    this.editButton = editButton;
    this.edittextAddress = edittextAddress;
    this.edittextEmail = edittextEmail;
    this.edittextPhoneNumber = edittextPhoneNumber;
    this.emailLayout = emailLayout;
    this.facebookButton = facebookButton;
    this.genderText = genderText;
    this.instagramButton = instagramButton;
    this.linearIcons = linearIcons;
    this.linkedinButton = linkedinButton;
    this.nameText = nameText;
    this.phoneNumberLayout = phoneNumberLayout;
    this.profileImage = profileImage;
    this.relationDivider = relationDivider;
    this.relationText = relationText;
    this.socialMediaText = socialMediaText;
    this.specialDatesLayout = specialDatesLayout;
    this.specialDatesText = specialDatesText;
    this.tagsRecyclerview = tagsRecyclerview;
    this.telegramButton = telegramButton;
    this.twitterButton = twitterButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, inflation uses it only for layout parameters; the explicit addView
    // below does the attaching. attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.address_layout;
      // Each child is searched among the descendants of rootView, so a view with this ID outside
      // that subtree counts as missing.
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.birthday_text;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.button_send_gift;
      AppCompatButton buttonSendGift = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendGift == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edittext_address;
      AppCompatAutoCompleteTextView edittextAddress = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddress == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      AppCompatAutoCompleteTextView edittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.edittext_phone_number;
      AppCompatAutoCompleteTextView edittextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      ImageButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.gender_text;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.instagram_button;
      ImageButton instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      // linearIcons keeps its camelCase ID as written in the layout; renaming the ID there means
      // renaming R.id.linearIcons here too.
      id = R.id.linearIcons;
      LinearLayout linearIcons = ViewBindings.findChildViewById(rootView, id);
      if (linearIcons == null) {
        break missingId;
      }

      id = R.id.linkedin_button;
      ImageButton linkedinButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedinButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      TextInputLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      // profile_image is also looked up by the profile editing binding. R.id constants are
      // app-wide, but each lookup searches only its own root's subtree, so the two layouts do not
      // clash.
      id = R.id.profile_image;
      NameInitialsCircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.relation_divider;
      // A wrong ID here reports relation_divider even though the view is typed only as View, since
      // the check is for presence, not class.
      View relationDivider = ViewBindings.findChildViewById(rootView, id);
      if (relationDivider == null) {
        break missingId;
      }

      id = R.id.relation_text;
      TextView relationText = ViewBindings.findChildViewById(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      id = R.id.social_media_text;
      TextView socialMediaText = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaText == null) {
        break missingId;
      }

      id = R.id.special_dates_layout;
      LinearLayout specialDatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialDatesLayout == null) {
        break missingId;
      }

      id = R.id.special_dates_text;
      TextView specialDatesText = ViewBindings.findChildViewById(rootView, id);
      if (specialDatesText == null) {
        break missingId;
      }

      id = R.id.tags_recyclerview;
      RecyclerView tagsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecyclerview == null) {
        break missingId;
      }

      id = R.id.telegram_button;
      ImageButton telegramButton = ViewBindings.findChildViewById(rootView, id);
      if (telegramButton == null) {
        break missingId;
      }

      id = R.id.twitter_button;
      ImageButton twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      // With all twenty-four views found, they are passed in the constructor's positional order.
      // The ScrollView cast throws ClassCastException if the root is some other class.
      return new ActivityProfileDetailBinding((ScrollView) rootView, addressLayout, birthdayText,
          buttonSendGift, editButton, edittextAddress, edittextEmail, edittextPhoneNumber,
          emailLayout, facebookButton, genderText, instagramButton, linearIcons, linkedinButton,
          nameText, phoneNumberLayout, profileImage, relationDivider, relationText, socialMediaText,
          specialDatesLayout, specialDatesText, tagsRecyclerview, telegramButton, twitterButton);
    }
    // Example: if the layout lacked both email_layout and twitter_button, the block breaks at
    // email_layout, the eighth lookup. Only that name appears in the message, and twitter_button
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
