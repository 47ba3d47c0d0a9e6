/*
 * Map from capture result key names to values wrapped in TypeObject, serialized by Gson under
 * "metaDataMap". put and get both address entries by the key's getName string, so a key looked up
 * by name finds the value stored under an equal name. Equality and hashing follow the map
 * contents.
 */
package com.samsung.android.camera.core2.jsonData.component;

import android.hardware.camera2.CaptureResult;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.util.CLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class CaptureResultMetaData {
    private static final CLog.Tag TAG = new CLog.Tag(CaptureResultMetaData.class.getSimpleName());

    /**
     * Keyed by the key's name string rather than the key object, so entries become plain JSON
     * member names.
     */
    @SerializedName(value = "metaDataMap")
    private final Map<String, TypeObject<?>> metaDataMap;

    public CaptureResultMetaData() {
        this.metaDataMap = new HashMap<>();
    }

    public void clear() {
        CLog.log(TAG, "clear - clear all the data that metaDataMap contains(size : %d).", metaDataMap.size());
        metaDataMap.clear();
    }

    @Override
    public boolean equals(Object obj) {
        // Object's equals is identity, so besides the same instance, any CaptureResultMetaData
        // with an equal map also matches.
        return super.equals(obj)
                || (obj instanceof CaptureResultMetaData
                && Objects.equals(metaDataMap, ((CaptureResultMetaData) obj).metaDataMap));
    }

    /**
     * Returns null both when the name is absent and when the stored TypeObject holds null. The
     * cast is unchecked, so if the stored value does not match T, the ClassCastException surfaces
     * where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(CaptureResult.Key<T> key) {
        return Optional.ofNullable((TypeObject<T>) metaDataMap.get(key.getName()))
                .map(TypeObject::getValue)
                .orElse(null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(metaDataMap);
    }

    /**
     * A second put under the same key name replaces the earlier value.
     */
    public <T> void put(CaptureResult.Key<T> key, TypeObject<T> value) {
        metaDataMap.put(key.getName(), value);
    }
}
