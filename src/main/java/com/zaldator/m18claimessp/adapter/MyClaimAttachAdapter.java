package com.zaldator.m18claimessp.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18claimessp.R$id;
import com.zaldator.m18claimessp.R$layout;
import com.zaldator.m18mobile.FileIconUtils;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.ImageRequest;

import java.util.List;

public class MyClaimAttachAdapter extends BaseAdapter<Attachment, BaseViewHolder> {

    public MyClaimAttachAdapter(@Nullable List<Attachment> data) {
        // Each item uses the attach layout. The data may be null, and the list is filled later.
        super(R$layout.m18claimessp_adapter_my_claim_attach, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Attachment item) {
        final ImageView imageView = helper.getView(R$id.iv_attach);

        // Previewable files load the file itself into the thumbnail, cropped. Any other file shows
        // an icon chosen by its extension.
        if (FileUtils.isPreviewable(item.getCode())) {
            ImageRequest imageRequest = ImageLoader.with(mContext).load(item.getFileUri());
            imageRequest.crop();
            imageRequest.into(imageView);
        } else {
            final int icon = FileIconUtils.getIcon(item.getExtension());
            imageView.setImageResource(icon);
        }
    }
}
