/*
 * Prepares a crop-view point image at the moment its scale animation begins. Any running hide
 * animation on the crop view is cancelled and the layout is collapsed to zero scale. The image is
 * then positioned from the stored start width and height, so the update listeners grow it from
 * nothing.
 */
package elrelia.save;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageCropView;

public final class CropAnimationStartListener extends AnimatorListenerAdapter {
    public final SingleScanImageCropView cropView;
    public final FrameLayout layout;
    public final int startWidth;
    public final int startHeight;

    public CropAnimationStartListener(final SingleScanImageCropView cropView, final FrameLayout layout, final int startWidth, final int startHeight) {
        super();
        this.cropView = cropView;
        this.layout = layout;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        cropView.hideAnimator.cancel();
        layout.setScaleX(0.0F);
        layout.setScaleY(0.0F);
        cropView.positionPointImage(startWidth, startHeight, layout);
    }
}
