package com.samsung.android.camera.core2.processor.json;

import androidx.annotation.NonNull;

import b4.m;
import b4.u_2;
import b4.z_2;

import com.google.gson.reflect.TypeToken;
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
    public static <T> T createDataClass(@NonNull m g, @NonNull Class<T> typeClass, @NonNull u_2 reader) {
        T newData = null;

        // A z_2 thrown while reading becomes an IllegalArgumentException. Only its text is kept;
        // it is not attached as the cause.
        try {
            newData = g.a(reader, TypeToken.get(typeClass));
            // The parsed object is logged only in debug mode.
            if (DebugUtils.isDebugModeEnabled()) {
                PLog.d(TAG, "createDataClass - " + newData);
            }
        } catch (z_2 e) {
            throw new IllegalArgumentException("createDataClass is failed - invalid json syntax " + e);
        }

        return newData;
    }

    /**
     * Turns data into a string with the given m. The full string is logged at verbose level, but
     * only in debug mode.
     */
    @NonNull
    public static <T extends JsonData> String createJsonString(@NonNull m g, @NonNull T data) {
        String jsonStr = g.k(data);
        if (DebugUtils.isDebugModeEnabled()) {
            PLog.v(TAG, "createJsonString - " + jsonStr);
        }
        return jsonStr;
    }

}
