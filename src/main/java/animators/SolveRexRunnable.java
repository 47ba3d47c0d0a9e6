package animators;

import android.widget.ImageView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import java.util.List;

/**
 * type 0 runs a pending task, 1 ends the preview, and any other value updates the crop image view
 * (what animators.LayoutChangeListener kind 0 does once the view has a size; ScanObserver posts
 * this kind when it already has one).
 */
public final class SolveRexRunnable implements Runnable {
    public final int type;
    public final SingleScanImageEditActivity activity;

    public SolveRexRunnable(SingleScanImageEditActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    // Runnable
    public final void run() {
        int type = this.type;
        SingleScanImageEditActivity activity = this.activity;
        switch (type) {
            case 0:
                if (activity.hasPendingTask) {
                    activity.taskRunner.execute();
                    return;
                }
                return;
            case 1:
                // The preview flags are cleared and the overlay hidden (4 is INVISIBLE) even when
                // no bitmap is waiting.
                activity.pendingPreview = false;
                activity.previewActive = false;
                activity.flattenOverlay.setVisibility(4);
                if (activity.pendingBitmap != null) {
                    // The bitmap reaches the controller only while the preview crop view is not
                    // visible. It is cleared either way, so it is never delivered twice.
                    if (((ImageView) activity.findViewById(R.id.preview_crop_image_view)).getVisibility() != 0) {
                        activity.flattenEffectView.fadeOutCopy((ImageView) activity.findViewById(R.id.crop_image_view));
                        activity.cropController.onBitmapReady(activity.pendingBitmap, activity.cropImageView.getRotatedImageOrientation());
                    }
                    activity.pendingBitmap = null;
                    return;
                }
                return;
            default:
                List defaultTrim = SingleScanImageEditActivity.REMOVE_COMMANDS;
                activity.updateCropImageView();
                return;
        }
    }
}
