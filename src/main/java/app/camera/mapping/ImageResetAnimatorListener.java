/*
 * When an animation on a custom button ends, clears that button's entry in the container's
 * buttonSlots and puts the given image resource and level back on the image view.
 */
package app.camera.mapping;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;

public final class ImageResetAnimatorListener extends AnimatorListenerAdapter {
    public final ProCustomContainerView view;
    public final int index;
    public final ImageView imageView;
    public final int imageRes;
    public final int imageLevel;

    public ImageResetAnimatorListener(ProCustomContainerView view, int index, ImageView imageView, int imageRes, int imageLevel) {
        this.view = view;
        this.index = index;
        this.imageView = imageView;
        this.imageRes = imageRes;
        this.imageLevel = imageLevel;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        ProCustomContainerView proCustomContainerView = this.view;
        proCustomContainerView.buttonSlots[this.index] = null;
        // The resource is set before the level because setImageResource replaces the drawable, and
        // a level set first would go to the old one.
        this.imageView.setImageResource(this.imageRes);
        this.imageView.setImageLevel(this.imageLevel);
    }
}
