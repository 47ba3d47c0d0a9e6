/*
 * Reads CaptureResultMetaData from a Gson JsonObject through one shared instance. Each toDataClass
 * call builds a new Gson that can handle TypeObject values. It then hands that Gson to
 * JsonUtils.createDataClass, which does the reading.
 */
package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.processor.json.JsonUtils;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;

public class CaptureResultMetaDataJsonConverter implements GsonDeserializer<CaptureResultMetaData> {

    /**
     * The only instance; the private constructor keeps others from being made.
     */
    public static final CaptureResultMetaDataJsonConverter INSTANCE = new CaptureResultMetaDataJsonConverter();

    private CaptureResultMetaDataJsonConverter() {
    }

    @Override
    public CaptureResultMetaData toDataClass(@NonNull JsonObject reader) {
        // A new builder on every call means no Gson state is kept between reads.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // TypeObject.TypeAdapter is registered with its TYPE_TOKEN type before the Gson is built.
        gsonBuilder.registerTypeAdapter(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        // Malformed JSON surfaces here as the IllegalArgumentException that createDataClass
        // raises.
        return JsonUtils.createDataClass(gsonBuilder.create(), CaptureResultMetaData.class, reader);
    }

}
