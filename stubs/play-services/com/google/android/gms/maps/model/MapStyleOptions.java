/* Stand-in for Google Play services' map style: it reads the style resource; the map draws nothing. */
package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    /** Throws Resources.NotFoundException for a missing resource, as the real one does. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions(new String(in.readAllBytes(), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
