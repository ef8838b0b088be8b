/*
 * Computes an animated float at a given fraction from a list of keyframes. Between neighbouring
 * keyframes it uses linear interpolation or, when set, the evaluator. valueAt boxes getFloatValue,
 * and clone returns copy, which clones every keyframe into a new set. Two keyframes take a fast
 * path with cached endpoint values. Otherwise the pair around the fraction is found, and fractions
 * at or below 0, or at or above 1, extrapolate from the first or last pair.
 */
package com.zaldator.m18mobile;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Holds a collection of float keyframes and calculates the values between
 * those keyframes for a given fraction.
 */
public class FloatKeyframeSet extends KeyframeSet {
    public float firstValue;
    public float lastValue;
    public float deltaValue;
    /**
     * Stays true until the two-keyframe path first runs and fills firstValue, lastValue and
     * deltaValue. The cache is not refreshed afterwards, and a copy starts with its own unfilled
     * cache.
     */
    public boolean firstTime = true;

    public FloatKeyframeSet(Keyframe.SimpleKeyframe... keyframes) {
        super(keyframes);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public Object valueAt(float fraction) {
        return getFloatValue(fraction);
    }

    @Override
    public FloatKeyframeSet copy() {
        ArrayList<Keyframe> keyframes = this.keyframes;
        int numKeyframes = keyframes.size();
        Keyframe.SimpleKeyframe[] newKeyframes = new Keyframe.SimpleKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = (Keyframe.SimpleKeyframe) keyframes.get(i).clone();
        }
        FloatKeyframeSet newSet = new FloatKeyframeSet(newKeyframes);
        return newSet;
    }

    public float getFloatValue(float fraction) {
        // The set's own interpolator shapes the fraction here, whereas the other paths use the
        // interpolator of the later keyframe. With values 10 and 30 and no interpolator or
        // evaluator, fraction 0.25 gives 10 + 0.25 * 20 = 15.
        if (numKeyframes == 2) {
            if (firstTime) {
                firstTime = false;
                Keyframe.SimpleKeyframe kf0 = (Keyframe.SimpleKeyframe) keyframes.get(0);
                Keyframe.SimpleKeyframe kf1 = (Keyframe.SimpleKeyframe) keyframes.get(1);
                firstValue = kf0.getFloatValue();
                lastValue = kf1.getFloatValue();
                deltaValue = lastValue - firstValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                return firstValue + fraction * deltaValue;
            } else {
                return ((Number) evaluator.evaluate(fraction, firstValue, lastValue)).floatValue();
            }
        }
        // Below the start the first two keyframes are extended. With 10 at fraction 0 and 20 at
        // 0.5, fraction -0.25 gives interval -0.5 and value 5.
        if (fraction <= 0f) {
            final Keyframe.SimpleKeyframe prevKeyframe = (Keyframe.SimpleKeyframe) keyframes.get(0);
            final Keyframe.SimpleKeyframe nextKeyframe = (Keyframe.SimpleKeyframe) keyframes.get(1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + intervalFraction * (nextValue - prevValue);
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        } else if (fraction >= 1f) {
            // Past the end the last two keyframes are extended. With 20 at fraction 0.5 and 40 at
            // 1, fraction 1.2 gives interval 1.4 and value 48.
            final Keyframe.SimpleKeyframe prevKeyframe = (Keyframe.SimpleKeyframe) keyframes.get(numKeyframes - 2);
            final Keyframe.SimpleKeyframe nextKeyframe = (Keyframe.SimpleKeyframe) keyframes.get(numKeyframes - 1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + intervalFraction * (nextValue - prevValue);
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        }
        Keyframe.SimpleKeyframe prevKeyframe = (Keyframe.SimpleKeyframe) keyframes.get(0);
        // Finds the first keyframe whose fraction exceeds the input and interpolates from the one
        // before it. With 10 at 0, 20 at 0.5 and 40 at 1, fraction 0.75 gives interval 0.5 and
        // value 30.
        for (int i = 1; i < numKeyframes; ++i) {
            final Keyframe.SimpleKeyframe nextKeyframe = (Keyframe.SimpleKeyframe) keyframes.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    fraction = interpolator.getInterpolation(fraction);
                }
                // The interval position is taken after the interpolator runs, so the shaped
                // fraction is what gets mapped into this keyframe pair.
                final float intervalFraction = (fraction - prevKeyframe.getFraction()) /
                        (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                final float prevValue = prevKeyframe.getFloatValue();
                final float nextValue = nextKeyframe.getFloatValue();
                if (evaluator == null) {
                    return prevValue + intervalFraction * (nextValue - prevValue);
                } else {
                    return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).
                            floatValue();
                }
            }
            prevKeyframe = nextKeyframe;
        }
        // Reached only when no keyframe fraction exceeds the input, for instance when the last
        // keyframe's fraction is below 1 and the input lies between it and 1. The last keyframe's
        // value is then returned unchanged.
        return ((Number) keyframes.get(numKeyframes - 1).getValue()).floatValue();
    }
}
