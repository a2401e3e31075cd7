/*
 * Bottom sheet that shows one contact and lists the phone numbers, addresses or emails to send a
 * gift to, chosen by the gift's exact runtime class and, for flowers, by a phone-or-address flag.
 * Tapping a row either opens ConfirmGiftcardActivity for a Gift or reports the contact and chosen
 * value to the click listener and closes. The add row either asks for a new email, saves the
 * contact to Firebase and then reports it, or hands address and phone entry to the listener. State
 * lives only in fields filled by the setters, so setContact, setGift, the flag and the listener
 * must be set before the sheet's view is created.
 */
package com.example.giftworld.bottomsheet_dialog_fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.activities.ConfirmGiftcardActivity;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.interfaces.GenericGift;
import com.example.giftworld.interfaces.OnClickContactSelectionBottomSheetListener;
import com.example.giftworld.models.Contact;
import com.example.giftworld.models.Flower;
import com.example.giftworld.models.Gift;
import com.example.giftworld.models.GiftCard;
import com.example.giftworld.models.TypeValueModel;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectionBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private Contact mContact;
    /**
     * Checked by exact class comparison, so a subclass of Gift, Flower or GiftCard matches none of
     * the branches below.
     */
    private GenericGift gift;
    private boolean preselected = false;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String recipientCountry = "";
    /**
     * Set by the email dialog's Continue button just before collectInput reads it.
     */
    private EditText emailInput;
    /**
     * Kept so addItems can find the item container after onCreateView has returned.
     */
    private View rootView;
    /**
     * For a Flower, true lists phone numbers and the add row asks for a phone; false lists
     * addresses and asks for an address.
     */
    private Boolean isFlowerPhoneOrContact = false;
    private OnClickContactSelectionBottomSheetListener clickListener;

    public static ContactSelectionBottomSheetDialogFragment newInstance() {
        return new ContactSelectionBottomSheetDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contact_selection_bottom_sheet_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView nameTextView = view.findViewById(R.id.name_text);
        final TextView relationTextView = view.findViewById(R.id.relation_text);
        NameInitialsCircleImageView imageView = view.findViewById(R.id.profile_image);
        // These lines read mContact directly, so setContact must be called before the view is
        // created.
        nameTextView.setText(mContact.getName());
        relationTextView.setText(mContact.getRelation());

        // A null or empty URL falls back to initials coloured by a generator seeded with the
        // contact's name.
        if (mContact.getProfileImageUrl() == null || mContact.getProfileImageUrl().equals("")) {
            imageView.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(mContact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setColorGenerator(new ContactColorGenerator(mContact.getName()))
                    .build());
        } else {
            imageView.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(mContact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setImageUrl(mContact.getProfileImageUrl())
                    .setCircleBackgroundColorRes(android.R.color.holo_orange_dark)
                    .build());
        }

        View addEmailLinearLayout = view.findViewById(R.id.add_email_layout);

        // Stays empty when the contact or gift is missing or no branch matches, so no rows are
        // added.
        List<TypeValueModel> typeValueList = new ArrayList<>();
        if (mContact != null && gift != null) {
            if (gift.getClass() == Gift.class) {
                Gift g = (Gift) gift;
                // Share types 0 to 3 list phone numbers and hide the add row; any other share
                // type, for example 4, leaves the list empty with the add row shown.
                if (g.getShareType() == 0 || g.getShareType() == 1 || g.getShareType() == 2 || g.getShareType() == 3) {
                    typeValueList = mContact.getPhoneNumbers();
                    addEmailLinearLayout.setVisibility(View.GONE);
                }
            } else if (this.gift.getClass() == Flower.class && !isFlowerPhoneOrContact) {
                typeValueList = mContact.getAdresses();
                TextView textView = view.findViewById(R.id.placeholder_new_card_textView);
                textView.setText("Add new address");
            } else if (this.gift.getClass() == Flower.class && isFlowerPhoneOrContact) {
                typeValueList = mContact.getPhoneNumbers();
                TextView textView = view.findViewById(R.id.placeholder_new_card_textView);
                textView.setText("Add new phone number");
            } else if (gift.getClass() == GiftCard.class) {
                typeValueList = mContact.getEmailAdresses();
            }
        }

        // The add action mirrors the list choice; for a Gift no branch matches, so a tap does
        // nothing.
        addEmailLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mContact == null || gift == null)
                    return;

                if (gift.getClass() == GiftCard.class) {
                    askEmail();
                } else if (gift.getClass() == Flower.class && !isFlowerPhoneOrContact) {
                    askAddress();
                } else if (gift.getClass() == Flower.class && isFlowerPhoneOrContact) {
                    askPhone();
                }
            }
        });

        addItems(typeValueList);
    }

    private void askEmail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        final EditText emailEditText = new EditText(getContext());
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setHint("Email Address");

        builder.setTitle("Add new email");
        builder.setView(emailEditText);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(emailEditText);
        builder.setView(layout);

        // Set up the buttons
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field is set only on Continue; Cancel leaves the sheet open with nothing
                // saved.
                emailInput = emailEditText;
                collectInput();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    /**
     * The listener must collect the address itself; the sheet closes whether or not a listener is
     * set.
     */
    private void askAddress() {
        OnClickContactSelectionBottomSheetListener listener = clickListener;
        if (listener != null) {
            listener.askAddress(mContact);
        }
        dismiss();
    }

    /**
     * Same hand-off as askAddress, for a phone number instead.
     */
    private void askPhone() {
        OnClickContactSelectionBottomSheetListener listener = clickListener;
        if (listener != null) {
            listener.askPhone(mContact);
        }
        dismiss();
    }

    /**
     * Only valid after the email dialog has set emailInput.
     */
    public void collectInput() {
        // The text is taken as typed; an empty entry is not rejected and is saved as an empty
        // email.
        String email = emailInput.getText().toString();

        saveEmailForContact(email);
    }

    private void saveEmailForContact(final String email) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // The contact is stored under the path <user uid>/Contacts/<contact uuid>.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(currentUser.getUid()).child("Contacts").getRef();
        final Contact contact = mContact;
        DatabaseReference child = ref.child(contact.uuid);

        // The new entry, typed "Personal", is appended to the list the contact already holds, so
        // mContact changes before the write is confirmed.
        List<TypeValueModel> emails = contact.getEmailAdresses();
        TypeValueModel typeValueModal = new TypeValueModel();
        typeValueModal.setType("Personal");
        typeValueModal.setValue(email);
        emails.add(typeValueModal);

        contact.setEmailAdresses(emails);

        // The listener is told and the sheet closes only after the write succeeds. On failure the
        // sheet stays open, the email is taken back off the contact and a message is shown.
        child.setValue(contact).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (clickListener != null) {
                    clickListener.onSelectContact(contact, email);
                }
                dismiss();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                emails.remove(typeValueModal);
                Toast.makeText(getContext(), "Failed to save email.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates one detail_layout row per entry, in list order, into the item_layout container.
     */
    private void addItems(List<TypeValueModel> typeValueList) {
        final LayoutInflater inflater = getLayoutInflater();
        final LinearLayout contentLayout = rootView.findViewById(R.id.item_layout);

        for (final TypeValueModel typeValueModal : typeValueList) {
            // Inflated without a parent, so layout params are built by hand below.
            View itemView = inflater.inflate(R.layout.detail_layout, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins are 40 dp at the sides and 4 dp above and below, converted to pixels for
            // this activity.
            params.setMargins(Utils.dpToPx(getActivity(), 40), Utils.dpToPx(getActivity(), 4), Utils.dpToPx(getActivity(), 40), Utils.dpToPx(getActivity(), 4));

            itemView.setLayoutParams(params);

            TextView title = itemView.findViewById(R.id.title_text);
            title.setText(typeValueModal.getValue());
            TextView type = itemView.findViewById(R.id.type_text);
            type.setText(typeValueModal.getType());
            ImageView delete = itemView.findViewById(R.id.imageview_phone_number_delete);
            // Rows here are only for choosing, so their delete icon is hidden.
            delete.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A Gift is confirmed in a new screen; GiftCard and Flower report the tapped
                    // value to the listener instead.
                    if (gift.getClass() == Gift.class) {
                        // This local shadows the field with the same gift cast to Gift.
                        Gift gift = (Gift) ContactSelectionBottomSheetDialogFragment.this.gift;
                        if (gift.getShareType() == 0 || gift.getShareType() == 1 || gift.getShareType() == 2 || gift.getShareType() == 3) {
                            // For share types 0 to 3 the tapped value is a phone number, stored on
                            // the gift before it is passed on.
                            gift.setPhoneNumber(typeValueModal.getValue());
                        }

                        Intent intent = new Intent(getActivity(), ConfirmGiftcardActivity.class);
                        intent.putExtra("gift", gift);
                        intent.putExtra("contact", mContact);
                        // The preselected flag is only passed on here, under the extra
                        // "PreSelect".
                        intent.putExtra("PreSelect", preselected);
                        startActivity(intent);
                        dismiss();
                    } else if (gift.getClass() == GiftCard.class) {
                        OnClickContactSelectionBottomSheetListener listener = clickListener;
                        if (listener != null) {
                            listener.onSelectContact(mContact, typeValueModal.getValue());
                        }
                        // The sheet closes after a tap even when no listener is set.
                        dismiss();
                    } else if (gift.getClass() == Flower.class) {
                        OnClickContactSelectionBottomSheetListener listener = clickListener;
                        if (listener != null) {
                            listener.onSelectContact(mContact, typeValueModal.getValue());
                        }
                        dismiss();
                    }
                }
            });

            contentLayout.addView(itemView);
        }
    }

    public void setContact(Contact contact) {
        mContact = contact;
    }

    public void setGift(GenericGift gift) {
        this.gift = gift;
    }

    /**
     * Read only when a Gift row is tapped, where it becomes the "PreSelect" extra.
     */
    public boolean isPreselected() {
        return preselected;
    }

    public void setPreselected(boolean preselected) {
        this.preselected = preselected;
    }

    public void setClickListener(OnClickContactSelectionBottomSheetListener listener) {
        clickListener = listener;
    }

    // Getter method for recipientCountry
    public String getRecipientCountry() {
        return recipientCountry;
    }

    // Setter method for recipientCountry
    public void setRecipientCountry(String recipientCountry) {
        this.recipientCountry = recipientCountry;
    }

    /**
     * Read once in onViewCreated, so changing it after the view exists does not rebuild the list.
     */
    public void setIsFlowerPhoneOrContact(boolean isFlowerPhoneOrContact) {
        this.isFlowerPhoneOrContact = isFlowerPhoneOrContact;
    }

    public Boolean getIsFlowerPhoneOrContact() {
        return isFlowerPhoneOrContact;
    }
}
