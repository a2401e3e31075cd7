// Stand-in for the Google Maps SDK (com.google.android.gms.maps.model): a marker on the map, drawn
// with the icon of its options.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final Bitmap icon;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon.bitmap;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
