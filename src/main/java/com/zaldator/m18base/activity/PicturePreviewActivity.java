/*
 * Shows a local image file in a pinch-zoomable view, with the file name as title and an optional
 * share button. initData reads the file and share flag from the bundle. initView wires the buttons
 * and has Glide load the image through the content Uri from createImageUri rather than from the
 * raw path.
 */
package com.zaldator.m18base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldator.m18base.R;
import com.zaldator.m18base.R2;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18base.custom.view.PinchImageView;
import com.zaldator.m18mobile.FileProviderConfig;
import androidx.core.content.FileProvider;
import com.zaldator.m18mobile.FileUtils;

import java.io.File;

public class PicturePreviewActivity extends M18Activity {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.piv_image)
    public PinchImageView pivImage;
    @BindView(R2.id.iv_share)
    public ImageView ivShare;

    public File file;
    public boolean shareEnabled;

    @Override
    public void bindConfig() {

    }

    @Override
    public void initData(Bundle bundle) {
        file = (File) bundle.getSerializable("file");
        // Sharing stays on only when the caller allows it (default true) and the file is not
        // share-restricted.
        shareEnabled = bundle.getBoolean("enableShare", true);
        shareEnabled = !FileUtils.isShareRestricted(this, file) && shareEnabled;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(file.getName());
        ivShare.setVisibility(shareEnabled ? View.VISIBLE : View.INVISIBLE);
        ivShare.setOnClickListener(this::onShareClick);
        Glide.with(this)
                .load(createImageUri())
                .into(pivImage);
    }

    @Override
    public int onBindLayoutID() {
        return R.layout.m18base_activity_picture_preview;
    }

    private void onBackClick(View v) {
        onBackPressedSupport();
    }

    private void onShareClick(View v) {
        FileUtils.shareFile(this, file);
    }

    /**
     * Builds a content Uri with FileProvider under the authority from FileProviderConfig;
     * FileProvider throws IllegalArgumentException when the file lies outside the paths configured
     * for that authority.
     */
    public final Uri createImageUri() {
        return FileProvider.getUriForFile(this, FileProviderConfig.getAuthority(), file);
    }
}
