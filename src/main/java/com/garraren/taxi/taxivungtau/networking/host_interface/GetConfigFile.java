/*
 * Retrofit interface that fetches a JSON Config from the relative path android_config_app.json.jpg
 * on its base URL.
 */
package com.garraren.taxi.taxivungtau.networking.host_interface;

import com.garraren.taxi.taxivungtau.models.Config;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetConfigFile {
    @GET("android_config_app.json.jpg")
    Call<Config> downloadFileWithFixedUrl();

}
