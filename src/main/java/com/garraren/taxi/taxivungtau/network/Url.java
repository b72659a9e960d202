/*
 * Builds the full endpoint addresses the app calls by joining a fixed path onto one of three base
 * addresses. Each public method gets its base from a private getter that returns the matching
 * constant, so moving a server means changing one constant. The login and main constants hold the
 * same address, so authentication and main-data requests reach one host.
 */
package com.garraren.taxi.taxivungtau.network;

import android.content.Context;

public class Url {
    public static final String URL_SERVER_LOGIN = "http://dh.server2.fleet.example:80";
    public static final String URL_SERVER_GEOCODE = "http://geocode.fleet.example";
    public static final String URL_SERVER_MAIN = "http://dh.server2.fleet.example:80";



//    GEOCODE
    public static String GetAddressByCoodinate(Context context) {
        // Paths begin with '/' and the bases have no trailing '/', so plain concatenation gives
        // one separator, e.g. URL_SERVER_LOGIN + "/auth/login".
        return getUrlServerGeocodeUrl(context) + "/Geocode/GetAddress";
    }



    //    AUTHENTICATION
    public static String PostChangePass(Context context) {
        return getBaseApiLoginUrl(context) + "/User/ChangePass";
    }
    public static String getLoginUrl(Context context) {
        return getBaseApiLoginUrl(context) + "/auth/login";
    }

    //    MAIN
    public static String GetDeviceStatusByCompanyId(Context context) {
        return getUrlServerMainUrl(context) + "/api/Device/GetDeviceStatusByCompanyId";
    }
    public static String GetFreeCar(Context context) {
        return getUrlServerMainUrl(context) + "/driver/listcustom";
    }

    public static String PostGeneralCompanyReportBySerial(Context context) {
        return getUrlServerMainUrl(context) + "/api/Qc31Report/GeneralCompanyReportBySerial";
    }

    private static String getBaseApiLoginUrl(Context context) {
        return URL_SERVER_LOGIN;
    }

    private static String getUrlServerGeocodeUrl(Context context) {
        return URL_SERVER_GEOCODE;
    }

    private static String getUrlServerMainUrl(Context context) {
        return URL_SERVER_MAIN;
    }


}
