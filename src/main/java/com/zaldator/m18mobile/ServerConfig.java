/*
 * Reads server settings from the AppSession singleton: the base URL, and whether the recruitment
 * app meets the fixed "6.014" version threshold.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.M18App;

public class ServerConfig {
    public static String getBaseUrl() {
        return AppSession.Companion.getInstance().getUrl();
    }

    public static boolean isRecruitEssAvailable(){
        return AppSession.Companion.getInstance().isAppVersionSupported(M18App.CH01_RECRUITESSP.getCode(), "6.014");
    }
}
