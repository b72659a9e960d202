/*
 * Writes the string form of a JSONObject to a private internal-storage file, replacing that file's
 * earlier content. An IOException is only logged, so callers get no sign of failure.
 */
package com.garraren.taxi.taxivungtau.models;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class WriteJSONdata {
    public static void Write(Context context, JSONObject mData, String filename) {
        String data = mData.toString();

        // skip creating the file when there is no data
        if (data.length() < 2)
            return;

        // try-with-resources closes the writer, flushing the data, even when write throws.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE))) {
            outputStreamWriter.write(data);
            Log.i("WriteJSONdata", "File name: " + filename);
            Log.i("WriteJSONdata", "File write: " + data);
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }
}
