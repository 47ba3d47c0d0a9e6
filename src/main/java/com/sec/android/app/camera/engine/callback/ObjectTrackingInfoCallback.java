/*
 * Forwards object-tracking autofocus updates from the camera core to the engine and, for one
 * tracking state, to listeners. onObjectTrackingInfoChanged acts only when all three parts of the
 * info are non-null and the TRACKING_AF setting is 1. The AE/AF manager's UI state must also be
 * TRACKING_AF_REQUESTED, TRACKING_AF_FOCUSING or TRACKING_AF_NOT_FOCUSED. handleObjectTrackingInfo
 * then logs, notifies listeners and passes the state to the engine.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ObjectTrackingInfoCallback extends BaseCallback<CallbackManager.PriveZaChangeListener>
        implements com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback {
    private static final String TAG = "ObjectTrackingInfoCallback";

    public ObjectTrackingInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    private void handleObjectTrackingInfo(ObjectTrackingInfo objectTrackInfo) {
        int state = objectTrackInfo.c();
        // Only the first AF metering rectangle is used; its rect and the crop region go to
        // listeners untranslated, in the coordinates the core supplied.
        MeteringRectangle afRegion = objectTrackInfo.b()[0];
        Rect cropRegion = objectTrackInfo.a();

        Log.i(TAG, "objectTrackingInfoChanged : state=" + state
                + ", afRegion=" + afRegion.toString() + ", afRect=" + afRegion.getRect().toString()
                + ", cropRegion=" + cropRegion.toString());

        // Listeners hear about a change only when the state value is 2; other values skip straight
        // to the engine call.
        if (state == 2) {
            notifyEventToUiThread(listener -> listener.onPriveZaChanged(afRegion.getRect(), cropRegion));
        }

        // Runs for every accepted update whatever the state, after any listener notification has
        // been queued.
        mEngine.handleObjectTrackingStateChanged(state);
    }

    @Override
    public void enable(boolean isEnabled) {
        mMakerHolder.setObjectTrackingInfoCallback(isEnabled ? this : null);
    }

    @Override
    public void onObjectTrackingInfoChanged(Long frameNumber, ObjectTrackingInfo objectTrackInfo, CamDevice devId) {
        // Checked before any other work because handleObjectTrackingInfo reads all three values
        // and unboxes the state into an int, which would throw on null.
        if (objectTrackInfo.c() == null || objectTrackInfo.b() == null || objectTrackInfo.a() == null) {
            return;
        }

        if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.TRACKING_AF) != 1) {
            return;
        }

        if (mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TRACKING_AF_REQUESTED
                && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TRACKING_AF_FOCUSING
                && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TRACKING_AF_NOT_FOCUSED) {
            return;
        }

        handleObjectTrackingInfo(objectTrackInfo);
    }
}
