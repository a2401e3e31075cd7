// Stand-in for the Google Maps SDK (com.google.android.gms.maps): called once the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
