/*
 * Runs a motion photo recorder event on behalf of MotionPhotoManager2, chosen by kind. Kind 0
 * handles the recorder start, and every other kind only logs the stop.
 */
package app.capture;

import android.util.Log;
import android.view.Surface;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.EffectController;
import app.camera.control.PreviewStateListener;
import app.rendermode.RenderMode;

public final class MotionPhotoTask implements Runnable {
    public final int kind;
    public final MotionPhotoManager2 manager;

    public MotionPhotoTask(MotionPhotoManager2 manager, int i) {
        this.kind = i;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MotionPhotoManager2 manager = this.manager;
        // getClass() throws a NullPointerException here if manager is null, before any case runs.
        manager.getClass();

        switch (kind) {
            case 0:
                Log.i("MotionPhotoManager", "handleMotionPhotoStarted : recorder started");
                // A null maker means the composer was released, so no surface is set.
                if (manager.maker == null) {
                    Log.e("MotionPhotoManager", "handleMotionPhotoStarted : MotionPhotoComposer is released");
                } else if (manager.getCaptureMode() == RenderMode.FILTER) {
                    PreviewStateListener context = manager.context;
                    Surface surface = manager.bufferChannel.getSurface();
                    EffectController effectController = ((CommonEngine) context).effectController;
                    if (!effectController.isActivated()) {
                        Log.w("EffectController", "setMotionPhotoSurface : Returned because effect processor is not activated.");
                    } else {
                        Log.v("EffectController", "setMotionPhotoSurface");
                        effectController.effectProcessor.setMotionPhotoSurface(surface);
                    }
                }
                return;
            default:
                Log.i("MotionPhotoManager", "handleMotionPhotoStopped : recorder stopped");
        }
    }

}
