/*
 * Runs one PowerStats.onReceiveMsg call with the context, timestamp and flag captured at
 * construction.
 */
package com.zaldator.m18mobile;

import android.content.Context;

public class PowerStatsTask implements Runnable {
    public final Context context;
    public final long timestamp;
    public final boolean enabled;

    public PowerStatsTask(Context context, long timestamp, boolean enabled) {
        this.context = context;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        try {
            PowerStats.onReceiveMsg(context, timestamp, enabled);
        } catch (Exception e) {
            Logger.log("PowerStatsSP onReceiveMsg exception: " + e.getMessage());
        }
    }
}
