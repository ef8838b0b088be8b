package com.zaldator.m18mobile;

import android.content.Context;

/** Remembers, per document type and party, the business entity and template last saved with. */
public final class TranSettingStore {
    private static final String PREFS = "m18erptrdg_tran_setting";
    private static final String KEY_SAVE_HISTORY = "saveHistory";

    private TranSettingStore() {
    }

    public static String getSaveHistory(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SAVE_HISTORY, null);
    }

    public static void setSaveHistory(Context context, String history) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SAVE_HISTORY, history).apply();
    }
}
