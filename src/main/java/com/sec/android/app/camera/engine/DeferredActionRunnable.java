package com.sec.android.app.camera.engine;

import android.graphics.Bitmap;

import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensSelectMenuView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.MyFilterExtractUpdater;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerUpdater;

import java.util.concurrent.Callable;

/**
 * Defers one UI action: type 8 sets the dual recording lens view's preview bitmap, 10 runs the
 * my-filter extraction task with its callback, and any other type (the picker posts 24) runs the
 * filter image picker's task. Target and argument are cast per type only when run, so a mismatch
 * surfaces then as ClassCastException, not at construction.
 */
public final class DeferredActionRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    // Selects which action runs.
    public final int type;

    /**
     * Unlike the other dispatchers in this package, the selector comes first, then target, then
     * argument.
     */
    public DeferredActionRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // The target here is a LensView, not the LensSelectMenuView whose helper is called.
            case 8:
                LensSelectMenuView.dispatchPreviewBitmap((LensView) this.target, (Bitmap) this.argument);
                return;
            // The target is the callback task and the argument is the Callable it is run with.
            case 10:
                MyFilterExtractUpdater.runSubmitTask((MyFilterExtractUpdater.CallbackTask) this.target, (Callable) this.argument);
                return;
            default:
                FilterImagePickerUpdater.runSubmitTask((FilterImagePickerUpdater.CallbackTask) this.target, (Callable) this.argument);
                return;
        }
    }
}
