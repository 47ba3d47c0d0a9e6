/*
 * Answers whether a feature id appears in the device's list of available features. The list is
 * read from camera characteristics once, and each feature's answer is memoized in a concurrent
 * map.
 */
package com.samsung.android.camera.core2.local.capability;

import com.samsung.android.camera.core2.CamCapability;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureCapability {

    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;
    public final ConcurrentHashMap cache;
    public int[] supportedIds;
    public Boolean hdr10RecordingAvailable;
    public Boolean supportValidImgRegion;
    public Boolean swBlurEnabled;
    public Boolean videoFeatureSupported;

    public FeatureCapability(CamCapability.CameraCharacteristicsSupplier characteristicsSupplier) {
        this.cache = new ConcurrentHashMap();
        this.supportedIds = null;
        this.characteristicsSupplier = characteristicsSupplier;
    }
    public final Boolean isAvailable(AvailableFeature key) {
        // Each AvailableFeature's answer is computed once and then served from the cache, so later
        // changes to the characteristics are not seen.
        return (Boolean) this.cache.computeIfAbsent(key, feature -> {
            // The supported ids are loaded on first use and then kept.
            if (supportedIds == null) {
                // A missing list becomes an empty array, so no feature id can match afterwards.
                supportedIds = Optional.ofNullable(SemCameraCharacteristics.get(characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.availableFeatures))
                        .orElseGet(() -> new int[0]);
            }
            // The lookup compares the feature's numeric id, not the enum itself, against the
            // stored ids.
            return ArrayUtils.contains(supportedIds, ((AvailableFeature) feature).getId());
        });
    }
}
