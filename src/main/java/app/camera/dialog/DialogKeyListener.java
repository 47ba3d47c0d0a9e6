/*
 * Routes key presses on a CameraDialog to its handleDialogAction for the dialog's own type, read
 * from the id argument as a DialogType2 ordinal.
 */
package app.camera.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.camera.settings.DialogType2;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public DialogKeyListener(CameraDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        DialogType2 dialogType2 = DialogType2.values()[this.dialog.getArguments().getInt("id")];
        // Only DPAD center, menu and search are handled, and only on ACTION_DOWN. Every other key
        // or action returns false, so normal key handling continues.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_SEARCH) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return this.dialog.handleDialogAction(dialogType2);
        }
        return false;
    }

    public final CameraDialog dialog;
}
