package ui.expandable;

import camera.dialog.CameraDialogFragment;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ElreLiaImageSaveView;
import elrelia.save.PageAdapter;
import elrelia.save.SelectionMode;
import elrelia.save.SelectionModeCallback;
import scanner.fileinfo.ScanItem;

import android.view.View;

import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.ArrayList;

/**
 * One click listener shared by many views. kind picks the branch, and target must be of the type
 * that branch casts to, or the click throws ClassCastException.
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
            case 1:
                ((ElreLiaImageSavePresenter) ((PageAdapter) this.target).presenter).onImageClicked(-1);
                return;
            case 2:
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) ((ElreLiaImageSaveView) ((SelectionModeCallback) this.target).host.presenter).presenter;
                ArrayList items = presenter.items;
                // Clicks outside SELECT mode do nothing.
                if (presenter.selectionMode == SelectionMode.SELECT) {
                    // Clears the selection when every selectable item is checked, otherwise checks them all
                    boolean allChecked = presenter.getCheckedItems().size() == items.size() - 1;
                    for (ScanItem item : (ArrayList<ScanItem>) items) {
                        // Excluded items keep their checked state either way.
                        if (!item.excluded) {
                            item.checked = !allChecked;
                        }
                    }
                    // Refreshes the list, then the select-all state, then logs. The log is sent on
                    // every SELECT-mode click, even when no item changed.
                    presenter.adapter.notifyChanged();
                    presenter.updateSelectAllState();
                    SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_SAVE_TOOL_BAR_SELECT_ALL);
                }
                return;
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
