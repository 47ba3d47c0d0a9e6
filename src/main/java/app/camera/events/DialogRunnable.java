package app.camera.events;

import android.app.Dialog;

import app.hdmi.PresentationController;

import com.sec.android.app.camera.Camera;

/**
 * kind 0 shows and kind 1 hides the presentation dialog. Any other kind puts the camera to sleep.
 */
public final class DialogRunnable implements Runnable {
    public final int kind;
    public final Camera camera;

    public DialogRunnable(Camera camera, int i) {
        this.kind = i;
        this.camera = camera;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PresentationController presentationController = this.camera.hdmiServiceManager;
                // If the controller or its dialog is missing, show and hide do nothing.
                if (presentationController != null) {
                    Dialog dialog = presentationController.presentationDialog;
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                PresentationController presentationController2 = this.camera.hdmiServiceManager;
                if (presentationController2 != null) {
                    Dialog dialog2 = presentationController2.presentationDialog;
                    if (dialog2 != null) {
                        dialog2.hide();
                        return;
                    }
                    return;
                }
                return;
            default:
                Camera.goToSleep(this.camera);
        }
    }
}
