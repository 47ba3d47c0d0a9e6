/*
 * Builds a MotionPhotoVdisInfo from every capture result that comes with a device. It gathers
 * sensor timing, zoom, camera type, sensor name, VDIS mode, FPS range, gyro and OIS hall data,
 * plus the OIS hall info version from the camera characteristics. Unlike the change-driven
 * forwarders, it keeps no state and sends one callback per result through onMotionPhotoVdisInfo,
 * which wraps the client call for the inherited postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.util.Range;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.container.MotionPhotoVdisInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;
import java.util.Optional;

public class MotionPhotoVdisInfoCallbackForwarder extends ResultCallbackForwarder<MotionPhotoVdisInfoCallback>
        implements MotionPhotoVdisInfoCallback {
    public MotionPhotoVdisInfoCallbackForwarder(String cameraId, Object client,
                                                Handler handler) {
        super(cameraId, client, handler);
    }

    @Override
    public final void onMotionPhotoVdisInfo(Long ispStopTimeStamp, MotionPhotoVdisInfo info, CamDevice camDevice) {
        postIfAlive(() -> ((MotionPhotoVdisInfoCallback) callbackTarget).onMotionPhotoVdisInfo(ispStopTimeStamp, info, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice != null) {
            // The sensor timestamp is mandatory: requireNonNull throws NullPointerException when
            // the result lacks it, and no callback is sent for that result.
            long sensorTimestamp = Objects.requireNonNull((Long) SemCaptureResult.getCaptureResultValue(result, CaptureResult.SENSOR_TIMESTAMP));
            // Absent skew, frame duration and exposure time fall back to 0, an absent zoom ratio
            // to 1.0 and an absent camera type to 0, so the builder always receives numbers for
            // these.
            long rollingShutterSkew = (Long) Optional.ofNullable((Long) SemCaptureResult.getCaptureResultValue(result, CaptureResult.SENSOR_ROLLING_SHUTTER_SKEW)).orElse(0L);
            long frameDuration = (Long) Optional.ofNullable((Long) SemCaptureResult.getCaptureResultValue(result, CaptureResult.SENSOR_FRAME_DURATION)).orElse(0L);
            long exposureTime = (Long) Optional.ofNullable((Long) SemCaptureResult.getCaptureResultValue(result, CaptureResult.SENSOR_EXPOSURE_TIME)).orElse(0L);
            float zoomRatio = (Float) Optional.ofNullable((Float) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.zoomRatio)).orElse(Float.valueOf(1.0f));
            int cameraType = (Integer) Optional.ofNullable((Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.cameraType)).orElse(0);
            String runningPhysicalId = (String) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.runningPhysicalId);
            // The name is the first entry of the sensor-name array in the running physical
            // camera's characteristics. It is UNKNOWN when the result names no physical id, the
            // characteristic is missing, or the array is empty.
            String sensorName = runningPhysicalId != null ? Optional.ofNullable(SemCameraCharacteristics.get(
                    camDevice.getCapability().characteristicsSupplier.getPhysicalCameraCharacteristics3(runningPhysicalId),
                    SemCameraCharacteristics.sensorName)).filter(names -> names.length > 0).map(names -> names[0])
                    .orElse("UNKNOWN") : "UNKNOWN";
            // A missing VDIS mode gives 0.
            int vdisMode = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.videoVdisMode)).orElse(0);
            // The FPS range and both statistics arrays have no default and may reach the builder
            // as null.
            Range<Integer> aeTargetFpsRange = (Range) SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AE_TARGET_FPS_RANGE);
            long[] statisticsHistogramGyroInfo = (long[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.gyroHistoryInfo);
            long[] statisticHistogramOisHallInfo = (long[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.oisHallInfo);
            // The OIS hall info version comes from the device's characteristics rather than from
            // the result or the physical camera. It is read again on every result and is 0 when
            // absent.
            int statisticsOisHallInfoVersion = Optional.ofNullable(SemCameraCharacteristics.get(
                    camDevice.getCapability().characteristicsSupplier.getCameraCharacteristics(),
                    SemCameraCharacteristics.oisHallInfoVersion)).orElse(0);
            MotionPhotoVdisInfo.Builder builder = new MotionPhotoVdisInfo.Builder();
            builder.setTimestamp(sensorTimestamp);
            builder.setRollingShutterSkew(rollingShutterSkew);
            builder.setFrameDuration(frameDuration);
            builder.setExposureTime(exposureTime);
            builder.setZoomRatio(zoomRatio);
            builder.setCameraType(cameraType);
            builder.setSensorName(sensorName);
            builder.setVdisMode(vdisMode);
            builder.setAeTargetFpsRange(aeTargetFpsRange);
            builder.setStatisticsGyroHistoryInfo(statisticsHistogramGyroInfo);
            builder.setStatisticsOisHallInfo(statisticHistogramOisHallInfo);
            builder.setOisHallInfoVersion(statisticsOisHallInfoVersion);
            // The client gets the callback's timestamp argument, while the info itself carries
            // SENSOR_TIMESTAMP read from the result.
            onMotionPhotoVdisInfo(timestamp, builder.build(), camDevice);
        }
    }
}
