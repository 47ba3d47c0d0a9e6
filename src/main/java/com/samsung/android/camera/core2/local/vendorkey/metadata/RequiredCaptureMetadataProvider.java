/*
 * Builds, once per class, the set of capture metadata keys that class requires. It reads
 * RequiredCaptureMetadata on the class, on each superclass and on each listed dependent class,
 * then caches the unmodifiable result.
 */
package com.samsung.android.camera.core2.local.vendorkey.metadata;

import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class RequiredCaptureMetadataProvider {

    /**
     * Holds the finished sets, keyed by the requested class; it is written only by
     * getRequiredKeys, which synchronizes on the provider class.
     */
    public final static HashMap<Class, Set> keySetCache = new HashMap();

    public synchronized static Set<CaptureMetadataKey> getRequiredKeys(Class<?> clazz) {
        if (keySetCache.containsKey(clazz)) {
            return Objects.requireNonNull(keySetCache.get(clazz));
        }

        Set<CaptureMetadataKey> captureMetadataKeySet = new HashSet();
        CLog.i("RequiredCaptureMetadataProvider", "load E - " + clazz.getSimpleName());

        // Collect keys declared on the class hierarchy and on its dependent classes
        for (Class currentClazz = clazz; currentClazz != null; currentClazz = currentClazz.getSuperclass()) {
            // The annotation is not marked @Inherited, so each level of the hierarchy is read
            // directly with getAnnotation.
            RequiredCaptureMetadata annotation = (RequiredCaptureMetadata) currentClazz
                    .getAnnotation(RequiredCaptureMetadata.class);

            if (annotation != null) {
                captureMetadataKeySet.addAll(Arrays.asList(annotation.keys()));
                // A dependent contributes only the keys it declares directly; its superclasses and
                // its own dependents are not walked. Example: if B extends A, A lists X with
                // dependent C listing Y, and B lists Z, the result for B is {X, Y, Z}.
                Arrays.stream(annotation.dependentClasses())
                        .filter(t -> (t != Void.class))
                        .map(t -> (RequiredCaptureMetadata) t.getAnnotation(RequiredCaptureMetadata.class))
                        .forEach(t -> {
                            captureMetadataKeySet.addAll(Arrays.asList(t.keys()));
                        });
            }
        }
        CLog.i("RequiredCaptureMetadataProvider", "load X - %s captureMetadataKeySet(%d)",
                clazz.getSimpleName(), captureMetadataKeySet.size());

        // Wrapped as unmodifiable so that callers sharing the cached set cannot change it.
        Set unmodifiableSet = Collections.unmodifiableSet(captureMetadataKeySet);
        keySetCache.put(clazz, unmodifiableSet);
        return unmodifiableSet;
    }
}
