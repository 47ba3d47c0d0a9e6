/*
 * Contract for creating, selecting and running makers per CameraId. It covers initialization or
 * update in single or multi form, a target camera id, and per-camera connection info. It also
 * gives access to the current maker, its public settings, its state callback and the callback
 * Handler.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;

public interface MakerProvider {
    void addConnectionInfo(CameraId cameraId, InternalConnectionInfo internalConnectionInfo);

    void clear();

    void clearConnectionInfo();

    Handler getCallbackHandler();

    InternalConnectionInfo getConnectionInfo(CameraId cameraId);

    MakerInterface getCurrentMaker();

    /**
     * The overloads without a CameraId sit beside versions that select by one, for both the
     * current maker and its public settings.
     */
    MakerInterface getCurrentMaker(CameraId cameraId);

    Engine.MakerSettings getMakerPublicSettings();

    Engine.MakerSettings getMakerPublicSettings(CameraId cameraId);

    MakerStateCallback getMakerStateCallback();

    int getNumberOfPostProcessorSequenceStacked();

    CameraId getTargetCameraId();

    /**
     * Takes the same camera, device manager, engine and Handler as the two update methods, plus a
     * leading int.
     */
    void initializeMaker(int i, CameraId cameraId, CameraDeviceManager cameraDeviceManager, InternalEngine internalEngine, Handler handler);

    void setTargetCameraId(CameraId cameraId);

    void start();

    void stop();

    void updateMultiMaker(CameraId cameraId, CameraDeviceManager cameraDeviceManager, InternalEngine internalEngine, Handler handler);

    void updateSingleMaker(CameraId cameraId, CameraDeviceManager cameraDeviceManager, InternalEngine internalEngine, Handler handler);
}
