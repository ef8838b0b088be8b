package com.zaldator.m18mobile;

/** Chats with the session's assistant. */
public interface AISquareChatPresenter extends BaseView2 {
    void loadChat(boolean withHistory);

    void openAssistantLookup();

    void onAssistantChanged();

    void send(String text);
}
