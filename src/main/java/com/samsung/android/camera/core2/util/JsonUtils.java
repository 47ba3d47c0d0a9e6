/*
 * Converts between JSON text and the app's data classes with Gson. Every converter builds a new
 * Gson for the call and registers the same two type adapters, for TypeObject and
 * MakerPrivateKeyData, so values of those types are read and written the same way in each
 * direction. The readers check their arguments for null, log the result when debug logging is on,
 * and turn a JsonSyntaxException into IllegalArgumentException. toJson sets the Gson version from
 * the instance's getVersion before writing.
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.jsonData.Exclude;
import com.samsung.android.camera.core2.jsonData.component.MakerPrivateKeyData;
import com.samsung.android.camera.core2.util.PLog;

public class JsonUtils {
    public static final CLog.Tag TAG = new CLog.Tag(JsonUtils.class.getSimpleName());

    /**
     * This method is used to create JsonData class.
     *
     * @param classTemplate of JsonData class.
     * @param jsonString    source of json string.
     * @return instance of JsonData.
     * @throws IllegalArgumentException on invalid json syntax.
     */
    @NonNull
    public static JsonData fromJson(@NonNull Class classTemplate, @NonNull String jsonString) {
        ConditionChecker.checkNotNull(classTemplate);
        ConditionChecker.checkNotNull(jsonString);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TypeObject.TypeAdapter.getAdapterType(), new TypeObject.TypeAdapter())
                .registerTypeAdapter(MakerPrivateKeyData.TypeAdapter.getAdapterType(), new MakerPrivateKeyData.TypeAdapter())
                .create();
        try {
            // The cast throws ClassCastException, not IllegalArgumentException, if classTemplate
            // does not implement JsonData.
            JsonData instance = (JsonData) gson.fromJson(jsonString, classTemplate);

            if (DebugUtils.isDebugLogEnabled()) {
                PLog.d(TAG, "createDataClass - " + instance);
            }

            return instance;
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException("createDataClass is failed - invalid json syntax " + e);
        }
    }

    /**
     * Same as fromJson, except that the builder also receives a JsonExclusionStrategy through f;
     * that strategy reports every field annotated with Exclude as one to skip.
     */
    @NonNull
    public static JsonData fromJsonExcluding(@NonNull Class classTemplate, @NonNull String jsonString) {
        ConditionChecker.checkNotNull(classTemplate);
        ConditionChecker.checkNotNull(jsonString);
        Gson gson = new GsonBuilder()
                .f(new JsonExclusionStrategy())
                .registerTypeAdapter(TypeObject.TypeAdapter.getAdapterType(), new TypeObject.TypeAdapter())
                .registerTypeAdapter(MakerPrivateKeyData.TypeAdapter.getAdapterType(), new MakerPrivateKeyData.TypeAdapter())
                .create();
        try {
            JsonData instance = (JsonData) gson.fromJson(jsonString, classTemplate);
            if (DebugUtils.isDebugLogEnabled()) {
                PLog.d(TAG, "createDataClass - " + instance);
            }
            return instance;
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException("createDataClass is failed - invalid json syntax " + e);
        }
    }

    /**
     * Reads from an already parsed tree, as FileCaptureResult does for one member of a larger
     * object. The result is not cast, so the target class need not implement JsonData.
     */
    @NonNull
    public static Object fromJsonElement(Class classTemplate, JsonElement jsonElement) {
        ConditionChecker.checkNotNull(classTemplate);
        ConditionChecker.checkNotNull(jsonElement);
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TypeObject.TypeAdapter.getAdapterType(), new TypeObject.TypeAdapter())
                .registerTypeAdapter(MakerPrivateKeyData.TypeAdapter.getAdapterType(), new MakerPrivateKeyData.TypeAdapter())
                .create();
        try {
            Object instance = gson.fromJson(jsonElement, classTemplate);

            if (DebugUtils.isDebugLogEnabled()) {
                PLog.d(TAG, "createDataClass - " + instance);
            }

            return instance;
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException("createDataClass is failed - invalid json syntax " + e);
        }
    }

    /**
     * This method is used to create json string.
     *
     * @param dataInstance Object of JsonData.
     * @return string of json.
     */
    @NonNull
    public static String toJson(@NonNull JsonData dataInstance) {
        ConditionChecker.checkNotNull(dataInstance);

        Gson gson = new GsonBuilder()
                .setVersion(dataInstance.getVersion())
                .g()
                .registerTypeAdapter(TypeObject.TypeAdapter.getAdapterType(), new TypeObject.TypeAdapter())
                .registerTypeAdapter(MakerPrivateKeyData.TypeAdapter.getAdapterType(), new MakerPrivateKeyData.TypeAdapter())
                .create();

        String jsonString = gson.toJson(dataInstance);

        if (DebugUtils.isDebugLogEnabled()) {
            PLog.v(TAG, "createJsonString - " + jsonString);
        }

        return jsonString;
    }

    /**
     * Implemented by every class passed to fromJson or toJson; its version decides which versioned
     * fields toJson writes.
     */
    public interface JsonData {
        double getVersion();
    }

    /**
     * Field filter for fromJsonExcluding: it never skips a whole class, only single fields.
     */
    public static class JsonExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipClass(Class<?> f) {
            // nothing to do.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes attributes) {
            // A field is skipped only when it carries the Exclude annotation; its name and type
            // play no part.
            return attributes.getAnnotation(Exclude.class) != null;
        }
    }
}
