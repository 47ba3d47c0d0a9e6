/*
 * Handles the system back gesture for one of two targets, chosen by kind: a camera dialog gets a
 * chance to handle back itself, and otherwise the camera activity leaves the foreground and
 * closes. Kind and target must match, or the cast throws ClassCastException.
 */
package app.camera.dialog;

import android.util.Log;
import android.window.OnBackInvokedCallback;


import app.camera.settings.DialogType2;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;

public final class BackInvokedHandler implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokedHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraDialog cameraDialog = (CameraDialog) obj;
                ArrayList listeners = CameraDialog.listeners;
                // The dialog's "id" argument is a DialogType2 ordinal, and the dialog is dismissed
                // only when handleDialogAction declines the action.
                if (!cameraDialog.handleDialogAction(DialogType2.values()[cameraDialog.getArguments().getInt("id")])) {
                    cameraDialog.dismissSafely();
                }
                return;
            default:
                Camera camera = (Camera) obj;
                Log.d("Camera17", "handleBackInvoked");
                camera.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(camera.backInvokedCallback);
                camera.moveTaskToBack(false);
                camera.finish();
                return;
        }
    }
}
