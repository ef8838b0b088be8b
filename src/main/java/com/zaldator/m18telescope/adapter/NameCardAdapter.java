/*
 * Binds each lookup result to a card. The card can show an image fetched from the server, the
 * result's key-value pairs in read-only form, and a button whose clicks go to the adapter's
 * child-click listener. The config names which key in the result's map holds the image id, and the
 * flag decides whether the button shows.
 */
package com.zaldator.m18telescope.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18mobile.ServerConfig;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.custom.view.keyValue.KeyValueLayout;
import com.zaldator.m18base.custom.view.keyValue.KeyValueSet;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18telescope.R;
import com.zaldator.m18telescope.model.NameCardConfig;

import java.util.HashMap;
import java.util.List;

public class NameCardAdapter extends BaseAdapter<LookupResult, BaseViewHolder> {
  /**
   * May be null, as it is when the detail list first builds the adapter; in that case no card
   * shows an image.
   */
  public NameCardConfig config;
  public boolean showTelescopeButton;

  public NameCardAdapter(NameCardConfig config, @Nullable List<LookupResult> data) {
    super(R.layout.m18telescope_adapter_name_card, data);
    showTelescopeButton = false;
    this.config = config;
  }

  @Override
  public void convert(BaseViewHolder vh, LookupResult item) {
    ImageView imageView = vh.getView(R.id.iv_image);
    KeyValueLayout kvField = vh.getView(R.id.kv_field);
    HashMap map = item.getKeyValueMap();

    // The image shows only when a config with a non-empty image code exists, the map has that key,
    // and its value's text is non-empty. Every other case sets the view to GONE, so a recycled row
    // does not keep showing an image view from an earlier item.
    if (config != null && !TextUtils.isEmpty(config.getImgCode())
        && map.containsKey(config.getImgCode())) {
      String id = map.get(config.getImgCode()).toString();
      if (!TextUtils.isEmpty(id)) {
        imageView.setVisibility(View.VISIBLE);
        // For an id of 42, the URL is the server base URL followed by jsf/rfws/image/getImage/42.
        String url = ServerConfig.getBaseUrl() + "jsf/rfws/image/getImage/" + id;
        RequestBuilder<Drawable> request = Glide.with(mContext).load(url);
        request.placeholder(R.drawable.m18base_anim_loading);
        request.error(R.drawable.m18base_ic_error);
        request.into(imageView);
      } else {
        imageView.setVisibility(View.GONE);
      }
    } else {
      imageView.setVisibility(View.GONE);
    }

    // An empty key-value list hides the field block; otherwise a fresh non-editable set is built
    // on every bind.
    if (CollectionUtils.isEmpty(item.getKeyValueList())) {
      kvField.setVisibility(View.GONE);
    } else {
      kvField.setVisibility(View.VISIBLE);
      KeyValueSet set = new KeyValueSet();
      set.setKeyValueList(item.getKeyValueList());
      set.setEditable(false);
      kvField.setData(set);
    }

    // The click listener is registered on every bind, and setGone shows tv_telescope when
    // showTelescopeButton is true and hides it otherwise.
    vh.addOnClickListener(R.id.tv_telescope)
        .setGone(R.id.tv_telescope, showTelescopeButton);
  }

  public void setShowTelescopeButton(boolean showTelescopeButton) {
    this.showTelescopeButton = showTelescopeButton;
  }

  public void setConfig(NameCardConfig config) {
    this.config = config;
  }
}
