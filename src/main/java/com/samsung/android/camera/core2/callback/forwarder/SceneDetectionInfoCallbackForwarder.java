/*
 * Watches the vendor scene-detection key in capture results and notifies the wrapped callback when
 * the array changes. processResult compares each new array with the one kept in
 * sceneDetectionInfo, stores the new one and calls onSceneDetectionInfo, which posts to the
 * callback via postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.Arrays;

public class SceneDetectionInfoCallbackForwarder
        extends ResultCallbackForwarder<SceneDetectionInfoCallback>
        implements SceneDetectionInfoCallback {

    /**
     * The last array seen. It starts null, so the first result carrying a non-null array triggers
     * an event.
     */
    public long[] sceneDetectionInfo;

    public SceneDetectionInfoCallbackForwarder(String tag, Object callback, Handler handler) {
        super(tag, callback, handler);
    }

    @Override
    public final void onSceneDetectionInfo(Long timestamp, int cameraId, long[] sceneDetectionInfo,
            CamDevice camDevice) {
        postIfAlive(() -> ((SceneDetectionInfoCallback) callbackTarget).onSceneDetectionInfo(timestamp, cameraId, sceneDetectionInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult) {
        if (camDevice == null) {
            return;
        }

        long[] newSceneDetectionInfo = (long[]) SemCaptureResult.getCaptureResultValue(
                captureResult, SemCaptureResult.sceneDetectionInfo);
        // Arrays.equals compares contents, and two nulls compare equal, so a second null result in
        // a row sends nothing.
        if (!Arrays.equals(sceneDetectionInfo, newSceneDetectionInfo)) {
            sceneDetectionInfo = newSceneDetectionInfo;

            if (newSceneDetectionInfo != null) {
                // The camera id passed along is element 1 of the array, narrowed from long to int.
                onSceneDetectionInfo(timestamp, (int) newSceneDetectionInfo[1], newSceneDetectionInfo, camDevice);
            } else {
                // When the value turns null, the callback receives a camera id of 0 and a null
                // array once, since the cache then becomes null.
                onSceneDetectionInfo(timestamp, 0, null, camDevice);
            }
            CLog.i(name, "sendSceneDetectionInfoCallback - TimeStamp(%d) SceneDetectionInfo(%s) camDevice: %s",
                    timestamp, StringUtils.deepToString(newSceneDetectionInfo), camDevice);
        }

    }

}
