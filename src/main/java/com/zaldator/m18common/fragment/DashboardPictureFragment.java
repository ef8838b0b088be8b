/*
 * Shows one server image full screen. imageUrl is appended to a fixed image path on the server's
 * base URL, and Glide loads the result with a loading animation and an error drawable.
 */
package com.zaldator.m18common.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zaldator.m18mobile.ServerConfig;
import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;

public class DashboardPictureFragment extends BaseMvpFragment {

  @BindView(R2.id.picture)
  public ImageView picture;

  @BindView(R2.id.iv_back)
  public ImageView ivBack;

  /**
   * Static, so every instance shares it and the last setImageUrl call wins; it must be set before
   * initView builds the URL.
   */
  public static String imageUrl;

  @Override
  public int getLayoutId() {
    return R.layout.m18common_fragment_dashboard_picture;
  }

  @Override
  public void initView() {

    ivBack.setOnClickListener(this::onBackClick);

    // For example, imageUrl "a.png" gives the base URL followed by
    // "jsf/rfws/image/getImage/a.png".
    String url = ServerConfig.getBaseUrl() + "jsf/rfws/image/getImage/" + imageUrl;

    RequestBuilder<Drawable> req = Glide.with(activity).load(url);
    req.placeholder(R.drawable.m18base_anim_loading);
    req.error(R.drawable.m18base_ic_error);
    req.into(picture);
  }

  @Override
  public BaseView2 getPresenter() {
    return null;
  }

  private void onBackClick(View view) {
    goBack();
  }

  public void setImageUrl(String imageUrl) {
    DashboardPictureFragment.imageUrl = imageUrl;
  }
}
