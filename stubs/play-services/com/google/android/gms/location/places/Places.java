/* Stand-in for Google Play services' Places APIs, named when the client is built: see GoogleApiClient. */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");

    private Places() {
    }
}
