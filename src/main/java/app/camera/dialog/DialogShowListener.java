/*
 * Runs when a CameraDialog's AlertDialog is shown and adjusts one of its buttons according to
 * kind. Kind 0 passes the negative button to a PostSavingAction consumer only while a hardware
 * keyboard is in use, and any other kind recolors the positive button through ButtonColorConsumer.
 */
package app.camera.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.camera.core2.processor.postSaving.PostSavingAction;

import java.util.ArrayList;
import java.util.Optional;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final CameraDialog fragment;

    public DialogShowListener(CameraDialog cameraDialog, int kind) {
        this.kind = kind;
        this.fragment = cameraDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.kind;
        CameraDialog cameraDialog = this.fragment;
        switch (i) {
            case 0: {
                ArrayList listeners = CameraDialog.listeners;
                // The value 1 is KEYBOARD_NOKEYS for keyboard and HARDKEYBOARDHIDDEN_NO for
                // hardKeyboardHidden.
                Configuration configuration = cameraDialog.getResources().getConfiguration();
                // A hardware keyboard is attached and not hidden
                if (configuration.keyboard != 1 && configuration.hardKeyboardHidden == 1) {
                    // -2 is DialogInterface.BUTTON_NEGATIVE, and when getButton returns null,
                    // Optional skips the consumer.
                    Optional.ofNullable(((AlertDialog) dialogInterface).getButton(-2)).ifPresent(new PostSavingAction(19));
                }
                return;
            }
            case 1: {
                ArrayList listeners = CameraDialog.listeners;
                // -1 is BUTTON_POSITIVE. Kind 1 passes consumer kind 1 and other kinds pass 0, and
                // both set the same color.
                Optional.ofNullable(((AlertDialog) dialogInterface).getButton(-1)).ifPresent(new ButtonColorConsumer(cameraDialog, 1));
                return;
            }
            default: {
                ArrayList listeners = CameraDialog.listeners;
                Optional.ofNullable(((AlertDialog) dialogInterface).getButton(-1)).ifPresent(new ButtonColorConsumer(cameraDialog, 0));
                return;
            }
        }
    }
}
