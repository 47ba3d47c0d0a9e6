package app.hdmi;

import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.util.Log;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

/**
 * Display events for a SingleScanImageEditActivity (kind 1, the one kind left): it lays itself out
 * again when its display turns by 180 degrees.
 */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    // Selects which kind of owner handles the display events.
    public final int kind;
    public final Object target;

    public DisplayChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDisplayAdded(int i) {
    }

    @Override
    public final void onDisplayChanged(int i) {
        SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) this.target;
        if (singleScanImageEditActivity.getDisplay() != null && singleScanImageEditActivity.getDisplay().getDisplayId() == i) {
            // Rotations are Surface.ROTATION_* values 0 to 3. Going from 3 to 1 gives
            // (1+2)%4 == 3, so a relayout runs. A 90-degree turn updates the stored
            // rotation without a relayout.
            int rotation = singleScanImageEditActivity.getDisplay() == null ? 0 : singleScanImageEditActivity.getDisplay().getRotation();
            int i3 = singleScanImageEditActivity.rotation;
            if (rotation == i3) {
                return;
            } else {
                // Relayout only when the display turned by 180 degrees
                boolean z = (rotation + 2) % 4 == i3;
                // The stored rotation is updated on every change, so the next comparison
                // starts from the latest value.
                singleScanImageEditActivity.rotation = rotation;
                if (z) {
                    Log.i("SingleScanImageEditActivity", "onDisplayChanged : rotation=" + rotation);
                    // The orientation is unchanged, so the current one is laid out again.
                    singleScanImageEditActivity.onOrientationChanged(singleScanImageEditActivity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE);
                    return;
                }
            }
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }
}
