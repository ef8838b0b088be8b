/*
 * Lists attachments, one row each, showing the description, the creation date, a formatted file
 * size and an icon chosen by file type. Before binding, each row derives its extension from the
 * attachment's code and stores it on the attachment, so the icon lookup reads an up-to-date value.
 */
package com.zaldator.m18leaveessp.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.FileIconUtils;
import com.zaldator.m18mobile.FileUtils;

import java.util.List;

public class AttachAdapter extends BaseAdapter<Attachment, BaseViewHolder> {

  public AttachAdapter(@Nullable List<Attachment> data) {
    super(R.layout.m18leaveessp_attach_list_item, data);
  }

  @Override
  public void convert(BaseViewHolder helper, Attachment item) {
    // This must run before the icon lookup below, which reads the extension it sets.
    resolveExtension(item);
    helper.setText(R.id.tv_title, item.getDesc()).setText(R.id.tv_time, item.getCreateDate())
        .setText(R.id.tv_size, CensorUtil.formatFileSize(item.getFileSize()))
        .setImageResource(R.id.iv_file_type, FileIconUtils.getIconRes(item.getExtension()));
  }

  /**
   * Mutates the given attachment in place: the extension is recomputed from getCode on every call
   * and overwrites any earlier value.
   */
  public final void resolveExtension(@NonNull Attachment attachment) {
    attachment.setExtension(FileUtils.getFileType(attachment.getCode()));
  }
}
