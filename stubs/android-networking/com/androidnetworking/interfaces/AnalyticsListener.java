/* Stand-in for Fast Android Networking's analytics callback: see com.androidnetworking.AndroidNetworking. */
package com.androidnetworking.interfaces;

public interface AnalyticsListener {
    void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}
