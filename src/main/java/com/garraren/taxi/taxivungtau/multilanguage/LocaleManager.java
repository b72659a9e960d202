/*
 * setLocale applies the saved language, and setNewLocale saves a new one, then applies it. Both
 * return a new Context whose resources use that locale. The given context is left unchanged, so
 * callers must use the returned one.
 */
package com.garraren.taxi.taxivungtau.multilanguage;

import android.content.Context;
import android.content.res.Configuration;

import com.garraren.taxi.taxivungtau.vn.SharedRefs.SharedPrefManager;

import java.util.Locale;

/**
 * Keeps the chosen language in the preferences and applies it to a context.
 */
public class LocaleManager {

    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static Context setNewLocale(Context context, String language) {
        new SharedPrefManager(context).saveString(SharedPrefManager.SP_LANGUAGE, language);
        return updateResources(context, language);
    }

    public static String getLanguage(Context context) {
        return new SharedPrefManager(context).getLanguage();
    }

    private static Context updateResources(Context context, String language) {
        // Copies the current configuration so that only the locale differs.
        // createConfigurationContext then builds resources from that copy.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return context.createConfigurationContext(config);
    }
}
