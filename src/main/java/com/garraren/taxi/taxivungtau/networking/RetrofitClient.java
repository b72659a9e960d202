package com.garraren.taxi.taxivungtau.networking;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit = null;
    private static String retrofitBaseUrl = null;

    /**
     * Replies reach the callbacks on the main thread, whatever VM runs the app. Plain text replies
     * (Call&lt;String&gt;) go through the scalars converter, everything else through Gson.
     */
    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofitBaseUrl = baseUrl;
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
