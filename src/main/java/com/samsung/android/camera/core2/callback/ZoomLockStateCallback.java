/*
 * Reports the zoom lock state code of each capture result with the result timestamp;
 * ZoomLockStates has source retention, so it is absent from compiled classes.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Callback for receiving zoom lock state info.
 */
public interface ZoomLockStateCallback extends MakerCallback {
    void onZoomLockState(Long timestamp, Integer state,
                            CamDevice camDevice);

    @Retention(RetentionPolicy.SOURCE)
    @interface ZoomLockStates {
    }
}
