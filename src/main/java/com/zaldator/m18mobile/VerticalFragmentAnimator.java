package com.zaldator.m18mobile;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.Fragment;

/** A page that slides in from the bottom and leaves downwards, like a bottom sheet. */
public class VerticalFragmentAnimator extends AnimationHelper {
    @Override
    public Animation createAnimation(Fragment fragment, int transit, boolean enter, int nextAnim) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, enter ? 1 : 0, Animation.RELATIVE_TO_SELF, enter ? 0 : 1);
        animation.setDuration(250);
        return animation;
    }
}
