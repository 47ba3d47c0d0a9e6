/*
 * Turns each animator frame into a property change on a scan zoom button's zoom container, with
 * the type code fixed at construction picking the property. Type 3 alone drives alpha. Types 0, 1,
 * 2 and every other value set X and Y scale to the same frame value. The end listener in the same
 * package resets scale and alpha to 1 afterwards. The animator must produce Float values, or the
 * cast throws on the first frame.
 */
package app.camera.scan;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.scan.ScanZoomButton;

public final class ScanZoomButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanZoomButton scanZoomButton;
    /**
     * 3 animates alpha, and every other value animates uniform scale.
     */
    public final int type;

    public ScanZoomButtonAnimationListener(ScanZoomButton scanZoomButton, int i) {
        this.type = i;
        this.scanZoomButton = scanZoomButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScanZoomButton scanZoomButton;
        // Both scale setters read the same frame value, so a value of 1.2 enlarges the container
        // by a fifth on both axes.
        switch (this.type) {
            case 0:
                scanZoomButton = this.scanZoomButton;
                scanZoomButton.binding.zoomContainer.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                scanZoomButton.binding.zoomContainer.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                scanZoomButton = this.scanZoomButton;
                scanZoomButton.binding.zoomContainer.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                scanZoomButton.binding.zoomContainer.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                scanZoomButton = this.scanZoomButton;
                scanZoomButton.binding.zoomContainer.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                scanZoomButton.binding.zoomContainer.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 3:
                // The only alpha branch; scale is left as it was for the whole animation.
                this.scanZoomButton.binding.zoomContainer.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                scanZoomButton = this.scanZoomButton;
                // Unknown type codes fall back to scaling, so no frame is ever ignored.
                scanZoomButton.binding.zoomContainer.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                scanZoomButton.binding.zoomContainer.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
