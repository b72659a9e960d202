/*
 * A Volley request that sends the given params and headers and decodes the raw reply body as text.
 * JSON parsing is left to the listener, which receives the text on delivery.
 */
package com.garraren.taxi.taxivungtau.vn.autocomplete;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * A Volley request whose reply, the JSON text of a web service, reaches the listener as a String.
 */
public class VolleyJSONRequest extends Request<String> {
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final Response.Listener<String> listener;

    public VolleyJSONRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes these as the body of a POST or PUT, and sends no body when they are null
        // or empty.
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A null headers map becomes an empty one, so no extra headers are sent.
        return headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The charset comes from the Content-Type header. For example, "application/json;
        // charset=ISO-8859-1" decodes as Latin-1, while a bare "application/json" falls back to
        // UTF-8.
        String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        // The reply's cache headers decide how long the queue's disk cache keeps the entry.
        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Runs on the main thread, where Volley delivers by default.
        listener.onResponse(response);
    }
}
