package com.samsung.android.camera.core2.node.watermark.processor;

import com.samsung.android.camera.core2.watermark.Watermark;

import java.util.concurrent.ConcurrentHashMap;

public class WatermarkProcessorFactory {

    // Cache for processors to avoid re-creating them frequently
    // Key: WatermarkType, Value: WatermarkProcessor
    public final ConcurrentHashMap<Watermark.WatermarkType, WatermarkProcessor> processors = new ConcurrentHashMap<>();

    /**
     * Retrieves the appropriate processor for the given watermark type.
     * Creates it if it doesn't exist (Lazy initialization).
     */
    public final WatermarkProcessor getProcessor(Watermark.WatermarkType type) {
        // At most one processor is cached per type. An unsupported type throws from the creator,
        // and no entry is stored.
        return processors.computeIfAbsent(type, new WatermarkProcessorCreator());
    }

    /**
     * Releases all instantiated processors and their underlying resources.
     */
    public final void releaseAll() {
        // Processors are released before the map is cleared. A later getProcessor call creates new
        // instances.
        processors.values().forEach(new ReleaseConsumer());
        processors.clear();
    }
}
