package app.camera.listeners;

import android.view.View;
import android.window.OnBackInvokedCallback;

import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;

import camera.dialog.CameraDialogFragment;

import java.util.ArrayList;

/**
 * Routes back gestures for several screens. The type must match the target's class or the cast
 * fails; any type other than 0, 3 and 4 is treated as type 5. There are no types 1, 2 and 6: type 1
 * was built only by the for-good app.cropper.CropActivity, nothing built type 2 (the Wave-3 attach
 * fragment takes back through its own callback), and type 6, the other scan crop screen's back,
 * stands in its one builder, app.elrelia.ScanBaseActivity.
 */
public final class DispatchBackCallback implements OnBackInvokedCallback {
    public final int type;
    public final Object target;

    public DispatchBackCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        int i = this.type;
        Object obj = this.target;
        // The type selects which owner handles the back gesture
        switch (i) {
            case 0:
                ((TextScanFragment) obj).processBack();
                return;
            case 3:
                CameraDialogFragment cameraDialogFragment = (CameraDialogFragment) obj;
                ArrayList arrayList = CameraDialogFragment.listeners;
                // The dialog id is stored in the arguments as a DialogId ordinal. Missing
                // arguments throw NullPointerException, and an out-of-range id throws
                // ArrayIndexOutOfBoundsException. When handleCancelAction returns true, the dialog
                // stays open.
                if (cameraDialogFragment.handleCancelAction(CameraDialogManager.DialogId.values()[cameraDialogFragment.getArguments().getInt("id")])) {
                    return;
                }
                cameraDialogFragment.dismissSafely();
                return;
            case 4:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) obj;
                // Back first closes an open menu, remove before filter, and only when neither is
                // open does the screen finish with the result code and pendingIntent.
                if (elreLiaImageEditActivity.removeMenu.getVisibility() == View.VISIBLE) {
                    SaLogUtil.sendSaLog(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, SaLogDetail.ACTION_BACK_KEY);
                    elreLiaImageEditActivity.hideRemoveMenu(true, true);
                    return;
                } else if (elreLiaImageEditActivity.filterMenu.getVisibility() == View.VISIBLE) {
                    SaLogUtil.sendSaLog(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, SaLogDetail.ACTION_BACK_KEY);
                    elreLiaImageEditActivity.hideFilterMenu(true, true);
                    return;
                } else {
                    elreLiaImageEditActivity.setResult(3600, elreLiaImageEditActivity.pendingIntent);
                    elreLiaImageEditActivity.finish();
                    return;
                }
            default:
                // Type 5. As the activity's own back callback (animators.BackNavigationCallback kind 1) does.
                ((ElreLiaImageSaveActivity) obj).presenter.onBackPressed();
                return;
        }
    }
}
