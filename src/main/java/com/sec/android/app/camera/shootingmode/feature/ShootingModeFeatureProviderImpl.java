/*
 * Keeps one ShootingModeFeature for the active shooting mode and answers every provider query by
 * forwarding it to that feature. setShootingMode looks up the id in a builder map, builds the
 * feature on first use, caches it in a SparseArray and makes it current. Nearly every query reads
 * the current feature, so setShootingMode must run before them. onStop and onLowMemory both prune
 * the cache down to the current feature, and pruned modes are rebuilt lazily the next time they
 * are selected.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.BriteLioZoomRangeType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ShootingModeFeatureProviderImpl implements ShootingModeFeatureProvider, DefaultLifecycleObserver, CameraContext.LowMemoryListener {

    private static final String TAG = "ShootingModeFeatureProvider";

    /**
     * The factory for a mode's feature. As a functional interface it can be supplied by a lambda
     * or method reference as well as by an object such as the ShootingModeFeatureByIndex entries
     * below.
     */
    @FunctionalInterface
    public interface Builder {
        ShootingModeFeature build();
    }

    // Maps a shooting mode id to the builder of its feature
    private final HashMap<Integer, Builder> mShootingModeFeatureMap = new HashMap<Integer, Builder>(){{
        // The keys are the mode ids passed to setShootingMode, and they are neither contiguous nor
        // equal to the index passed to the builder. For example, id 39 maps to index 1 while id 1
        // maps to index 2. An id missing from this map, such as 2, has no builder at all.
        put(0, new ShootingModeFeatureByIndex(0));
        put(1, new ShootingModeFeatureByIndex(2));
        put(3, new ShootingModeFeatureByIndex(8));
        put(4, new ShootingModeFeatureByIndex(9));
        put(5, new ShootingModeFeatureByIndex(10));
        put(11, new ShootingModeFeatureByIndex(12));
        put(29, new ShootingModeFeatureByIndex(13));
        put(12, new ShootingModeFeatureByIndex(14));
        put(18, new ShootingModeFeatureByIndex(15));
        put(42, new ShootingModeFeatureByIndex(16));
        put(13, new ShootingModeFeatureByIndex(11));
        put(28, new ShootingModeFeatureByIndex(17));
        put(41, new ShootingModeFeatureByIndex(18));
        put(32, new ShootingModeFeatureByIndex(19));
        put(33, new ShootingModeFeatureByIndex(20));
        put(47, new ShootingModeFeatureByIndex(21));
        put(37, new ShootingModeFeatureByIndex(22));
        put(35, new ShootingModeFeatureByIndex(23));
        put(36, new ShootingModeFeatureByIndex(24));
        put(39, new ShootingModeFeatureByIndex(1));
        put(40, new ShootingModeFeatureByIndex(3));
        put(43, new ShootingModeFeatureByIndex(4));
        put(44, new ShootingModeFeatureByIndex(5));
        put(46, new ShootingModeFeatureByIndex(6));
        put(49, new ShootingModeFeatureByIndex(7));
    }};

    /**
     * This cache of built features is keyed by mode id. Entries are added only by setShootingMode
     * and removed only by clearInactiveShootingModeFeature, so each builder runs at most once per
     * mode until that mode is pruned.
     */
    private SparseArray<ShootingModeFeature> mShootingModeFeatureList = new SparseArray<>();
    /**
     * This field stays null until the first setShootingMode. Every query that forwards to it
     * throws NullPointerException if called before then.
     */
    private ShootingModeFeature mCurrentShootingModeFeature = null;
    /**
     * The value -1 is a sentinel that makes the first setShootingMode with any real id pass the
     * change check and load a feature.
     */
    private int mCurrentShootingModeId = -1;

    /**
     * Drops every cached feature except the current one. The cache keeps at most one entry
     * afterwards, and it is empty if no mode was ever set.
     */
    private void clearInactiveShootingModeFeature() {
        Log.v(TAG, "clearInactiveShootingModeFeature");

        // The loop walks a clone because deleting from the live SparseArray while indexing it by
        // position can compact it and shift later keys, which would skip entries. The clone keeps
        // the positions stable while deletes go to the original.
        final SparseArray<ShootingModeFeature> clonedList = mShootingModeFeatureList.clone();
        for (int i = 0; i < clonedList.size(); i++) {
            final int key = clonedList.keyAt(i);
            final ShootingModeFeature feature = mShootingModeFeatureList.get(key);
            // The comparison is by identity against the current instance. The active mode's
            // feature is therefore kept, so queries keep working and switching back to it does not
            // rebuild.
            if (feature != mCurrentShootingModeFeature) {
                mShootingModeFeatureList.delete(key);
            }
        }
    }

    /*
     * ShootingModeFeatureProvider methods
     */
    @Override
    public CameraId getCameraId(int facing, int facingVariable, boolean hasAccessory) {
        // This method and the query methods below pass their arguments straight through to the
        // current mode's feature. Their answers change as soon as setShootingMode switches modes,
        // and none of them cache a result.
        return mCurrentShootingModeFeature.getCameraId(facing, facingVariable, hasAccessory);
    }

    @Override
    public List<CameraSettings.Key> getCustomMultiCameraIdKey() {
        return mCurrentShootingModeFeature.getCustomMultiCameraIdKey();
    }

    @Override
    public BriteLioZoomRangeType getBriteLioZoomRangeType() {
        return mCurrentShootingModeFeature.getBriteLioZoomRangeType();
    }

    @Override
    public Map getMediaRecorderProfile(int facing) {
        // The raw Map from the feature is returned as is, with no copy or filtering here.
        return mCurrentShootingModeFeature.getMediaRecorderProfile(facing);
    }

    @Override
    public Resolution getPreviewResolution(int facing, Resolution previewRatio) {
        return mCurrentShootingModeFeature.getPreviewResolution(facing, previewRatio);
    }

    @Override
    public float getPreviewTopGuideLine() {
        return mCurrentShootingModeFeature.getPreviewTopGuideLine();
    }

    @Override
    public Resolution getSeamlessPreviewResolution() {
        return mCurrentShootingModeFeature.getSeamlessPreviewResolution();
    }

    @Override
    public ShootingModeFeature.SupportedBokehEffectType getSupportedBokehEffectType() {
        return mCurrentShootingModeFeature.getSupportedBokehEffectType();
    }

    @Override
    public ShootingModeFeature.SupportedFaceDetectionType getSupportedFaceDetectionMode(int facing) {
        return mCurrentShootingModeFeature.getSupportedFaceDetectionMode(facing);
    }

    @Override
    public ShootingModeFeature.SupportedFlashType getSupportedFlashType(int facing) {
        return mCurrentShootingModeFeature.getSupportedFlashType(facing);
    }

    @Override
    public ShootingModeFeature.SupportedNightType getSupportedNightType() {
        return mCurrentShootingModeFeature.getSupportedNightType();
    }

    @Override
    public ShootingModeFeature.SupportedTouchEvType getSupportedTouchEvType(int facing) {
        return mCurrentShootingModeFeature.getSupportedTouchEvType(facing);
    }

    @Override
    public ZoomType getSupportedZoomType(int facing) {
        return mCurrentShootingModeFeature.getSupportedZoomType(facing);
    }

    @Override
    public boolean isAccessibilitySmartFocusShotSupported() {
        return mCurrentShootingModeFeature.isAccessibilitySmartFocusShotSupported();
    }

    @Override
    public boolean isAeAfLockSupported(int facing) {
        return mCurrentShootingModeFeature.isAeAfLockSupported(facing);
    }

    @Override
    public boolean isAeAwbLockRequired(int facing) {
        return mCurrentShootingModeFeature.isAeAwbLockRequired(facing);
    }

    @Override
    public boolean isAeLockRequired(int facing) {
        return mCurrentShootingModeFeature.isAeLockRequired(facing);
    }

    @Override
    public boolean isAfOnlyWhileRecordingSupported() {
        return mCurrentShootingModeFeature.isAfOnlyWhileRecordingSupported();
    }

    @Override
    public boolean isAgifBurstCaptureSupported(int facing) {
        return mCurrentShootingModeFeature.isAgifBurstCaptureSupported(facing);
    }

    @Override
    public boolean isAnamorphicLensSupported(int facing) {
        return mCurrentShootingModeFeature.isAnamorphicLensSupported(facing);
    }

    @Override
    public boolean isAngleChangeSupported(int facing) {
        return mCurrentShootingModeFeature.isAngleChangeSupported(facing);
    }

    @Override
    public boolean isApvSupported() {
        return mCurrentShootingModeFeature.isApvSupported();
    }

    @Override
    public boolean isAudioInputControlSupported() {
        return mCurrentShootingModeFeature.isAudioInputControlSupported();
    }

    @Override
    public boolean isBeautyFaceSupported(int facing) {
        return mCurrentShootingModeFeature.isBeautyFaceSupported(facing);
    }

    @Override
    public boolean isBurstCaptureSupported(int facing) {
        return mCurrentShootingModeFeature.isBurstCaptureSupported(facing);
    }

    @Override
    public boolean isCameraIdSupported(CameraId cameraId, boolean hasAccessory) {
        // This query reads the stored mode id rather than the feature object, so unlike the others
        // it does not dereference mCurrentShootingModeFeature. Before any mode is set, it passes
        // -1.
        return CameraShootingMode.isCameraIdSupported(mCurrentShootingModeId, cameraId, hasAccessory);
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return mCurrentShootingModeFeature.isCleanHdmiSupported();
    }

    @Override
    public boolean isDivideAeAfSupported(int facing) {
        return mCurrentShootingModeFeature.isDivideAeAfSupported(facing);
    }

    @Override
    public boolean isDofAdapterSupported(int facing) {
        return mCurrentShootingModeFeature.isDofAdapterSupported(facing);
    }

    @Override
    public boolean isBraraTixSupported() {
        return mCurrentShootingModeFeature.isBraraTixSupported();
    }

    @Override
    public boolean isEffectSupported(int facing) {
        return mCurrentShootingModeFeature.isEffectSupported(facing);
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return mCurrentShootingModeFeature.isFloatingShutterButtonSupported();
    }

    @Override
    public boolean isHdr10PlusSupported() {
        return mCurrentShootingModeFeature.isHdr10PlusSupported();
    }

    @Override
    public boolean isHighBitrateVideoSupported() {
        return mCurrentShootingModeFeature.isHighBitrateVideoSupported();
    }

    @Override
    public boolean isHighResolutionSupported(int facing) {
        return mCurrentShootingModeFeature.isHighResolutionSupported(facing);
    }

    @Override
    public boolean isHistogramSupported(int facing) {
        return mCurrentShootingModeFeature.isHistogramSupported(facing);
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return mCurrentShootingModeFeature.isHlgRecordingSupported();
    }

    @Override
    public boolean isInclinometerSupported(int facing) {
        return mCurrentShootingModeFeature.isInclinometerSupported(facing);
    }

    @Override
    public boolean isJpegRPictureFormatSupported() {
        return mCurrentShootingModeFeature.isJpegRPictureFormatSupported();
    }

    @Override
    public boolean isLevelMeterSupported() {
        return mCurrentShootingModeFeature.isLevelMeterSupported();
    }

    /**
     * The result can depend on device flags read by the feature. For example, the single-take
     * feature reports false here whenever video snapshot is supported, for any facing.
     */
    @Override
    public boolean isLiveHdrSupported(int facing) {
        return mCurrentShootingModeFeature.isLiveHdrSupported(facing);
    }

    @Override
    public boolean isLogVideoSupported(int facing) {
        return mCurrentShootingModeFeature.isLogVideoSupported(facing);
    }

    @Override
    public boolean isLowLightDetectionSupported(int facing) {
        return mCurrentShootingModeFeature.isLowLightDetectionSupported(facing);
    }

    @Override
    public boolean isMediaRecorderRequired() {
        return mCurrentShootingModeFeature.isMediaRecorderRequired();
    }

    @Override
    public boolean isMotionPhotoSupported() {
        return mCurrentShootingModeFeature.isMotionPhotoSupported();
    }

    @Override
    public boolean isNeedToPreviewBlur() {
        return mCurrentShootingModeFeature.isNeedToPreviewBlur();
    }

    @Override
    public boolean isNightVideoSupported(int facing) {
        return mCurrentShootingModeFeature.isNightVideoSupported(facing);
    }

    @Override
    public boolean isPalmDetectionSupported(int facing) {
        return mCurrentShootingModeFeature.isPalmDetectionSupported(facing);
    }

    @Override
    public boolean isPerformanceStatsLogRequired() {
        return mCurrentShootingModeFeature.isPerformanceStatsLogRequired();
    }

    @Override
    public boolean isPortraitMode() {
        return mCurrentShootingModeFeature.isPortraitMode();
    }

    @Override
    public boolean isPresetSupported() {
        return mCurrentShootingModeFeature.isPresetSupported();
    }

    @Override
    public boolean isQuickShutterSupported() {
        return mCurrentShootingModeFeature.isQuickShutterSupported();
    }

    @Override
    public boolean isQuickTakeSupported() {
        return mCurrentShootingModeFeature.isQuickTakeSupported();
    }

    @Override
    public boolean isRecordingMode() {
        return mCurrentShootingModeFeature.isRecordingMode();
    }

    @Override
    public boolean isRecordingSnapshotSupported() {
        return mCurrentShootingModeFeature.isRecordingSnapshotSupported();
    }

    @Override
    public boolean isRecordingSupported() {
        return mCurrentShootingModeFeature.isRecordingSupported();
    }

    @Override
    public boolean isSeamlessPreviewRatioChangeSupported() {
        return mCurrentShootingModeFeature.isSeamlessPreviewRatioChangeSupported();
    }

    @Override
    public boolean isSingleAfRequired(int facing) {
        // The feature decides from its own flags. For the single-take feature this is true exactly
        // when continuous AF is unsupported.
        return mCurrentShootingModeFeature.isSingleAfRequired(facing);
    }

    @Override
    public boolean isElreVioPictureSupported() {
        return mCurrentShootingModeFeature.isElreVioPictureSupported();
    }

    @Override
    public boolean isStereoCaptureSupported(int facing) {
        return mCurrentShootingModeFeature.isStereoCaptureSupported(facing);
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        return mCurrentShootingModeFeature.isSwitchFacingWhileRecordingSupported();
    }

    @Override
    public boolean isTakingPictureSupported() {
        return mCurrentShootingModeFeature.isTakingPictureSupported();
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported() {
        return mCurrentShootingModeFeature.isTakingPostProcessingPictureSupported();
    }

    @Override
    public boolean isTeleLensSupported() {
        return mCurrentShootingModeFeature.isTeleLensSupported();
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return mCurrentShootingModeFeature.isTouchAeSupported(facing);
    }

    @Override
    public boolean isPriveZaSupported(int facing) {
        return mCurrentShootingModeFeature.isPriveZaSupported(facing);
    }

    @Override
    public boolean isUsbStorageSupported() {
        return mCurrentShootingModeFeature.isUsbStorageSupported();
    }

    @Override
    public boolean isVideoAutoFramingSupported(int facing) {
        return mCurrentShootingModeFeature.isVideoAutoFramingSupported(facing);
    }

    @Override
    public boolean isWatchSupported() {
        return mCurrentShootingModeFeature.isWatchSupported();
    }

    @Override
    public boolean isZoomBarSupported(int facing) {
        return mCurrentShootingModeFeature.isZoomBarSupported(facing);
    }

    @Override
    public boolean isZoomInMicSupported(int facing) {
        return mCurrentShootingModeFeature.isZoomInMicSupported(facing);
    }

    @Override
    public void setShootingMode(int shootingMode) {
        // Reselecting the current id is a no-op, so repeated calls neither log nor rebuild. For
        // example, setShootingMode(3) twice builds the index-8 feature once. Switching to 0 and
        // back to 3 reuses the cached instance unless onStop or onLowMemory pruned it while 0 was
        // current.
        if (mCurrentShootingModeId != shootingMode) {
            Log.v(TAG, "setShootingMode : " + shootingMode);
            ShootingModeFeature feature = mShootingModeFeatureList.get(shootingMode);
            if (feature == null) {
                // An unmapped id makes requireNonNull throw NullPointerException before any field
                // changes, so the previous mode stays current and nothing is cached for the bad
                // id.
                feature = Objects.requireNonNull(mShootingModeFeatureMap.get(shootingMode)).build();
                mShootingModeFeatureList.put(shootingMode, feature);
            }
            // The feature and id are updated together only after the cache holds the feature,
            // which keeps the id-based and feature-based queries pointing at the same mode.
            mCurrentShootingModeFeature = feature;
            mCurrentShootingModeId = shootingMode;
        }
    }

    /*
     * Implement DefaultLifecycleObserver methods
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        // Pruning on stop frees the features of modes not in use, while the current one survives
        // so queries still work when the owner resumes.
        clearInactiveShootingModeFeature();
    }

    /*
     * CameraContext.LowMemoryListener method
     */
    @Override
    public void onLowMemory() {
        // Low memory uses the same pruning as onStop. Pruned features are rebuilt on demand by the
        // next setShootingMode that selects them.
        clearInactiveShootingModeFeature();
    }
}
