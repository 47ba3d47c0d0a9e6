/*
 * Burst mode identical to Continuous. Its own TAG hides the parent's static field, so inherited
 * methods still log with "Continuous".
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

public class ContinuousLite extends Continuous {
    protected static final String TAG = "ContinuousLite";

    public ContinuousLite(CameraContext cameraContext, CameraSettings cameraSettings) {
        super(cameraContext, cameraSettings);
    }
}
