/*
 * Passes a keyed light condition, boxed as Integer, with its device to a MakerCallback.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LightConditionCallback extends MakerCallback {

    void onLightCondition(Long key, Integer lightCondition, CamDevice cameraDevice);

    /**
     * The lower-case name stands as declared. It has source retention only, so nothing of it is
     * kept at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface lightCondition {}
}
