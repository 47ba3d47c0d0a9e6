/*
 * Handles dialog buttons with a fixed mode. Mode 0 dismisses the save dialog, clears the scanned
 * files and finishes the activity with a result. Mode 1 asks the presenter for save menu
 * parameters with an empty name and both flags false. Any other mode saves as PDF. Every mode does
 * nothing when the controller has no presenter yet.
 */
package elrelia.save;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ImageSaveController controller;

    public DialogActionListener(ImageSaveController imageSaveController, int i) {
        this.mode = i;
        this.controller = imageSaveController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ImageSaveController imageSaveController = this.controller;
                ElreLiaImageSavePresenter elreLiaImageSavePresenter2 = imageSaveController.presenter;
                if (elreLiaImageSavePresenter2 != null) {
                    // The dialog is read from the presenter's view rather than from
                    // this.controller, and it is nulled after dismissal so that clear does not
                    // dismiss it again.
                    ImageSaveController imageSaveController2 = elreLiaImageSavePresenter2.view;
                    Dialog dialog = imageSaveController2.saveDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        imageSaveController2.saveDialog = null;
                    }
                    elreLiaImageSavePresenter2.getScanManager().clearAllScanFiles();
                    Intent intent = new Intent();
                    // Returns the over-heat flag that initialize read from the launching intent
                    // and stored in isFirstLoad.
                    intent.putExtra("multi_scan_over_heat_mode", elreLiaImageSavePresenter2.isFirstLoad);
                    // Result code 0 equals Activity.RESULT_CANCELED, and setResult has to come
                    // before finish for the caller to receive it.
                    elreLiaImageSavePresenter2.activity.setResult(0, intent);
                    elreLiaImageSavePresenter2.activity.finish();
                    return;
                }
                return;
            case 1:
                ElreLiaImageSavePresenter elreLiaImageSavePresenter3 = this.controller.presenter;
                if (elreLiaImageSavePresenter3 != null) {
                    // The returned map is ignored here, unlike in OptionItemClickListener, where
                    // it feeds logging.
                    elreLiaImageSavePresenter3.buildSaveMenuParams("", false, false);
                    return;
                }
                return;
            default:
                ElreLiaImageSavePresenter elreLiaImageSavePresenter4 = this.controller.presenter;
                if (elreLiaImageSavePresenter4 != null) {
                    elreLiaImageSavePresenter4.saveAsPdf();
                    return;
                }
                return;
        }
    }
}
