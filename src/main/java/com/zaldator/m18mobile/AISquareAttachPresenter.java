package com.zaldator.m18mobile;

import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;

import java.util.List;

/** The attach screen for a file sent to the AI assistant: it is kept in the session's files. */
public class AISquareAttachPresenter extends AttachPresenter {

    public AISquareAttachPresenter(AttachFragment view, Attachment attachment) {
        super(view, 0, null, attachment);
    }

    @Override
    public List<Attachment> getAttachments() {
        return view.getModel(AISquareSession.class).getAttachments();
    }
}
