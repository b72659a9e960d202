/*
 * Reads the backend base URL once, from the taxi.server system property or a default host, and
 * builds ApiDataService proxies against it.
 */
package com.garraren.taxi.taxivungtau.networking.host_interface;

import com.garraren.taxi.taxivungtau.networking.RetrofitClient;

public class API {
    public static final String HOST_SERVER = System.getProperty("taxi.server", "http://api.booking.example:80");

    public static ApiDataService getAPIService() {
        return RetrofitClient.getClient(HOST_SERVER).create(ApiDataService.class);
    }
}
