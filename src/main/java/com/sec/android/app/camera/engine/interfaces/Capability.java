/*
 * Answers queries about what the active camera supports: preview, picture, depth and thumbnail
 * sizes, value ranges for exposure, sensitivity and frame rates, recording time limits, zoom
 * bounds, sensor and lens geometry, and a long set of feature flags. Most methods take no
 * arguments. Some take the resolution, preview size, fps, zoom type, pixel format or camera id
 * that the answer depends on. Results are plain booleans, numbers, Size lists or
 * android.util.Range values, with no separate error signal in the signatures.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.graphics.Rect;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.sec.android.app.camera.interfaces.BriteLioZoomRangeType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;

import java.util.List;

public interface Capability {
    /**
     * The containsSecondCamera flag selects whether sizes from the second camera are included. The
     * JPEG picture size query takes the same flag.
     */
    List<Size> getAvailablePreviewSizes(boolean containsSecondCamera);
    List<Size> getAvailableJpegPictureSizes(boolean containsSecondCamera);
    /**
     * Depth sizes are filtered by the pixel format passed in, not by a camera selection.
     */
    List<Size> getAvailableDepthSizes(int pixelFormat);
    Size getAvailableMetadataSurfaceSize();
    List<Size> getAvailableThumbnailSizes();
    List<Integer> getAvailableRalvoDorModes();
    Range<Integer> getAvailableAeCompensationRange();
    Range<Integer> getSensorInfoSensitivityRange();
    Range<Long> getSensorInfoExposureTimeRange();
    Range<Integer> getAvailableDualBokehFpsRange();
    Range<Integer> getAvailableEffectPreviewFpsRange();
    /**
     * The recording fps range is derived from a preview fps range passed in, so callers obtain the
     * effect preview range first.
     */
    Range<Integer> getAvailableEffectRecordingFpsRange(Range<Integer> effectPreviewMode);
    Range<Integer> getRecodingFpsRange(final Resolution recordingResolution);
    Range<Integer> getWbLevelRange();
    /**
     * The limit depends on both preview size and fps. The APV variant adds an HDR flag, and the
     * high-speed variant is queried separately.
     */
    int getRecordingTimeLimit(final Size previewSize, final int fps);
    int getApvRecordingTimeLimit(final Size previewSize, final int fps, final boolean isHdrVideoRecording);
    int getHighSpeedRecordingTimeLimit(final Size previewSize, final int fps);
    boolean isRecordingStopTriggerRequired();
    boolean isVideoResolutionSupported(final Resolution recordingResolution);
    boolean isSlowMotionResolutionSupported(final Resolution recordingResolution);
    boolean isAeAfLockSupported();
    boolean isTouchAeSupported();
    boolean isZoomLockSupported();
    boolean isSubPreviewCallbackSupported();
    boolean isPetDetectionSupported();
    boolean isTouchAfSupported();
    boolean isPhaseAfSupported();
    boolean isObjectDetectorSupported();
    boolean isFaceDetectionSupported();
    boolean isFaceDetectionFullModeSupported();
    boolean isBokehSupported();
    boolean isBokehSpecialEffectSupported();
    boolean isBokehLightingSupported();
    boolean isHighResSupportMultiSensorPixelMode();
    boolean isBokehNightSupported();
    boolean isDepthSupported();
    boolean isSuperSlowMotionSupported();
    boolean isSingleBokehInHalSupported();
    boolean isSuperSlowMotionQFrcSupported();
    boolean isSyncCancelSuperSlowMotionAutoDetectSupported();
    boolean isSuperSlowMotionGmcSupported();
    int getSuperSlowMotionQFrcFps();
    boolean isEventFinderSupported();
    boolean isSmoothZoomSupported();
    float getZoomMapRatio();
    /**
     * The maximum and minimum digital zoom are both keyed on the zoom type and the photo
     * resolution, so changing either can change the bounds.
     */
    float getScalerAvailableMaxDigitalZoom(final ZoomType zoomType, final Resolution photoResolution);
    float getScalerAvailableMinDigitalZoom(final ZoomType zoomType, final Resolution photoResolution);
    boolean isFrontPhotoNightModeSupported();
    boolean isDocumentDetectionInHalSupported();
    boolean isQrCodeDetectionInHalSupported();
    int getSuperSlowMotionImageCount(final Size previewSize);
    boolean isAutoFramingSupported();
    /**
     * This overload takes no argument. The one further down takes containSecondCamera, to choose
     * whether the second camera's array is considered.
     */
    Rect getSensorInfoActiveArraySize();
    boolean isCalneliaAstrographySupported();
    int getLensFacing();
    boolean isLensDistortionCorrectionSupported();
    boolean isMultiAfSupported();
    int getSensorOrientation();
    boolean isVideoColorSpaceModeDisplayP3Supported();
    boolean isColorSpaceModeDisplayP3Supported();
    boolean isColorCorrectionModeCctSupported();
    boolean isWelneLinSupported();
    SizeF getSensorInfoPhysicalSize();
    /**
     * The view angles are computed for the focal length passed in, so callers pass the current
     * value from getLensInfoAvailableFocalLengths or from the lens state.
     */
    float getHorizontalViewAngle(float currentFocalLength);
    float getVerticalViewAngle(float currentFocalLength);
    /**
     * The minimum and maximum lens positions bound the ints reported by
     * CallbackManager.LensInfoListener.onLensPositionChanged in the same units.
     */
    int getMinLensPosition();
    int getMaxLensPosition();
    float[] getLensInfoAvailableFocalLengths();
    float getLensInfoMinimumFocalDistance();
    boolean getSamsungFeatureChsDisablePreviewCb();
    boolean isSuperNightPPPSupported();
    boolean isVideoBeautyReconnectMakerRequired();
    boolean isLiveHdrSupported();
    boolean isLogVideoSupported();
    boolean isDynamicShotInfoSupported();
    boolean isBeautyFaceSupported();
    boolean isVideoPalmGestureDetectionSupported();
    boolean isCompositionGuideSupported();
    boolean isSceneOptimizerSupported();
    boolean isDynamicFovSupported();
    boolean isActionShotSupported();
    boolean isCalneliaTrailModeSupported(final int trailMode);
    boolean isAnamorphicLensPreviewSupported();
    boolean isSeamlessRatioTransitionAvailable();
    /**
     * This returns the crop zoom levels supported for the given Engine.RemosaicCropUsage, so
     * different usages may get different lists.
     */
    List<Integer> getSupportedRemosaicCropZoomLevel(final Engine.RemosaicCropUsage removosaicCropUsage);
    boolean isCafSupported();
    boolean isAfSupported();
    boolean isQuickTakeRecordingAnimationCallbackSupported();
    /**
     * Unlike the other sensor queries, this one takes an explicit camera id.
     */
    String getSensorInfoSensorName(final String cameraId);
    boolean isPhotoPalmGestureDetectionSupported();
    boolean isSensorCropSupported();
    boolean isDynamicShotMultiCaptureDurationAvailable();
    boolean isBeautyInHalFaceDetectionTrackingSupported();
    boolean isBeautyInHalFaceDetectionSupported();
    boolean isZslCaptureSupported();
    boolean isHdr10RecordingAvailable();
    Rect getSensorInfoActiveArraySize(boolean containSecondCamera);
    /**
     * The BriteLio zoom range is returned as a float Range chosen by the range type passed in.
     */
    Range<Float> getBriteLioAvailableZoomRanges(BriteLioZoomRangeType briteLioZoomRangeType);
    boolean isFilterRecordingUsingVideoMakerSupported();
    boolean isBeautyInHalSupported();
    /**
     * Video beauty support depends on the video resolution and a mode int, not on a global flag.
     */
    boolean isVideoBeautyFaceSupported(final Size videoResolution, final int mode);
    boolean isVideoBokehEffectSupported();
    boolean isBriteLioSupported();
    boolean isSelfieToneModeSupported();
    boolean isAdvancedZeroShutterLagSupported();
    boolean isEditablePortraitVideoSupported();
    boolean isVideoBeautySnapshotSupported();
    boolean isRemovingRecordSurfaceWhileSsmFrcSupported();
    boolean isFusionHighResolutionSupported(final Size previewSize);
}
