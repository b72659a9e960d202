/*
 * Holds app-wide settings as static fields: server, company and store identifiers, link templates,
 * vehicle type names and display labels. Most are final constants. GlobalToken, DU_TINH, GIA_TIEN,
 * mNotifyKey, Config_Show_Price_DongHo and Config_Moc_Qduong are mutable statics, shared by any
 * code that reads or writes them.
 */
package com.garraren.taxi.taxivungtau.config;

import com.garraren.taxi.taxivungtau.activity.MainActivity;

import java.util.Locale;

public class Config {
    public static String GlobalToken = "";

    /**
     * 30 * 1000 gives 30000; the unit is not stated here.
     */
    public static final int DISTANCE_CHECK_GETCARTYPE = 30 * 1000;


    public static final String companyId = "F2BF";
    public static final int numberTongdai = 18;

    public static final String GPS_SERVER = "gps.example";
    public static final int GPS_SERVER_PORT = 80;

    public static final boolean hasBangGiaTuyen = false;

    public static final int TYPE_FOR_TRIP_SHARE = 0;

    public static final String appLinkAndroid = "https://play.google.com/store/apps/details?id=com.garraren.taxi.phucuong";
    public static final String appLinkIos = "https://itunes.apple.com/us/app/id1540066274";
    public static final String appName = "Demo Cab";
    public static final String appPackage = "com.garraren.taxi.phucuong";
    public static final String NEN_TANG = "Android";


    /**
     * Evaluated once, when the class loads. The base comes from the system property taxi.server,
     * with the fallback shown, and is followed by /images/, the company id and a trailing slash,
     * e.g. <base>/images/F2BF/.
     */
    public static final String linkHinhXeCacLoai = String.format(Locale.ENGLISH, "%s/images/%s/", System.getProperty("taxi.server", "http://images.example"), companyId);
    /**
     * Also fixed when the class loads, so it holds whatever MainActivity.sdt was at the first use
     * of Config, in the form host:port/AVATAR/<sdt>.jpg. A later change to sdt does not update it.
     */
    public static final String linkHinhAvatarKH = String.format(Locale.ENGLISH, "%s:%d/AVATAR/%s.jpg", GPS_SERVER, GPS_SERVER_PORT, MainActivity.sdt);

    public static final String[] TypeCarList = {"Taxi 4 chỗ", "Taxi 7 chỗ", "Scar 4 chỗ","Scar 7 chỗ"};

    public static String DU_TINH = "Dự tính: ";
    public static String GIA_TIEN = "Giá tiền: ";

    public static final String Luxury_Name = "Luxury";
    public static final String LCar_Name = "Car";
    public static final String Bike_Name = "Bike";
    public static final String XeKhach_Name = "Xekhach";

    public static final String Taxi_Name = "Taxi";
    public static final String TaxiGR_Name = "TaxiGR";
    public static String mNotifyKey = "";
    public static boolean Config_Show_Price_DongHo = false;
    public static double Config_Moc_Qduong = 0.5;
    public static final MainActivity.HisAddress diaChiMacDinh = new MainActivity.HisAddress(" Đình Văn, Lâm Hà, Lâm Đồng", 11.786343, 108.2537);

}
