/*
 * Declares accessors for a named, typed value with a timestamp and enabled, visible, required and
 * editable flags. A nested Requester fetches a parameter map or raw bytes by flag, url, timestamp
 * and name. Every body here throws NullPointerException when called.
 */
package com.zaldator.m18mobile;

import java.util.Map;

public class DataSourceBase {
    public long getTimestamp() {
        throw null;
    }

    public String getName() {
        throw null;
    }

    public int getType() {
        throw null;
    }

    public String getValue() {
        throw null;
    }

    public Class<?> getValueClass() {
        throw null;
    }

    public boolean isEnabled() {
        throw null;
    }

    public boolean isVisible() {
        throw null;
    }

    public boolean isRequired() {
        throw null;
    }

    public boolean isEditable() {
        throw null;
    }

    public static class Requester {
        public Map<String, String> fetchParams(int flag, String url, String timestamp, String name) {
            throw null;
        }

        public byte[] fetchBytes(int flag, String url, String timestamp, String name) {
            throw null;
        }
    }

}
