/*
 * Stand-in for Fast Android Networking's request (see com.androidnetworking.AndroidNetworking): a
 * GET sent with OkHttp, its JSON reply parsed by Gson into the asked type.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private final Request request;
    private final OkHttpClient client;
    private AnalyticsListener analyticsListener;

    private ANRequest(GetRequestBuilder builder) {
        request = builder.request.url(builder.url.build()).build();
        client = builder.client;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
        return this;
    }

    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
        execute(objectClass, listener);
    }

    public <T> void getAsObjectList(Class<T> objectClass, ParsedRequestListener<List<T>> listener) {
        execute(TypeToken.getParameterized(List.class, objectClass).getType(), listener);
    }

    private <T> void execute(final Type type, final ParsedRequestListener<T> listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        final long start = System.currentTimeMillis();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (analyticsListener != null) {
                            // Bytes sent is fixed at 0 and the cache flag at false, and the
                            // received size counts body characters. Fast Android Networking
                            // instead reports measured values.
                            analyticsListener.onReceived(System.currentTimeMillis() - start, 0, body.length(), false);
                        }
                        if (code < 200 || code >= 300) {
                            listener.onError(new ANError("HTTP " + code + ": " + body));
                            return;
                        }
                        T parsed;
                        try {
                            parsed = new Gson().fromJson(body, type);
                        } catch (RuntimeException e) {
                            listener.onError(new ANError(e.toString()));
                            return;
                        }
                        listener.onResponse(parsed);
                    }
                });
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new ANError(e.toString()));
                    }
                });
            }
        });
    }

    public static class GetRequestBuilder {
        private final HttpUrl.Builder url;
        private final Request.Builder request = new Request.Builder();
        private OkHttpClient client = new OkHttpClient();

        public GetRequestBuilder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        /**
         * The priority is ignored in this stub. Fast Android Networking uses it to order queued
         * requests.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
