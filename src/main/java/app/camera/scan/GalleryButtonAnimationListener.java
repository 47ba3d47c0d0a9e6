/*
 * Applies each animated Float to a gallery button's frame layout, with the type code choosing the
 * property. Type 1 drives alpha. Types 0, 2, 3 and every other value drive X and Y scale with the
 * same number, so the frame never distorts. The end listener in the same package resets scale and
 * alpha to 1 afterwards, so these updates only last while the animation runs.
 */
package app.camera.scan;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.scan.GalleryButton;

public final class GalleryButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final GalleryButton galleryButton;
    /**
     * Fixed at construction: 1 animates alpha, and every other value animates uniform scale.
     */
    public final int type;

    public GalleryButtonAnimationListener(GalleryButton galleryButton, int i) {
        this.type = i;
        this.galleryButton = galleryButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GalleryButton galleryButton;
        // The animator must yield Float values; any other type makes the cast throw on the first
        // frame.
        switch (this.type) {
            case 0:
                galleryButton = this.galleryButton;
                // X and Y get the same frame value, so a value of 0.5 shows the frame at half size
                // about its pivot.
                galleryButton.binding.frameLayout.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                galleryButton.binding.frameLayout.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                // Alpha runs from 0 (transparent) to 1 (opaque); the animator's range decides the
                // actual fade.
                this.galleryButton.binding.frameLayout.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                galleryButton = this.galleryButton;
                galleryButton.binding.frameLayout.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                galleryButton.binding.frameLayout.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 3:
                galleryButton = this.galleryButton;
                galleryButton.binding.frameLayout.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                galleryButton.binding.frameLayout.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                galleryButton = this.galleryButton;
                galleryButton.binding.frameLayout.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                galleryButton.binding.frameLayout.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
