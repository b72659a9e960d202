/*
 * Wraps a second private preferences file under its own name, so its values stay apart from the
 * utils wrapper's even where key strings match. As in that class, one shared editor serves the
 * save methods and each save commits immediately. The getters return an empty string or false for
 * a missing key, apart from the language getter.
 */
package com.garraren.taxi.taxivungtau.vn.SharedRefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    //<editor-fold desc="Constants...">
    public static final String
            SP_APP_KH = "SunTaxi";

    /**
     * spSDT and spPWD match key strings in the utils wrapper, but the login-status key differs,
     * and because the files are separate neither class reads the other's values.
     */
    public static final String
            SP_STATUS_LOGIN = "spSudahLogin",
            SP_SDT = "spSDT",
            SP_XACTHUC_ONLINE = "spXacThuc",
            SP_PWD = "spPWD";
    public static final String
            SP_LANGUAGE = "spLanguage",
            SP_TOKEN = "spToken";
    //</editor-fold>

    //<editor-fold desc="Variables...">
    SharedPreferences sp;
    SharedPreferences.Editor spEditor;
    //</editor-fold>

    //<editor-fold desc="Constructor...">
    public SharedPrefManager(Context context) {
        sp = context.getSharedPreferences(SP_APP_KH, Context.MODE_PRIVATE);
        spEditor = sp.edit();
    }
    //</editor-fold>

    //<editor-fold desc="saveSP...">
    public void saveString(String keySP, String value) {
        spEditor.putString(keySP, value);
        spEditor.commit();
    }

    public void saveInt(String keySP, int value) {
        spEditor.putInt(keySP, value);
        spEditor.commit();
    }

    public void saveBoolean(String keySP, boolean value) {
        spEditor.putBoolean(keySP, value);
        spEditor.commit();
    }
    //</editor-fold>

    //<editor-fold desc="get...">
    public String getSDT() {
        return sp.getString(SP_SDT, "");
    }

    public String getChuoiXacThuc() {
        return sp.getString(SP_XACTHUC_ONLINE, "");
    }

    public String getPwd() {
        return sp.getString(SP_PWD, "");
    }

    public String getToken() {
        return sp.getString(SP_TOKEN, "");
    }

    public Boolean getStatusLogin() {
        return sp.getBoolean(SP_STATUS_LOGIN, false);
    }

    //</editor-fold>

    //<editor-fold desc="_language">
    public String getLanguage() {
        // Falls back to "vi" here while the utils wrapper falls back to "en", so an unset language
        // reads differently depending on which class is asked.
        return sp.getString(SP_LANGUAGE, "vi");
    }
    //</editor-fold>
}
