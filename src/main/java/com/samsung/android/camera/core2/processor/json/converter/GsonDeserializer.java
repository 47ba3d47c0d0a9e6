/*
 * Contract for turning a Gson JsonObject into a typed data object.
 */
package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public interface GsonDeserializer<T> {
    T toDataClass(@NonNull JsonObject reader);
}
