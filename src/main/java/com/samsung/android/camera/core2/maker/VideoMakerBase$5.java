/*
 * Listens to recording events from a CamDevice on behalf of one VideoMakerBase. Each full capture
 * result is stored on the maker, updates its running physical camera and dynamic FOV state, and
 * then fans out to groups of maker callbacks keyed by the sensor timestamp. The AE/AF callback
 * group comes either from full results or from partial results, depending on
 * usePartialCaptureResult. Request applied, error and removed events are logged and then relayed
 * to the client's RecordStateCallback only when a device is attached and a callback is registered.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Optional;

class VideoMakerBase$5 implements CamDevice.RecordStateCallback {
    /**
     * The outer maker, whose fields and callback manager every handler here reads and writes.
     */
    final VideoMakerBase maker;

    public VideoMakerBase$5(final VideoMakerBase videoMakerBase) {
        this.maker = videoMakerBase;
    }

    /**
     * Called from the lambda in onRecordRequestApplied; like the two other dispatch methods, it
     * passes straight through to its private notifier.
     */
    public static void dispatchRecordRequestApplied(int i, CamDevice camDevice, RecordStateCallback recordStateCallback) {
        notifyRecordRequestApplied(i, camDevice, recordStateCallback);
    }

    public static void dispatchRecordRequestError(CaptureFailure captureFailure, CamDevice camDevice, RecordStateCallback recordStateCallback) {
        notifyRecordRequestError(captureFailure, camDevice, recordStateCallback);
    }

    public static void dispatchRecordRequestRemoved(int i, CamDevice camDevice, RecordStateCallback recordStateCallback) {
        notifyRecordRequestRemoved(i, camDevice, recordStateCallback);
    }

    private static void notifyRecordRequestApplied(int i, CamDevice camDevice, RecordStateCallback recordStateCallback) {
        recordStateCallback.onRecordRequestApplied(i, camDevice);
    }

    private static void notifyRecordRequestError(CaptureFailure captureFailure, CamDevice camDevice, RecordStateCallback recordStateCallback) {
        // The client receives only the failure's sequence id, not the CaptureFailure itself.
        recordStateCallback.onRecordRequestError(captureFailure.getSequenceId(), camDevice);
    }

    private static void notifyRecordRequestRemoved(int i, CamDevice camDevice, RecordStateCallback recordStateCallback) {
        recordStateCallback.onRecordRequestRemoved(i, camDevice);
    }

    @Override
    public void onRecordCaptureResult(@NonNull TotalCaptureResult totalCaptureResult, @NonNull CamCapability camCapability) {
        // Stores the newest repeating result on the maker before the per-result processing below
        // runs.
        this.maker.mLatestRepeatingCaptureResult.set(totalCaptureResult);
        this.maker.onRecordResult(totalCaptureResult, camCapability);
        // The running physical ids must be refreshed before the dynamic shot info call below,
        // which passes mRunningPhysicalId and mRunningSubPhysicalId as they stand at that moment.
        this.maker.setRunningPhysicalId(camCapability, totalCaptureResult);
        this.maker.setDynamicFovStreamType(camCapability, totalCaptureResult);
        // CaptureResult.get returns null when the key is absent, and that null timestamp is passed
        // on as it is to every send below.
        Long l = totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);
        // When partial results are enabled, onRecordPartialCaptureResult sends this AE/AF group
        // instead, so each frame's group goes out along one path only.
        if (!this.maker.usePartialCaptureResult()) {
            this.maker.mMakerCallbackManager.sendCallbacks(Arrays.asList(new MakerCallbackType[]{MakerCallbackType.AE_INFO_CALLBACK, MakerCallbackType.AF_INFO_CALLBACK, MakerCallbackType.TOUCH_AE_STATE_CALLBACK, MakerCallbackType.DOF_MULTI_INFO_CALLBACK}), this.maker.mCamDevice, l, totalCaptureResult);
        }
        // This group and the one after the dynamic shot info call are sent for every full result,
        // whatever usePartialCaptureResult returns.
        this.maker.mMakerCallbackManager.sendCallbacks(Arrays.asList(new MakerCallbackType[]{MakerCallbackType.ADAPTIVE_LENS_INFO_CALLBACK, MakerCallbackType.AUTO_FRAMING_INFO_CALLBACK, MakerCallbackType.DEPTH_INFO_CALLBACK, MakerCallbackType.STEREO_STATE_CALLBACK, MakerCallbackType.OBJECT_TRACKING_INFO_CALLBACK, MakerCallbackType.EXPOSURE_TIME_CALLBACK, MakerCallbackType.SENSOR_SENSITIVITY_CALLBACK, MakerCallbackType.LENS_INFO_CALLBACK, MakerCallbackType.LENS_DIRTY_DETECT_CALLBACK, MakerCallbackType.MULTI_VIEW_INFO_CALLBACK, MakerCallbackType.BRIGHTNESS_VALUE_CALLBACK, MakerCallbackType.EV_COMPENSATION_VALUE_CALLBACK, MakerCallbackType.FACE_DETECTION_INFO_CALLBACK, MakerCallbackType.RECORDING_MOTION_SPEED_MODE_INFO_CALLBACK, MakerCallbackType.LIVE_HDR_STATE_CALLBACK}), this.maker.mCamDevice, l, totalCaptureResult);
        VideoMakerBase videoMakerBase = this.maker;
        // Both the condition and the extra info are derived from this same result, and the extra
        // info also uses the capability.
        videoMakerBase.mMakerCallbackManager.sendDynamicShotInfoCallback(videoMakerBase.mCamDevice, l, totalCaptureResult, videoMakerBase.getDsCondition(totalCaptureResult), this.maker.getDsExtraInfo(totalCaptureResult, camCapability), this.maker.mRunningPhysicalId, this.maker.mRunningSubPhysicalId);
        this.maker.mMakerCallbackManager.sendCallbacks(Arrays.asList(new MakerCallbackType[]{MakerCallbackType.LIGHT_CONDITION_CALLBACK, MakerCallbackType.SUPER_SLOW_MOTION_INFO_CALLBACK, MakerCallbackType.CALNELIA_INFO_CALLBACK, MakerCallbackType.BOKEH_INFO_CALLBACK, MakerCallbackType.COLOR_TEMPERATURE_CALLBACK, MakerCallbackType.COMPOSITION_GUIDE_INFO_CALLBACK, MakerCallbackType.SCENE_DETECTION_INFO_CALLBACK, MakerCallbackType.ZOOM_LOCK_STATE_CALLBACK, MakerCallbackType.HAND_GESTURE_DETECTION_INFO_CALLBACK, MakerCallbackType.CAMERA_RUNNING_DEBUG_INFO_CALLBACK, MakerCallbackType.NATURAL_BLUR_INFO_CALLBACK, MakerCallbackType.ACTION_SHOT_RESULT_CALLBACK, MakerCallbackType.RAPID_MOMENT_SCORE_CALLBACK, MakerCallbackType.EVENT_FINDER_RESULT_CALLBACK, MakerCallbackType.PET_DETECTION_INFO_CALLBACK, MakerCallbackType.ZOOM_RATIO_SUGGESTION_CALLBACK, MakerCallbackType.VDIS_PREVIEW_MARGIN_CALLBACK, MakerCallbackType.SMART_TRACKING_AF_INFO_CALLBACK, MakerCallbackType.PREVIEW_DATASPACE_RANGE_TYPE_CALLBACK}), this.maker.mCamDevice, l, totalCaptureResult);
    }

    @Override
    public void onRecordPartialCaptureResult(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        // Mirrors the check in onRecordCaptureResult; if partial results are off, partial results
        // are ignored entirely.
        if (this.maker.usePartialCaptureResult()) {
            Long l = captureResult.get(CaptureResult.SENSOR_TIMESTAMP);
            this.maker.mMakerCallbackManager.sendCallbacks(Arrays.asList(new MakerCallbackType[]{MakerCallbackType.AE_INFO_CALLBACK, MakerCallbackType.AF_INFO_CALLBACK, MakerCallbackType.TOUCH_AE_STATE_CALLBACK, MakerCallbackType.DOF_MULTI_INFO_CALLBACK}), this.maker.mCamDevice, l, captureResult);
        }
    }

    @Override
    public void onRecordRequestApplied(int i) {
        CLog.v(this.maker.getMakerTag(), "onRecordRequestApplied - sequenceId " + i);
        // The maker's own handling runs before the client callback is told.
        this.maker.onRecordRequestApplied(i);
        VideoMakerBase videoMakerBase = this.maker;
        CamDevice camDevice = videoMakerBase.mCamDevice;
        // With no device attached nothing is relayed, and a null client callback is skipped by the
        // Optional, so no callback runs in either case.
        if (camDevice != null) {
            Optional.ofNullable(VideoMakerBase.getRecordStateCallback(videoMakerBase)).ifPresent(callback -> dispatchRecordRequestApplied(i, camDevice, callback));
        }
    }

    @Override
    public void onRecordRequestError(@NonNull CaptureFailure captureFailure) {
        // The warning is suppressed only when the maker marks the error as intentional. The client
        // is notified either way, and unlike the applied and removed events, no maker hook is
        // called.
        if (!this.maker.isIntentionalRequestError()) {
            CLog.w(this.maker.getMakerTag(), "onRecordRequestError - sequenceId " + captureFailure.getSequenceId());
        }
        VideoMakerBase videoMakerBase = this.maker;
        CamDevice camDevice = videoMakerBase.mCamDevice;
        if (camDevice != null) {
            Optional.ofNullable(VideoMakerBase.getRecordStateCallback(videoMakerBase)).ifPresent(callback -> dispatchRecordRequestError(captureFailure, camDevice, callback));
        }
    }

    @Override
    public void onRecordRequestRemoved(int i) {
        CLog.v(this.maker.getMakerTag(), "onRecordRequestRemoved - sequenceId " + i);
        // As with applied events, the maker updates itself first and the client callback is
        // notified afterwards.
        this.maker.onRecordRequestRemoved(i);
        VideoMakerBase videoMakerBase = this.maker;
        CamDevice camDevice = videoMakerBase.mCamDevice;
        if (camDevice != null) {
            Optional.ofNullable(VideoMakerBase.getRecordStateCallback(videoMakerBase)).ifPresent(callback -> dispatchRecordRequestRemoved(i, camDevice, callback));
        }
    }
}
