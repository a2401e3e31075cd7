// Stand-in for the Google Maps SDK (com.google.android.gms.maps.MapView): a plain view with no map
// tiles. It draws each marker's icon with its bottom centre at the marker's projected position
// (see Projection) and reports a tap on a marker to the map's marker click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(170, 211, 223));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Hands the map to the callback on the main thread, as the SDK does once it is loaded. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.markers) {
            Bitmap icon = marker.getIcon();
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The marker drawn last is on top, so it is hit first.
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Bitmap icon = marker.getIcon();
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            if (Math.abs(event.getX() - point.x) <= icon.getWidth() / 2f
                    && event.getY() <= point.y && event.getY() >= point.y - icon.getHeight()) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
                return performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
