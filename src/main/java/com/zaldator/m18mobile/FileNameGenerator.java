package com.zaldator.m18mobile;

/** Names for files that have none: the time they are made. */
public final class FileNameGenerator {
    private FileNameGenerator() {
    }

    public static String generateName() {
        return DateUtils.format(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
    }
}
