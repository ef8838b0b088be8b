/*
 * Shows attachments in a list, one row per Attachment, with its title, creation date, formatted
 * size and a file-type icon.
 */
package com.zaldator.m18workflow.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18mobile.FileIconUtils;
import com.zaldator.m18mobile.FileOpener;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.TextFormatter;
import com.zaldator.m18workflow.R;

import java.util.List;

public class AttachAdapter extends BaseAdapter<Attachment, BaseViewHolder> {

    public AttachAdapter(@Nullable List<Attachment> data) {
        super(R.layout.m18workflow_adapter_attach, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Attachment item) {
        // This must run before the icon lookup, which reads the extension that this step stores on
        // the item. The item itself is changed on each bind.
        resolveExtension(item);
        helper.setText(R.id.tv_title, item.getDesc())
                .setText(R.id.tv_time, item.getCreateDate())
                .setText(R.id.tv_size, CensorUtil.formatFileSize(item.getFileSize()))
                .setImageResource(R.id.iv_file_type, FileIconUtils.getIconRes(item.getExtension()));
    }

    /**
     * Derives the type from the attachment's code and overwrites any extension already set.
     */
    public final void resolveExtension(@NonNull Attachment item) {
        item.setExtension(FileUtils.getFileType(item.getCode()));
    }

}
