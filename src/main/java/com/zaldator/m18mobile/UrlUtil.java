package com.zaldator.m18mobile;

public final class UrlUtil {
    private UrlUtil() {
    }

    /** An absolute url stays as it is; a path is put after the server's base url. */
    public static String buildUrl(String baseUrl, String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null) {
            return url;
        }
        return baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
    }
}
