/*
 * Passes key events that reach the presentation dialog on to the camera activity, so keys still
 * work while the dialog has focus. The boolean returned by onKeyDown or onKeyUp tells the dialog
 * whether the key was consumed.
 */
package app.camera.control2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;

public final class CameraKeyListener implements DialogInterface.OnKeyListener {
    public final PreviewDisplayManager previewManager;

    public CameraKeyListener(PreviewDisplayManager previewManager) {
        this.previewManager = previewManager;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        PreviewDisplayManager previewDisplayManager = this.previewManager;
        ContextProvider contextProvider = previewDisplayManager.camera;
        // Action 0 is KeyEvent.ACTION_DOWN and 1 is ACTION_UP. Any other action returns false,
        // leaving it to the dialog.
        if (keyEvent.getAction() == 0) {
            Camera camera = (Camera) contextProvider;
            camera.getClass();
            return camera.onKeyDown(keyCode, keyEvent);
        }
        if (keyEvent.getAction() == 1) {
            Camera camera = (Camera) contextProvider;
            camera.getClass();
            return camera.onKeyUp(keyCode, keyEvent);
        }
        return false;
    }
}
