package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.LeaveType;

import io.reactivex.Observable;

/** What this build of the screens does: field rights, the HTML base URL, rest-day exclusion, call back. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** Field rights are read from the server's module settings. */
    public static boolean isFieldRightEnabled() {
        return true;
    }

    /** A manager's leave enquiry starts with the dates of the open period (the latest open item). */
    public static boolean isLeaveHistoryEnabled() {
        return true;
    }

    /** Rest days of the roster may be excluded from a leave span. */
    public static boolean isRestDaySupported() {
        return true;
    }

    /** Applications waiting for approval may be called back. */
    public static boolean isCallBackEnabled() {
        return true;
    }

    /** The base URL that links in HTML texts are resolved against: the server's. */
    public static String getHtmlConfig() {
        return AppSession.Companion.getInstance().getUrl();
    }

    /** Whether the leave type needs the maternity leave header (span and confinement date). */
    public static Observable<Boolean> checkLeaveType(LeaveType leaveType) {
        return Observable.just(leaveType.isHkml());
    }
}
