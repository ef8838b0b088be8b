package com.zaldator.m18mobile;

/** Where the server keeps users' photos. */
public final class AvatarUtils {
    private AvatarUtils() {
    }

    /** The photo of the user on the server at the URL. */
    public static String getAvatarUrl(String serverUrl, long userId) {
        return serverUrl + "jsf/rfws/image/getUserPhoto/" + userId;
    }
}
