/*
 * Holds absolute URLs for a few backend endpoints as constants, and the private constructor keeps
 * the class from being instantiated. These strings fix the default host and port, so unlike
 * API.HOST_SERVER they ignore the taxi.server system property.
 */
package com.garraren.taxi.taxivungtau.networking;

public final class ApiEndPoint {
    public static final String ENDPOINT_GET_PRICE = "http://api.booking.example:80/book/priceVer1";
    public static final String ENDPOINT_GET_FREECAR = "http://api.booking.example:80/driver/listcustomVer2";
    public static final String ENDPOINT_LOGOUT = "http://api.booking.example:80/588d161c100000a9072d2946";
    public static final String ENDPOINT_BLOG = "http://api.booking.example:80/5926ce9d11000096006ccb30";
    public static final String ENDPOINT_OPEN_SOURCE = "http://api.booking.example:80/5926c34212000035026871cd";
    public static final String ENDPOINT_GET_PROMO = "http://api.booking.example:80/book/getmyticket";
    public static final String ENDPOINT_SERVER_LOGIN = "http://api.booking.example:80/auth/loginver1";

    private ApiEndPoint() {
    }
}
