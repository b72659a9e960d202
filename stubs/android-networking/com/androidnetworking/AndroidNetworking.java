/*
 * Stand-in for Fast Android Networking, which the registry does not serve: the members the app
 * calls, doing the work on OkHttp and Gson, with replies delivered on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
