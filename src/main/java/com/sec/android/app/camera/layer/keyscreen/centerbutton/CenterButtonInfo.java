/*
 * Mutable holder for the center button's resource id, state and capturing resource type, with
 * plain getters and setters and no checks. State starts as IDLE, the resource id as 0, and the
 * capturing type as null until it is set.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;

/**
 * It contains information related to center button
 */
class CenterButtonInfo {
    private int mResourceId;
    private KeyScreenLayerManager.CenterButtonState mState;
    /**
     * Null until setCapturingResourceType is called, so callers of the getter must handle null.
     */
    private KeyScreenLayerManager.CenterButtonCapturingResourceType mCapturingResourceType;

    public CenterButtonInfo() {
        mState = KeyScreenLayerManager.CenterButtonState.IDLE;
    }

    public KeyScreenLayerManager.CenterButtonCapturingResourceType getCapturingResourceType() {
        return mCapturingResourceType;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public KeyScreenLayerManager.CenterButtonState getState() {
        return mState;
    }

    public void setCapturingResourceType(KeyScreenLayerManager.CenterButtonCapturingResourceType type) {
        mCapturingResourceType = type;
    }

    public void setResourceId(int resourceId) {
        mResourceId = resourceId;
    }

    public void setState(KeyScreenLayerManager.CenterButtonState state) {
        mState = state;
    }
}
