/*
 * Helpers the model constructors use to snapshot builder collections and enforce required values,
 * failing with an IllegalStateException that names the field.
 */
package com.samsung.android.sdk.scs.ai.language.spac.image.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpacValues {

    private SpacValues() {
    }

    /**
     * Null yields an empty immutable list. Otherwise a copy is wrapped read-only, so later changes
     * to the source list are not seen.
     */
    public static <T> List<T> list(List<? extends T> values) {
        if (values == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<>(values));
    }

    public static Map<String, Object> map(Map<String, ?> values) {
        if (values == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static <T> T required(T value, String name) {
        if (value == null) {
            throw new IllegalStateException(name + " is required");
        }
        return value;
    }

    /**
     * Stricter than required: an empty string fails as well as null.
     */
    public static String requiredText(String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException(name + " is required");
        }
        return value;
    }
}
