package com.zaldator.m18mobile;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

/** Gives a fragment the animation of its transaction, or null for the default one. */
public class AnimationHelper {
    public Animation createAnimation(Fragment fragment, int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 || fragment.getContext() == null) {
            return null;
        }
        return AnimationUtils.loadAnimation(fragment.getContext(), nextAnim);
    }
}
