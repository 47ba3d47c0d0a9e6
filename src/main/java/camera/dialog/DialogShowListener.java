/*
 * Runs when a dialog is first shown. For types 0 and 1, it passes the positive button to
 * ButtonColorConsumer to recolor it; getButton(-1) is AlertDialog.BUTTON_POSITIVE. Any other type
 * forwards the dialog to QrView.onDialogShow. The target must match the type, CameraDialogFragment
 * for 0 and 1 and QrView otherwise, or the cast throws ClassCastException.
 */
package camera.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.sec.android.app.camera.shootingmode.qr.QrView;

import java.util.ArrayList;
import java.util.Optional;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final Object target;

    public DialogShowListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                CameraDialogFragment cameraDialogFragment = (CameraDialogFragment) this.target;
                ArrayList arrayList = CameraDialogFragment.listeners;
                // Optional.ofNullable skips the recolor when the dialog has no positive button,
                // because getButton then returns null.
                Optional.ofNullable(((AlertDialog) dialogInterface).getButton(-1)).ifPresent(new ButtonColorConsumer(cameraDialogFragment, 1));
                break;
            case 1:
                CameraDialogFragment cameraDialogFragment2 = (CameraDialogFragment) this.target;
                ArrayList arrayList2 = CameraDialogFragment.listeners;
                Optional.ofNullable(((AlertDialog) dialogInterface).getButton(-1)).ifPresent(new ButtonColorConsumer(cameraDialogFragment2, 0));
                break;
            default:
                QrView.onDialogShow((QrView) this.target, dialogInterface);
                break;
        }
    }
}
