/*
 * Stores camera capture result values keyed by the key's name string, each wrapped in a TypeObject
 * that carries the value's class for Gson. get looks the name up and unwraps the value, and
 * equality and hashing depend only on the map.
 */
package com.samsung.android.camera.core2.processor.json.data.component;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.util.CLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@Keep
public class CaptureResultMetaData {
    private static final String TAG = "CaptureResultMetaData";

    @SerializedName("metaDataMap")
    private final Map<String, TypeObject<?>> metaDataMap = new HashMap<>();

    public <T> void put(@NonNull CaptureResult.Key<T> key, @NonNull TypeObject<T> typeObject) {
        // Keys with the same name share one entry, and a later put replaces the earlier value.
        metaDataMap.put(key.getName(), typeObject);
    }

    @Nullable
    public <T> T get(@NonNull CaptureResult.Key<T> key) {
        // Gives null when the name is absent; the unchecked cast means a stored value of another
        // type fails with ClassCastException only where the caller uses it.
        return (T) Optional.ofNullable(metaDataMap.get(key.getName()))
                .map(CaptureResultMetaData::unwrapValue)
                .orElse(null);
    }

    private static Object unwrapValue(TypeObject<?> typeObject) {
        return typeObject.value;
    }

    public void clear() {
        // The size is logged before the map is emptied.
        CLog.i(TAG, "clear - clear all the data that metaDataMap contains(size : %d).", metaDataMap.size());
        metaDataMap.clear();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof CaptureResultMetaData) {
            CaptureResultMetaData metaData = (CaptureResultMetaData) o;
            return Objects.equals(this.metaDataMap, metaData.metaDataMap);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(metaDataMap);
    }
}
