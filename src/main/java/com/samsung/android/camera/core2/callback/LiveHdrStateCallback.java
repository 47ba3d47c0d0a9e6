/*
 * Reports a keyed live HDR state as a nullable Integer with its device.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LiveHdrStateCallback extends MakerCallback {

    void onLiveHdrState(Long key, Integer state, CamDevice cameraDevice);

    /**
     * This is a source-retention marker for the state values. The compiler discards it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LiveHdrStates {}
}
