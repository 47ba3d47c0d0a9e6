/*
 * Toast-hidden callback whose kind picks the owner: kind 0 a scan presenter, other kinds a burst
 * shot manager. In both cases it unregisters itself from the owner's toast and sets that toast
 * field to null.
 */
package app.camera.scan;

import android.widget.Toast;

import app.camera.assist.BurstShotManager;

public final class ToastHiddenCallback
extends Toast.Callback {
    public final int kind;
    public final Object target;

    public ToastHiddenCallback(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void onToastHidden() {
        block3: {
            int n = this.kind;
            if (n == 0) break block3;
            BurstShotManager burstShotManager = (BurstShotManager)this.target;
            burstShotManager.storageToast.removeCallback(this);
            burstShotManager.storageToast = null;
            return;
        }
        super.onToastHidden();
        ScanPresenter scanPresenter = (ScanPresenter)this.target;
        Toast toast = scanPresenter.toast;
        // The presenter's toast field may already be null, so the callback is removed only when a
        // toast is present; the field is nulled either way.
        if (toast != null) {
            toast.removeCallback(this);
        }
        scanPresenter.toast = null;
    }
}
