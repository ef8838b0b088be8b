/*
 * Binds each attachment to a thumbnail in the claim's file list. Attachments whose code
 * FileOpener.isImage accepts are loaded from their file URI with Glide and center-cropped. Other
 * attachments show an icon resource chosen from their extension.
 */
package com.zaldator.m18claimessp.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18claimessp.R;
import com.zaldator.m18mobile.FileIconUtils;
import com.zaldator.m18mobile.FileOpener;
import com.zaldator.m18mobile.FileUtils;

import java.util.List;

public class MyClaimAttachAdapter extends BaseAdapter<Attachment, BaseViewHolder> {

    public MyClaimAttachAdapter(@Nullable List<Attachment> data) {
        super(R.layout.m18claimessp_adapter_my_claim_attach, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Attachment item) {
        final ImageView imageView = helper.getView(R.id.iv_attach);

        if (FileOpener.isImage(item.getCode())) {
            RequestBuilder<Drawable> imageRequest = Glide.with(mContext).load(item.getFileUri());
            imageRequest.centerCrop();
            imageRequest.into(imageView);
        } else {
            // Clearing Glide on this view first stops an image load started for an earlier item in
            // a recycled row from finishing later and replacing the icon.
            Glide.with(mContext).clear(imageView);
            final int icon = FileIconUtils.getIconRes(item.getExtension());
            imageView.setImageResource(icon);
        }
    }
}
