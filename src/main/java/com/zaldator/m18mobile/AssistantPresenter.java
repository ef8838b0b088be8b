package com.zaldator.m18mobile;

/** Looks up the assistant's service provider, uploads its icon and saves its settings. */
public interface AssistantPresenter {
    void lookupServiceProvider();

    void loadServiceProvider(long providerId);

    void uploadIcon(byte[] image, String name);

    void save();
}
