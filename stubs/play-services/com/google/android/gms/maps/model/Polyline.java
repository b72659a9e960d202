/* Stand-in for Google Play services' polyline: a line the map keeps and does not draw (see GoogleMap). */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points;
    private int color;
    private boolean removed;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        color = options.color;
    }

    /** A copy of the points, as the real polyline gives. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void remove() {
        removed = true;
    }
}
