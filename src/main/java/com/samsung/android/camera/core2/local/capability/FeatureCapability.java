package com.samsung.android.camera.core2.local.capability;

import com.samsung.android.camera.core2.CamCapability;

import java.util.concurrent.ConcurrentHashMap;

import app.camera.dispatch.ModeListFunction;

public class FeatureCapability {

    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;
    public final ConcurrentHashMap cache;
    public int[] supportedIds;

    public FeatureCapability(CamCapability.CameraCharacteristicsSupplier characteristicsSupplier) {
        this.cache = new ConcurrentHashMap();
        this.supportedIds = null;
        this.characteristicsSupplier = characteristicsSupplier;
    }
    /**
     * The answer is cached per feature. Concurrent callers share one ConcurrentHashMap, and a null
     * result is not stored, so it is computed again next time.
     */
    public final Boolean isFeatureSupported(AvailableFeature key) {
        ModeListFunction function = new ModeListFunction(this, 2);
        return (Boolean) this.cache.computeIfAbsent(key, function);
    }
}
