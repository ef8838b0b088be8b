package com.zaldator.m18mobile;

/** Gives the module state of a class, shared by the pages of one activity. */
public interface ConfigProvider {
    <T> T getModel(Class<T> type);
}
