package animators;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import java.util.List;

/**
 * type 0 does nothing (its pending task stands nowhere), and any other value updates the crop image view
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
                // (The other version ran the activity's pending task here, hasPendingTask and
                // taskRunner.execute(): neither stands on this activity, nothing sets a pending
                // task, so the branch is cut. LayoutChangeHandler kind 1 runs this
                // kind after a rotation's layout and then redraws the crop image.)
                return;
            default:
                List defaultTrim = SingleScanImageEditActivity.REMOVE_COMMANDS;
                activity.updateCropImageView();
                return;
        }
    }
}
