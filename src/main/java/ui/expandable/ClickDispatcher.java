package ui.expandable;

import camera.dialog.CameraDialogFragment;

import android.view.View;

import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;

/**
 * One click listener shared by many views. kind picks the branch, and target must be of the type
 * that branch casts to, or the click throws ClassCastException. (Kinds 1 and 2, the other
 * save screen's add-page item and select-all box, stand in their one builders elrelia.save.PageAdapter
 * and SelectionModeCallback.)
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 11:
                ZenneTiaMenuView.dispatchCloseButtonClick((ZenneTiaMenuView) this.target, view);
                return;
            case 19:
                CameraDialogFragment cameraDialogFragment = (CameraDialogFragment) this.target;
                // The current dialog is dismissed before the GPS EULA dialog is shown, and the
                // event is logged only after both.
                cameraDialogFragment.dismissSafely();
                cameraDialogFragment.showDialog(CameraDialogManager.DialogId.GPS_EULA);
                SaLogUtil.sendSaLog(SaLogEventId.LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
                return;
        }
    }
}
