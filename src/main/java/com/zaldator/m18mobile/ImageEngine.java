package com.zaldator.m18mobile;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The picture selector's image engine: its thumbnails and previews load through Glide. */
public final class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {
    private static final ImageEngine INSTANCE = new ImageEngine();

    private ImageEngine() {
    }

    public static ImageEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    @Override
    public void loadImage(Context context, ImageView view, String url, int maxWidth, int maxHeight) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(view);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
