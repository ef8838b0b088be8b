package com.zaldator.m18mobile;

public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    /** Where the server serves the image stored under the key. */
    public static String getImageUrl(String baseUrl, String key) {
        return UrlUtil.buildUrl(baseUrl, "jsf/rfws/image/getImage/" + key);
    }
}
