/*
 * Acts as one CameraCapabilities front that forwards every capability method to currentFeature,
 * the feature set of the active shooting mode, and returns its answer unchanged. featureMap links
 * each shooting mode id to a FeatureModeWrapper, and featureCache holds feature set instances
 * under int keys. Lifecycle stop and low-memory callbacks trim featureCache down to the entry that
 * is currentFeature. Because forwarding has no null check, currentFeature has to be assigned
 * before the first capability query.
 */
package app.camera.shooting;

import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.camera.settings.BokehType;
import app.camera.settings.CameraCapabilities;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.EncodingType;
import app.camera.settings.FlashType;
import app.camera.settings.LowMemoryListener;
import app.camera.settings.NightMode;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.settings.SurfaceMode;

import com.sec.android.app.camera.filter.FilterMap;
import feature.FeatureModeWrapper;

import java.util.List;
import java.util.Map;

// Delegates every capability query to the feature set of the active shooting mode.
public final class ShootingModeFeatureProvider implements CameraCapabilities, DefaultLifecycleObserver, LowMemoryListener {
    /**
     * The constructor fills this with 23 entries, and its keys are shooting mode ids that are not
     * contiguous.
     */
    public final FilterMap featureMap = new FilterMap();
    /**
     * An int-keyed store of feature set instances. clearInactiveFeatures compares entries with
     * currentFeature by identity, so the active set survives a trim only if it is the very object
     * held here.
     */
    public final SparseArray<CameraCapabilities> featureCache = new SparseArray<>();
    /**
     * Starts null, and every forwarding method dereferences it unchecked, so a query made before a
     * feature set is assigned throws NullPointerException.
     */
    public CameraCapabilities currentFeature = null;
    public int currentMode = -1;

    public ShootingModeFeatureProvider() {
        // Shooting mode id -> factory for that mode's feature set
        featureMap.put(0, new FeatureModeWrapper(0));
        // The wrapper argument is not the mode id: here mode 1 gets 2 while mode 42 gets 1. Across
        // all 23 entries the arguments 0 through 22 each occur once.
        featureMap.put(1, new FeatureModeWrapper(2));
        featureMap.put(30, new FeatureModeWrapper(6));
        featureMap.put(3, new FeatureModeWrapper(7));
        featureMap.put(5, new FeatureModeWrapper(8));
        featureMap.put(11, new FeatureModeWrapper(9));
        featureMap.put(29, new FeatureModeWrapper(10));
        featureMap.put(12, new FeatureModeWrapper(12));
        featureMap.put(18, new FeatureModeWrapper(13));
        featureMap.put(13, new FeatureModeWrapper(14));
        featureMap.put(28, new FeatureModeWrapper(11));
        featureMap.put(32, new FeatureModeWrapper(15));
        featureMap.put(33, new FeatureModeWrapper(16));
        featureMap.put(43, new FeatureModeWrapper(17));
        featureMap.put(37, new FeatureModeWrapper(18));
        featureMap.put(35, new FeatureModeWrapper(19));
        featureMap.put(36, new FeatureModeWrapper(20));
        featureMap.put(39, new FeatureModeWrapper(21));
        featureMap.put(40, new FeatureModeWrapper(22));
        featureMap.put(42, new FeatureModeWrapper(1));
        featureMap.put(45, new FeatureModeWrapper(3));
        featureMap.put(46, new FeatureModeWrapper(4));
        featureMap.put(47, new FeatureModeWrapper(5));
    }

    @Override
    public boolean isSceneModeSupported(int cameraId) {
        // A pure pass-through, like every capability method in this class: neither the camera id
        // nor the result is checked or changed, so behavior switches entirely when currentFeature
        // is replaced.
        return currentFeature.isSceneModeSupported(cameraId);
    }

    @Override
    public boolean isTorchAvailable() {
        return currentFeature.isTorchAvailable();
    }

    @Override
    public boolean isFlashModeSupported(int cameraId) {
        return currentFeature.isFlashModeSupported(cameraId);
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return currentFeature.isSmoothZoomSupported();
    }

    @Override
    public CameraId createSession(int shootingModeType, int cameraId, boolean isExtraCamera) {
        // The active feature set picks the command constant, so the same arguments can yield a
        // different CameraId in each mode.
        return currentFeature.createSession(shootingModeType, cameraId, isExtraCamera);
    }

    @Override
    public boolean isEffectModeSupported(int cameraId) {
        return currentFeature.isEffectModeSupported(cameraId);
    }

    @Override
    public boolean isFocusLocked() {
        return currentFeature.isFocusLocked();
    }

    @Override
    public boolean isAntiBandingSupported(int cameraId) {
        return currentFeature.isAntiBandingSupported(cameraId);
    }

