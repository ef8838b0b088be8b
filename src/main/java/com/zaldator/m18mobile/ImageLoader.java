package com.zaldator.m18mobile;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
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

    /** As load, over the background colour; an empty url shows the placeholder. */
    public static void load(Context context, ImageView view, String url, @DrawableRes int placeholder, @ColorRes int background) {
        view.setBackgroundResource(background);
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholder);
        } else {
            load(context, view, url, placeholder);
        }
    }
}
