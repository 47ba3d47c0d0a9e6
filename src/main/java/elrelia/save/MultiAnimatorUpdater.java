package elrelia.save;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.attach.AttachFragment;
import com.sec.android.app.camera.cropper.view.DocumentScanImageView;
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageCropView;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

/**
 * Shared update listener for several animations. type decides how target is cast and what value
 * means, so each type needs a matching target and value. A mismatched pair throws
 * ClassCastException on the first frame.
 */
public final class MultiAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;
    public final int value;

    public MultiAnimatorUpdater(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        int value = this.value;
        Object target = this.target;
        // type selects which view this listener drives
        switch (type) {
            case 0:
                SingleScanImageCropView singleScanImageCropView = (SingleScanImageCropView) target;
                // The animator must produce Float values here. The fraction scales value into an
                // alpha: 0.5f * 200 gives 100. The int cast truncates, so 0.999f * 255 gives 254,
                // not 255.
                singleScanImageCropView.overlayPaint.setAlpha((int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * value));
                singleScanImageCropView.invalidate();
                return;
            case 1:
                PhotoNightSceneDetectMaxButton photoNightSceneDetectMaxButton = (PhotoNightSceneDetectMaxButton) target;
                int buttonInitMarker = PhotoNightSceneDetectMaxButton.CLINIT_MARKER;
                photoNightSceneDetectMaxButton.getClass();
                // This animator must produce Integer values. The animated integer becomes the
                // background width, while value fixes one shared height for the background, icon,
                // text and badge.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoNightSceneDetectMaxButton.binding.backgroundView.getLayoutParams();
                layoutParams.width = intValue;
                layoutParams.height = value;
                // The params object is passed back through setLayoutParams after being changed, so
                // the view asks for a new layout with the new size.
                photoNightSceneDetectMaxButton.binding.backgroundView.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) photoNightSceneDetectMaxButton.binding.iconView.getLayoutParams();
                iconLayoutParams.height = value;
                photoNightSceneDetectMaxButton.binding.iconView.setLayoutParams(iconLayoutParams);
                RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) photoNightSceneDetectMaxButton.binding.textView.getLayoutParams();
                textLayoutParams.height = value;
                photoNightSceneDetectMaxButton.binding.textView.setLayoutParams(textLayoutParams);
                RelativeLayout.LayoutParams badgeLayoutParams = (RelativeLayout.LayoutParams) photoNightSceneDetectMaxButton.binding.badgeView.getLayoutParams();
                badgeLayoutParams.height = value;
                photoNightSceneDetectMaxButton.binding.badgeView.setLayoutParams(badgeLayoutParams);
                return;
            case 2:
                // value and the animator are passed through unchanged.
                AttachFragment.onImageCenterAnimationUpdate((AttachFragment) target, value, valueAnimator);
                return;
            // Every type other than 0, 1 or 2 lands here and needs a DocumentScanImageView target.
            default:
                DocumentScanImageView documentScanImageView = (DocumentScanImageView) target;
                int viewInitMarker = DocumentScanImageView.DEFAULT_INDEX;
                // The view fades its grid paint (its builder hands in the grid paint's alpha).
                documentScanImageView.gridPaint.setAlpha((int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * value));
                documentScanImageView.invalidate();
                return;
        }
    }
}
