/*
 * Configures and starts camera requests for a multi-view video shooting mode on top of
 * VideoMakerBase. createMakerRequestBuilder builds the preview, picture and record request builder
 * maps and stamps each one with the shooting mode from getMakerShootingMode, which depends on
 * mDeviceUsageType. startPreviewRepeating and startRecordRepeating both require a CONNECTED
 * session. They ask mRepeatingModeManager for per-surface repeat counts, copy them into a
 * CamDeviceRepeatingRequestCnt and hand it to mCamDevice with the matching state callback. Every
 * remaining override passes its arguments straight to the superclass and adds nothing.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;

import java.io.File;

/**
 * Adds a shooting-mode choice and its own repeating-request setup to VideoMakerBase; the other
 * MakerInterface methods keep the inherited behaviour.
 */
class MultiViewVideoMaker extends VideoMakerBase implements MakerInterface {
    /**
     * Returned by getMakerTag, so every log line in this class is written under this tag.
     */
    private static final String MULTI_VIEW_VIDEO_TAG = "MultiViewVideoMaker";

    /**
     * Passes all three arguments to VideoMakerBase unchanged; this class keeps no state of its
     * own.
     */
    public MultiViewVideoMaker(@NonNull Class<?> makerClass, @NonNull Context context,
            @Nullable Handler defaultHandler) {
        super(makerClass, context, defaultHandler);
    }

    /**
     * Synchronized like the start methods, so builders are not rebuilt while a repeating request
     * is being assembled on another thread. With no camera device it logs and returns without
     * throwing, leaving all three maps untouched.
     */
    @Override
    synchronized public void createMakerRequestBuilder() {
        if (mCamDevice == null) {
            CLog.e(getMakerTag(), "createMakerRequestBuilder fail - mCamDevice is null");
            return;
        }

        // The preview map is built from the preview template; the picture and record maps both use
        // the record template. Each call passes null as its last argument.
        createRequestBuilder(mCamDevice, mPreviewRequestBuilderMap, CameraDevice.TEMPLATE_PREVIEW,
                null);
        createRequestBuilder(mCamDevice, mPictureRequestBuilderMap, CameraDevice.TEMPLATE_RECORD,
                null);
        createRequestBuilder(mCamDevice, mRecordRequestBuilderMap, CameraDevice.TEMPLATE_RECORD,
                null);
        // These writes follow the three creation calls so the maps already hold builders for
        // mCamDevice.getCameraId() when the mode is set. All three maps get the same value from
        // getMakerShootingMode.
        SemCaptureRequest.setValueForCamera(mPreviewRequestBuilderMap, mCamDevice.getCameraId(),
                SemCaptureRequest.shootingMode, getMakerShootingMode());
        SemCaptureRequest.setValueForCamera(mPictureRequestBuilderMap, mCamDevice.getCameraId(),
                SemCaptureRequest.shootingMode, getMakerShootingMode());
        SemCaptureRequest.setValueForCamera(mRecordRequestBuilderMap, mCamDevice.getCameraId(),
                SemCaptureRequest.shootingMode, getMakerShootingMode());
    }

    /**
     * Chooses the mode value from mDeviceUsageType alone. It returns 37 only when the field equals
     * exactly 1. Any other value, such as 0, 2 or a negative number, gives 32.
     */
    @Override
    public int getMakerShootingMode() {
        if (mDeviceUsageType == 1) {
            return 37;
        } else {
            return 32;
        }
    }

    @Override
    public String getMakerTag() {
        return MULTI_VIEW_VIDEO_TAG;
    }

    /**
     * Adds the main preview callback stream to deviceConfiguration only when camCapability reports
     * video preview callback support. Otherwise this method leaves the configuration unchanged.
     */
    @Override
    public void preparePreviewCbConfig(@NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfiguration) {
        if (camCapability.isVideoPreviewCb()) {
            prepareMainPreviewCbStreamConfig(deviceConfiguration);
        }
    }

