/*
 * Reports the touch AE state code of each capture result together with the result's timestamp;
 * TouchAeState has source retention and is dropped from compiled classes.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Callback for receiving touch ae state.
 */
public interface TouchAeStateCallback extends MakerCallback {
    void onTouchAeState(Long timestamp, Integer state,
                        CamDevice camDevice);

    @Retention(RetentionPolicy.SOURCE)
    @interface TouchAeState {
    }
}
