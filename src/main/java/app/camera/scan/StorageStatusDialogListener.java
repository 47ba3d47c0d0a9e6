/*
 * Routes storage and overheat dialog events to the scan presenter by dialog type and ignores all
 * other types.
 */
package app.camera.scan;

import android.util.Log;

import app.camera.settings.DialogListener;
import app.camera.settings.DialogType2;

public final class StorageStatusDialogListener
implements DialogListener {
    public final ScanPresenter presenter;

    public StorageStatusDialogListener(ScanPresenter scanPresenter) {
        this.presenter = scanPresenter;
    }

    @Override
    public final void onDialogCancelled(DialogType2 dialogType2) {
        // Only the storage dialog with a save option saves on cancel; the plain variant does
        // nothing here.
        if (dialogType2 == DialogType2.SCAN_STORAGE_STATUS_WITH_SAVE) {
            Log.d("ScanPresenter", "onNegativeButtonClicked: Saving scan files by the storage status dialog");
            this.presenter.startSaveActivity();
        }
    }

    @Override
    public final void onDialogDismissed(DialogType2 dialogType2) {
        // Dismissing either storage dialog variant leaves the scan screen, discarding the scan
        // files.
        if (dialogType2 == DialogType2.SCAN_STORAGE_STATUS || dialogType2 == DialogType2.SCAN_STORAGE_STATUS_WITH_SAVE) {
            Log.d("ScanPresenter", "onNeutralButtonClicked: Discarding all scan files by the storage status dialog");
            this.presenter.exitScanScreen();
        }
    }

    @Override
    public final void onDialogShown(DialogType2 dialogType2) {
        // Both the overheat and the finish-on-error dialogs start the overheat save activity as
        // soon as they are shown.
        if (!(dialogType2 == DialogType2.OVERHEAT_SAVE_SCAN || dialogType2 == DialogType2.FINISH_ON_ERROR_SAVE_SCAN)) {
            return;
        }
        this.presenter.startOverheatSaveActivity();
    }
}
