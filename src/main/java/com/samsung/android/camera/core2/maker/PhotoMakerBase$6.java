/*
 * Listens for preview events on a PhotoMakerBase's camera device. Lifecycle events go to the
 * registered preview-state callback, and each preview capture result fans out to the maker's
 * callback manager. Four groups can come from either the full result or partial results: running
 * physical id, night scene info, dynamic shot info, and the AE/AF group. A feature flag or maker
 * setting picks one path for each group, so a group is never sent from both. Within each path, the
 * running physical id is updated before dynamic shot info is sent, because that callback passes
 * the stored ids.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FeatureProvider;

import java.util.Arrays;
import java.util.Optional;

class PhotoMakerBase$6 implements CamDevice.PreviewStateCallback {
    /**
     * Maker whose device, callback manager and running-id state every event reads or updates.
     */
    final PhotoMakerBase this$0;

    public PhotoMakerBase$6(PhotoMakerBase photoMakerBase) {
        this.this$0 = photoMakerBase;
    }

    @Override
    public void onPreviewRequestApplied(int sequenceId) {
        // The sequence id identifies the repeating request that the device reports as applied.
        androidx.room.coroutines.b.logInfoInt(sequenceId, "onPreviewRequestApplied - sequenceId ", this.this$0.getMakerTag());
        MakerBase makerBase = this.this$0;
        CamDevice camDevice = makerBase.mCamDevice;
        // The device is read once into a local so the lambda reports the same instance that was
        // null-checked. With no device, listeners are skipped.
        if (camDevice != null) {
            Optional.ofNullable(makerBase.mMakerCallbackManager.getCallback(MakerCallbackType.PREVIEW_STATE_CALLBACK)).map(PreviewStateCallback.class::cast).ifPresent(previewStateCallback -> previewStateCallback.onPreviewStarted(sequenceId, camDevice));
        }
        // Runs even when no device is attached, so the maker's own bookkeeping for the applied
        // request is not tied to a listener being notified.
        this.this$0.onPrevRepeatingRequestApplied(sequenceId);
    }

    @Override
    public void onPreviewRequestRemoved(int sequenceId) {
        CLog.v(this.this$0.getMakerTag(), "onPreviewRequestRemoved - sequenceId " + sequenceId);
        MakerBase makerBase = this.this$0;
        CamDevice camDevice = makerBase.mCamDevice;
        // A removed preview request is reported to listeners through onPreviewError, with the
        // removed request's sequence id.
        if (camDevice != null) {
            Optional.ofNullable(makerBase.mMakerCallbackManager.getCallback(MakerCallbackType.PREVIEW_STATE_CALLBACK)).map(PreviewStateCallback.class::cast).ifPresent(previewStateCallback -> previewStateCallback.onPreviewError(sequenceId, camDevice));
        }
    }

    @Override
    public void onPreviewRequestError(@NonNull CaptureFailure failure) {
        // Failures the maker flags as intentional are not logged, but listeners are still told
        // below.
        if (!this.this$0.isIntentionalRequestError()) {
            CLog.w(this.this$0.getMakerTag(), "onPreviewRequestError - sequenceId " + failure.getSequenceId());
        }
        MakerBase makerBase = this.this$0;
        CamDevice camDevice = makerBase.mCamDevice;
        if (camDevice != null) {
            // Listeners receive onPreviewStopped with the sequence id taken from the
            // CaptureFailure.
            Optional.ofNullable(makerBase.mMakerCallbackManager.getCallback(MakerCallbackType.PREVIEW_STATE_CALLBACK)).map(PreviewStateCallback.class::cast).ifPresent(previewStateCallback -> previewStateCallback.onPreviewStopped(failure.getSequenceId(), camDevice));
        }
    }

    @Override
    public void onPreviewCaptureResult(@NonNull TotalCaptureResult result, @NonNull CamCapability capability) {
        // Stored before any dispatch, so code reached from onPreviewResult or the callbacks sees
        // this frame as the latest repeating result.
        this.this$0.mLatestRepeatingCaptureResult.set(result);
        this.this$0.onPreviewResult(result, capability);
        // When partial results carry the running physical id, onPreviewPartialCaptureResult
        // updates it instead.
        if (!capability.featureCapability.isAvailable(AvailableFeature.RUNNING_PHYSICAL_ID_SUPPORT_PARTIAL_RESULT)) {
            this.this$0.setRunningPhysicalId(capability, result);
        }
        this.this$0.setDynamicFovStreamType(capability, result);
        // Null if the result lacks a sensor timestamp. The value is passed unchanged to every
        // callback below.
        Long timeStampNs = result.get(CaptureResult.SENSOR_TIMESTAMP);
        // Callbacks in this list are always sent from the full result, whatever the partial-result
        // settings.
        this.this$0.mMakerCallbackManager.sendCallbacks(Arrays.asList(MakerCallbackType.LENS_SUGGESTION_CALLBACK, MakerCallbackType.GENERAL_LENS_TYPE_CALLBACK, MakerCallbackType.ADAPTIVE_LENS_INFO_CALLBACK, MakerCallbackType.DEPTH_INFO_CALLBACK, MakerCallbackType.OBJECT_TRACKING_INFO_CALLBACK, MakerCallbackType.EXPOSURE_TIME_CALLBACK, MakerCallbackType.SENSOR_SENSITIVITY_CALLBACK, MakerCallbackType.LENS_INFO_CALLBACK, MakerCallbackType.LENS_DIRTY_DETECT_CALLBACK, MakerCallbackType.BRIGHTNESS_VALUE_CALLBACK, MakerCallbackType.EV_COMPENSATION_VALUE_CALLBACK, MakerCallbackType.FACE_DETECTION_INFO_CALLBACK, MakerCallbackType.UNIHAL_BEAUTY_FACE_DETECTION_CALLBACK, MakerCallbackType.MULTI_DOCUMENT_DETECTION_CALLBACK, MakerCallbackType.UNIHAL_DOCUMENT_DETECTION_CALLBACK, MakerCallbackType.UNIHAL_QR_CODE_DETECTION_CALLBACK, MakerCallbackType.PET_DETECTION_INFO_CALLBACK, MakerCallbackType.LIVE_HDR_STATE_CALLBACK, MakerCallbackType.MOTION_PHOTO_VDIS_INFO_CALLBACK), this.this$0.mCamDevice, timeStampNs, result);
        MakerBase makerBase0 = this.this$0;
        makerBase0.mMakerCallbackManager.sendSunDetectionInfo(makerBase0.mCamDevice, result);
        // Sent here only when it is not delivered through partial results
        if (!FeatureProvider.isSuperNightIntegratedPhotoModeSupported()) {
            MakerBase makerBase = this.this$0;
            makerBase.mMakerCallbackManager.sendCallback(MakerCallbackType.NIGHT_SCENE_INFO_CALLBACK, makerBase.mCamDevice, timeStampNs, result);
        }
        // Without partial-result support for dynamic shot info, both dynamic shot callbacks are
        // sent here.
        if (!capability.featureCapability.isAvailable(AvailableFeature.DS_INFO_SUPPORT_PARTIAL_RESULT)) {
            MakerBase makerBase2 = this.this$0;
            // The running ids passed here were refreshed earlier in this method when partials do
            // not carry them.
            makerBase2.mMakerCallbackManager.sendDynamicShotInfoCallback(makerBase2.mCamDevice, timeStampNs, result, makerBase2.getDsCondition(result), this.this$0.getDsExtraInfo(result, capability), this.this$0.mRunningPhysicalId, this.this$0.mRunningSubPhysicalId);
            MakerBase makerBase3 = this.this$0;
            makerBase3.mMakerCallbackManager.sendCallback(MakerCallbackType.DYNAMIC_SHOT_CAPTURE_DURATION_CALLBACK, makerBase3.mCamDevice, timeStampNs, result);
        }
        // When the maker uses partial results, these five go out from
        // onPreviewPartialCaptureResult instead, one sendCallback each.
        if (!this.this$0.usePartialCaptureResult()) {
            this.this$0.mMakerCallbackManager.sendCallbacks(Arrays.asList(MakerCallbackType.AE_INFO_CALLBACK, MakerCallbackType.AF_INFO_CALLBACK, MakerCallbackType.TOUCH_AE_STATE_CALLBACK, MakerCallbackType.DOF_MULTI_INFO_CALLBACK, MakerCallbackType.STILL_CAPTURE_PROGRESS_CALLBACK), this.this$0.mCamDevice, timeStampNs, result);
        }
        this.this$0.mMakerCallbackManager.sendCallbacks(Arrays.asList(MakerCallbackType.LIGHT_CONDITION_CALLBACK, MakerCallbackType.BURST_SHOT_FPS_CALLBACK, MakerCallbackType.BOKEH_INFO_CALLBACK, MakerCallbackType.COLOR_TEMPERATURE_CALLBACK, MakerCallbackType.COMPOSITION_GUIDE_INFO_CALLBACK, MakerCallbackType.SCENE_DETECTION_INFO_CALLBACK, MakerCallbackType.ZOOM_LOCK_STATE_CALLBACK, MakerCallbackType.HAND_GESTURE_DETECTION_INFO_CALLBACK, MakerCallbackType.CAMERA_RUNNING_DEBUG_INFO_CALLBACK, MakerCallbackType.ACTION_SHOT_RESULT_CALLBACK, MakerCallbackType.OBJECT_DETECTION_INFO_CALLBACK, MakerCallbackType.TEXT_DETECTION_INFO_CALLBACK, MakerCallbackType.ZOOM_RATIO_SUGGESTION_CALLBACK, MakerCallbackType.STEREO_STATE_CALLBACK, MakerCallbackType.SMART_TRACKING_AF_INFO_CALLBACK, MakerCallbackType.PREVIEW_DATASPACE_RANGE_TYPE_CALLBACK), this.this$0.mCamDevice, timeStampNs, result);
    }

    @Override
    public void onPreviewPartialCaptureResult(@NonNull CaptureResult result, @NonNull CamCapability capability) {
        // Partial results can also lack the timestamp, giving null as in the full path.
        Long timeStampNs = result.get(CaptureResult.SENSOR_TIMESTAMP);
        // Both checks must pass: validatePartialResult must accept this partial for the running-id
        // key, and the feature must mark the id as delivered in partials.
        if (this.this$0.validatePartialResult(result, capability, SemCaptureResult.runningPhysicalId) && capability.featureCapability.isAvailable(AvailableFeature.RUNNING_PHYSICAL_ID_SUPPORT_PARTIAL_RESULT)) {
            this.this$0.setRunningPhysicalId(capability, result);
        }
        if (this.this$0.validatePartialResult(result, capability, SemCaptureResult.nightModeSuggestion) && FeatureProvider.isSuperNightIntegratedPhotoModeSupported()) {
            MakerBase makerBase = this.this$0;
            makerBase.mMakerCallbackManager.sendCallback(MakerCallbackType.NIGHT_SCENE_INFO_CALLBACK, makerBase.mCamDevice, timeStampNs, result);
        }
        if (this.this$0.validatePartialResult(result, capability, SemCaptureResult.dynamicShotHint) && capability.featureCapability.isAvailable(AvailableFeature.DS_INFO_SUPPORT_PARTIAL_RESULT)) {
            MakerBase makerBase2 = this.this$0;
            // Runs after the running-id update above in the same call, so the ids passed reflect
            // this partial.
            makerBase2.mMakerCallbackManager.sendDynamicShotInfoCallback(makerBase2.mCamDevice, timeStampNs, result, makerBase2.getDsCondition(result), this.this$0.getDsExtraInfo(result, capability), this.this$0.mRunningPhysicalId, this.this$0.mRunningSubPhysicalId);
            MakerBase makerBase3 = this.this$0;
            makerBase3.mMakerCallbackManager.sendCallback(MakerCallbackType.DYNAMIC_SHOT_CAPTURE_DURATION_CALLBACK, makerBase3.mCamDevice, timeStampNs, result);
        }
        // CONTROL_AE_MODE is the only key checked, yet it gates all five AE/AF-group callbacks.
        if (this.this$0.validatePartialResult(result, capability, CaptureResult.CONTROL_AE_MODE) && this.this$0.usePartialCaptureResult()) {
            MakerBase makerBase4 = this.this$0;
            makerBase4.mMakerCallbackManager.sendCallback(MakerCallbackType.AE_INFO_CALLBACK, makerBase4.mCamDevice, timeStampNs, result);
            MakerBase makerBase5 = this.this$0;
            makerBase5.mMakerCallbackManager.sendCallback(MakerCallbackType.AF_INFO_CALLBACK, makerBase5.mCamDevice, timeStampNs, result);
            MakerBase makerBase6 = this.this$0;
            makerBase6.mMakerCallbackManager.sendCallback(MakerCallbackType.STILL_CAPTURE_PROGRESS_CALLBACK, makerBase6.mCamDevice, timeStampNs, result);
            MakerBase makerBase7 = this.this$0;
            makerBase7.mMakerCallbackManager.sendCallback(MakerCallbackType.TOUCH_AE_STATE_CALLBACK, makerBase7.mCamDevice, timeStampNs, result);
            MakerBase makerBase8 = this.this$0;
            makerBase8.mMakerCallbackManager.sendCallback(MakerCallbackType.DOF_MULTI_INFO_CALLBACK, makerBase8.mCamDevice, timeStampNs, result);
        }
    }
}
