/*
 * Remarks fragment whose presenter is injected through setPresenter and returned by getPresenter.
 * It opens ImgKeyPictureActivity to preview an image identified by its key.
 */
package com.zaldator.m18mobile;

import android.content.Intent;
import android.os.Bundle;

import com.zaldator.m18base.activity.ImgKeyPictureActivity;
import com.zaldator.m18erptrdg.fragment.TranRemarksFragment;

public class RemarksImageFragment extends TranRemarksFragment implements RemarksImageView {
    public RemarksImagePresenter presenter;

    @Override
    public TranRemarksPresenter getPresenter() {
        // Returns null until setPresenter has been called.
        return this.presenter;
    }

    public void setPresenter(RemarksImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openImagePreview(String imgKey) {
        Intent intent = new Intent(this.context, ImgKeyPictureActivity.class);
        Bundle bundle = new Bundle();
        // The image key travels to the preview activity in the intent extras under "imgKey".
        bundle.putString("imgKey", imgKey);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
