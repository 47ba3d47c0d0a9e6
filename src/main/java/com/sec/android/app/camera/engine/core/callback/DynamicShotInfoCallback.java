/*
 * Caches the latest DynamicShotInfo per device and builds a per-camera snapshot for capture.
 * onDynamicShotInfo overwrites the entry for the device that sent the report.
 * updateDynamicShotInfoListForCapture rebuilds the snapshot from the camera ids of the current
 * camera setting, so it must run before getDynamicShotInfoListForCapture is read. clear and reset
 * both empty both maps.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DynamicShotInfoCallback extends BaseCallback
        implements com.samsung.android.camera.core2.callback.DynamicShotInfoCallback {

    /**
     * Keyed by device id, so a later report for a device replaces the earlier one.
     * ConcurrentHashMap rejects null values, so a null dynamicShotInfo makes put throw
     * NullPointerException.
     */
    private final ConcurrentHashMap<Integer, DynamicShotInfo> mDynamicShotInfoList = new ConcurrentHashMap<>();
    /**
     * The getter returns this map itself, so a later update or reset changes what a caller holding
     * it sees.
     */
    private final ConcurrentHashMap<CameraId, DynamicShotInfo> mDynamicShotInfoListForCapture = new ConcurrentHashMap<>();
    private final CameraSettings mCameraSettings;

    public DynamicShotInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);

        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
    }

    @Override
    public void clear() {
        super.clear();

        // Resetting after the base clear ensures that clearing the callback also empties both
        // caches.
        reset();
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.DYNAMIC_SHOT_INFO, enable ? this : null);
    }

    @Override
    public void onDynamicShotInfo(Long timestamp, DynamicShotInfo dynamicShotInfo, CamDevice device) {
        int deviceId = CameraId.getDeviceId(device);
        mDynamicShotInfoList.put(deviceId, dynamicShotInfo);
    }

    public void reset() {
        mDynamicShotInfoList.clear();
        mDynamicShotInfoListForCapture.clear();
    }

    public void updateDynamicShotInfoListForCapture() {
        // Clearing first removes camera ids that are no longer part of the current camera setting.
        mDynamicShotInfoListForCapture.clear();

        for (CameraId cameraId : CameraId.getIdList(mCameraSettings.getCameraId())) {
            int deviceId = CameraId.getDeviceId(cameraId);
            // A device that has not reported yet gets a DynamicShotInfo built from zero and null
            // arguments, so every id in the list has an entry.
            DynamicShotInfo dynamicShotInfo = mDynamicShotInfoList.containsKey(deviceId)
                    ? mDynamicShotInfoList.get(deviceId)
                    : new DynamicShotInfo(0, 0, 0, 0L, null, null);
            mDynamicShotInfoListForCapture.put(cameraId, dynamicShotInfo);
        }
    }

    public Map<CameraId, DynamicShotInfo> getDynamicShotInfoListForCapture() {
        return mDynamicShotInfoListForCapture;
    }
}
