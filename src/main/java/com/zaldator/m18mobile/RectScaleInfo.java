/*
 * Holds a source and a target rectangle with a scale for each. All four are set in the constructor
 * and read back through getters. The fields are public, so they can still be reassigned.
 */
package com.zaldator.m18mobile;

import android.graphics.RectF;

public class RectScaleInfo {

  public RectF sourceRect;
  public RectF targetRect;
  public float sourceScale;
  public float targetScale;

  public RectScaleInfo(RectF sourceRect, RectF targetRect, float sourceScale, float targetScale) {
    this.sourceRect = sourceRect;
    this.targetRect = targetRect;
    this.sourceScale = sourceScale;
    this.targetScale = targetScale;
  }

  public RectF getSourceRect() {
    return sourceRect;
  }

  public float getTargetScale() {
    return targetScale;
  }

  public RectF getTargetRect() {
    return targetRect;
  }

  public float getSourceScale() {
    return sourceScale;
  }
}
