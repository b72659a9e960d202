/*
 * Loads one JSON object from a file in the app's private storage, joining its lines into one
 * string before parsing.
 */
package com.garraren.taxi.taxivungtau.models;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadJSONdata {
    /**
     * Reads a JSON object from app-private internal storage. A missing or unreadable file gives an
     * empty JSONObject.
     */
    public static JSONObject Read(Context context, String filename) {
        StringBuilder data = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(filename)))) {
            String line;
            // readLine drops the line breaks, which JSON does not need between tokens.
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
            return new JSONObject(data.toString());
        } catch (IOException | JSONException e) {
            // Callers never get null. A file that holds a JSON array also lands here and yields an
            // empty object.
            Log.d("ReadJSONdata", "File read failed: " + e);
            return new JSONObject();
        }
    }
}
