/*
 * Defines what a camera maker implementation offers its callers: attaching to a CamDevice with a
 * DeviceConfiguration, reading and writing capture-request settings, private keys and private
 * commands, running repeating preview, record and burst requests, taking the various picture
 * kinds, and registering result callbacks that each come with a Handler. Every implementation must
 * write the abstract methods. Most optional features have default bodies that throw
 * UnsupportedOperationException until an implementation overrides them. A few defaults do real
 * work: the WatermarkInfoGenerator capture forms pack their arguments into a CaptureExtraInfo
 * through one private helper and forward to the matching CaptureExtraInfo overload, and
 * enablePendingRequest forwards to PictureProcessorManager.
 */
package com.samsung.android.camera.core2;

import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;

import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface MakerInterface {

    /**
     * With SOURCE retention the compiler drops this annotation, so it cannot be read by reflection
     * at run time; it declares no elements and lists no permitted values here.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MakerType {}

    // Common function
    Class getMakerKeyClass();

    int getMakerType();

    int getActivatedSequenceStackedCount();

    int getPendingSequenceStackedCount();

    <T> T getPublicSetting(CaptureRequest.Key<T> key);

    <T> void setPublicSetting(CaptureRequest.Key<T> key, T value);

    <T> void setPrivateSetting(MakerPrivateKey<T> key, T value);

    /**
     * Returns a raw List, so the signature does not fix the element type and callers must cast
     * what they take out; the same holds for getAvailableMakerPrivateCommands below.
     */
    List getAvailableMakerPrivateKeys();

    List getAvailableMakerPrivateCommands();

    /**
     * MakerPrivateCommand compares by both name and ID, so a freshly built command with the same
     * pair equals one of its shared constants, whether an implementation matches commands by
     * equals or in a hashed collection.
     */
    int setPrivateCommand(MakerPrivateCommand makerPrivateCommand);

    /**
     * The state callback and its Handler are passed here together with the device and
     * configuration, not through a separate setter, and the checked CamAccessException must be
     * caught or propagated by every caller.
     */
    void connectCamDevice(CamDevice camDevice, DeviceConfiguration configuration,
                          MakerStateCallback makerStateCallback, Handler handler) throws CamAccessException;

    /**
     * Returns an int status and, like setAfTrigger or setTrigger, may throw the checked
     * CamAccessException.
     */
    int applySettings() throws CamAccessException;

    /**
     * UnsupportedOperationException is unchecked; a default's throws clause names only the
     * CamAccessException that an overriding variant may throw. Callers find out only at run time
     * that a variant lacks the feature.
     */
    default int setSubPreviewCallback(PreviewCallback previewCallback, Handler handler) throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setSubPreviewCallback");
    }

    default int setMainPreviewCallback(PreviewCallback previewCallback, Handler handler) throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setMainPreviewCallback");
    }

    /**
     * Callback setters without a body, like this one, must be written by every maker, while
     * setters with a default body, such as setAutoFramingInfoCallback below, are optional and
     * throw until overridden.
     */
    void setActionShotResultCallback(MakerCallback cb, Handler handler);

    void setAdaptiveLensModeInfoCallback(MakerCallback cb, Handler handler);

    void setAfInfoCallback(MakerCallback cb, Handler handler);

    void setAgifEventCallback(MakerCallback cb, Handler handler);

    default void setAutoFramingInfoCallback(MakerCallback cb, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setAutoFramingInfoCallback");
    }

    void setAeInfoCallback(MakerCallback cb, Handler handler);

    default int setPreviewCallbackTrigger(int trigger, int yuvSize) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setPreviewCallbackTrigger");
    }

    /**
     * Abstract and declared with CamAccessException, whereas the AE pre-capture trigger defaults
     * below have no throws clause at all.
     */
    void setAfTrigger(int trigger) throws CamAccessException;

    /**
     * Because this default has no throws clause, an override cannot declare the checked
     * CamAccessException either and has to handle or wrap that failure itself; the same holds for
     * every default here without a throws clause, such as takePicture with a CaptureExtraInfo.
     */
    default void setAePreCaptureTrigger(int trigger) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setAePreCaptureTrigger");
    }

    /**
     * Sets both triggers in one call; it is a separate default, so overriding setAfTrigger and
     * setAePreCaptureTrigger does not make this combined form work.
     */
    default void setAfAndAePreCaptureTrigger(int afTrigger, int aePreCaptureTrigger) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setAfAndAePreCaptureTrigger");
    }

    <T> void setTrigger(CaptureRequest.Key<T> key, T value) throws CamAccessException;

    int startPreviewRepeating() throws CamAccessException;

    int restartPreviewRepeating() throws CamAccessException;

    default int startRecordRepeating() throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support startRecordRepeating");
    }

    /**
     * Unlike the other burst start forms, this one takes no DynamicShotInfo or request tag and
     * declares no CamAccessException.
     */
    default int startMultiExposureBurstPictureRepeating() {
        throw new UnsupportedOperationException("MakerInterface variants cannot support startMultiExposureBurstPictureRepeating");
    }

    /**
     * Each burst start form has its own stop form below and all of them default to throwing, so a
     * maker that overrides a start form must also override the matching stop form before the pair
     * can be used.
     */
    default int startBurstPictureRepeating(DynamicShotInfo dynamicShotInfo, int requestTag) throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support startBurstPictureRepeating");
    }

    default int startBurstPicRecordRepeating(DynamicShotInfo dynamicShotInfo, int requestTag, int imageCount) throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support startBurstPicRecordRepeating");
    }

    default int startAgifBurstPictureRepeating(DynamicShotInfo dynamicShotInfo, File resultImageFile,
                                               int requestTag) throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support startAgifBurstPictureRepeating");
    }

    default int stopBurstPictureRepeating() throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support stopBurstPictureRepeating");
    }

    default int stopBurstPicRecordRepeating() throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support stopBurstPicRecordRepeating");
    }

    default int stopAgifBurstPictureRepeating() throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support stopAgifBurstPictureRepeating");
    }

    /**
     * Declares CamAccessException, as the burst stop defaults do, but returns no int.
     */
    void stopRepeating() throws CamAccessException;

    /** Adds the main preview surface to the running session (MakerBase implements it). */
    void addMainPreviewSurface(Surface mainPreviewSurface) throws CamAccessException;

    /**
     * The forwarding form that takes a WatermarkInfoGenerator and a capture hint calls this
     * overload. Since this one has no throws clause, the CamAccessException that the generator
     * form declares cannot come from this method or any override of it.
     */
    default int takePicture(DynamicShotInfo dynamicShotInfo, CaptureExtraInfo captureExtraInfo) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takePicture");
    }

    /**
     * Returns void, unlike the other takePicture overloads, so no int status reaches the caller.
     */
    default void takePicture(File file) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takePicture with resultFile");
    }

    default void takeMultiExposurePicture() {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeMultiExposurePicture");
    }

    default int takeRawPicture(CaptureExtraInfo captureExtraInfo) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeRawPicture");
    }

    default int takeProcessingPicture(DynamicShotInfo dynamicShotInfo, CaptureExtraInfo captureExtraInfo) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeProcessingPicture");
    }

    default int takePostProcessingPicture(DynamicShotInfo dynamicShotInfo, File[] resultFile, CaptureExtraInfo captureExtraInfo) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takePostProcessingPicture");
    }

    /**
     * A bare null as the second argument matches both takeStitchingPicture overloads and does not
     * compile; casting it to CaptureExtraInfo or WatermarkInfoGenerator picks one.
     */
    default int takeStitchingPicture(File resultFile, CaptureExtraInfo captureExtraInfo) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeStitchingPicture with resultFile");
    }

    /**
     * The panorama form: the maker draws the watermark that the generator makes once the stitched
     * image is known.
     */
    default int takeStitchingPicture(File resultFile, WatermarkInfoGenerator watermarkInfoGenerator) throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeStitchingPicture with watermarkInfoGenerator");
    }

    /**
     * The engine's capture forms. The capture hint, the count of pictures still pending and the
     * generator's JSON watermark config go into the CaptureExtraInfo of the form that the makers
     * implement; those makers take their watermark as that config.
     */
    default int takePicture(DynamicShotInfo dynamicShotInfo, WatermarkInfoGenerator watermarkInfoGenerator, int captureHint) throws CamAccessException {
        // Example: captureHint 5 with a null generator builds a CaptureExtraInfo with hint 5,
        // incomplete count 0 and no watermark config, then calls the CaptureExtraInfo overload; if
        // that overload is not overridden, the UnsupportedOperationException comes from there, not
        // from this method.
        return takePicture(dynamicShotInfo, buildCaptureExtraInfo(captureHint, 0, watermarkInfoGenerator));
    }

    /**
     * Hint and count are always 0 here. A bare null argument matches both takeRawPicture overloads
     * and does not compile, so a caller without a generator has to cast the null.
     */
    default int takeRawPicture(WatermarkInfoGenerator watermarkInfoGenerator) throws CamAccessException {
        return takeRawPicture(buildCaptureExtraInfo(0, 0, watermarkInfoGenerator));
    }

    default int takeProcessingPicture(DynamicShotInfo dynamicShotInfo, WatermarkInfoGenerator watermarkInfoGenerator) throws CamAccessException {
        // Hint and count are fixed at 0, so the only extra data this form adds over a direct call
        // is the watermark config, when a generator is given.
        return takeProcessingPicture(dynamicShotInfo, buildCaptureExtraInfo(0, 0, watermarkInfoGenerator));
    }

    default int takePostProcessingPicture(DynamicShotInfo dynamicShotInfo, File[] resultFile,
            WatermarkInfoGenerator watermarkInfoGenerator, int pendingPictureCount) throws CamAccessException {
        // pendingPictureCount becomes the incomplete count: with 2 pending pictures the forwarded
        // CaptureExtraInfo holds hint 0 and incomplete count 2, and resultFile is handed on as
        // given.
        return takePostProcessingPicture(dynamicShotInfo, resultFile, buildCaptureExtraInfo(0, pendingPictureCount, watermarkInfoGenerator));
    }

    /**
     * As a private static interface method it is visible only inside this interface, so
     * implementations can neither call nor override it; it starts a new Builder on every call
     * rather than keeping one.
     */
    private static CaptureExtraInfo buildCaptureExtraInfo(int hint, int incompleteCount, WatermarkInfoGenerator watermarkInfoGenerator) {
        CaptureExtraInfo.Builder builder = new CaptureExtraInfo.Builder();
        builder.setHint(hint);
        builder.setIncompleteCount(incompleteCount);
        // No generator (watermark off, or a scan capture) leaves the config null.
        if (watermarkInfoGenerator != null) {
            // The config is fetched from the generator at the moment of the capture call, not when
            // the generator was created.
            builder.setWatermarkConfig(watermarkInfoGenerator.getWatermarkConfig());
        }
        return builder.build();
    }

    default void stopTakePicture() throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support stopTakePicture");
    }

    default void cancelTakePicture() throws CamAccessException {
        throw new UnsupportedOperationException("MakerInterface variants cannot support cancelTakePicture");
    }

    /**
     * The only default here that neither throws nor builds a CaptureExtraInfo: it hands the flag
     * to the object returned by PictureProcessorManager.getInstance() rather than to any state of
     * this maker, so implementations need not override it.
     */
    default void enablePendingRequest(boolean enable) {
        PictureProcessorManager.getInstance().enablePendingRequest(enable);
    }

    /**
     * Paired with approvePictureTaken below: both take an int pictureSymbol and both are abstract,
     * so every maker has to implement each.
     */
    void discardPictureTaken(int pictureSymbol);

    void approvePictureTaken(int pictureSymbol);

    /**
     * The astro and SwNdFilter capture forms return void, so unlike takePicture they report no int
     * status to the caller.
     */
    default void takeAstroCalibrationPicture(DynamicShotInfo dynamicShotInfo) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeAstroCalibrationPicture");
    }

    default void takeAstroPicture(DynamicShotInfo dynamicShotInfo) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeAstroPicture");
    }

    default void takeSwNdFilterPicture(DynamicShotInfo dynamicShotInfo) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeSwNdFilterPicture");
    }

    /**
     * Abstract, unlike the picture-result setters below that default to throwing, so every maker
     * must accept a BurstPictureCallback even if it leaves the burst start forms throwing.
     */
    void setBurstPictureCallback(BurstPictureCallback burstPictureCallback, Handler handler);

    default void setStillCaptureProgressCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setStillCaptureProgressCallback");
    }

    default void setPictureCallback(PictureCallback pictureCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setPictureCallback");
    }

    default void setRawPictureCallback(RawPictureCallback rawPictureCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setRawPictureCallback");
    }

    default void setSwNdFilterPictureCallback(SwNdFilterPictureCallback swNdFilterPictureCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setSwNdFilterPictureCallback");
    }

    default void setAstroPictureCallback(AstroPictureCallback astroPictureCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setAstroPictureCallback");
    }

    default void setMultiExposurePictureCallback(MultiExposurePictureCallback multiExposurePictureCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setMultiExposurePictureCallback");
    }

    default void setRecordStateCallback(RecordStateCallback recordStateCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setRecordStateCallback");
    }

    default void setThumbnailCallback(ThumbnailCallback thumbnailCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setThumbnailCallback");
    }

    /**
     * Abstract: every maker must accept a face detection callback, while nearby setters such as
     * setNightSceneInfoCallback are optional.
     */
    void setFaceDetectionInfoCallback(MakerCallback makerCallback, Handler handler);

    default void setNightSceneInfoCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setNightSceneInfoCallback");
    }

    default void setRecordingMotionSpeedModeInfoCallback(RecordingMotionSpeedModeInfoCallback callback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setRecordingMotionSpeedModeInfoCallback ");
    }

    void setBrightnessValueCallback(MakerCallback makerCallback, Handler handler);

    default void setBurstShotFpsCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setBurstShotFpsCallback");
    }

    void setColorTemperatureCallback(MakerCallback makerCallback, Handler handler);

    void setEvCompensationValueCallback(MakerCallback makerCallback, Handler handler);

    void setExposureTimeCallback(MakerCallback makerCallback, Handler handler);

    void setGeneralLensTypeCallback(MakerCallback makerCallback, Handler handler);

    void setHandGestureDetectionInfoCallback(MakerCallback makerCallback, Handler handler);

    void setLensDirtyDetectCallback(MakerCallback makerCallback, Handler handler);

    void setLightConditionCallback(MakerCallback makerCallback, Handler handler);

    default void setQuadaTroInfoCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setQuadaTroInfoCallback");
    }

    void setMotionPhotoVdisCallback(MakerCallback makerCallback, Handler handler);

    void setPetDetectionInfoCallback(MakerCallback makerCallback, Handler handler);

    void setPreviewStateCallback(MakerCallback makerCallback, Handler handler);

    void setQRCodeDetectionEventCallback(MakerCallback makerCallback, Handler handler);

    void setRunningPhysicalIdCallback(MakerCallback makerCallback, Handler handler);

    void setSceneDetectionEventCallback(MakerCallback makerCallback, Handler handler);

    void setSceneDetectionInfoCallback(MakerCallback makerCallback, Handler handler);

    void setSensorSensitivityCallback(MakerCallback makerCallback, Handler handler);

    void setSmartScanEventCallback(MakerCallback makerCallback, Handler handler);

    default void setSuperSlowMotionInfoCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setSuperSlowMotionInfoCallback");
    }

    default void setStereoStateCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setStereoStateCallback");
    }

    default void setUnihalQrCodeDetectionCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setUnihalQrCodeDetectionCallback");
    }

    default void setUnihalDocumentDetectionCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setUnihalDocumentDetectionCallback");
    }

    default void setMultiDocumentDetectionCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setMultiDocumentDetectionCallback");
    }

    default void setUnihalBeautyFaceDetectionCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setUnihalBeautyFaceDetectionCallback");
    }

    void setPostProcessorStatusCallback(MakerCallback makerCallback, Handler handler);

    default void setTextDetectionInfoCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setTextDetectionInfoCallback");
    }

    void setTouchAeStateCallback(MakerCallback makerCallback, Handler handler);

    default void setVideoMetadataCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setVideoMetadataCallback");
    }

    void setZoomLockStateCallback(MakerCallback makerCallback, Handler handler);

    void setDofMultiInfoCallback(MakerCallback makerCallback, Handler handler);

    default void setObjectDetectionInfoCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setObjectDetectionInfoCallback");
    }

    void setDepthInfoCallback(MakerCallback makerCallback, Handler handler);

    void setCameraRunningDebugInfoCallback(MakerCallback makerCallback, Handler handler);

    void setCompositionGuideInfoCallback(MakerCallback makerCallback, Handler handler);

    void setCompositionGuideEventCallback(MakerCallback makerCallback, Handler handler);

    void setDynamicShotInfoCallback(MakerCallback makerCallback, Handler handler);

    void setDynamicShotCaptureDurationCallback(MakerCallback makerCallback, Handler handler);

    default void setEventFinderResultCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setEventFinderResultCallback");
    }

    void setFoodEventCallback(MakerCallback makerCallback, Handler handler);

    default void setCalneliaInfoCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setCalneliaInfoCallback");
    }

    void setLiveHdrStateCallback(MakerCallback makerCallback, Handler handler);

    default void setLensSuggestionCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setLensSuggestionCallback");
    }

    default void setMultiViewInfoCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setMultiViewInfoCallback");
    }

    void setObjectTrackingInfoCallback(MakerCallback makerCallback, Handler handler);

    void setPalmDetectionEventCallback(MakerCallback makerCallback, Handler handler);

    void setPanoramaEventCallback(MakerCallback makerCallback, Handler handler);

    void setPreviewDataspaceRangeTypeCallback(MakerCallback makerCallback, Handler handler);

    void setPreviewSnapShotCallback(MakerCallback makerCallback, Handler handler);

    default void setRapidMomentScoreCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setRapidMomentScoreCallback");
    }

    void setSingleBokehEventCallback(MakerCallback makerCallback, Handler handler);

    void setSwFaceDetectionEventCallback(MakerCallback makerCallback, Handler handler);

    default void setVdisPreviewMarginCallback(MakerCallback makerCallback, Handler handler) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support setVdisPreviewMarginCallback");
    }

    /**
     * Takes a plain MakerCallback rather than the PictureCallback type that setPictureCallback
     * uses.
     */
    void setSTPictureCallback(MakerCallback makerCallback, Handler handler);

    void setLensInfoCallback(MakerCallback makerCallback, Handler handler);

    void setSlowMotionEventDetectionEventCallback(MakerCallback makerCallback, Handler handler);

    /**
     * Adding another abstract setter after this one would break every class that implements the
     * interface; a default body that throws, as the optional setters have, keeps existing makers
     * compiling.
     */
    void setBokehInfoCallback(MakerCallback makerCallback, Handler handler);

}
