/*
 * Converts PostProcessTempImageJsonData to and from JSON through one shared instance. Reading
 * builds a Gson that skips fields marked @Exclude and knows TypeObject values. Writing builds a
 * Gson limited to the data's own version, so fields tagged newer than it are left out. Both
 * directions hand their Gson to JsonUtils.
 */
package com.samsung.android.camera.core2.processor.json.converter;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.JsonObject;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.processor.json.Exclude;
import com.samsung.android.camera.core2.processor.json.JsonUtils;
import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;


public class PostProcessTempImageJsonConverter
        implements GsonSerializer<PostProcessTempImageJsonData>, GsonDeserializer<PostProcessTempImageJsonData> {

    /**
     * Format version numbers for this converter; 1.1 is the highest defined here.
     */
    public static final double VERSION_1 = 1.0;
    public static final double VERSION_1_1 = 1.1;

    public static final PostProcessTempImageJsonConverter INSTANCE = new PostProcessTempImageJsonConverter();

    private PostProcessTempImageJsonConverter() {
    }

    @Override
    public PostProcessTempImageJsonData toDataClass(@NonNull JsonObject reader) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // skip fields annotated with @Exclude, when reading and when writing
        gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // Returning false keeps every class, so only the field check below filters
                // anything.
                return false;
            }

            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                // A field is skipped exactly when it carries the @Exclude annotation; such a field
                // is never filled from the JSON.
                return fieldAttributes.getAnnotation(Exclude.class) != null;
            }
        });
        gsonBuilder.registerTypeAdapter(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        return JsonUtils.createDataClass(gsonBuilder.create(), PostProcessTempImageJsonData.class, reader);
    }

    @Override
    public String toJsonString(@NonNull PostProcessTempImageJsonData data) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields whose @Since value is above the data's version are dropped; for example, a 1.1
        // field is omitted when the data's version is 1.0.
        gsonBuilder.setVersion(data.getVersion());
        // LONG_OR_DOUBLE parses numbers into Object-typed values as Long when integral, otherwise
        // as Double.
        gsonBuilder.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE);
        gsonBuilder.registerTypeAdapter(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter());
        return JsonUtils.createJsonString(gsonBuilder.create(), data);
    }

}
