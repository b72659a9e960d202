/*
 * Wraps one private preferences file, storing string, int and boolean values under keys the caller
 * chooses. The constructor opens the file and takes a single editor that every save method reuses,
 * and each save commits at once. The getters read fixed keys and fall back to an empty string,
 * false, or English when a key was never saved. A static helper picks a device identifier by
 * platform level and does not touch the preferences.
 */
package com.garraren.taxi.taxivungtau.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SharedPrefManager {

    public static final String SP_APP_KH = "spHongHai";

    public static final String SP_STATUS_LOGIN = "spLogin";
    public static final String SP_SDT = "spSDT";
    public static final String SP_PWD = "spPWD";
    public static final String SP_TOKEN = "spToken";

    public static final String SP_REMEMBER_LOGIN = "spRemember";
    public static final String SP_LANGUAGE = "spLanguage";
    public static final String LANGUAGE_VI = "vi";
    public static final String LANGUAGE_EN = "en";

    //<editor-fold desc="_Variable">
    SharedPreferences sp;
    /**
     * One editor is shared by all save methods; because each save commits right after its put, no
     * change stays pending in it between calls.
     */
    SharedPreferences.Editor spEditor;
    //</editor-fold>

    //<editor-fold desc="_Constructor">
    public SharedPrefManager(Context context) {
        sp = context.getSharedPreferences(SP_APP_KH, Context.MODE_PRIVATE);
        spEditor = sp.edit();
    }
    //</editor-fold>

    //<editor-fold desc="_Save Methods">
    public void saveSPString(String keySP, String value) {
        spEditor.putString(keySP, value);
        // Committing straight after the put writes the value synchronously before the method
        // returns, so each save is persisted on its own.
        spEditor.commit();
    }

    public void saveSPInt(String keySP, int value) {
        spEditor.putInt(keySP, value);
        spEditor.commit();
    }

    public void saveSPBoolean(String keySP, boolean value) {
        spEditor.putBoolean(keySP, value);
        spEditor.commit();
    }
    //</editor-fold>

    //<editor-fold desc="_Get Methods">
    public String getSoDienThoai() {
        // Each string getter returns "" for a missing key, so callers cannot tell an unset key
        // from an empty saved value.
        return sp.getString(SP_SDT, "");
    }

    public String getPassword() {
        return sp.getString(SP_PWD, "");
    }

    public String getToken() {
        return sp.getString(SP_TOKEN, "");
    }

    public Boolean getStatusLogin() {
        return sp.getBoolean(SP_STATUS_LOGIN, false);
    }

    public boolean isRememberPass() {
        return sp.getBoolean(SP_REMEMBER_LOGIN, false);
    }

    public String getLanguage() {
        // Unlike the other getters, this falls back to LANGUAGE_EN, so a language that was never
        // saved reads as English.
        return sp.getString(SP_LANGUAGE, LANGUAGE_EN);
    }
    //</editor-fold>

    //region getDeviceId[sharedPrefManager]
    public static String getDeviceId(Context context) {
        String serial_number;
        // From Android 10 (API 29) on, only the ANDROID_ID setting is used; earlier levels try the
        // telephony identifier first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            serial_number = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // When the telephony call returns null, the ANDROID_ID setting is used instead, so a
            // result is still produced.
            if (mTelephony.getDeviceId() != null) {
                serial_number = mTelephony.getDeviceId();
            } else {
                serial_number = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return serial_number;
    }


    //endregion
}
