/*
 * Defines a slow-motion video maker that keeps everything it inherits from
 * SlowMotionVideoMakerBase, reports its own fixed shooting mode and tag, and turns a long set of
 * still-picture, burst, astro, trigger and detection-callback operations into failures. Each of
 * those overrides first forwards its arguments to the parent method, so whatever the parent does
 * still takes effect, and then executes throw null. In Java, throw null raises a
 * NullPointerException at run time. No override here keeps or changes any field of its own.
 * Working behaviour comes only from the methods this class leaves alone and from the two getters.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;

import java.io.File;

class FrcSlowMotionVideoMaker extends SlowMotionVideoMakerBase {
    /**
     * Returned unchanged by getMakerTag; it is the only field this class declares.
     */
    private static final String FRC_SLOWMOTION_VIDEO_TAG = "FrcSlowMotionVideoMaker";
    /**
     * Passes all three arguments to the parent as they are; callbackHandler may be null by its
     * annotation, and this class adds no setup of its own.
     */
    public FrcSlowMotionVideoMaker(@NonNull Class<?> clientClazz, @NonNull Context context, @Nullable Handler callbackHandler) {
        super(clientClazz, context, callbackHandler);
    }
    // Unsupported operations: each runs the interface default and then fails.
    @Override
    public void cancelTakePicture() throws CamAccessException {
        // The parent call comes first, so any state the parent sets or releases stays changed even
        // though the caller then sees an exception.
        super.cancelTakePicture();
        // A null throw compiles because null fits any throwable type; the JVM then throws
        // NullPointerException, so callers get that unchecked exception instead of the declared
        // CamAccessException.
        throw null;
    }
    @Override
    public int getMakerShootingMode() {
        // Fixed constant: no argument, field or parent value changes it, so every instance reports
        // the same mode.
        return 20;
    }
    @Override
    public String getMakerTag() {
        return FRC_SLOWMOTION_VIDEO_TAG;
    }
    @Override
    public void setAePreCaptureTrigger(int trigger) {
        // The trigger value is passed on without any range check here, and the method then fails
        // the same way as the others.
        super.setAePreCaptureTrigger(trigger);
        throw null;
    }
    @Override
    public void setAfAndAePreCaptureTrigger(int afTrigger, int aeTrigger) {
        super.setAfAndAePreCaptureTrigger(afTrigger, aeTrigger);
        throw null;
    }
    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback callback, @Nullable Handler handler) {
        super.setAstroPictureCallback(callback, handler);
        throw null;
    }
    @Override
    public void setBurstShotFpsCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setBurstShotFpsCallback(callback, handler);
        throw null;
    }
    @Override
    public void setLensSuggestionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setLensSuggestionCallback(callback, handler);
        throw null;
    }
    @Override
    public void setMultiDocumentDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setMultiDocumentDetectionCallback(callback, handler);
        throw null;
    }
    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback callback, @Nullable Handler handler) {
        super.setMultiExposurePictureCallback(callback, handler);
        throw null;
    }
    @Override
    public void setNightSceneInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setNightSceneInfoCallback(callback, handler);
        throw null;
    }
    @Override
    public void setObjectDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setObjectDetectionInfoCallback(callback, handler);
        throw null;
    }
    @Override
    public int setPreviewCallbackTrigger(int trigger, int option) {
        // The int that the parent returns is discarded; because the throw comes before any return
        // statement, this method never yields a value.
        super.setPreviewCallbackTrigger(trigger, option);
        throw null;
    }
    @Override
    public void setRawPictureCallback(@Nullable RawPictureCallback callback, @Nullable Handler handler) {
        super.setRawPictureCallback(callback, handler);
        throw null;
    }
    @Override
    public void setStillCaptureProgressCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setStillCaptureProgressCallback(callback, handler);
        throw null;
    }
    @Override
    public int setSubPreviewCallback(@Nullable PreviewCallback callback, @Nullable Handler handler) throws CamAccessException {
        // As with setPreviewCallbackTrigger, the parent's result is dropped; a CamAccessException
        // raised by the parent would propagate before the throw is reached.
        super.setSubPreviewCallback(callback, handler);
        throw null;
    }
    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback callback, @Nullable Handler handler) {
        super.setSwNdFilterPictureCallback(callback, handler);
        throw null;
    }
    @Override
    public void setTextDetectionInfoCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setTextDetectionInfoCallback(callback, handler);
        throw null;
    }
    @Override
    public void setThumbnailCallback(@Nullable ThumbnailCallback callback, @Nullable Handler handler) {
        super.setThumbnailCallback(callback, handler);
        throw null;
    }
    @Override
    public void setUnihalBeautyFaceDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setUnihalBeautyFaceDetectionCallback(callback, handler);
        throw null;
    }
    @Override
    public void setUnihalDocumentDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setUnihalDocumentDetectionCallback(callback, handler);
        throw null;
    }
    @Override
    public void setUnihalQrCodeDetectionCallback(@Nullable MakerCallback callback, @Nullable Handler handler) {
        super.setUnihalQrCodeDetectionCallback(callback, handler);
        throw null;
    }
    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File file, int burstCount) throws CamAccessException {
        // The file and burstCount are handed to the parent untouched; this class does no
        // validation, so a zero or negative count reaches the parent as given.
        super.startAgifBurstPictureRepeating(dynamicShotInfo, file, burstCount);
        throw null;
    }
    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int burstCount, int recordOption) throws CamAccessException {
        super.startBurstPicRecordRepeating(dynamicShotInfo, burstCount, recordOption);
        throw null;
    }
    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int burstCount) throws CamAccessException {
        super.startBurstPictureRepeating(dynamicShotInfo, burstCount);
        throw null;
    }
    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }
    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        // The stop calls fail just like their start counterparts, so a caller cannot rely on a
        // start and stop pair completing here.
        super.stopAgifBurstPictureRepeating();
        throw null;
    }
    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
        throw null;
    }
    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        super.stopBurstPictureRepeating();
        throw null;
    }
    @Override
    public void stopTakePicture() throws CamAccessException {
        super.stopTakePicture();
        throw null;
    }
    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroCalibrationPicture(dynamicShotInfo);
        throw null;
    }
    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroPicture(dynamicShotInfo);
        throw null;
    }
    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
        throw null;
    }
    @Override
    public int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        // This two-argument capture overload fails, and so does the single File overload at the
        // end of the class.
        super.takePicture(dynamicShotInfo, captureExtraInfo);
        throw null;
    }
    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File[] files, @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takePostProcessingPicture(dynamicShotInfo, files, captureExtraInfo);
        throw null;
    }
    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeProcessingPicture(dynamicShotInfo, captureExtraInfo);
        throw null;
    }
    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeRawPicture(captureExtraInfo);
        throw null;
    }
    @Override
    public int takeStitchingPicture(@NonNull File file, @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeStitchingPicture(file, captureExtraInfo);
        throw null;
    }
    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
        throw null;
    }
    @Override
    public void takePicture(@NonNull File file) {
        // This overload and the two-argument takePicture above both end in the same exception, so
        // no picture path of this maker returns normally.
        super.takePicture(file);
        throw null;
    }
}
