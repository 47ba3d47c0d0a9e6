/*
 * Converts PostProcessRecoveryJsonData to and from JSON through one shared instance. Both
 * directions build a fresh Gson with adapters for TypeObject and MakerPrivateKeyData, then
 * delegate to JsonUtils. Writing also caps output at the data's own version, so fields tagged with
 * a newer @Since version are left out. Reading sets no version, so every field present in the JSON
 * is read.
 */
package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.JsonObject;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.processor.json.JsonUtils;
import com.samsung.android.camera.core2.processor.json.data.PostProcessRecoveryJsonData;
import com.samsung.android.camera.core2.processor.json.data.component.MakerPrivateKeyData;


public class PostProcessRecoveryJsonConverter implements GsonSerializer<PostProcessRecoveryJsonData>,
        GsonDeserializer<PostProcessRecoveryJsonData> {

    public static final double VERSION_1 = 1.0;
    public static final double VERSION_1_1 = 1.1;
    public static final double VERSION_1_2 = 1.2;
    public static final double VERSION_1_3 = 1.3;

    public static final PostProcessRecoveryJsonConverter INSTANCE = new PostProcessRecoveryJsonConverter();

    private PostProcessRecoveryJsonConverter() {
    }

    @Override
    public PostProcessRecoveryJsonData toDataClass(@NonNull JsonObject reader) {
        // With no setVersion call, Gson ignores @Since tags when reading, so a 1.0 file may still
        // supply 1.3 fields.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        // MakerPrivateKeyData values need their own adapter in both directions, so it is
        // registered here and when writing.
        gsonBuilder.registerTypeAdapter(MakerPrivateKeyData.TypeAdapter.getType(), new MakerPrivateKeyData.TypeAdapter());
        return JsonUtils.createDataClass(gsonBuilder.create(), PostProcessRecoveryJsonData.class, reader);
    }

    @Override
    public String toJsonString(@NonNull PostProcessRecoveryJsonData data) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields whose @Since value is above the data's version are skipped; with version 1.1,
        // extraBundleData (1.2) and recoveryTryCount (1.3) are not written.
        gsonBuilder.setVersion(data.getVersion());
        // LONG_OR_DOUBLE makes numbers parsed into Object-typed values a Long when integral and a
        // Double otherwise.
        gsonBuilder.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE);
        gsonBuilder.registerTypeAdapter(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        gsonBuilder.registerTypeAdapter(MakerPrivateKeyData.TypeAdapter.getType(), new MakerPrivateKeyData.TypeAdapter());
        return JsonUtils.createJsonString(gsonBuilder.create(), data);
    }

}
