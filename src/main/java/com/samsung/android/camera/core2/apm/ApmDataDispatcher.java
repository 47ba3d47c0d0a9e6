/*
 * Gathers data listeners at construction: each register reports class and listener pairs through a
 * callback, and the registry groups the listeners into lists keyed by data class.
 */
package com.samsung.android.camera.core2.apm;

import com.samsung.android.camera.core2.apm.util.ConsumerQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApmDataDispatcher {

    public volatile ConsumerQueue queue;

    /**
     * Lists keep registration order, and duplicates are kept.
     */
    public final ConcurrentHashMap registry = new ConcurrentHashMap();

    public ApmDataDispatcher(List<ApmDataRegister> items) {

        for (ApmDataRegister register : items) {
            // Each source adds its listeners for a data class to the registry.
            register.register((cls, listener) -> ((List) registry.computeIfAbsent(cls, key -> new ArrayList())).add(listener));
        }
    }

}
