/*
 * Restores a gallery button's frame layout once an animation ends, so later animations start from
 * full size and full opacity. With type 0 the button itself also becomes invisible before its
 * frame is reset, which ends a hide animation. Any other type only resets the frame, which suits a
 * show animation.
 */
package app.camera.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.scan.GalleryButton;

public final class GalleryButtonAnimationEndListener extends AnimatorListenerAdapter {
    public final GalleryButton galleryButton;
    /**
     * 0 hides the button when the animation ends; any other value keeps its visibility.
     */
    public final int type;

    public GalleryButtonAnimationEndListener(GalleryButton galleryButton, int i) {
        this.type = i;
        this.galleryButton = galleryButton;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        GalleryButton galleryButton;
        switch (this.type) {
            case 0:
                // The adapter's own callback runs first in both branches, then the view state is
                // changed.
                super.onAnimationEnd(animator);
                galleryButton = this.galleryButton;
                // The whole button is made invisible, but its inner frame is reset below, so the
                // next show starts at scale 1 and alpha 1.
                galleryButton.setVisibility(View.INVISIBLE);
                View view = galleryButton.binding.frameLayout;
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                galleryButton = this.galleryButton;
                View view2 = galleryButton.binding.frameLayout;
                view2.setScaleX(1.0f);
                view2.setScaleY(1.0f);
                view2.setAlpha(1.0f);
                return;
        }
    }
}