    /**
     * Runs in a fixed order: session state check, wait for record surface pre-allocation, preview
     * buffer forwarder setup, repeat-count calculation, then the record capture call. It returns
     * whatever int startRecordCapture returns.
     */
    @Override
    synchronized public int startRecordRepeating() {
        CLog.v(getMakerTag(), "startRecordRepeating");

        // Checked before any waiting or stream setup, so nothing below runs against a session that
        // is not CONNECTED.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        // Called before the repeat counts are computed and before startRecordCapture, which is the
        // point where the record surfaces are put into the request.
        waitRecordSurfacePreAlloc();

        // Prepared before the repeating request starts, so preview buffers arriving from the new
        // request already have a forwarder.
        preparePreviewBufferCallbackForwarder();

        // Computed once per call. Each getCount below reads one RepeatingMode out of this single
        // snapshot.
        MakerRepeatingModeManager.RepeatingCount repeatingCount = mRepeatingModeManager.calculateRepeatingCount();
        try {
            // Fills seven fields: two record surfaces, the main preview callback, the main
            // preview, two extra previews and the mirror preview. startPreviewRepeating sets the
            // same fields minus the two record ones.
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.firstRecord = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_RECORD_SURFACE);
            builder.secondRecord = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_RECORD_SURFACE);
            builder.mainPreviewCb = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            builder.mainPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            // The record state callback is passed with the counts, so record-specific state
            // changes are reported through getCamDeviceRecordStateCallback.
            return mCamDevice.startRecordCapture(new CamDeviceRepeatingRequestCnt(builder),
                    getCamDeviceRecordStateCallback());
        } catch (CamDeviceException e) {
            // The checked CamDeviceException is logged and rethrown wrapped in
            // InvalidOperationException, keeping the original as its cause. Because the method
            // declares no checked exceptions, callers only see the unchecked wrapper.
            CLog.e(getMakerTag(), "startRecordRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startRecordRepeating fail", e);
        }
    }

    /**
     * Same sequence as startRecordRepeating but without the record surface wait. firstRecord and
     * secondRecord keep whatever default the Builder gives them.
     */
    @Override
    synchronized public int startPreviewRepeating() {
        CLog.v(getMakerTag(), "[CAMFWKPI] startPreviewRepeating");

        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        // As in startRecordRepeating, the forwarder is set up before the counts are read and the
        // preview capture is started.
        preparePreviewBufferCallbackForwarder();

        MakerRepeatingModeManager.RepeatingCount repeatingCount = mRepeatingModeManager.calculateRepeatingCount();
        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.mainPreviewCb = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            builder.mainPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            // Uses getCamDevicePreviewStateCallback, not the record callback, and returns the int
            // from startPreviewCapture unchanged.
            return mCamDevice.startPreviewCapture(new CamDeviceRepeatingRequestCnt(builder),
                    getCamDevicePreviewStateCallback());
        } catch (CamDeviceException e) {
            // Failure handling matches startRecordRepeating: log the message, then throw
            // InvalidOperationException with the CamDeviceException as its cause.
            CLog.e(getMakerTag(), "startPreviewRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startPreviewRepeating fail", e);
        }
    }

    /**
     * From here to the end of the class, every override calls the superclass method with the same
     * arguments and returns its result, if any. Changing behaviour for this mode means replacing
     * one of these bodies.
     */
    @Override
    public void setThumbnailCallback(@Nullable ThumbnailCallback thumbnailCallback, @Nullable Handler handler) {
        super.setThumbnailCallback(thumbnailCallback, handler);
    }

    /**
     * The postProcessingFile array and captureExtraInfo reach the superclass as the same
     * references, so nothing here copies or checks them.
     */
    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull File[] postProcessingFile, @NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takePostProcessingPicture(dynamicShotInfo, postProcessingFile, captureExtraInfo);
    }

    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeProcessingPicture(dynamicShotInfo, captureExtraInfo);
    }

    /**
     * A CamAccessException thrown by the superclass propagates unchanged, since this override
     * neither catches it nor wraps it.
     */
    @Override
    public int setSubPreviewCallback(@Nullable PreviewCallback previewCallback, @Nullable Handler handler) throws CamAccessException {
        return super.setSubPreviewCallback(previewCallback, handler);
    }

    @Override
    public int setPreviewCallbackTrigger(int requestId, int previewCbType) {
        return super.setPreviewCallbackTrigger(requestId, previewCbType);
    }

    @Override
    public void setUnihalDocumentDetectionCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setUnihalDocumentDetectionCallback(makerCallback, handler);
    }

    @Override
    public void setUnihalBeautyFaceDetectionCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setUnihalBeautyFaceDetectionCallback(makerCallback, handler);
    }

    @Override
    public void setUnihalQrCodeDetectionCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setUnihalQrCodeDetectionCallback(makerCallback, handler);
    }

    /**
     * This overload returns an int from the superclass. The File overload below returns nothing.
     */
    @Override
    public int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takePicture(dynamicShotInfo, captureExtraInfo);
    }

    @Override
    public void takePicture(@NonNull File dumpFilePath) {
        super.takePicture(dumpFilePath);
    }

    @Override
    public int takeStitchingPicture(@NonNull File dumpFilePath, @NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeStitchingPicture(dumpFilePath, captureExtraInfo);
    }

    @Override
    public void setRawPictureCallback(@Nullable RawPictureCallback rawPictureCallback, @Nullable Handler handler) {
        super.setRawPictureCallback(rawPictureCallback, handler);
    }

    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback swNdFilterPictureCallback, @Nullable Handler handler) {
        super.setSwNdFilterPictureCallback(swNdFilterPictureCallback, handler);
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback astroPictureCallback, @Nullable Handler handler) {
        super.setAstroPictureCallback(astroPictureCallback, handler);
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback callback,
                                                @Nullable Handler looperHandler) {
        super.setMultiExposurePictureCallback(callback, looperHandler);
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroPicture(dynamicShotInfo);
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroCalibrationPicture(dynamicShotInfo);
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeRawPicture(captureExtraInfo);
    }

    /**
     * The burstSpeedIndex is forwarded without range checks here, so any validation of it happens
     * in the superclass.
     */
    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int burstSpeedIndex) throws CamAccessException {
        return super.startBurstPictureRepeating(dynamicShotInfo, burstSpeedIndex);
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        return super.stopBurstPictureRepeating();
    }

    /**
     * The maxPictureCount and dumpFilePath are forwarded as given, so a zero or negative count
     * reaches the superclass unfiltered.
     */
    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File dumpFilePath,
                                              int maxPictureCount) throws CamAccessException {
        return super.startAgifBurstPictureRepeating(dynamicShotInfo, dumpFilePath, maxPictureCount);
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        return super.stopAgifBurstPictureRepeating();
    }

    /**
     * Like the other burst methods, it passes the speed index and picture count through unchecked
     * and lets CamAccessException propagate.
     */
    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int burstSpeedIndex, int maxPictureCount) throws CamAccessException {
        return super.startBurstPicRecordRepeating(dynamicShotInfo, burstSpeedIndex, maxPictureCount);
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        return super.stopBurstPicRecordRepeating();
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        return super.startMultiExposureBurstPictureRepeating();
    }

    /**
     * Both stopTakePicture and cancelTakePicture rely entirely on the superclass and declare
     * CamAccessException for the caller to handle.
     */
    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
    }

    @Override
    public void setAePreCaptureTrigger(int requestId) {
        super.setAePreCaptureTrigger(requestId);
    }

    /**
     * Both request ids are passed in the same order they arrive, so the AF id stays first and the
     * AE id second.
     */
    @Override
    public void setAfAndAePreCaptureTrigger(int afRequestId, int aeRequestId) {
        super.setAfAndAePreCaptureTrigger(afRequestId, aeRequestId);
    }

    @Override
    public void setMultiDocumentDetectionCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setMultiDocumentDetectionCallback(makerCallback, handler);
    }

    @Override
    public void setTextDetectionInfoCallback(@Nullable MakerCallback callback,
                                             @Nullable Handler looperHandler) {
        super.setTextDetectionInfoCallback(callback, looperHandler);
    }

    /**
     * The detection and info callback setters accept null callbacks and handlers, and the
     * superclass receives them unchanged.
     */
    @Override
    public void setNightSceneInfoCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setNightSceneInfoCallback(makerCallback, handler);
    }

    @Override
    public void setObjectDetectionInfoCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setObjectDetectionInfoCallback(makerCallback, handler);
    }

    @Override
    public void setStillCaptureProgressCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setStillCaptureProgressCallback(makerCallback, handler);
    }

    @Override
    public void setBurstShotFpsCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setBurstShotFpsCallback(makerCallback, handler);
    }

    /**
     * The last inherited callback setter. Like the rest, it only hands the callback and handler to
     * VideoMakerBase.
     */
    @Override
    public void setLensSuggestionCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setLensSuggestionCallback(makerCallback, handler);
    }
}
