/*
 * Collects the latest DynamicShotInfo per camera device from the core and, on request, builds a
 * capture-time map keyed by the camera ids in the current settings. It notifies no listener.
 * Callers read the snapshot through getDynamicShotInfoListForCapture after calling
 * updateDynamicShotInfoListForCapture.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.request.CameraId;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DynamicShotInfoCallback extends BaseCallback
        implements com.samsung.android.camera.core2.callback.DynamicShotInfoCallback {
    private final ConcurrentHashMap<Integer, DynamicShotInfo> mDynamicShotInfoList = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, DynamicShotInfo> mDynamicShotInfoListForCapture =
            new ConcurrentHashMap<>();
    /**
     * Fetched once from the engine's camera context at construction and read on every snapshot.
     */
    private final CameraSettings mCameraSettings;

    public DynamicShotInfoCallback(final InternalEngine engine, final MakerHolder makerHolder) {
        super(engine, makerHolder);
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setDynamicShotInfoCallback(enable ? this : null);
    }

    @Override
    public void clear() {
        // Clearing also empties both maps, so per-device info from before cannot reach a later
        // capture.
        super.clear();
        reset();
    }

    @Override
    public void onDynamicShotInfoChanged(Long timestamp, DynamicShotInfo dynamicShotInfo, CamDevice camDevice) {
        final int deviceId = CameraId.getDeviceId(camDevice);
        // Keyed by device id, so a newer report for the same device replaces the older one.
        mDynamicShotInfoList.put(deviceId, dynamicShotInfo);
    }

    public void reset() {
        mDynamicShotInfoList.clear();
        mDynamicShotInfoListForCapture.clear();
    }

    public void updateDynamicShotInfoListForCapture() {
        mDynamicShotInfoListForCapture.clear();
        for (final int cameraId : CameraId.getIdList(mCameraSettings.getCameraId())) {
            final int device = CameraId.getDeviceId(cameraId);
            // Looked up by device id but stored under the camera id. A device with no report yet
            // gets a zero-filled DynamicShotInfo, so every id in the list has an entry.
            final DynamicShotInfo info = mDynamicShotInfoList.containsKey(device)
                    ? mDynamicShotInfoList.get(device) : new DynamicShotInfo(0, 0, 0, 0L, null);
            mDynamicShotInfoListForCapture.put(cameraId, info);
        }
    }

    public Map<Integer, DynamicShotInfo> getDynamicShotInfoListForCapture() {
        // Returns the live map itself, which the next update or reset empties and refills in
        // place.
        return mDynamicShotInfoListForCapture;
    }
}
