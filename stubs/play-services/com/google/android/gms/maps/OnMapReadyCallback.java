/* Stand-in for Google Play services' maps API, which these machines lack: see GoogleMap. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
