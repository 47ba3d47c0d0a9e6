/*
 * Turns the D-pad centre, menu and search key presses on a camera dialog into the fragment's
 * cancel handling.
 */
package camera.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final CameraDialogFragment fragment;

    public DialogKeyListener(CameraDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // The "id" argument stores the DialogId ordinal; Bundle.getInt returns 0 when the key is
        // absent, which selects the first constant.
        DialogId dialogId = DialogId.values()[this.fragment.getArguments().getInt("id")];
        // Any other key returns false, so the dialog's default key handling, such as back, still
        // applies.
        if ((keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_MENU) && keyCode != KeyEvent.KEYCODE_SEARCH) {
            return false;
        }
        // Only key-down is handled. Key-up returns false and is not consumed.
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN ? this.fragment.handleCancelAction(dialogId) : false;
    }
}
