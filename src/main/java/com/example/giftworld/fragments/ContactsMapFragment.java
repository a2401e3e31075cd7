/*
 * Hosts a MapView built in code and forwards the fragment's lifecycle to it; once the map is
 * ready, a value listener on the signed-in user's Contacts node redraws every marker on each
 * change. Each contact with an address is placed by Utils.getAddress, drawn by markerIcon as a pin
 * holding its picture or initials, and tagged with its Contact so a tap can open
 * ContactMapBottomSheetDialogFragment for it. The listener is kept with its reference so
 * onDestroyView can detach it.
 */
package com.example.giftworld.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.giftworld.R;
import com.example.giftworld.Utils;
import com.example.giftworld.bottomsheet_dialog_fragments.ContactMapBottomSheetDialogFragment;
import com.example.giftworld.databinding.CustomMapMarkerLayoutBinding;
import com.example.giftworld.helper.ContactColorGenerator;
import com.example.giftworld.models.Contact;
import com.github.ramiz.nameinitialscircleimageview.NameInitialsCircleImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The Map tab: a marker per contact at the contact's first address, as the geocoder places it,
 * following {uid}/Contacts. Tapping a marker opens the contact's sheet.
 */
public class ContactsMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Created in onCreateView and used as the fragment's whole view.
     */
    private MapView mapView;
    /**
     * This and contactsListener stay null until onMapReady runs with a user and a context.
     */
    private DatabaseReference contactsDatabaseReference;
    private ValueEventListener contactsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(getContext());
        // The MapView gets onCreate before getMapAsync; onMapReady arrives later.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return mapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Paused before the fragment, the reverse of the order in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Null when onMapReady returned early or never ran; then there is nothing to detach.
        if (contactsListener != null) {
            // Detaching stops snapshot callbacks from drawing on a map that is being destroyed.
            contactsDatabaseReference.removeEventListener(contactsListener);
        }
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a user there is no Contacts node to read, and without a context neither address
        // lookup nor marker inflation can run, so the map stays empty.
        if (firebaseUser == null || getContext() == null) {
            return;
        }
        // Each marker's tag is set to its Contact below; returning true consumes the tap, so the
        // map's default info window and camera move do not run.
        googleMap.setOnMarkerClickListener(marker -> {
            ContactMapBottomSheetDialogFragment sheet = ContactMapBottomSheetDialogFragment.newInstance();
            sheet.setContact((Contact) marker.getTag());
            sheet.show(getParentFragmentManager(), "ContactMapBottomSheetDialogFragment");
            return true;
        });
        contactsDatabaseReference = FirebaseDatabase.getInstance().getReference(firebaseUser.getUid()).child("Contacts").getRef();
        // Fires once with the current data and again on every change under Contacts.
        contactsListener = contactsDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each snapshot holds the full list, so all markers are removed and redrawn rather
                // than updated one by one.
                googleMap.clear();
                for (DataSnapshot contactSnapshot : snapshot.getChildren()) {
                    try {
                        Contact contact = contactSnapshot.getValue(Contact.class);
                        // The uuid comes from the node key, not from the stored value.
                        contact.setUuid(contactSnapshot.getKey());
                        // Only the first address is placed; a contact with none gets no marker.
                        if (contact.getAdresses().isEmpty()) {
                            continue;
                        }
                        Address address = Utils.getAddress(getContext(), contact.getAdresses().get(0).getValue());
                        if (address != null) {
                            // The tag set here is what the marker click listener casts back to a
                            // Contact.
                            googleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(address.getLatitude(), address.getLongitude()))
                                    .title(contact.getName())
                                    .icon(markerIcon(contact)))
                                    .setTag(contact);
                        }
                    } catch (Exception e) {
                        // An entry that does not map to a contact is left off the map.
                    }
                }
            }

            // Errors are ignored; the markers from the last snapshot stay.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * The contact's picture or initials (custom_map_marker_layout) set into the pin.
     */
    private BitmapDescriptor markerIcon(Contact contact) {
        // Inflated fresh for every marker and without a parent, since the view is only drawn to a
        // bitmap.
        CustomMapMarkerLayoutBinding binding = CustomMapMarkerLayoutBinding.inflate(getLayoutInflater());
        binding.circleProfileImage.setVisibility(View.GONE);
        // A stored, non-empty picture URL is loaded over an orange circle; otherwise the initials
        // are coloured by ContactColorGenerator from the name.
        if (contact.getProfileImageUrl() != null && !contact.getProfileImageUrl().equals("")) {
            binding.profileImage.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(contact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setImageUrl(contact.getProfileImageUrl())
                    .setCircleBackgroundColorRes(android.R.color.holo_orange_dark)
                    .build());
        } else {
            binding.profileImage.setImageInfo(new NameInitialsCircleImageView.ImageInfo.Builder(contact.getInitials())
                    .setTextColor(android.R.color.primary_text_dark)
                    .setTextFont(R.font.arlrdbd)
                    .setColorGenerator(new ContactColorGenerator(contact.getName()))
                    .build());
        }
        View markerView = binding.getRoot();
        // Measured at its wanted size and laid out at the origin; without layout the view has no
        // size and draws nothing.
        markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        // A zero width or height makes createBitmap throw; the caller's catch then leaves that
        // contact off the map.
        Bitmap picture = Bitmap.createBitmap(markerView.getMeasuredWidth(), markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        markerView.draw(new Canvas(picture));
        // Utils.mergeToPin combines the pin drawable and the drawn picture into the marker icon.
        Bitmap pin = Utils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.map_pin));
        return BitmapDescriptorFactory.fromBitmap(Utils.mergeToPin(pin, picture));
    }
}
