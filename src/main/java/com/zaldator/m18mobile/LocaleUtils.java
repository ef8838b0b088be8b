/*
 * Holds the app's language choice in memory, loads it from and saves it as JSON in the default
 * shared preferences, and maps it to a java.util.Locale and to the server's language code. init
 * must run before getSetting can return a saved choice.
 */
package com.zaldator.m18mobile;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18core.bean.AppLocale;

import java.util.Locale;

/** The app's language setting, kept in the default preferences. */
public final class LocaleUtils {
    private static final String KEY = "app_locale";
    private static AppLocale appLocale = new AppLocale();

    private LocaleUtils() {
    }

    public static void init(Context context) {
        String json = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
        // When nothing is saved, a fresh AppLocale replaces whatever setting was held before.
        appLocale = json == null ? new AppLocale() : JSON.parseObject(json, AppLocale.class);
    }

    public static AppLocale getSetting() {
        return appLocale;
    }

    public static void setSetting(Context context, AppLocale locale) {
        appLocale = locale;
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY, JSON.toJSONString(locale)).apply();
    }

    public static Locale getAppLocale() {
        return appLocale.toLocale();
    }

    /** The app's language as the server names it: "en", "zh-CN" or "zh-TW". */
    public static String getLanguage() {
        Locale locale = getAppLocale();
        if (!"zh".equals(locale.getLanguage())) {
            return "en";
        }
        // Country is tested before script: zh-TW gives "zh-TW", while zh-Hans-HK and zh-Hant-CN
        // both give "zh-CN".
        return "CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript()) ? "zh-CN" : "zh-TW";
    }
}
