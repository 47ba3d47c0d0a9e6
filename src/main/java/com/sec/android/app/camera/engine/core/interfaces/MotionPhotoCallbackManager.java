/*
 * Contract to switch the motion photo preview callback on or off and to install the motion photo
 * VDIS info callback.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;

public interface MotionPhotoCallbackManager {
    void enableMotionPhotoPreviewCallback(boolean z);

    void setMotionPhotoVdisCallback(MotionPhotoVdisInfoCallback motionPhotoVdisInfoCallback);
}
