/*
 * Runnable that highlights the item at a fixed adapter position in a RecyclerView. Mode 0 uses the
 * main settings fragment's routine, 1 the external storage screen's, and any other value the
 * document scan screen's.
 */
package com.sec.android.app.camera.setting;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollRunnable implements Runnable {
    public final int mode;
    public final RecyclerView view;
    /**
     * Captured at construction, so if the list changes before run, the same index is still
     * highlighted.
     */
    public final int position;

    public RecyclerScrollRunnable(RecyclerView recyclerView, int position, int mode) {
        this.mode = mode;
        this.view = recyclerView;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CameraPreferenceFragment.highlightRecyclerItem(this.view, this.position);
                return;
            case 1:
                SaveToExternalStorageActivity.highlightItem(this.view, this.position);
                return;
            default:
                SceneDocumentScanActivity.highlightItem(this.view, this.position);
                return;
        }
    }
}