    @Override
    public boolean isWhiteBalanceSupported(int cameraId) {
        return currentFeature.isWhiteBalanceSupported(cameraId);
    }

    @Override
    public boolean isIsoSupported(int cameraId) {
        return currentFeature.isIsoSupported(cameraId);
    }

    @Override
    public BokehType getFocusMode() {
        return currentFeature.getFocusMode();
    }

    @Override
    public boolean isColorEffectSupported(int cameraId) {
        return currentFeature.isColorEffectSupported(cameraId);
    }

    @Override
    public NightMode getMeteringMode() {
        return currentFeature.getMeteringMode();
    }

    @Override
    public float getGuideLineOffset() {
        return currentFeature.getGuideLineOffset();
    }

    @Override
    public boolean isPictureSizeSupported(int cameraId) {
        return currentFeature.isPictureSizeSupported(cameraId);
    }

    @Override
    public boolean isRecordingPaused() {
        return currentFeature.isRecordingPaused();
    }

    @Override
    public boolean isVideoSizeSupported(int cameraId) {
        return currentFeature.isVideoSizeSupported(cameraId);
    }

    @Override
    public boolean isRecordingSupported(int cameraId) {
        return currentFeature.isRecordingSupported(cameraId);
    }

    @Override
    public boolean isPrimaryCameraId(int cameraId) {
        return currentFeature.isPrimaryCameraId(cameraId);
    }

    @Override
    public boolean isStabilizationSupported(int cameraId) {
        return currentFeature.isStabilizationSupported(cameraId);
    }

    @Override
    public boolean isHdrModeSupported(int cameraId) {
        return currentFeature.isHdrModeSupported(cameraId);
    }

    @Override
    public boolean isPreviewRunning() {
        return currentFeature.isPreviewRunning();
    }

    @Override
    public boolean isCapturing() {
        return currentFeature.isCapturing();
    }

    @Override
    public boolean isZooming() {
        return currentFeature.isZooming();
    }

    @Override
    public boolean isAutoFocusSupported() {
        return currentFeature.isAutoFocusSupported();
    }

    @Override
    public ZoomType getStabilizationMode(int cameraId) {
        // The ZoomType comes from the active set; for example, with ProVideoFeature active and id
        // 0 this is LENS_PHYSICAL.
        return currentFeature.getStabilizationMode(cameraId);
    }

    @Override
    public boolean isReady() {
        return currentFeature.isReady();
    }

    @Override
    public boolean isFaceDetectionRunning() {
        return currentFeature.isFaceDetectionRunning();
    }

    @Override
    public List getSupportedSizes() {
        return currentFeature.getSupportedSizes();
    }

    @Override
    public boolean isLowLightMode() {
        return currentFeature.isLowLightMode();
    }

    @Override
    public FlashType getHdrMode(int cameraId) {
        // For example, with ProVideoFeature active, id 0 gives VIDEO_TORCH and id 1 gives
        // NOT_SUPPORTED.
        return currentFeature.getHdrMode(cameraId);
    }

    @Override
    public boolean isFlipped() {
        return currentFeature.isFlipped();
    }

    @Override
    public boolean isAfModeSupported(int cameraId) {
        return currentFeature.isAfModeSupported(cameraId);
    }

    @Override
    public boolean isMuted() {
        return currentFeature.isMuted();
    }

    @Override
    public boolean isInitialized() {
        return currentFeature.isInitialized();
    }

    @Override
    public boolean applyMute(boolean isMuteNeeded) {
        // isMuteNeeded is forwarded untouched. The ElreVio, ProPhoto, ProVideo and SingleBokeh
        // feature sets return true regardless, while VideoBokehFeature echoes the argument.
        return currentFeature.applyMute(isMuteNeeded);
    }

    @Override
    public boolean isPaused() {
        return currentFeature.isPaused();
    }

    @Override
    public boolean isVideoStabilized() {
        return currentFeature.isVideoStabilized();
    }

    @Override
    public boolean isPreviewFormatSupported(int cameraId) {
        return currentFeature.isPreviewFormatSupported(cameraId);
    }

    @Override
    public SurfaceMode getColorMode(int cameraId) {
        return currentFeature.getColorMode(cameraId);
    }

    @Override
    public boolean isSceneOptionSupported(int cameraId) {
        return currentFeature.isSceneOptionSupported(cameraId);
    }

    @Override
    public boolean isRecordingActive() {
        return currentFeature.isRecordingActive();
    }

    @Override
    public Resolution getClosestResolution(int cameraId, Resolution from) {
        // The QR and video bokeh feature sets ignore both arguments and return their configured
        // preview size.
        return currentFeature.getClosestResolution(cameraId, from);
    }

