package com.zaldator.m18mobile;

import android.os.Build;

public class PhoneBrandUtil {

    /**
     * To get phone brand's manufacturer name
     * @return manufacturer name, like HUAWEI,OPPO...
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer becomes "", so the brand checks never throw.
        return manufacturer == null ? "" : manufacturer.trim();
    }

    /**
     * Check if the brand name includes "huawei" or "honor"
     * @return boolean status
     */
    public static boolean isHuawei(){
        // Matching is by substring on the lowercased name, so names such as "HONOR" or "Huawei
        // Device" both match.
        return getManufacturer().toLowerCase().contains("huawei") || getManufacturer().toLowerCase().contains("honor");
    }

    /**
     * Check if the brand name includes "xiaomi" or "redmi"
     * @return boolean status
     */
    public static boolean isXiaomi(){
        return getManufacturer().toLowerCase().contains("xiaomi") || getManufacturer().toLowerCase().contains("redmi");
    }

    /**
     * Check if the brand name includes "samsung"
     * @return boolean status
     */
    public static boolean isSamsung(){
        return getManufacturer().toLowerCase().contains("samsung");
    }
}
