/*
 * Adapter for the attachment strip, binding each Attachment into one row layout. convert shows an
 * image file as a center-cropped Glide preview of its file URI, and any other file as an icon
 * chosen by its extension.
 */
package com.zaldator.m18attessp.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18attessp.R;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18mobile.FileIconUtils;
import com.zaldator.m18mobile.FileOpener;

import java.util.List;

public class AttachAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    public AttachAdapter(@Nullable List<Attachment> data) {
        super(R.layout.m18attessp_adapter_attach, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Attachment item) {
        ImageView imageView = helper.getView(R.id.iv_attach);
        if (FileOpener.isImage(item.getCode())) {
            RequestBuilder<Drawable> request = Glide.with(mContext).load(item.getFileUri());
            request.centerCrop();
            request.into(imageView);
        } else {
            // Rows are recycled, so this cancels any Glide load still pending on this ImageView
            // from an earlier image item. Without it, that load could finish later and replace the
            // icon.
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(FileIconUtils.getIconRes(item.getExtension()));
        }
    }
}
