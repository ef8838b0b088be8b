package com.zaldator.m18mobile;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/** Loads images by URL into views. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** Shows the placeholder while loading and when the image can't be had. */
    public static void load(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
