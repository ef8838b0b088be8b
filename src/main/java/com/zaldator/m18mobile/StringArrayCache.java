package com.zaldator.m18mobile;

import android.content.Context;

import com.haibin.calendarview.R;

public final class StringArrayCache {

    public static String[] cachedStrings;

    /**
     * Loads the trunk string array once and keeps it cached.
     */
    public static void loadStrings(Context context) {
        if (cachedStrings != null)
            return; // data already loaded... no need to load again

        // The cache is set only after the read returns, so a failed read leaves it null and the
        // next call retries. Later calls ignore their context.
        cachedStrings = context.getResources().getStringArray(R.array.trunk_string_array);
        // the branch array is read but not kept
        context.getResources().getStringArray(R.array.branch_string_array);
    }
}
