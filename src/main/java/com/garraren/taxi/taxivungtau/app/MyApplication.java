/*
 * Keeps a static reference to the running Application, set in onCreate, so code without a Context
 * can reach it. It also owns one Volley request queue, created on the first addToRequestQueue.
 * getInstance and getContext depend on onCreate having run; before that, getContext throws a
 * NullPointerException.
 */
package com.garraren.taxi.taxivungtau.app;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    /** The app's Volley queue, for the place-autocomplete requests. */
    public static MyApplication volleyQueueInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics point at the same object and are never cleared.
        mInstance = this;
        volleyQueueInstance = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is created once, with its disk cache under the app's cache directory, and
        // later calls reuse it.
        if (mRequestQueue == null) {
            // Built from its parts: Volley.newRequestQueue also names the Apache HTTP client,
            // which newer Android releases no longer carry.
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        mRequestQueue.add(request);
    }

    public void cancelRequestInQueue(String tag) {
        // Before the first request there is no queue and so nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
