/*
 * Describes what a shooting mode supports, as capability queries a mode answers for the camera
 * app. Only getCameraId is abstract. Every other method has a default, mostly false,
 * NOT_SUPPORTED, null or an empty collection, so a mode overrides just the capabilities it
 * enables. A few defaults instead read global configuration through ConfigHolder or derive from
 * another method, as isMediaRecorderRequired does from isRecordingMode. Many queries take a
 * lensFacing int, so one mode can answer differently for each lens.
 */
package com.sec.android.app.camera.interfaces;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface ShootingModeFeature {
    /**
     * Touch event support levels; getSupportedTouchEvType defaults to NORMAL, unlike the flash,
     * night, face detection and bokeh getters, which default to NOT_SUPPORTED.
     */
    enum SupportedTouchEvType {
        NOT_SUPPORTED,
        PREVIEW_ONLY,
        RECORDING_ONLY,
        NORMAL
    }

    enum SupportedFlashType {
        NOT_SUPPORTED,
        PHOTO_FLASH,
        PHOTO_TORCH,
        VIDEO_TORCH
    }

    enum SupportedNightType {
        NOT_SUPPORTED,
        PHOTO_NIGHT,
        PORTRAIT_NIGHT,
        NIGHT
    }

    /**
     * BOTH is its own constant rather than a mix of HW and SW, so code that checks for hardware
     * detection has to accept BOTH as well.
     */
    enum SupportedFaceDetectionType {
        NOT_SUPPORTED,
        HW,
        SW,
        BOTH
    }

    enum SupportedBokehEffectType {
        NOT_SUPPORTED,
        SINGLE_BOKEH,
        DUAL_BOKEH,
        VIDEO_BOKEH
    }

    /**
     * The only abstract method: every implementation must map the mode, the lens and the preset
     * flag to a CameraId.
     */
    CameraId getCameraId(int mode, int lens, boolean isPreset);

    default boolean isCameraIdSupported(CameraId cameraId, boolean forRecording){
        return false;
    }

    default boolean isRecordingMode() {
        return false;
    }

    default boolean isPortraitMode() {
        return false;
    }

    default boolean isAgifBurstCaptureSupported(int lensFacing) {
        return false;
    }

    default boolean isBurstCaptureSupported(int lensFacing) {
        return false;
    }

    default boolean isElreVioPictureSupported() {
        return false;
    }

    default boolean isTakingPictureSupported() {
        return false;
    }

    default boolean isTakingPostProcessingPictureSupported() {
        return false;
    }

    default boolean isHdr10PlusSupported() {
        return false;
    }

    default boolean isJpegRPictureFormatSupported() {
        return false;
    }

    default boolean isHistogramSupported(int lensFacing) {
        return false;
    }

    default boolean isLiveHdrSupported(int lensFacing) {
        return false;
    }

    default boolean isHlgRecordingSupported() {
        return false;
    }

    default boolean isHighBitrateVideoSupported() {
        return false;
    }

    default boolean isEffectSupported(int lensFacing) {
        return false;
    }

    default boolean isRecordingSupported() {
        return false;
    }

    default SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NORMAL;
    }

    default boolean isTouchAeSupported(int lensFacing) {
        return false;
    }

    default boolean isAeLockRequired(int lensFacing) {
        return false;
    }

    default boolean isAeAwbLockRequired(int lensFacing) {
        return false;
    }

    default boolean isSingleAfRequired(int lensFacing) {
        return false;
    }

    default boolean isDivideAeAfSupported(int lensFacing) {
        return false;
    }

    default boolean isPriveZaSupported(int lensFacing) {
        return false;
    }

    default boolean isAeAfLockSupported(int lensFacing) {
        return false;
    }

    default SupportedFlashType getSupportedFlashType(int lensFacing) {
        return SupportedFlashType.NOT_SUPPORTED;
    }

    /**
     * Defaults to ZoomType.NORMAL, so a mode reports normal zoom unless it overrides this.
     */
    default ZoomType getSupportedZoomType(int lensFacing) {
        return ZoomType.NORMAL;
    }

    default boolean isZoomBarSupported(int lensFacing) {
        return false;
    }

    default boolean isAnamorphicLensSupported(int lensFacing) {
        return false;
    }

    default boolean isLowLightDetectionSupported(int lensFacing) {
        return false;
    }

    default boolean isHighResolutionSupported(int lensFacing) {
        return false;
    }

    default SupportedNightType getSupportedNightType() {
        return SupportedNightType.NOT_SUPPORTED;
    }

    default SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.NOT_SUPPORTED;
    }

    default SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.NOT_SUPPORTED;
    }

    default boolean isBeautyFaceSupported(int lensFacing) {
        return false;
    }

    default boolean isStereoCaptureSupported(int lensFacing) {
        return false;
    }

    default boolean isVideoAutoFramingSupported(int lensFacing) {
        return false;
    }

    default boolean isPalmDetectionSupported(int lensFacing) {
        return false;
    }

    /**
     * One of the few defaults that can return true: it does so only when lensFacing is 0, and any
     * other value, such as 1, gives false.
     */
    default boolean isInclinometerSupported(int lensFacing) {
        return lensFacing == 0;
    }

    /**
     * Defaults to true, so every mode that does not override this reports level meter support.
     */
    default boolean isLevelMeterSupported() {
        return true;
    }

    default boolean isAngleChangeSupported(int lensFacing) {
        return false;
    }

    default boolean isAfOnlyWhileRecordingSupported() {
        return false;
    }

    default boolean isBraraTixSupported() {
        return false;
    }

    default boolean isSwitchFacingWhileRecordingSupported() {
        return false;
    }

    default boolean isNightVideoSupported(int lensFacing) {
        return false;
    }

    default boolean isLogVideoSupported(int lensFacing) {
        return false;
    }

    /**
     * Reads SUPPORT_BACK_TELE_CAMERA from ConfigHolder on each call, so the default follows device
     * configuration rather than the mode.
     */
    default boolean isTeleLensSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_TELE_CAMERA);
    }

    default boolean isDofAdapterSupported(int lensFacing) {
        return false;
    }

    default boolean isAudioInputControlSupported() {
        return false;
    }

    /**
     * Returns null by default, so callers must handle a null result.
     */
    default Resolution getSeamlessPreviewResolution(){
        return null;
    };

    default boolean isSeamlessPreviewRatioChangeSupported(){
        return false;
    };

    /**
     * Also returns null by default and ignores both arguments; an override decides how index and
     * previewResolution lead to a result.
     */
    default Resolution getPreviewResolution(int index, Resolution previewResolution){
        return null;
    };

    /**
     * Whether the mode takes the pro manual settings (ISO, shutter speed, ...) that the pro adb
     * command sets; by default it does not.
     */
    default boolean isProManualSupported() {
        return false;
    }

    default boolean isPresetSupported(){
        return false;
    };

    default boolean isQuickTakeSupported(){
        return false;
    };

    /**
     * Collections.emptyList() is immutable, so callers must not add to the default result.
     */
    default List<CameraSettings.Key> getCustomMultiCameraIdKey() {
        return Collections.emptyList();
    }

    /**
     * Reads TOP_GUIDE_LINE from ConfigHolder on each call, so all modes share the layout value
     * unless they override it.
     */
    default float getPreviewTopGuideLine() {
        return ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE);
    }

    default boolean isApvSupported() {
        return false;
    }

    default boolean isMotionPhotoSupported() {
        return false;
    }

    default boolean isRecordingSnapshotSupported() {
        return false;
    }

    /**
     * Derived from isRecordingMode, so a mode that overrides only isRecordingMode to return true
     * also reports that a media recorder is required.
     */
    default boolean isMediaRecorderRequired() {
        return isRecordingMode();
    }

    /**
     * The default ignores position and returns the immutable Collections.emptyMap(), so callers
     * must not write into it.
     */
    default Map<String, Integer> getMediaRecorderProfile(int position) {
        return Collections.emptyMap();
    }

    default boolean isFloatingShutterButtonSupported() {
        return false;
    }

    default boolean isQuickShutterSupported() {
        return false;
    }

    default boolean isWatchSupported(){
        return false;
    }

    default boolean isNeedToPreviewBlur(){
        return  false;
    }

    default BriteLioZoomRangeType getBriteLioZoomRangeType(){
        return BriteLioZoomRangeType.NOT_SUPPORTED;
    }

    default boolean isPerformanceStatsLogRequired(){
        return false;
    }

    default boolean isAccessibilitySmartFocusShotSupported() {
        return false;
    }

    default boolean isUsbStorageSupported() {
        return false;
    }

    default boolean isZoomInMicSupported(int lensFacing) {
        return false;
    }

    default boolean isCleanHdmiSupported() {
        return false;
    }
}
