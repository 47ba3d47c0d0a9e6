/*
 * Mutable holder for one deferred shutter action and the input that triggered it. It starts as
 * NONE with VIEW_CLICK, and set always replaces both values together.
 */
package com.sec.android.app.camera.shootingmode.macro;

import com.sec.android.app.camera.interfaces.CameraContext;

class ShutterPendingAction {
    public enum Type {
        NONE,
        BURST_SHOT
    }

    private Type mType;
    private CameraContext.InputType mInputType;

    public ShutterPendingAction() {
        mType = Type.NONE;
        mInputType = CameraContext.InputType.VIEW_CLICK;
    }

    public CameraContext.InputType getInputType() {
        return mInputType;
    }

    public Type getType() {
        return mType;
    }

    public void set(Type type, CameraContext.InputType inputType) {
        mType = type;
        mInputType = inputType;
    }
}
