/*
 * Stand-in for the phone platform's com.samsung.android.view.animation.ElasticCustom (the
 * firmware's elastic easing with a chosen amplitude and period). Not served by any registry: here
 * the usual elastic ease-out, a sine wave of the given period whose swing decays exponentially
 * around 1; an amplitude below 1 is taken as 1.
 */
package com.samsung.android.view.animation;

import android.view.animation.BaseInterpolator;

public class ElasticCustom extends BaseInterpolator {

    private final float mAmplitude;
    private final float mPeriod;

    public ElasticCustom(float amplitude, float period) {
        mAmplitude = Math.max(1f, amplitude);
        mPeriod = period;
    }

    @Override
    public float getInterpolation(float t) {
        if (t <= 0f) {
            return 0f;
        }
        if (t >= 1f) {
            return 1f;
        }
        double shift = mPeriod / (2 * Math.PI) * Math.asin(1 / mAmplitude);
        return (float) (mAmplitude * Math.pow(2, -10 * t) * Math.sin((t - shift) * (2 * Math.PI) / mPeriod) + 1);
    }
}
