/*
 * Contract for writing a data object as a JSON string; T must implement JsonData, whose getVersion
 * the converters pass to Gson.
 */
package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.processor.json.data.JsonData;

public interface GsonSerializer<T extends JsonData> {
    String toJsonString(@NonNull T t);
}
