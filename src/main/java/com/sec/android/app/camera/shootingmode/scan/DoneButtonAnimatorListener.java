/*
 * Routes each frame of a ValueAnimator to one of DoneButton's static bridge methods, chosen by the
 * type code fixed at construction, so one listener class can drive several show, hide and
 * image-scale animations of one button.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.animation.ValueAnimator;

public final class DoneButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final DoneButton button;

    public DoneButtonAnimatorListener(DoneButton button, int type) {
        this.type = type;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: DoneButton.bridgeShowScale(button, animation); break;
            case 1: DoneButton.bridgeHideScale(button, animation); break;
            case 2: DoneButton.bridgeHideAlpha(button, animation); break;
            case 3: DoneButton.bridgeImageScaleDown(button, animation); break;
            // Any type outside 0 to 3 falls through to the image scale-up update.
            default: DoneButton.bridgeImageScaleUp(button, animation); break;
        }
    }
}
