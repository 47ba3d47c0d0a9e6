/*
 * Loads and memoizes scaler and stream-configuration data for one camera. Two concurrent maps keep
 * parsed lists so each is built at most once per key. One is keyed by StreamConfigType for vendor
 * stream-configuration lists, and one by a characteristics key name paired with an image format
 * for size lists. Cached lists are wrapped unmodifiable, so the instances shared between callers
 * cannot be changed. The remaining nullable fields are per-instance slots that start as null.
 */
package com.samsung.android.camera.core2.local.capability;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.StreamConfig;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

public class ScalerCapability {
    public final CamCapability.CameraCharacteristicsSupplier characteristicsSupplier;
    /**
     * Keys are StreamConfigType constants and values are the unmodifiable lists built by
     * getStreamConfigs.
     */
    public final ConcurrentHashMap streamConfigCache = new ConcurrentHashMap<>();
    /**
     * Keys are Map.entry(key name, image format) pairs and values are sorted unmodifiable size
     * lists.
     */
    public final ConcurrentHashMap formatCache =
            new ConcurrentHashMap<>();
    public final Supplier<StreamConfigurationMap> streamConfigLoader;

    public List supportedSizes = null;
    public Float maxZoom = null;

    public float[] zoomRatios = null;

    public Float minZoom = null;

    public float[] fpsRanges = null;

    public int[] pixelFormats = null;
    public int[] outputFormats = null;

    public Float maxDigitalZoom = null;
    public Float zoomRatio = null;
    public float[] zoomRatioRange = null;
    public int[] cropRegions = null;
    public float[] maxDigitalZooms = null;
    /** The remosaic crop table: per usage, the usage, a count and that many zoom levels. */
    public int[] remosaicCropZooms = null;
    public Float zoomMapRatio = null;
    public List rawPicStreamConfigs = null;

    public ScalerCapability(CamCapability.CameraCharacteristicsSupplier supplier) {
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        this.characteristicsSupplier = supplier;
        // Each get() asks the supplier again, so the loader itself keeps nothing between calls.
        streamConfigLoader = () -> characteristicsSupplier.getCameraCharacteristics().get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    }

    /**
     * computeIfAbsent loads each StreamConfigType at most once per instance. A null result is not
     * stored, so it is loaded again on the next call. A key the device lacks yields an empty list.
     */
    public final <T> List<T> getStreamConfigs(StreamConfigType streamConfigType, Function<int[], ? extends List<T>> parser) {
        return (List<T>) streamConfigCache.computeIfAbsent(streamConfigType, type -> {
            int[] rawConfigs = SemCameraCharacteristics.get(characteristicsSupplier.getCameraCharacteristics(), streamConfigType.getCharacteristicsKey());
            if (rawConfigs == null) {
                return Collections.EMPTY_LIST;
            }
            // When the stream type asks for sorting, the list is sorted in place, so the parser
            // must return a mutable list.
            List converted = parser.apply(rawConfigs);
            if (streamConfigType.needsSorting()) {
                Collections.sort(converted);
            }
            // The wrapper is what gets cached, so every later caller shares this same list.
            return Collections.unmodifiableList(converted);
        });
    }

    public final List<Size> getAvailableSizes(
            CameraCharacteristics.Key cameraCharacteristicsKey,
            SemImageFormat imageFormat) {
        // Keying by the key's name plus the format lets two lookups for the same key and format
        // share one entry. Map.entry throws NullPointerException if imageFormat is null.
        return (List<Size>) formatCache.computeIfAbsent(Map.entry(cameraCharacteristicsKey.getName(), imageFormat), entry -> {
            int[] rawConfigs = (int[]) SemCameraCharacteristics.get(characteristicsSupplier.getCameraCharacteristics(), cameraCharacteristicsKey);
            if (rawConfigs == null) {
                return Collections.EMPTY_LIST;
            }
            // A set is used because the same size can appear in several configurations of one
            // format, and each size should appear once.
            HashSet<Size> sizes = new HashSet<>();
            for (StreamConfig config : StreamConfig.parse(rawConfigs, false)) {
                // Formats are compared by reference.
                if (config.imageFormat == imageFormat) {
                    sizes.add(config.size);
                }
            }
            // The set has no order, so it is copied to a list, sorted by ArrayUtils.sortSizeList
            // and then wrapped before caching.
            return Collections.unmodifiableList(ArrayUtils.sortSizeList(new ArrayList<>(sizes), 0));
        });
    }
}
