/*
 * Retrofit interface for a route request. It sends GET "json" relative to its base URL with
 * origin, destination, key and mode, and returns a raw Gson JsonObject.
 */
package com.garraren.taxi.taxivungtau.networking.host_interface;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface getPolyline {

    @GET("json")
    Call<JsonObject> getPolylineData(@Query("origin") String origin, @Query("destination") String destination, @Query("key") String key, @Query("mode") String mode);
}
