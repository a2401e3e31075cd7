/*
 * Binds the phone number update layout, a LinearLayout root holding a CountryCodePicker, an
 * EditText and a TextView, to public fields. inflate creates the tree unattached and adds it to
 * the parent only on request before delegating to bind. bind resolves the three children by ID in
 * a fixed order and throws a NullPointerException naming the first absent one, so a returned
 * binding never holds a null view.
 */
package com.example.giftworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.giftworld.R;
import com.hbb20.CountryCodePicker;

/**
 * ViewBinding class for update_phone_number.xml.
 */
public final class UpdatePhoneNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CountryCodePicker ccp;
    @NonNull
    public final EditText phoneNumberET;
    @NonNull
    public final TextView savePhoneTV;

    private UpdatePhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull CountryCodePicker ccp, @NonNull EditText phoneNumberET,
            @NonNull TextView savePhoneTV) {
        this.rootView = rootView;
        this.ccp = ccp;
        this.phoneNumberET = phoneNumberET;
        this.savePhoneTV = savePhoneTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root of the inflated XML are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    public static UpdatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.update_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdatePhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        // Each failed findChildViewById breaks out with id still set to that lookup, so ccp,
        // phoneNumberET and savePhoneTV are checked and reported in that order.
        missingId: {
            id = R.id.ccp;
            CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
            if (ccp == null) {
                break missingId;
            }

            id = R.id.phoneNumberET;
            EditText phoneNumberET = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberET == null) {
                break missingId;
            }

            id = R.id.savePhoneTV;
            TextView savePhoneTV = ViewBindings.findChildViewById(rootView, id);
            if (savePhoneTV == null) {
                break missingId;
            }

            // Only the root is cast; a root that is not a LinearLayout throws ClassCastException
            // even when all three children were found.
            return new UpdatePhoneNumberBinding((LinearLayout) rootView, ccp, phoneNumberET,
                    savePhoneTV);
        }
        // The numeric ID is converted to its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
