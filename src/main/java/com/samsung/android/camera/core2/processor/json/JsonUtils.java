package com.samsung.android.camera.core2.processor.json;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonObject;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.processor.json.data.JsonData;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.PLog;

/**
 * Static helpers shared by the converters. Each caller passes in its own configured m, so these
 * helpers add only debug logging and error mapping.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";

    @NonNull
    public static <T> T createDataClass(@NonNull Gson g, @NonNull Class<T> typeClass, @NonNull JsonObject reader) {
        T newData = null;

        // A JsonSyntaxException thrown while reading becomes an IllegalArgumentException. Only its text is kept;
        // it is not attached as the cause.
        try {
            newData = g.fromJson(reader, TypeToken.get(typeClass));
            // The parsed object is logged only in debug mode.
            if (DebugUtils.isDebugModeEnabled()) {
                PLog.d(TAG, "createDataClass - " + newData);
            }
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException("createDataClass is failed - invalid json syntax " + e);
        }

        return newData;
    }

    /**
     * Turns data into a string with the given Gson. The full string is logged at verbose level, but
     * only in debug mode.
     */
    @NonNull
    public static <T extends JsonData> String createJsonString(@NonNull Gson g, @NonNull T data) {
        String jsonStr = g.toJson(data);
        if (DebugUtils.isDebugModeEnabled()) {
            PLog.v(TAG, "createJsonString - " + jsonStr);
        }
        return jsonStr;
    }

    /**
     * Builds the data class from a JSON element with a plain Gson that knows TypeObject values;
     * no field is excluded.
     */
    @NonNull
    public static <T> T createDataClassWithoutExclusion(@NonNull Class<T> typeClass, @NonNull JsonElement jsonElement) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TypeObject.TypeAdapter.TYPE_TOKEN.getType(), new TypeObject.TypeAdapter())
                .create();
        try {
            return gson.fromJson(jsonElement, typeClass);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException("createDataClassWithoutExclusion is failed - invalid json syntax " + e);
        }
    }
}
