/*
 * Shows one server image full screen, picked by a key passed in the launch bundle under "imgKey".
 * initData stores the key. initView builds the image URL from that key and has Glide load it into
 * the picture view. A loading animation shows until the image arrives and an error icon shows if
 * the load fails; the back button leaves the screen.
 */
package com.zaldator.m18base.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zaldator.m18mobile.ServerConfig;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.base.m18.M18Activity;

public class ImgKeyPictureActivity extends M18Activity {

    /**
     * Static, so a key from an earlier launch stays in place when a later bundle has no "imgKey".
     */
    public static String imageKey = "";

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.picture)
    public ImageView picture;

    @Override
    public void bindConfig() {

    }

    @Override
    public int onBindLayoutID() {
        return R.layout.m18base_activity_img_key_picture;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null && bundle.containsKey("imgKey")) {
            imageKey = bundle.getString("imgKey");
        }
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        // The key is appended straight after the fixed path, so an empty key requests the path
        // with nothing after it.
        String url =
                ServerConfig.getBaseUrl() + "jsf/rfws/image/getImage/" + imageKey;
        RequestBuilder<Drawable> request = Glide.with(this).load(url);
        request.placeholder(R.drawable.m18base_anim_loading);
        request.error(R.drawable.m18base_ic_error);
        request.into(picture);
    }

    private void onBackClick(View v) {
        onBackPressedSupport();
    }
}
