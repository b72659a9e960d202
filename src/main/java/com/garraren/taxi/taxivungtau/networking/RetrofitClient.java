package com.garraren.taxi.taxivungtau.networking;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit = null;
    private static String retrofitBaseUrl = null;

    /**
     * Plain text replies (Call&lt;String&gt;) go through the scalars converter, everything else
     * through Gson.
     */
    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofitBaseUrl = baseUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
