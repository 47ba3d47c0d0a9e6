/*
 * Answers any dialog confirmation, whatever its type, by posting a ButtonAction of kind 1 to the
 * host activity's main handler, so the action runs later on the main thread rather than inside the
 * dialog callback.
 */
package app.camera.control2;

import app.camera.settings.DialogListener;
import app.camera.settings.DialogType2;

import com.sec.android.app.camera.Camera;

public final class ConfirmDialogListener implements DialogListener {
    public final WatchServiceManager holder;

    public ConfirmDialogListener(WatchServiceManager watchServiceManager) {
        this.holder = watchServiceManager;
    }

    @Override // app.camera.settings.DialogListener
    public final void onDialogConfirmed(DialogType2 dialogType2) {
        ((Camera) this.holder.host).mainHandler.post(new ButtonAction(this, 1));
    }
}
