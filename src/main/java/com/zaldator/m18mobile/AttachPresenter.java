package com.zaldator.m18mobile;

import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the attach screen: saving puts the edited copy in place of the list's item (or
 * adds it when new), removing takes the item out; either then tells the opener by a
 * SavedAttachEvent with its request id and closes the screen.
 */
public class AttachPresenter {
    public final AttachFragment view;
    public final int requestId;
    private final List<Attachment> attachments;
    public final Attachment attachment;

    public AttachPresenter(AttachFragment view, int requestId, List<Attachment> attachments, Attachment attachment) {
        this.view = view;
        this.requestId = requestId;
        this.attachments = attachments;
        this.attachment = attachment;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    /** The list the attachment belongs to. */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    /** An attachment already in the list may be removed. */
    public boolean isRemovable() {
        return indexOfItem() >= 0;
    }

    public void save(String desc) {
        attachment.setDesc(desc);
        int index = indexOfItem();
        if (index >= 0) {
            getAttachments().set(index, attachment);
        } else {
            getAttachments().add(attachment);
        }
        finish();
    }

    public void remove() {
        int index = indexOfItem();
        if (index >= 0) {
            getAttachments().remove(index);
            for (int i = 0; i < getAttachments().size(); i++) {
                getAttachments().get(i).setItemNo(i);
            }
        }
        finish();
    }

    protected void finish() {
        EventBus.getDefault().post(new SavedAttachEvent(requestId));
        view.goBack();
    }

    private int indexOfItem() {
        List<Attachment> list = getAttachments();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i) == attachment || attachment.isSameItem(list.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