    @Override
    public boolean isNightMode() {
        return currentFeature.isNightMode();
    }

    @Override
    public boolean isExposureSupported(int cameraId) {
        return currentFeature.isExposureSupported(cameraId);
    }

    @Override
    public EncodingType getFaceDetectionMode(int cameraId) {
        return currentFeature.getFaceDetectionMode(cameraId);
    }

    @Override
    public boolean isMeteringLocked() {
        return currentFeature.isMeteringLocked();
    }

    @Override
    public boolean isOisSupported() {
        return currentFeature.isOisSupported();
    }

    @Override
    public boolean isAutoExposureEnabled() {
        return currentFeature.isAutoExposureEnabled();
    }

    @Override
    public boolean isTrackingEnabled() {
        return currentFeature.isTrackingEnabled();
    }

    @Override
    public boolean isShutterSoundEnabled() {
        return currentFeature.isShutterSoundEnabled();
    }

    @Override
    public boolean isAspectRatioSupported(int cameraId) {
        return currentFeature.isAspectRatioSupported(cameraId);
    }

    @Override
    public boolean isSpeedControlled() {
        return currentFeature.isSpeedControlled();
    }

    @Override
    public boolean isOverlayVisible() {
        return currentFeature.isOverlayVisible();
    }

    @Override
    public boolean isExposureCompensationSupported(int cameraId) {
        return currentFeature.isExposureCompensationSupported(cameraId);
    }

    @Override
    public boolean isDualCameraSupported(int cameraId) {
        return currentFeature.isDualCameraSupported(cameraId);
    }

    @Override
    public boolean isFlashAvailable() {
        return currentFeature.isFlashAvailable();
    }

    @Override
    public boolean isRawCaptureSupported() {
        return currentFeature.isRawCaptureSupported();
    }

    @Override
    public Resolution getDefaultResolution() {
        return currentFeature.getDefaultResolution();
    }

    @Override
    public boolean isSlowMotionSupported() {
        return currentFeature.isSlowMotionSupported();
    }

    @Override
    public boolean isBitrateSupported(int cameraId) {
        return currentFeature.isBitrateSupported(cameraId);
    }

    @Override
    public boolean isSelfieMirrored() {
        return currentFeature.isSelfieMirrored();
    }

    @Override
    public boolean isAudioSourceSupported(int cameraId) {
        return currentFeature.isAudioSourceSupported(cameraId);
    }

    @Override
    public boolean isTimerRunning() {
        return currentFeature.isTimerRunning();
    }

    @Override
    public boolean isExposureLocked() {
        return currentFeature.isExposureLocked();
    }

    @Override
    public void onLowMemory() {
        // The low-memory and stop callbacks share one trim path, so each leaves only the active
        // feature set cached.
        clearInactiveFeatures();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // DefaultLifecycleObserver calls this when the observed owner stops, which happens only if
        // this provider has been added as an observer of that lifecycle.
        clearInactiveFeatures();
    }

    // Drops every cached feature set except the one currently in use.
    public void clearInactiveFeatures() {
        // The log tag and message are fixed strings and carry no state.
        Log.v("ShootingModeFeatureProvider", "clearInactiveShootingModeFeature");

        SparseArray<CameraCapabilities> cache = featureCache;
        // Iterates over a clone because deleting from a SparseArray while walking it by index can
        // compact it, shifting later entries down so they get skipped; the clone keeps keyAt(i)
        // stable while cache is edited.
        SparseArray<CameraCapabilities> clone = cache.clone();
        for (int i = 0; i < clone.size(); ++i) {
            int key = clone.keyAt(i);
            // An identity test, not equals. With cache {0: A, 3: B} and currentFeature B, key 0 is
            // deleted and key 3 is kept. If the same instance is cached under two keys, both
            // survive, and if currentFeature is null every entry holding a non-null value is
            // deleted.
            if (cache.get(key) != currentFeature) {
                cache.delete(key);
            }
        }
    }

    @Override
    public boolean isFocusPeaking() {
        return currentFeature.isFocusPeaking();
    }

    @Override
    public boolean isBokehSupported() {
        return currentFeature.isBokehSupported();
    }

    @Override
    public boolean isHighResolutionSupported() {
        return currentFeature.isHighResolutionSupported();
    }

    @Override
    public boolean isPanoramaSupported() {
        return currentFeature.isPanoramaSupported();
    }

    @Override
    public Map getSupportedFeatures(int cameraId) {
        // Returns whatever map the active set builds; the pro video and video bokeh sets hand back
        // read-only maps.
        return currentFeature.getSupportedFeatures(cameraId);
    }

    @Override
    public boolean isParameterSupported(int cameraId) {
        return currentFeature.isParameterSupported(cameraId);
    }
}
