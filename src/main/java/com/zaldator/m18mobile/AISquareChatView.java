package com.zaldator.m18mobile;

import com.zaldator.m18common.model.Message;

/** The chat screen: its rows are the session's messages. */
public interface AISquareChatView extends BaseView, AiSquareChatListener {
    void addMessage(Message message);

    void refreshMessages();

    void updateMessage(Message message);
}
