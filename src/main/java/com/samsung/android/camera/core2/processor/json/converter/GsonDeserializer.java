package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import b4.u_2;

/**
 * Builds a data object of type T from the given reader.
 */
public interface GsonDeserializer<T> {
    T toDataClass(@NonNull u_2 reader);
}
