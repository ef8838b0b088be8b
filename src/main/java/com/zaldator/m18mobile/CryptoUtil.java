/*
 * Hashes text as UTF-8 with MD5 and prints the result as hex.
 */
package com.zaldator.m18mobile;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests of texts. */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    /** The MD5 digest of the text as 32 hex digits. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) keeps the hash positive, and %032X pads to 32 uppercase digits,
            // restoring any leading zeros the number drops.
            return String.format("%032X", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
