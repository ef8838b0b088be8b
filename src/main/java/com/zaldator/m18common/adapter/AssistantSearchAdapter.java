/*
 * Shows lookup results as rows with each result's description and an icon loaded from the server
 * when the result carries an iconCode entry.
 */
package com.zaldator.m18common.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.adpater.SearchAdapter;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18common.R;
import com.zaldator.m18mobile.ImageUrlHelper;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.ServerConfig;

import java.util.List;

public class AssistantSearchAdapter extends SearchAdapter<LookupResult> {

    public AssistantSearchAdapter(@Nullable List<LookupResult> data) {
        super(R.layout.m18common_adapter_assistant_search,data);
    }

    @Override
    public void convert(BaseViewHolder holder, LookupResult item) {
        holder.setText(R.id.tv_be_desc,item.getStDesc());
        AppCompatImageView avatar = holder.getView(R.id.iv_icon);
        String url = "";
        // A URL is built only when iconCode is present and non-empty; otherwise url stays empty,
        // and ImageLoader gets it along with R.drawable.ai and colorPrimary.
        if (item.getKeyValueMap().containsKey("iconCode") && !TextUtils.isEmpty((CharSequence)item.getKeyValueMap().get("iconCode"))) {
            url = ImageUrlHelper.getImageUrl(ServerConfig.getBaseUrl(), String.valueOf(item.getKeyValueMap().get("iconCode")));
        }

        ImageLoader.load(mContext, avatar, url, R.drawable.ai, R.color.colorPrimary);
    }

}
