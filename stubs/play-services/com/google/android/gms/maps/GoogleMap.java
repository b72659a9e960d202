/*
 * Stand-in for Google Play services' map, which these machines lack. It draws nothing; it keeps
 * the camera, the padding and the "my location" layer, whose location comes from Android's
 * LocationManager (see LocationServices), and tells the camera-change listener of each camera move.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationServices;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraChangeListener cameraChangeListener;
    private boolean myLocationEnabled;
    private final int[] padding = new int[4];

    GoogleMap(Context context) {
        this.context = context;
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public final boolean setMapStyle(MapStyleOptions style) {
        return style != null;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Keeps the line; nothing is drawn. */
    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    /** Needs the location permission, as the real map does. */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != 0
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    /** The device's last known location while the "my location" layer is on, else null. */
    public final Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        return LocationServices.FusedLocationApi.lastKnown(context);
    }
}
