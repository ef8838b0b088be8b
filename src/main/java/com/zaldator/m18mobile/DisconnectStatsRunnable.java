/*
 * Captures the details of one closed connection when it is built. When run, it forwards them
 * unchanged to StatsReporter.onDisconnection. Any Exception raised by the reporter is caught and
 * logged with its message, so the thread running this task carries on.
 */
package com.zaldator.m18mobile;

import android.content.Context;

public class DisconnectStatsRunnable implements Runnable {
    public final Context context;
    public final String url;
    public final boolean fromServer;
    public final long sessionId;
    public final int connectionType;
    public final long bytesTransferred;
    public final int statusCode;
    public final String reason;
    public final int errorCode;

    public DisconnectStatsRunnable(Context context, String url, boolean fromServer, long sessionId, int connectionType, long bytesTransferred, int statusCode, String reason, int errorCode) {
        this.context = context;
        this.url = url;
        this.fromServer = fromServer;
        this.sessionId = sessionId;
        this.connectionType = connectionType;
        this.bytesTransferred = bytesTransferred;
        this.statusCode = statusCode;
        this.reason = reason;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Only Exception is caught here, so an Error thrown by the reporter still propagates to
        // the executing thread.
        try {
            StatsReporter.onDisconnection(context, url, fromServer, sessionId, connectionType, bytesTransferred, statusCode, reason, errorCode);
        } catch (Exception ex) {
            // The log keeps only the exception message and drops the stack trace.
            Logger.log("DisconnectStatsSP onDisconnection exception: " + ex.getMessage());
        }
    }
}
