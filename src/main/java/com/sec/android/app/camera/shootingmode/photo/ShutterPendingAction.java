/*
 * Mutable holder for a pending shutter action and the input type that triggered it, starting as
 * NONE with VIEW_CLICK.
 */
package com.sec.android.app.camera.shootingmode.photo;

import com.sec.android.app.camera.interfaces.CameraContext;

class ShutterPendingAction {
    public enum Type {
        NONE,
        QUICK_TAKE,
        BURST_SHOT
    }

    private Type mType = Type.NONE;
    private CameraContext.InputType mInputType = CameraContext.InputType.VIEW_CLICK;

    public ShutterPendingAction() {}

    public CameraContext.InputType getInputType() {
        return mInputType;
    }

    public Type getType() {
        return mType;
    }

    /**
     * Both fields are replaced together without checks, so any value, null included, is stored as
     * given.
     */
    public void set(Type type, CameraContext.InputType inputType) {
        mType = type;
        mInputType = inputType;
    }
}
