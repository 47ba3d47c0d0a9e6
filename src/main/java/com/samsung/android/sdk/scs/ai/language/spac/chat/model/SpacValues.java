/*
 * Static helpers that model constructors, such as FunctionDefinition's, use to fix builder input:
 * list and map copy into unmodifiable collections and turn null into an empty one, while required
 * and requiredText reject a missing value with an IllegalStateException naming the field.
 */
package com.samsung.android.sdk.scs.ai.language.spac.chat.model;

import androidx.compose.animation.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpacValues {
    private SpacValues() {
    }

    public static <T> List<T> list(List<? extends T> value) {
        if (value == null) {
            return Collections.emptyList();
        }
        // Copying first means later changes to the caller's list do not reach the built object.
        return Collections.unmodifiableList(new ArrayList<>(value));
    }

    public static Map<String, Object> map(Map<String, ?> value) {
        if (value == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(new LinkedHashMap<>(value));
    }

    public static <T> T required(T value, String name) {
        if (value == null) {
            throw new IllegalStateException(b.concatTwo(name, " is required"));
        }
        return value;
    }

    public static String requiredText(String value, String name) {
        // Unlike required, an empty string fails here too.
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException(b.concatTwo(name, " is required"));
        }
        return value;
    }

}
