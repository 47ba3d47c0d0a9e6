/*
 * Immutable step of a zoom curve: a zoom ratio and the duration tied to moving to the next step,
 * with neither value checked.
 */
package com.sec.android.app.camera.data;

public class ZoomCurveItem{
    private final float mZoomRatio;
    private final int mNextStepDuration;

    public ZoomCurveItem(float zoomRatio, int nextStepDuration) {
        mZoomRatio = zoomRatio;
        mNextStepDuration = nextStepDuration;
    }

    public int getNextStepDuration() {
        return mNextStepDuration;
    }

    public float getZoomRatio() {
        return mZoomRatio;
    }
}
