/*
 * Handles the crop screen's adjust buttons, with action fixed at construction choosing what a
 * click does on the SingleScanCropActivity: 0 cancels, 1 saves, 2 rotates counter-clockwise, and
 * any other value rotates clockwise. Each branch also sends its matching analytics event.
 */
package animators;

import android.view.View;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity;

public final class ScanAdjustClickListener implements View.OnClickListener {
    public final int action;
    public final SingleScanCropActivity activity;

    public ScanAdjustClickListener(SingleScanCropActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SingleScanCropActivity activity = this.activity;
        switch (action) {
            case 0:
                int defaultMode = SingleScanCropActivity.DEFAULT_MODE;
                SaLogUtil.sendEvent(SaLogEventId.SCAN_ADJUST_CANCEL);
                // Both buttons are made unclickable before the controller call, so further taps on
                // either are ignored until something makes them clickable again; the done branch
                // does the same before saving.
                activity.cancelButton.setClickable(false);
                activity.doneButton.setClickable(false);
                activity.cropController.startScan();
                break;
            case 1:
                int defaultMode2 = SingleScanCropActivity.DEFAULT_MODE;
                SaLogUtil.sendEvent(SaLogEventId.SCAN_ADJUST_DONE);
                activity.cancelButton.setClickable(false);
                activity.doneButton.setClickable(false);
                activity.cropController.onSave();
                break;
            case 2:
                int defaultMode3 = SingleScanCropActivity.DEFAULT_MODE;
                // The rotation is passed as a signed step: -90 here, matching the
                // counter-clockwise event, and 90 in the default branch; the event is sent after
                // the rotation call.
                activity.cropController.onPageSelected(-90);
                SaLogUtil.sendEvent(SaLogEventId.SCAN_ADJUST_ROTATE_COUNTER_CLOCKWISE);
                break;
            default:
                int defaultMode4 = SingleScanCropActivity.DEFAULT_MODE;
                activity.cropController.onPageSelected(90);
                SaLogUtil.sendEvent(SaLogEventId.SCAN_ADJUST_ROTATE_CLOCKWISE);
                break;
        }
    }
}
