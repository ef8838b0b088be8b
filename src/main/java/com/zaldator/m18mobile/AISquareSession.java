package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18common.model.Message;

import java.util.ArrayList;
import java.util.List;

/** State of the AI assistant screens: the assistant chatted with (0: the user's first), the chat and the files to send with it. */
public class AISquareSession {
    private long assistantId;
    private final List<Message> messages = new ArrayList<>();
    private final List<Attachment> attachments = new ArrayList<>();

    public long getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(long assistantId) {
        this.assistantId = assistantId;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
