/*
 * Forwards each ValueAnimator frame to a static GalleryButton update method selected by the
 * constructor's type code, so one class drives the button's show, hide and image-scale animations.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.animation.ValueAnimator;

public final class GalleryButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final GalleryButton button;

    public GalleryButtonAnimatorListener(GalleryButton button, int type) {
        this.type = type;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: GalleryButton.updateHideScale(button, animation); break;
            case 1: GalleryButton.updateHideAlpha(button, animation); break;
            case 2: GalleryButton.updateImageScaleUp(button, animation); break;
            case 3: GalleryButton.updateImageScaleDown(button, animation); break;
            // Type codes differ from DoneButtonAnimatorListener: here 0 means hide scale, and
            // every value outside 0 to 3 means show scale.
            default: GalleryButton.updateShowScale(button, animation); break;
        }
    }
}
