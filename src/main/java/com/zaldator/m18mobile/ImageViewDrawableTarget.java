package com.zaldator.m18mobile;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends ImageViewTarget<Drawable> {

    /**
     * Constructor for the target.
     *
     * @param view The View on which to place the loaded image.
     */
    public ImageViewDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Drawable resource) {
        // The drawable is set directly, and a null resource clears the view's image.
        view.setImageDrawable(resource);
    }

}
