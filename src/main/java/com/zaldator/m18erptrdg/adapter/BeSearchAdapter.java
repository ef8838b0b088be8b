/*
 * Binds each BeSearchBean into a search-list row that shows the bean's description and an icon.
 * When the bean has a photo code, the icon URL is built from the module server URL and that code.
 * The URL goes to ImageViewUtils.loadImage, along with the business drawable and the primary
 * colour resource.
 */
package com.zaldator.m18erptrdg.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.adpater.SearchAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.BeSearchBean;
import com.zaldator.m18mobile.ImageViewUtils;
import com.zaldator.m18mobile.ModuleCodeUtils;
import com.zaldator.m18mobile.PhotoUrlUtils;

import java.util.List;

public class BeSearchAdapter extends SearchAdapter<BeSearchBean> {

    public BeSearchAdapter(@Nullable List<BeSearchBean> data) {
        super(R.layout.m18erptrdg_adapter_be_search, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BeSearchBean item) {
        helper.setText(R.id.tv_be_desc, item.getDesc());
        AppCompatImageView cImage = helper.getView(R.id.iv_icon);
        // The URL stays empty when the photo code is null or empty, so no server address is built
        // for beans without a photo.
        String url = "";
        if (!TextUtils.isEmpty(item.getPhotoCode())) {
            url = PhotoUrlUtils.buildPhotoUrl(ModuleCodeUtils.getServerUrl(),
                    item.getPhotoCode());
        }
        ImageViewUtils.loadImage(mContext, cImage, url,
                R.drawable.m18erptrdg_ic_business, R.color.colorPrimary);
    }
}
