/*
 * Defines the queries camera code makes about camera hardware and features. These are
 * is...Supported checks, sensor data such as orientation and active array, zoom limits, lens data,
 * and lists of sizes, fps ranges and recording time limits. Several answers depend on their
 * arguments, such as a video size, a frame rate, a preview size or a lens-facing value, rather
 * than being one fixed flag. Ranges use android.util.Range, whose bounds are inclusive.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import java.util.List;

public interface Capability {
    boolean isSensorCropSupported();
    boolean getSamsungFeatureChsDisablePreviewCb();

    int getSensorOrientation();
    String getSensorInfoSensorName(String sensorName);
    /**
     * The two overloads both return a Rect; the boolean one takes isSensorCropEnabled.
     * isSensorCropSupported reports support separately.
     */
    Rect getSensorInfoActiveArraySize();
    Rect getSensorInfoActiveArraySize(boolean isSensorCropEnabled);
    SizeF getSensorInfoPhysicalSize();
    /**
     * Because android.util.Range is inclusive, contains(getUpper()) is true. Exposure times use
     * Long and sensitivities use Integer, so compare values of the matching boxed type.
     */
    Range<Long> getSensorInfoExposureTimeRange();
    Range<Integer> getSensorInfoSensitivityRange();

    /**
     * The zoom limits take a lens-facing int, the same type getLensFacing returns, and give float
     * values.
     */
    float getScalerAvailableMaxDigitalZoom(int lensFacing);
    float getScalerAvailableMinDigitalZoom(int lensFacing);
    float getZoomMapRatio();
    boolean isSmoothZoomSupported();
    boolean isSecondPictureConfigSupported();
    boolean isThirdPictureConfigSupported();
    boolean isZoomLockSupported();
    boolean isEventFinderSupported();
    boolean isBeautyInHalSupported();
    boolean isSingleBokehInHalSupported();
    boolean isFrontPhotoNightModeSupported();
    boolean isZslCaptureSupported();
    boolean isQrCodeDetectionInHalSupported();
    boolean isDocumentDetectionInHalSupported();
    boolean isRemovingRecordSurfaceWhileSsmFrcSupported();

    int getLensFacing();

    boolean isHighResSupportMultiSensorPixelMode();
    boolean isAnamorphicLensPreviewSupported();

    float[] getLensInfoAvailableFocalLengths();
    /**
     * The view angles are computed from the float texture width or height passed in, so the answer
     * changes with the dimensions supplied.
     */
    float getHorizontalViewAngle(float textureWidth);
    float getVerticalViewAngle(float textureHeight);

    float getLensInfoMinimumFocalDistance();

    /**
     * Lens positions are reported as ints through separate min and max getters rather than a
     * Range.
     */
    int getMinLensPosition();
    int getMaxLensPosition();

    List<Size> getAvailableJpegPictureSizes(boolean isFrontCamera);

    boolean isFaceDetectionSupported();
    boolean isFaceDetectionFullModeSupported();

    boolean isDynamicFovSupported();
    boolean isSceneOptimizerSupported();
    boolean isLiveHdrSupported();

    boolean isAfSupported();
    boolean isCafSupported();
    boolean isPhaseAfSupported();

    boolean isTouchAfSupported();
    boolean isTouchAeSupported();

    boolean isAeAfLockSupported();
    boolean isMultiAfSupported();
    boolean isBokehSupported();
    boolean isDepthSupported();
    boolean isBokehLightingSupported();
    boolean isBokehNightSupported();
    boolean isBokehSpecialEffectSupported();
    boolean isVideoBokehEffectSupported();
    boolean isWelneLinSupported();
    boolean isAutoFramingSupported();
    boolean isBriteLioSupported();
    boolean isActionShotSupported();
    boolean isCalneliaAstrographySupported();
    /**
     * Support here depends on frameRate, so a result for one frame rate says nothing about
     * another. isVideoBeautyFaceSupported and isFusionHighResolutionSupported likewise depend on
     * their inputs.
     */
    boolean isCalneliaTrailModeSupported(int frameRate);

    Range<Integer> getWbLevelRange();

    boolean isObjectDetectorSupported();
    boolean isSuperSlowMotionSupported();
    boolean isSuperSlowMotionGmcSupported();
    boolean isSuperSlowMotionQFrcSupported();
    int getSuperSlowMotionQFrcFps();
    int getSuperSlowMotionImageCount(Size previewSize);
    boolean isPhotoPalmGestureDetectionSupported();
    boolean isVideoPalmGestureDetectionSupported();
    boolean isLensDistortionCorrectionSupported();

    boolean isVideoBeautySnapshotSupported();

    boolean isBeautyFaceSupported();
    boolean isBeautyInHalFaceDetectionSupported();
    boolean isBeautyInHalFaceDetectionTrackingSupported();
    boolean isVideoBeautyFaceSupported(Size videoSize, int fps);
    boolean isSelfieToneModeSupported();

    boolean isVideoBeautyReconnectMakerRequired();
    boolean isFilterRecordingUsingVideoMakerSupported();

    boolean isSuperNightPPPSupported();
    boolean isPetDetectionSupported();

    Range<Integer> getAvailableDualBokehFpsRange();
    Range<Integer> getRecodingFpsRange(Resolution resolution);
    Range<Integer> getAvailableEffectPreviewFpsRange();
    /**
     * This takes the original fps range and returns a Range<Integer>, so the effect recording
     * range is derived from the range the caller passes.
     */
    Range<Integer> getAvailableEffectRecordingFpsRange(Range<Integer> originalFpsRange);
    boolean isSubPreviewCallbackSupported();
    boolean isColorSpaceModeDisplayP3Supported();
    boolean isVideoColorSpaceModeDisplayP3Supported();
    boolean isHdr10RecordingAvailable();

    boolean isRecordingStopTriggerRequired();

    boolean isFusionHighResolutionSupported(Size previewSize);
    boolean isDynamicShotInfoSupported();
    boolean isSyncCancelSuperSlowMotionAutoDetectSupported();

    List<Size> getAvailablePreviewSizes(boolean isVideoMode);
    List<Size> getAvailableThumbnailSizes();

    int getRecordingTimeLimit(Size videoSize, int fps);
    int getHighSpeedRecordingTimeLimit(Size videoSize, int fps);
    boolean isVideoResolutionSupported(Resolution resolution);

    boolean isCompositionGuideSupported();

    /**
     * The zoom levels come back as a List<Integer>, chosen by the Engine.RemosaicCropUsage passed
     * in.
     */
    List<Integer> getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage cropUsage);
}
