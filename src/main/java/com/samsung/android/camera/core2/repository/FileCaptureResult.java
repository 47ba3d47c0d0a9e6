/*
 * Serves capture result values from a JSON file instead of a live CaptureResult. Metadata is
 * parsed lazily on the first getCaptureValue call, which reads the CaptureResultMetaData member of
 * the file's root object. The live result and the sequence id are not available and come back as
 * null and -1. Equality and hash include both the path and the loaded metadata, so they can change
 * once loading runs.
 */
package com.samsung.android.camera.core2.repository;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.jsonData.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.JsonUtils;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

public class FileCaptureResult implements CaptureResultRepository {
    public static final CLog.Tag TAG = new CLog.Tag(FileCaptureResult.class.getSimpleName());

    public final Path filePath;
    /**
     * Null until loading succeeds; if the file read returns null it stays null, and each
     * getCaptureValue call tries to load again.
     */
    public CaptureResultMetaData captureResultMetaData;

    public FileCaptureResult(Path filePath) {
        this.filePath = filePath;
    }

    @Override
    public CaptureResult getCaptureResult() {
        // Not supported.
        return null;
    }

    @Override
    public Object getCaptureValue(CaptureResult.Key<?> key) {
        if (captureResultMetaData == null) {
            loadCaptureResultMetaData();
        }
        // Null when no metadata could be loaded.
        return Optional.ofNullable(captureResultMetaData)
                .map(metaData -> metaData.get(key))
                .orElse(null);
    }

    @Override
    public int getSequenceId() {
        // Not supported.
        return -1;
    }

    /**
     * Can also be called directly to reload; it overwrites captureResultMetaData only when the
     * file yields a string.
     */
    public final void loadCaptureResultMetaData() {
        PLog.i(TAG, "createCaptureResultMetaData E - " + filePath);
        try {
            String jsonString = FileUtils.readString(filePath);
            if (jsonString != null) {
                // A root that is not a JSON object throws here; the catch turns this and any read
                // or parse failure into InvalidOperationException, so getCaptureValue can throw
                // too.
                JsonObject rootElement = JsonParser.parseString(jsonString).getAsJsonObject();
                JsonElement metaDataElement = rootElement.get(CaptureResultMetaData.class.getSimpleName());
                captureResultMetaData = (CaptureResultMetaData) JsonUtils.fromJsonElement(CaptureResultMetaData.class, metaDataElement);
            }
        } catch (Exception e) {
            throw new InvalidOperationException("createCaptureResultMetaData failed - " + e);
        }
        PLog.i(TAG, "createCaptureResultMetaData X");
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) || (obj instanceof FileCaptureResult)
                && Objects.equals(filePath, ((FileCaptureResult) obj).filePath)
                && Objects.equals(captureResultMetaData, ((FileCaptureResult) obj).captureResultMetaData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filePath, captureResultMetaData);
    }

    @NonNull
    @Override
    public String toString() {
        // Only the path is printed, so loaded and unloaded instances print the same.
        return String.format(Locale.UK, "%s(%s)", getClass().getSimpleName(), filePath);
    }
}
