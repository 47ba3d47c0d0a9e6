/*
 * Forwards preview capture results and repeating-request events from the camera device to the
 * maker and its registered callbacks. Each full result is stored as the latest repeating result,
 * passed to the maker's preview handling and physical-id and dynamic-FOV tracking, then dispatched
 * by callback type. The AE, AF, touch-AE and DOF group goes out from either partial or full
 * results, as usePartialCaptureResult chooses, and never from both. Request applied, error and
 * removed events reach the preview-state callback as started, stopped and error, but only while a
 * device is present.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Optional;

class VideoMakerBase$4 implements CamDevice.PreviewStateCallback {
    final VideoMakerBase maker;

    public VideoMakerBase$4(VideoMakerBase videoMakerBase) {
        this.maker = videoMakerBase;
    }

    @Override
    public void onPreviewPartialCaptureResult(@NonNull CaptureResult result, @NonNull CamCapability capability) {
        // Acts only on a partial result that validatePartialResult accepts for CONTROL_AE_MODE,
        // and only when partial results are in use. A missing SENSOR_TIMESTAMP comes back as null
        // and is passed on unchanged.
        if (this.maker.validatePartialResult(result, capability, CaptureResult.CONTROL_AE_MODE) && this.maker.usePartialCaptureResult()) {
            Long sensorTimeStamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
            this.maker.mMakerCallbackManager.sendCallbacks(Arrays.asList(new MakerCallbackType[]{MakerCallbackType.AE_INFO_CALLBACK, MakerCallbackType.AF_INFO_CALLBACK, MakerCallbackType.TOUCH_AE_STATE_CALLBACK, MakerCallbackType.DOF_MULTI_INFO_CALLBACK}), this.maker.mCamDevice, sensorTimeStamp, result);
        }
    }

    @Override
    public void onPreviewCaptureResult(@NonNull TotalCaptureResult result, @NonNull CamCapability capability) {
        // Stored first, so anything reading the latest repeating result during the callbacks below
        // sees this frame.
        this.maker.mLatestRepeatingCaptureResult.set(result);
        this.maker.onPreviewResult(result, capability);
        // The running physical ids are updated before dispatch, because the dynamic-shot callback
        // below passes mRunningPhysicalId and mRunningSubPhysicalId.
        this.maker.setRunningPhysicalId(capability, result);
        this.maker.setDynamicFovStreamType(capability, result);
        Long sensorTimeStamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
        // When partial results are in use, this group was already sent from
        // onPreviewPartialCaptureResult, so it is skipped here.
        if (!this.maker.usePartialCaptureResult()) {
            this.maker.mMakerCallbackManager.sendCallbacks(Arrays.asList(new MakerCallbackType[]{MakerCallbackType.AE_INFO_CALLBACK, MakerCallbackType.AF_INFO_CALLBACK, MakerCallbackType.TOUCH_AE_STATE_CALLBACK, MakerCallbackType.DOF_MULTI_INFO_CALLBACK}), this.maker.mCamDevice, sensorTimeStamp, result);
        }
        this.maker.mMakerCallbackManager.sendCallbacks(Arrays.asList(new MakerCallbackType[]{MakerCallbackType.ADAPTIVE_LENS_INFO_CALLBACK, MakerCallbackType.AUTO_FRAMING_INFO_CALLBACK, MakerCallbackType.DEPTH_INFO_CALLBACK, MakerCallbackType.STEREO_STATE_CALLBACK, MakerCallbackType.OBJECT_TRACKING_INFO_CALLBACK, MakerCallbackType.EXPOSURE_TIME_CALLBACK, MakerCallbackType.SENSOR_SENSITIVITY_CALLBACK, MakerCallbackType.GENERAL_LENS_TYPE_CALLBACK, MakerCallbackType.LENS_INFO_CALLBACK, MakerCallbackType.LENS_DIRTY_DETECT_CALLBACK, MakerCallbackType.MULTI_VIEW_INFO_CALLBACK, MakerCallbackType.BRIGHTNESS_VALUE_CALLBACK, MakerCallbackType.EV_COMPENSATION_VALUE_CALLBACK, MakerCallbackType.FACE_DETECTION_INFO_CALLBACK, MakerCallbackType.RECORDING_MOTION_SPEED_MODE_INFO_CALLBACK, MakerCallbackType.LIVE_HDR_STATE_CALLBACK}), this.maker.mCamDevice, sensorTimeStamp, result);
        VideoMakerBase videoMakerBase = this.maker;
        // The dynamic-shot callback gets its condition and extra info derived from this same
        // result and capability.
        videoMakerBase.mMakerCallbackManager.sendDynamicShotInfoCallback(videoMakerBase.mCamDevice, sensorTimeStamp, result, this.maker.getDsCondition(result), this.maker.getDsExtraInfo(result, capability), this.maker.mRunningPhysicalId, this.maker.mRunningSubPhysicalId);
        this.maker.mMakerCallbackManager.sendCallbacks(Arrays.asList(new MakerCallbackType[]{MakerCallbackType.DYNAMIC_SHOT_CAPTURE_DURATION_CALLBACK, MakerCallbackType.LIGHT_CONDITION_CALLBACK, MakerCallbackType.CALNELIA_INFO_CALLBACK, MakerCallbackType.BOKEH_INFO_CALLBACK, MakerCallbackType.COLOR_TEMPERATURE_CALLBACK, MakerCallbackType.COMPOSITION_GUIDE_INFO_CALLBACK, MakerCallbackType.SCENE_DETECTION_INFO_CALLBACK, MakerCallbackType.ZOOM_LOCK_STATE_CALLBACK, MakerCallbackType.HAND_GESTURE_DETECTION_INFO_CALLBACK, MakerCallbackType.CAMERA_RUNNING_DEBUG_INFO_CALLBACK, MakerCallbackType.NATURAL_BLUR_INFO_CALLBACK, MakerCallbackType.ACTION_SHOT_RESULT_CALLBACK, MakerCallbackType.RAPID_MOMENT_SCORE_CALLBACK, MakerCallbackType.EVENT_FINDER_RESULT_CALLBACK, MakerCallbackType.PET_DETECTION_INFO_CALLBACK, MakerCallbackType.ZOOM_RATIO_SUGGESTION_CALLBACK, MakerCallbackType.VIDEO_METADATA_CALLBACK, MakerCallbackType.SMART_TRACKING_AF_INFO_CALLBACK, MakerCallbackType.PREVIEW_DATASPACE_RANGE_TYPE_CALLBACK}), this.maker.mCamDevice, sensorTimeStamp, result);
    }

    @Override
    public void onPreviewRequestApplied(int sequenceId) {
        CLog.v(this.maker.getMakerTag(), "onPreviewRequestApplied - sequenceId " + sequenceId);
        // mCamDevice is read once into a local, so the null check and the lambda use the same
        // device even if a teardown clears the field meanwhile.
        CamDevice camDevice = this.maker.mCamDevice;
        if (camDevice != null) {
            // If no PREVIEW_STATE_CALLBACK is registered, nothing is called.
            Optional.ofNullable(this.maker.mMakerCallbackManager.getCallback(MakerCallbackType.PREVIEW_STATE_CALLBACK)).map(PreviewStateCallback.class::cast).ifPresent(callback -> callback.onPreviewStarted(sequenceId, camDevice));
        }
        // The maker is told the request was applied even when the device is null.
        this.maker.onPrevRepeatingRequestApplied(sequenceId);
    }

    @Override
    public void onPreviewRequestError(@NonNull CaptureFailure failure) {
        // Only the warning is suppressed for intentional errors; onPreviewStopped is still sent
        // below.
        if (!this.maker.isIntentionalRequestError()) {
            CLog.w(this.maker.getMakerTag(), "onPreviewRequestError - sequenceId " + failure.getSequenceId());
        }
        CamDevice camDevice = this.maker.mCamDevice;
        if (camDevice != null) {
            Optional.ofNullable(this.maker.mMakerCallbackManager.getCallback(MakerCallbackType.PREVIEW_STATE_CALLBACK)).map(PreviewStateCallback.class::cast).ifPresent(callback -> callback.onPreviewStopped(failure.getSequenceId(), camDevice));
        }
    }

    @Override
    public void onPreviewRequestRemoved(int sequenceId) {
        CLog.v(this.maker.getMakerTag(), "onPreviewRequestRemoved - sequenceId " + sequenceId);
        CamDevice camDevice = this.maker.mCamDevice;
        if (camDevice != null) {
            // A removed sequence is reported through onPreviewError, not onPreviewStopped.
            Optional.ofNullable(this.maker.mMakerCallbackManager.getCallback(MakerCallbackType.PREVIEW_STATE_CALLBACK)).map(PreviewStateCallback.class::cast).ifPresent(callback -> callback.onPreviewError(sequenceId, camDevice));
        }
    }
}
