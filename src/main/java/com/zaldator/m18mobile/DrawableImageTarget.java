/*
 * Shows an AnimatedDrawable in an ImageView and starts it with the configured loop count once it
 * is ready. The last ready drawable is kept in animatable so the target's onStart and onStop
 * lifecycle calls can restart or stop it; before any resource arrives those calls do nothing.
 */
package com.zaldator.m18mobile;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

/**
 * A target for an {@link ImageView} that displays and plays an {@link AnimatedDrawable}.
 */
public class DrawableImageTarget extends ImageTarget<AnimatedDrawable> {
  public int loopCount;
  public AnimatedDrawable animatable;

  public DrawableImageTarget(ImageView view) {
    // Defaults loopCount to -1, which is handed unchanged to setLoopCount on each ready resource.
    this(view, -1);
  }

  public DrawableImageTarget(ImageView view, int loopCount) {
    super(view);
    this.loopCount = loopCount;
  }

  @Override public void onResourceReady(AnimatedDrawable resource,
      Transition<? super AnimatedDrawable> transition) {
    if (!resource.isAnimated()) {
      // A nearly square drawable in a nearly square view is scaled to the view's width
      float scaleY = (float) view.getWidth() / view.getHeight();
      float scaleD = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
      // Example: a 200 by 196 view has a ratio of about 1.020 and a 64 by 64 drawable has 1.0,
      // both within 0.05, so the drawable is wrapped in a ScaledDrawable of width 200.
      if (Math.abs(scaleY - 1) <= 0.05f && Math.abs(scaleD - 1) <= 0.05f) {
        resource = new ScaledDrawable(resource, view.getWidth());
      }
    }
    super.onResourceReady(resource, transition);
    this.animatable = resource;
    resource.setLoopCount(loopCount);
    resource.start();
  }

  @Override public void setResource(AnimatedDrawable resource) {
    view.setImageDrawable(resource);
  }

  @Override public void onStart() {
    Animatable animatable = this.animatable;
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override public void onStop() {
    Animatable animatable = this.animatable;
    if (animatable != null) {
      animatable.stop();
    }
  }
}
