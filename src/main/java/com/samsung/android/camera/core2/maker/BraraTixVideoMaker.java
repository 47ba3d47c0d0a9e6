/*
 * Runs a video shooting mode on top of VideoMakerBase. It reports shooting mode 45 and adds a
 * mirror-surface update-rate key to the inherited repeating-key executor map. It creates preview,
 * picture and record request builders on the current camera device and starts preview or record
 * repeating requests. Both start methods take per-surface repeat counts from
 * mRepeatingModeManager, copy them into a CamDeviceRepeatingRequestCnt and pass it to mCamDevice
 * with the matching state callback. The mPreviewSurfaceUpdatingDisabled flag is read by both start
 * paths and cleared in releaseMaker, and createMakerRequestBuilder does nothing until mCamDevice
 * is set.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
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
import com.samsung.android.camera.core2.util.CLog;

import java.io.File;
import java.util.HashMap;

class BraraTixVideoMaker extends VideoMakerBase implements MakerInterface {

    /**
     * Log tag returned by getMakerTag, which every CLog call in this class uses as its tag; its
     * value is the class's simple name, whatever the constant is called.
     */
    private static final String DUAL_RECORDING_VIDEO_TAG = "BraraTixVideoMaker";
    /**
     * When true, startPreviewRepeating and startRecordRepeating both send a main preview count of
     * 0 instead of the manager's count, and every other surface count is left alone. It starts
     * false and releaseMaker sets it back to false.
     */
    private boolean mPreviewSurfaceUpdatingDisabled = false;

    public BraraTixVideoMaker(@NonNull Class<?> klass, @NonNull Context context, @Nullable Handler handler) {
        super(klass, context, handler);
    }

    @Override
    public int getMakerShootingMode() {
        // Constant reported to callers of getMakerShootingMode; nothing in this class branches on
        // it, so changing it only changes what callers receive.
        return 45;
    }

    @Override
    public String getMakerTag() {
        return DUAL_RECORDING_VIDEO_TAG;
    }

    /**
     * This override and each one down to setRawPictureCallback passes its arguments unchanged to
     * VideoMakerBase and returns its result where there is one. Their behaviour, return codes and
     * thrown exceptions all come from the base class.
     */
    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        return super.takeRawPicture(captureExtraInfo);
    }

    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo info, @NonNull CaptureExtraInfo extraInfo) {
        return super.takeProcessingPicture(info, extraInfo);
    }

    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo info, @NonNull File[] files, @NonNull CaptureExtraInfo extraInfo) {
        return super.takePostProcessingPicture(info, files, extraInfo);
    }

    @Override
    public int takeStitchingPicture(@NonNull File stitchingFile, @NonNull CaptureExtraInfo extraInfo) {
        return super.takeStitchingPicture(stitchingFile, extraInfo);
    }

    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo info) {
        super.takeAstroPicture(info);
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo info) {
        super.takeAstroCalibrationPicture(info);
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback, @Nullable Handler handler) {
        super.setAstroPictureCallback(callback, handler);
    }

    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback callback, @Nullable Handler handler) {
        super.setSwNdFilterPictureCallback(callback, handler);
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo info) {
        super.takeSwNdFilterPicture(info);
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback callback, @Nullable Handler handler) {
        super.setMultiExposurePictureCallback(callback, handler);
    }

    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo,
                                              @NonNull File outputFile, int burstCount) throws CamAccessException {
        return super.startAgifBurstPictureRepeating(dynamicShotInfo, outputFile, burstCount);
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        return super.stopAgifBurstPictureRepeating();
    }

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int durationOfBurstShotMs, int restoreDelayedMillis) throws CamAccessException {
        return super.startBurstPicRecordRepeating(dynamicShotInfo, durationOfBurstShotMs, restoreDelayedMillis);
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        return super.stopBurstPicRecordRepeating();
    }

    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo,
                                          int durationOfBurstShotMs) throws CamAccessException {
        return super.startBurstPictureRepeating(dynamicShotInfo, durationOfBurstShotMs);
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        return super.stopBurstPictureRepeating();
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        return super.startMultiExposureBurstPictureRepeating();
    }

    @Override
    public void setStillCaptureProgressCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setStillCaptureProgressCallback(callback, handler);
    }

    @Override
    public int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
                           @NonNull CaptureExtraInfo captureInfo) {
        return super.takePicture(dynamicShotInfo, captureInfo);
    }

    @Override
    public void takePicture(@NonNull File outputFile) {
        super.takePicture(outputFile);
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
    }

    @Override
    public void setAePreCaptureTrigger(int triggerId) {
        super.setAePreCaptureTrigger(triggerId);
    }

    @Override
    public void setAfAndAePreCaptureTrigger(int afTriggerId, int aeTriggerId) {
        super.setAfAndAePreCaptureTrigger(afTriggerId, aeTriggerId);
    }

    @Override
    public void setNightSceneInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setNightSceneInfoCallback(callback, handler);
    }

    @Override
    public void setTextDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setTextDetectionInfoCallback(callback, handler);
    }

    @Override
    public void setObjectDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setObjectDetectionInfoCallback(callback, handler);
    }

    @Override
    public void setLensSuggestionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setLensSuggestionCallback(callback, handler);
    }

    @Override
    public void setMultiDocumentDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setMultiDocumentDetectionCallback(callback, handler);
    }

    @Override
    public void setUnihalBeautyFaceDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setUnihalBeautyFaceDetectionCallback(callback, handler);
    }

    @Override
    public void setUnihalDocumentDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setUnihalDocumentDetectionCallback(callback, handler);
    }

    @Override
    public void setUnihalQrCodeDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setUnihalQrCodeDetectionCallback(callback, handler);
    }

    @Override
    public void setBurstShotFpsCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setBurstShotFpsCallback(callback, handler);
    }

    @Override
    public int setPreviewCallbackTrigger(int rangeMode, int targetResolMode) {
        return super.setPreviewCallbackTrigger(rangeMode, targetResolMode);
    }

    @Override
    public int setSubPreviewCallback(@Nullable PreviewCallback callback, @Nullable Handler handler) throws CamAccessException {
        return super.setSubPreviewCallback(callback, handler);
    }

    @Override
    public void setThumbnailCallback(@Nullable ThumbnailCallback callback, @Nullable Handler handler) {
        super.setThumbnailCallback(callback, handler);
    }

    @Override
    public void setRawPictureCallback(@Nullable RawPictureCallback callback, @Nullable Handler handler) {
        super.setRawPictureCallback(callback, handler);
    }

    @Override
    public void preparePreviewCbConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfig) {
        // Adds the main preview-callback stream only when the capability reports video preview
        // callback support. Otherwise deviceConfig is left as this method received it.
        if (camCapability.isVideoPreviewCb()) {
            prepareMainPreviewCbStreamConfig(deviceConfig);
        }
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, MakerBase.ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        // Built on the first call and cached in the inherited field, so later calls return the
        // same map and the mirror key is added only once for that cached map.
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            // Registers setMirrorSurfaceUpdateRate as the executor for
            // MIRROR_SURFACE_UPDATING_RATE after the base map has been stored in the field, so the
            // returned map holds the inherited entries plus this one.
            putRepeatingKeyExecutor(MakerPrivateKey.MIRROR_SURFACE_UPDATING_RATE,
                    this::setMirrorSurfaceUpdateRate);
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public synchronized void createMakerRequestBuilder() {
        // With no camera device, this logs and returns and leaves all three builder maps as they
        // were.
        if (mCamDevice == null) {
            CLog.e(getMakerTag(), "createMakerRequestBuilder fail - mCamDevice is null");
            return;
        }

        // Preview builders are created with the argument 1, while the picture and record builders
        // both get 3; the last argument is null for all three.
        createRequestBuilder(mCamDevice, mPreviewRequestBuilderMap, 1, null);
        createRequestBuilder(mCamDevice, mPictureRequestBuilderMap, 3, null);
        createRequestBuilder(mCamDevice, mRecordRequestBuilderMap, 3, null);
    }

    @Override
    public synchronized int startPreviewRepeating() {
        CLog.v(getMakerTag(), "[CAMFWKPI] startPreviewRepeating");

        // The state check runs first, before any forwarder setup or count calculation below.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // Prepared before the repeating request is sent, so preview buffers that arrive once
        // repeating starts find a forwarder in place.
        preparePreviewBufferCallbackForwarder();

        final CamDeviceRepeatingRequestCnt requestCnt;
        // Computed once and read for each surface below, so every count in this request comes from
        // the same RepeatingCount result.
        MakerRepeatingModeManager.RepeatingCount repeatingCount = mRepeatingModeManager.calculateRepeatingCount();

        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            builder.mainPreviewCb = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            // Example: if the manager gives PREVIEW_SURFACE a count of 1 and the flag is true,
            // mainPreview becomes 0, while mainPreviewCb and the extra and mirror counts keep
            // their calculated values.
            builder.mainPreview = mPreviewSurfaceUpdatingDisabled ? 0 : repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            requestCnt = new CamDeviceRepeatingRequestCnt(builder);

            // Returns whatever startPreviewCapture returns. Preview state changes go to the
            // callback from getCamDevicePreviewStateCallback.
            return mCamDevice.startPreviewCapture(requestCnt, getCamDevicePreviewStateCallback());
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startPreviewRepeating fail: " + e.getMessage());
            // The CamDeviceException is logged and then rethrown as InvalidOperationException with
            // the original as its cause, so callers see the device failure under that type.
            throw new InvalidOperationException("startPreviewRepeating fail", e);
        }
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        // Cleared before the base release, so the next preview or record after this maker is
        // reused gets its main preview count from the manager again.
        mPreviewSurfaceUpdatingDisabled = false;
        super.releaseMaker(camCapability);
    }

    /**
     * Starts the repeating record request.
     */
    @Override
    public synchronized int startRecordRepeating() {
        CLog.v(getMakerTag(), "startRecordRepeating");

        // The same CONNECTED check as the preview path runs first, before the wait on record
        // surfaces.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        // Runs before the counts are computed and before the preview buffer forwarder is prepared,
        // so the record request is not built until this call returns.
        waitRecordSurfacePreAlloc();
        preparePreviewBufferCallbackForwarder();

        final CamDeviceRepeatingRequestCnt requestCnt;
        MakerRepeatingModeManager.RepeatingCount repeatingCount = mRepeatingModeManager.calculateRepeatingCount();

        try {
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            // Unlike the preview path, this adds the two record surface counts. The other five
            // fields are filled exactly as in startPreviewRepeating, including a main preview
            // count of 0 when the flag is set.
            builder.firstRecord = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_RECORD_SURFACE);
            builder.secondRecord = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_RECORD_SURFACE);
            builder.mainPreviewCb = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MAIN_PREVIEW_CALLBACK);
            builder.mainPreview = mPreviewSurfaceUpdatingDisabled ? 0 : repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.PREVIEW_SURFACE);
            builder.firstExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.FIRST_EXTRA_PREVIEW_SURFACE);
            builder.secondExtraPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.SECOND_EXTRA_PREVIEW_SURFACE);
            builder.mirrorPreview = repeatingCount.getCount(MakerRepeatingModeManager.RepeatingMode.MIRROR_PREVIEW_SURFACE);
            requestCnt = new CamDeviceRepeatingRequestCnt(builder);

            // Sent through startRecordCapture with the record state callback rather than the
            // preview one. A CamDeviceException is logged and wrapped the same way as in the
            // preview path.
            return mCamDevice.startRecordCapture(requestCnt, getCamDeviceRecordStateCallback());
        } catch (CamDeviceException e) {
            CLog.e(getMakerTag(), "startRecordRepeating fail: " + e.getMessage());
            throw new InvalidOperationException("startRecordRepeating fail", e);
        }
    }
}
