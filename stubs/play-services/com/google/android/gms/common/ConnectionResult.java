/* Stand-in for Google Play services' connection result: see GoogleApiClient. */
package com.google.android.gms.common;

public final class ConnectionResult {
}
