package com.zaldator.m18mobile;

import android.content.Context;

import com.kwondo.scopestorage.core.bean.Content;
import com.zaldator.m18base.R;
import com.zaldator.m18base.model.AttachCriteria;
import com.zaldator.m18base.model.Attachment;

import java.util.Locale;

/** Attachments made from picked documents, and the check of a file against the server's criteria. */
public final class AttachmentFactory {
    private AttachmentFactory() {
    }

    /**
     * A new attachment of the record (business entity, module, record code; 0 and "" while the
     * record is not saved yet), named after the document; owner is the user attaching it.
     */
    public static Attachment create(Content content, long beId, String module, String recordCode, long owner) {
        Attachment attachment = new Attachment();
        attachment.setDesc(content.getDisplayName());
        attachment.setCode(content.getDisplayName());
        attachment.setFileUri(content.getUri());
        attachment.setFileSize(content.getSize());
        attachment.setBeId(beId);
        attachment.setModule(module);
        attachment.setRecordCode(recordCode);
        return attachment;
    }

    /** Null when the file may be attached, else the message telling why not. */
    public static String validate(Context context, AttachCriteria criteria, String name, String extension, long size) {
        if (criteria == null || criteria.getAttachMaxSizeSetup() == null) {
            return null;
        }
        String ext = extension == null ? "" : extension.replace(".", "").toLowerCase(Locale.ROOT);
        Long maxKb = criteria.getAttachMaxSizeSetup().getLong(ext);
        if (maxKb == null) {
            maxKb = criteria.getAttachMaxSizeSetup().getLong("*");
        }
        if (maxKb == null) {
            return context.getString(R.string.m18base_error_attach_type, name);
        }
        if (size > maxKb * 1024) {
            return context.getString(R.string.m18base_error_attach_too_large, name, CensorUtil.formatFileSize(maxKb * 1024));
        }
        return null;
    }
}
