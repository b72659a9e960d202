/* Stand-in for Google Play services' map settings: see GoogleMap. */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
