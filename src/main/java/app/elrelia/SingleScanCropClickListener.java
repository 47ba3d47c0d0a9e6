/*
 * Dispatches clicks for four buttons of SingleScanCropActivity by the actionId fixed at
 * construction. Action 0 logs a cancel event, makes cancel and done unclickable and cancels the
 * controller. Action 1 logs a done event, makes both unclickable and calls
 * setDetectEnabled(false). Action 2 rotates by -90 and any other id rotates by 90, each with its
 * own log event.
 */
package app.elrelia;

import android.view.View;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity;

/**
 * This code implements the OnClickListener interface and listens for click events on various
 * UI elements within the SingleScanCropActivity.
 *
 */
public final class SingleScanCropClickListener implements View.OnClickListener {

    /**
     * Values other than 0, 1 and 2 all fall to the clockwise rotation case.
     */
    public final int actionId;
    public final SingleScanCropActivity activity;

    public SingleScanCropClickListener(SingleScanCropActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: // Cancel scan button
                int noResultCode = SingleScanCropActivity.NO_RESULT_CODE;
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_ADJUST_CANCEL);
                SingleScanCropActivity singleScanCropActivity = activity;
                // Disabling both buttons before the controller call keeps a second tap on either
                // from reaching the controller again.
                singleScanCropActivity.cancelButton.setClickable(false);
                singleScanCropActivity.doneButton.setClickable(false);
                singleScanCropActivity.cropController.cancel();
                break;
            case 1: // Done button
                int noResultCode2 = SingleScanCropActivity.NO_RESULT_CODE;
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_ADJUST_DONE);
                SingleScanCropActivity cropActivity = this.activity;
                cropActivity.cancelButton.setClickable(false);
                cropActivity.doneButton.setClickable(false);
                cropActivity.cropController.setDetectEnabled(false);
                break;
            case 2: // Rotate left button
                int noResultCode3 = SingleScanCropActivity.NO_RESULT_CODE;
                activity.cropController.animateRotation(-90);
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_ADJUST_ROTATE_COUNTER_CLOCKWISE);
                break;
            default: // Rotate right button
                int noResultCode4 = SingleScanCropActivity.NO_RESULT_CODE;
                activity.cropController.animateRotation(90);
                SaLogUtil.sendSaLog(SaLogEventId.SCAN_ADJUST_ROTATE_CLOCKWISE);
                break;
        }
    }
}
