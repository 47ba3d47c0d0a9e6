/*
 * Builds one instance of each AE/AF touch controller from the same camera context and engine, and
 * hands them out through getters. Every caller therefore gets the same controller objects and
 * shares their state.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

class AeAfTouchControllerContainer {
    private final AeAfLockTouchController mAeAfLockTouchController;
    private final AeLockController mAeLockController;
    private final DivideAeAfTouchController mDivideAeAfTouchController;
    private final TouchEvController mTouchEvController;
    private final TouchAeController mTouchAeController;
    private final TouchAeAfTouchController mAeAfTouchController;
    private final PriveZaTouchController mPriveZaTouchController;

    /**
     * Each controller gets the identical CameraContext and Engine pair. No controller is passed to
     * another, so the order of construction creates no dependency between them.
     */
    public AeAfTouchControllerContainer(CameraContext cameraContext, Engine engine) {
        mDivideAeAfTouchController = new DivideAeAfTouchController(cameraContext, engine);
        mAeAfTouchController = new TouchAeAfTouchController(cameraContext, engine);
        mAeAfLockTouchController = new AeAfLockTouchController(cameraContext, engine);
        mPriveZaTouchController = new PriveZaTouchController(cameraContext, engine);
        mTouchEvController = new TouchEvController(cameraContext, engine);
        mAeLockController = new AeLockController(cameraContext, engine);
        mTouchAeController = new TouchAeController(cameraContext, engine);
    }

    /**
     * The getters return the instances built in the constructor and never create new ones, so
     * per-controller flags and points persist across calls.
     */
    public AeAfLockTouchController getAeAfLockTouchController() {
        return mAeAfLockTouchController;
    }

    public TouchAeAfTouchController getAeAfTouchController() {
        return mAeAfTouchController;
    }

    public AeLockController getAeLockController() {
        return mAeLockController;
    }

    public DivideAeAfTouchController getDivideAeAfTouchController() {
        return mDivideAeAfTouchController;
    }

    public TouchAeController getTouchAeController() {
        return mTouchAeController;
    }

    public TouchEvController getTouchEvController() {
        return mTouchEvController;
    }

    public PriveZaTouchController getPriveZaTouchController() {
        return mPriveZaTouchController;
    }
}
