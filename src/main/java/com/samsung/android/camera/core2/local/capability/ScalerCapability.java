package com.samsung.android.camera.core2.local.capability;

import com.samsung.android.camera.core2.util.ValueSupplier;

import android.hardware.camera2.CameraCharacteristics;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.maker.CapabilityMapper;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import app.camera.dispatch2.ValueSupplier;

/**
 * Caches scaler values taken from the supplier. Null fields mean the value has not been loaded
 * yet.
 */
public class ScalerCapability {
    public final CamCapability.CameraCharacteristicsSupplier supplier;
    public final ConcurrentHashMap streamConfigCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap formatCache =
            new ConcurrentHashMap<>();
    public final ValueSupplier streamConfigLoader;

    public List supportedSizes = null;
    public Float maxZoom = null;

    public float[] zoomRatios = null;

    public Float minZoom = null;

    public float[] fpsRanges = null;

    public int[] pixelFormats = null;
    public int[] outputFormats = null;

    public Float maxDigitalZoom = null;

    public ScalerCapability(CamCapability.CameraCharacteristicsSupplier supplier) {
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        this.supplier = supplier;
        streamConfigLoader = new ValueSupplier(this, 0);
    }

    /**
     * computeIfAbsent loads each StreamConfigType at most once per instance. A null result is not
     * stored, so it is loaded again on the next call.
     */
    public final List getStreamConfigs(StreamConfigType cameraCharacteristicsKey, Function type) {
        return (List) streamConfigCache.computeIfAbsent(cameraCharacteristicsKey, new CapabilityMapper(3, this, type));
    }

    public final List getCharacteristicsList(
            CameraCharacteristics.Key cameraCharacteristicsKey,
            SemImageFormat imageFormat) {
        // The cache key is the characteristic's name paired with the format. Map.entry rejects a
        // null imageFormat with NullPointerException.
        return (List) formatCache.computeIfAbsent(Map
                .entry(cameraCharacteristicsKey.getName(), imageFormat), new
                CapabilityMapper(2, this, cameraCharacteristicsKey));
    }
}
