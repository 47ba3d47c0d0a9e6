/*
 * Callback receiving a CameraId, an int result and a baseline-comparison flag.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CameraId;

public interface FrameListener {
    void onFrameAvailable( CameraId timeNs, int result, boolean compareWithBaseline );
}
