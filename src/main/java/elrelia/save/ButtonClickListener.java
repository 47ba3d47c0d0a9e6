/*
 * Turns a view click into a presenter call chosen by a fixed mode. Mode 0 goes to back handling
 * and any other mode saves as PDF. The controller's presenter must be set before a click arrives,
 * since it is used without a null check.
 */
package elrelia.save;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageSaveController controller;

    public ButtonClickListener(ImageSaveController imageSaveController, int i) {
        this.mode = i;
        this.controller = imageSaveController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.controller.presenter.onBackPressed();
                return;
            default:
                this.controller.presenter.saveAsPdf();
                return;
        }
    }
}
