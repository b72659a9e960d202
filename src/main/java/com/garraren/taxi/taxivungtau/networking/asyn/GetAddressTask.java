/*
 * Turns a latitude and longitude into a one-line street address on a background thread and hands
 * it to an OnEventListener. doInBackground first asks the Android Geocoder for one result. If that
 * yields nothing, it falls back to an HTTP geocode request, which is read by
 * getStringFromInputStream and parsed by getLocationInfo. Failures are recorded in the shared
 * mException field, and onPostExecute checks it on the UI thread to choose onFailure over
 * onSuccess. Run the task with execute(lat, lng) in that order.
 */
package com.garraren.taxi.taxivungtau.networking.asyn;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressTask extends AsyncTask<Double, Void, String> {
    private Context mContext;
    private OnEventListener<String> mCallBack;
    /**
     * Written only on the background thread and read in onPostExecute. Since an AsyncTask runs
     * once, a set value is never stale from an earlier run.
     */
    public Exception mException;
    /**
     * resultAddress stays empty unless the HTTP fallback parses an address. errorMessage is only
     * used for logging.
     */
    String resultAddress = "",errorMessage = "";

    public GetAddressTask(Context context, OnEventListener callback) {
        mCallBack = callback;
        mContext = context;
    }

    @Override
    protected String doInBackground(Double... params) {
        // Expects at least two values, latitude first. With fewer, the lookup throws before the
        // try block, so the error never reaches onFailure.
        Double lat = params[0];
        Double lng = params[1];


        // Five sleeps of 100 ms delay the lookup by about half a second. An interrupt is only
        // logged, and the loop carries on.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(100);
                Log.i("Delay by Thread:", "Runningin loop number: " + i);
            } catch (InterruptedException e) {
                Log.i("Delay by Thread:", "Interupt!");
            }
        }


        try {
            // The default locale picks the language of the returned address text.
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = null;

            Log.d("Geocoder", "doInBackground. ");

            try {
                // Asks for at most one match. The call blocks, which is fine here because this
                // runs off the UI thread.
                addresses = geocoder.getFromLocation(
                        lat,
                        lng,
                        // Get just a single address.
                        1);
                Log.d("Geocoder", "doInBackground. get Address: " + addresses);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e("Geocoder", errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e("Geocoder", errorMessage + ". " +
                        "Latitude = " + lat + ", Longitude = " +
                        lng, illegalArgumentException);
            }

            // Falls through to the HTTP lookup when the Geocoder threw (addresses stays null) or
            // found no match (empty list).
            if (addresses != null && addresses.size() > 0) {
                // Only the first line of the address is used, so any further lines are dropped.
                return addresses.get(0).getAddressLine(0);
            } else {
                Log.e("Geocoder", "Get address direct fromm google");
                // Never null. On any network or parse failure it is an empty JSONObject, which
                // makes the getJSONArray call below throw.
                JSONObject locationInfo = getLocationInfo(lat, lng);

                try {
                    // For a reply like {"results":[{"formatted_address":"X"}]} this yields "X". A
                    // missing or empty results array throws JSONException instead.
                    String location = locationInfo.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                    Log.d("Geocoder", "formattted address:" + location);
                    resultAddress = location;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // On a parse failure the empty resultAddress is still returned, but the set
                    // exception routes it to onFailure.
                    mException = e1;
                }

                return resultAddress;
            }

        } catch (Exception e) {
            // Catches anything else, such as an unchecked error from the Geocoder, and returns
            // null with the exception recorded.
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // With no listener, the result is dropped silently.
        if (mCallBack != null) {
            if (mException == null) {
                mCallBack.onSuccess(result);
            } else {
                mCallBack.onFailure(mException);
            }
        }
    }

    /**
     * Builds the URL from the doubles' default text, e.g. 10.35 and 107.08 give
     * "/maps/api/geocode/json?latlng=10.35,107.08&sensor=true" on the base from the taxi.server
     * property or maps.google.com.
     */
    public JSONObject getLocationInfo(Double httplat, Double httplng) {
        String urls = System.getProperty("taxi.server", "http://maps.google.com") + "/maps/api/geocode/json?latlng=" + httplat + "," + httplng + "&sensor=true";
        HttpURLConnection urlConnection = null;
        Log.d("getLocationInfo"," url: "+urls);
        String result = "";

        try {
            Log.d("getLocationInfo","Start!");
            URL url = new URL(urls);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream stream;
            // Codes below 400 read the normal stream. Otherwise the error stream is read, so an
            // error body can still be parsed as JSON.
            if (urlConnection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                String ResponseMessage = urlConnection.getResponseMessage();
                Log.d("getLocationInfo","ResponseMessage :" + ResponseMessage);
                stream = urlConnection.getInputStream();
            } else {
                stream = urlConnection.getErrorStream();
            }

            result = getStringFromInputStream(stream);

        } catch (IOException e) {
            // An I/O failure leaves result empty, so the parse below fails and an empty object is
            // returned.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Starts as an empty object, so the method returns that instead of null when the text is
        // not valid JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * Joins all lines without separators, which is harmless for JSON. An IOException is swallowed
     * and the text read so far is returned. Closing the reader also closes the given stream.
     */
    public static String getStringFromInputStream(InputStream stream) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            br = new BufferedReader(new InputStreamReader(stream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }
}
