/*
 * Serves capture-result values from a JSON file on disk, for callers that have no live
 * CaptureResult. The path is fixed at construction. On first use, getValue parses the file's
 * CaptureResultMetaData member and caches it in metaData, and later lookups read from that cache.
 * getCaptureResult always returns null and getSequenceId always returns -1, so anything that needs
 * a live result or a sequence id must come from another CaptureResultRepository.
 */
package com.samsung.android.camera.core2.local.repository;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.json.JsonUtils;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;

/**
 * CaptureResult implementation for file repository.
 */
public class FileCaptureResult implements CaptureResultRepository {
    /**
     * The constant TAG.
     */
    public static final CLog.Tag TAG = new CLog.Tag("FileCaptureResult");
    /**
     * The Path.
     */
    @NonNull
    public final Path path;
    /**
     * The Meta data.
     */
    @Nullable
    public CaptureResultMetaData metaData = null;

    /**
     * Instantiates a new File capture result.
     *
     * @param path the path
     */
    public FileCaptureResult(@NonNull Path path) {
        this.path = path;
    }

    /**
     * Gets value.
     *
     * @param key the key
     * @return the value
     */
    @Override
    @Nullable
    public final Object getValue(@NonNull CaptureResult.Key key) {
        // Loading runs only while metaData is null. If the file yields no JSON, metaData stays
        // null, this call returns null, and the next call tries reading the file again.
        if (metaData == null) {
            final String methodTag = "createCaptureResultMetaData";
            PLog.i(TAG, methodTag + " E - " + path);
            try {
                String json = FileUtils.extractJsonFileContent(path);
                if (json != null) {
                    // The metadata sits under a top-level member named after the
                    // CaptureResultMetaData class, so the file's root must be a JSON object
                    // containing that member.
                    String metaDataKey = CaptureResultMetaData.class.getSimpleName();
                    JsonObject dataObject = JsonParser.parseString(json).getAsJsonObject();
                    JsonObject metaDataObject = dataObject.getAsJsonObject(metaDataKey);
                    metaData = JsonUtils.createDataClassWithoutExclusion(CaptureResultMetaData.class, metaDataObject);
                }
            } catch (Exception e) {
                // Any read or parse failure, including a root that is not a JSON object, surfaces
                // as InvalidOperationException with the original exception's text, and metaData is
                // not assigned.
                throw new InvalidOperationException(methodTag + " failed - " + e);
            }
            PLog.i(TAG, methodTag + " X");
        }

        return (metaData != null) ? metaData.get(key) : null;
    }

    /**
     * Gets capture result.
     *
     * @return the capture result
     */
    @Override
    @Nullable
    public final CaptureResult getCaptureResult() {
        return null;
    }

    /**
     * Gets sequence id.
     *
     * @return the sequence id
     */
    @Override
    public final int getSequenceId() {
        return -1;
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileCaptureResult)) {
            return false;
        }

        FileCaptureResult that = (FileCaptureResult) obj;
        // Equality also compares the loaded metadata, so the result depends on whether each
        // instance has already read its file.
        return Objects.equals(path, that.path) && Objects.equals(metaData, that.metaData);
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @Override
    public final int hashCode() {
        // metaData is mutable, so only the path goes into the hash.
        return Objects.hash(path);
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @Override
    public final String toString() {
        // Prints the simple class name and the path, for example FileCaptureResult(/data/x.json).
        return String.format(Locale.UK, "%s(%s)", getClass().getSimpleName(), path);
    }
}
