/*
 * Describes what a camera mode supports and what state it is in, for callers to query. Only
 * createSession must be implemented. Every other method has a default, nearly all reporting
 * unsupported, inactive, null or an empty collection, so an implementation overrides just what its
 * mode supports. Four defaults forward to another method: overriding isColorEffectSupported,
 * isMeteringLocked, isFocusPeaking or isBokehSupported also changes isModeSwitchSupported,
 * isExposureLocked, isPictureCaptureSupported or isSnapshotSupported respectively.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;

import feature.FeatureChecker;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.feature2.CameraLayoutParam;

public interface CameraCapabilities {
    /**
     * This is the sole abstract method, so each implementation must supply the CameraId for an
     * index, a mode and a strictMode flag; there is no default to fall back on.
     */
    CameraId createSession( int cameraIndex, int mode, boolean strictMode );

    default boolean isSceneModeSupported( final int cameraIndex ) {
        return false;
    }

    default boolean isTorchAvailable() {
        return false;
    }

    default boolean isFlashModeSupported( final int state ) {
        return false;
    }

    default boolean isSmoothZoomSupported() {
        return false;
    }

    /** Answered by VideoCapability (true); the other modes leave zoom off here. */
    default boolean isZoomEnabled() {
        return false;
    }

    default boolean isEffectModeSupported( final int cameraIndex ) {
        return false;
    }

    default boolean isFocusLocked() {
        return false;
    }

    default boolean isAntiBandingSupported( final int cameraIndex ) {
        return false;
    }

    default boolean isWhiteBalanceSupported( final int cameraIndex ) {
        return false;
    }

    default boolean isIsoSupported( final int state ) {
        return false;
    }

    /**
     * Enum-typed defaults answer NOT_SUPPORTED, as here and in getMeteringMode, getHdrMode and
     * getFaceDetectionMode, or NORMAL, as in getStabilizationMode and getColorMode.
     */
    default BokehType getFocusMode() {
        return BokehType.NOT_SUPPORTED;
    }

    /**
     * Overriding this also answers isModeSwitchSupported, which forwards here by default.
     */
    default boolean isColorEffectSupported( final int cameraIndex ) {
        return false;
    }

    /**
     * Whether the mode can change the angle (lens) for that facing: the same question as
     * isColorEffectSupported, under the name the activity asks it by (Camera.isModeSwitchable).
     */
    default boolean isModeSwitchSupported( final int facing ) {
        return isColorEffectSupported( facing );
    }

    default NightMode getMeteringMode() {
        return NightMode.NOT_SUPPORTED;
    }

    /**
     * Unlike the other defaults, this reads a layout value rather than a constant, so it depends
     * on FeatureChecker being usable.
     */
    default float getGuideLineOffset() {
        // Every implementation that does not override this shares the single TOP_GUIDE_LINE value
        // that FeatureChecker returns.
        return FeatureChecker.getFloat( CameraLayoutParam.TOP_GUIDE_LINE );
    }

    default boolean isPictureSizeSupported( final int cameraIndex ) {
        return false;
    }

    default boolean isRecordingPaused() {
        return false;
    }

    default boolean isVideoSizeSupported( final int cameraIndex ) {
        return false;
    }

    default boolean isRecordingSupported( final int cameraIndex ) {
        return false;
    }

    /**
     * By default index 0 is primary and any other index, including a negative one, is not.
     */
    default boolean isPrimaryCameraId( final int cameraIndex ) {
        return cameraIndex == 0;
    }

    default boolean isStabilizationSupported( final int nativeId ) {
        return false;
    }

    default boolean isHdrModeSupported( final int state ) {
        return false;
    }

    default boolean isPreviewRunning() {
        return false;
    }

    default boolean isCapturing() {
        return false;
    }

    default boolean isZooming() {
        return false;
    }

    default boolean isAutoFocusSupported() {
        return false;
    }

    /**
     * nativeId is ignored, and ZoomType.NORMAL is returned for any camera.
     */
    default ZoomType getStabilizationMode( final int nativeId ) {
        return ZoomType.NORMAL;
    }

    default boolean isReady() {
        return false;
    }

    default boolean isFaceDetectionRunning() {
        return false;
    }

    /**
     * The default is the shared immutable Collections.EMPTY_LIST, so a caller that adds to it gets
     * UnsupportedOperationException.
     */
    default List getSupportedSizes() {
        return Collections.EMPTY_LIST;
    }

    default boolean isLowLightMode() {
        return false;
    }

    default FlashType getHdrMode( final int nativeId ) {
        return FlashType.NOT_SUPPORTED;
    }

    default boolean isFlipped() {
        return false;
    }

    default boolean isAfModeSupported( final int state ) {
        return false;
    }

    default boolean isMuted() {
        return false;
    }

    default boolean isInitialized() {
        return false;
    }

    /**
     * The default applies nothing and reports false whatever enabled is.
     */
    default boolean applyMute( final boolean enabled ) {
        return false;
    }

    default boolean isPaused() {
        return false;
    }

    default boolean isVideoStabilized() {
        return false;
    }

    default boolean isPreviewFormatSupported( final int format ) {
        return false;
    }

    /**
     * The default ignores previousMode and always answers SurfaceMode.NORMAL.
     */
    default SurfaceMode getColorMode( final int previousMode ) {
        return SurfaceMode.NORMAL;
    }

    default boolean isSceneOptionSupported( final int option ) {
        return false;
    }

    default boolean isRecordingActive() {
        return false;
    }

    /**
     * Both arguments are ignored and null is returned, so callers must handle a null result unless
     * the implementation overrides this.
     */
    default Resolution getClosestResolution( final int width, final Resolution resolution ) {
        return null;
    }

    default boolean isNightMode() {
        return false;
    }

    default boolean isExposureSupported( final int state ) {
        return false;
    }

    default EncodingType getFaceDetectionMode( final int nativeId ) {
        return EncodingType.NOT_SUPPORTED;
    }

    /**
     * Overriding this also changes isExposureLocked, which forwards here unless it is overridden
     * itself.
     */
    default boolean isMeteringLocked() {
        return false;
    }

    default boolean isOisSupported() {
        return false;
    }

    /**
     * Unlike the boolean defaults around it, auto exposure counts as enabled unless an
     * implementation says otherwise.
     */
    default boolean isAutoExposureEnabled() {
        return true;
    }

    default boolean isTrackingEnabled() {
        return false;
    }

    default boolean isShutterSoundEnabled() {
        return false;
    }

    default boolean isAspectRatioSupported( final int option ) {
        return false;
    }

    default boolean isSpeedControlled() {
        return false;
    }

    default boolean isOverlayVisible() {
        return false;
    }

    default boolean isExposureCompensationSupported( final int state ) {
        return false;
    }

    default boolean isDualCameraSupported( final int cameraIndex ) {
        return false;
    }

    default boolean isFlashAvailable() {
        return false;
    }

    default boolean isRawCaptureSupported() {
        return false;
    }

    /**
     * Returns null by default, as getClosestResolution does, so callers must allow for no
     * resolution.
     */
    default Resolution getDefaultResolution() {
        return null;
    }

    default boolean isSlowMotionSupported() {
        return false;
    }

    default boolean isBitrateSupported( int param ) {
        return false;
    }

    default boolean isSelfieMirrored() {
        return false;
    }

    default boolean isAudioSourceSupported( int param ) {
        return false;
    }

    default boolean isTimerRunning() {
        return false;
    }

    default boolean isExposureLocked() {
        return isMeteringLocked();
    }

    /**
     * Overriding this also changes isPictureCaptureSupported, which forwards here.
     */
    default boolean isFocusPeaking() {
        return false;
    }

    /**
     * Overriding this also changes isSnapshotSupported, which forwards here.
     */
    default boolean isBokehSupported() {
        return false;
    }

    /**
     * Whether the mode takes pictures: the question isFocusPeaking answers (true in the photo,
     * food, night, panorama, portrait, pro, scan and ElreVio configs, as the other version's
     * isTakingPictureSupported), under the name the activity's capture check asks it by.
     */
    default boolean isPictureCaptureSupported() {
        return isFocusPeaking();
    }

    /**
     * Whether the mode takes its own kind of picture: the question isBokehSupported answers (true
     * only in the ElreVio configs, as the other version's isElreVioPictureSupported), under the
     * name the activity's capture check asks it by.
     */
    default boolean isSnapshotSupported() {
        return isBokehSupported();
    }

    default boolean isHighResolutionSupported() {
        return false;
    }

    default boolean isPanoramaSupported() {
        return false;
    }

    /**
     * originalId is ignored; the default is the immutable Collections.EMPTY_MAP, so put calls on
     * it fail with UnsupportedOperationException.
     */
    default Map getSupportedFeatures( final int originalId ) {
        return Collections.EMPTY_MAP;
    }

    default boolean isParameterSupported( final int param ) {
        return false;
    }
}
