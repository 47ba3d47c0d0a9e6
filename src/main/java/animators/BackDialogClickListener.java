/*
 * Handles clicks on the single scan edit screen's back dialog, where the action comes from the
 * mode given at construction rather than from the clicked button. Mode 0 saves, mode 1 discards,
 * and any other mode only logs a cancel and sends its analytics event.
 */
package animators;

import android.content.DialogInterface;
import android.util.Log;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import java.util.List;

public final class BackDialogClickListener implements DialogInterface.OnClickListener {
    public final SingleScanImageEditActivity activity;
    public final int mode;

    public BackDialogClickListener(SingleScanImageEditActivity singleScanImageEditActivity, int i) {
        this.mode = i;
        this.activity = singleScanImageEditActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.mode;
        SingleScanImageEditActivity singleScanImageEditActivity = this.activity;
        // The which argument is never read, so one listener is built for each button with its own
        // mode.
        switch (i) {
            case 0:
                List list = SingleScanImageEditActivity.REMOVE_COMMANDS;
                // Saves as the save button does, reported with the discard-popup save id.
                singleScanImageEditActivity.setMenuClickable(false);
                singleScanImageEditActivity.sendSaveLogging(SaLogEventId.SCAN_DISCARD_POPUP_SAVE);
                // The save goes through the crop controller after the menu is locked and the event
                // is sent.
                singleScanImageEditActivity.cropController.onSave();
                return;
            case 1:
                // The discard path is a static helper on the activity, which gets the activity
                // passed in.
                SingleScanImageEditActivity.onDiscardSelected(singleScanImageEditActivity);
                return;
            default:
                List list2 = SingleScanImageEditActivity.REMOVE_COMMANDS;
                singleScanImageEditActivity.getClass();
                Log.d("SingleScanImageEditActivity", "cancelBackDialog: Back dialog cancelled");
                SaLogUtil.sendEvent(SaLogEventId.SCAN_DISCARD_POPUP_CANCEL);
                return;
        }
    }
}
