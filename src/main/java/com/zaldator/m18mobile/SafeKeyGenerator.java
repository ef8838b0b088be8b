/*
 * Turns a CacheKey into the hex form of the SHA-256 digest the key writes. Up to 1000 results are
 * kept in a BoundedCache, keyed by the CacheKey's equals and hashCode.
 */
package com.zaldator.m18mobile;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SafeKeyGenerator {

    public final BoundedCache<CacheKey, String> safeKeyCache = new BoundedCache<>(1000);

    public String getSafeKey(CacheKey key) {
        String safeKey;
        // The lock covers only the cache access, not the hashing. Two threads may therefore both
        // compute the same key; each stores the same string.
        synchronized (safeKeyCache) {
            safeKey = safeKeyCache.get(key);
        }
        if (safeKey == null) {
            try {
                // A fresh digest per call, because MessageDigest instances keep state and are not
                // shared between threads.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.updateDigest(messageDigest);
                safeKey = HexUtils.toHex(messageDigest.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            synchronized (safeKeyCache) {
                safeKeyCache.put(key, safeKey);
            }
        }
        return safeKey;
    }
}
