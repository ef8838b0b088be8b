/*
 * Wraps CipherUtils so callers can pass the key as a Base64 string. The key is decoded, its first
 * two bytes are overwritten by markHeader, and the changed bytes then encrypt or decrypt the data.
 * Any failure comes back as null, not as an exception. shouldUseDcJob is separate: it gates a job
 * on a stored switch, the SDK level and DcJobChecker.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.os.Build;

public class CryptoUtils {

    public static void markHeader(byte[] data) {
        // Keys shorter than two bytes are left unchanged, and the cipher then receives them as
        // decoded.
        if (data.length >= 2) {
            data[0] = (byte) 'c';
            data[1] = (byte) 'd';
        }
    }

    /**
     * Returns true only when three things hold: the DCJobMutualSwitch setting is on, either the
     * device runs below API 29 or the app targets below 29, and DcJobChecker does not block this
     * job value and id.
     */
    public static boolean shouldUseDcJob(Context context, String jobValue, long idValue) {
        if (SettingsManager.getInstance(context).getBoolean(SwitchKey.DCJobMutualSwitch.getKey(), false) &&
                (Build.VERSION.SDK_INT < 29 || context.getApplicationInfo().targetSdkVersion < 29)) {
            return !DcJobChecker.isBlocked(context, jobValue, idValue);
        }
        return false;
    }

    public static byte[] encrypt(final String keyBase64, final byte[] plainData) {
        byte[] keyData = Base64Util.decode(keyBase64);
        byte[] result = null;

        // An exception thrown by marking or by the cipher is swallowed, so callers must treat a
        // null result as failure.
        try {
            markHeader(keyData);
            result = CipherUtils.encrypt(keyData, plainData);

        } catch (final Exception e) {
        }

        return result;
    }

    public static byte[] decrypt(final String keyBase64,
                                 final byte[] encryptedData) {
        byte[] keyData = Base64Util.decode(keyBase64);
        byte[] result = null;

        // Decryption handles failures the same way as encrypt: a null return is the only sign of
        // an error.
        try {
            markHeader(keyData);
            result = CipherUtils.decrypt(keyData, encryptedData);
        } catch (final Exception e) {
        }
        return result;
    }
}
