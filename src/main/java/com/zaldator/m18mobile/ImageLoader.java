package com.zaldator.m18mobile;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/** Loads pictures into image views by URL; a view without a picture shows the placeholder over the background colour. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(Context context, ImageView view, String url, @DrawableRes int placeholder, @ColorRes int background) {
        view.setBackgroundResource(background);
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholder);
        } else {
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
        }
    }

    /** Shows the placeholder while loading and when the image can't be had. */
    public static void load(Context context, ImageView view, String url, @DrawableRes int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
