package com.zaldator.m18mobile;

/** How HTML fields load their text: against the server's address, so its relative links resolve. */
public final class HtmlConfig {
    private HtmlConfig() {
    }

    /** The base URL to load a field's HTML with. */
    public static String create() {
        return ServerConfig.getBaseUrl();
    }
}
