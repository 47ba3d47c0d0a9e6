/*
 * Copies a builder's map into an unmodifiable LinkedHashMap, keeping insertion order; null gives
 * an empty map, so extraFields() never returns null.
 */
package com.samsung.android.sdk.scs.ai.language.spac.completions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class SpacValues {
    private SpacValues() {
    }

    public static Map<String, Object> map(Map<String, ?> value) {
        if (value == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(new LinkedHashMap<>(value));
    }
}
