/*
 * Deferred action on a single view. Mode 0 uses the main settings fragment's pressed-state reset,
 * 1 the external storage screen's and any other value the document scan screen's unpress routine,
 * the same numbering RecyclerScrollRunnable uses for its three screens.
 */
package com.sec.android.app.camera.setting;

import android.view.View;

public final class ViewRunnable implements Runnable {
    public final int mode;
    public final View view;

    public ViewRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CameraPreferenceFragment.clearPressedState(this.view);
                return;
            case 1:
                SaveToExternalStorageActivity.clearPressedState(this.view);
                return;
            default:
                SceneDocumentScanActivity.unpressView(this.view);
                return;
        }
    }
}
