/*
 * Builds one animator that rotates a view from its current angle to a target angle while scaling
 * it evenly from 1 to a target factor, over a given duration with a custom easing curve.
 */
package com.sec.android.app.camera.cropper.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.PathInterpolator;

public class AnimationUtil {

    private AnimationUtil() {

    }

    public static ObjectAnimator getCropImageViewRotateAnimator(View view, int rotation, float scale, long duration) {
        // Rotation starts from the view's present angle, so repeated calls carry on from where the
        // last one stopped, while scale always starts again at 1.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale),
                PropertyValuesHolder.ofFloat(View.ROTATION, view.getRotation(), rotation)
        );
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f));

        return objectAnimator;
    }

}
