package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

/**
 * Text of a server message in several languages ({"en": ..., "zh_TW": ..., "zh_CN": ...}) for the
 * app's language; English, then any language, when the app's is missing.
 */
public final class MessResolver {
    private MessResolver() {
    }

    public static String resolve(JSONObject mess) {
        if (mess == null || mess.isEmpty()) {
            return "";
        }
        Locale locale = LocaleUtils.getAppLocale();
        String text = mess.getString(locale.getLanguage() + "_" + locale.getCountry());
        if (text == null) {
            text = mess.getString(locale.getLanguage());
        }
        if (text == null) {
            text = mess.containsKey("en") ? mess.getString("en") : String.valueOf(mess.values().iterator().next());
        }
        return text;
    }
}
