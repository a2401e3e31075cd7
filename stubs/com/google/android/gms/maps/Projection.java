// Stand-in for the Google Maps SDK (com.google.android.gms.maps): turns a position into view pixels.
// The stand-in shows the whole world in a plain equirectangular projection over the view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    public Point toScreenLocation(LatLng location) {
        int x = (int) Math.round((location.longitude + 180d) / 360d * view.getWidth());
        int y = (int) Math.round((90d - location.latitude) / 180d * view.getHeight());
        return new Point(x, y);
    }
}
