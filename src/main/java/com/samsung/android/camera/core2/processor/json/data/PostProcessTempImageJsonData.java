/*
 * Describes one image's layout (format, size, row stride, height slice, timestamp, physical camera
 * id, source usage) as a Gson record, together with the capture metadata values that a chain of
 * processing nodes needs. Instances come only from Builder.create, which runs the caller's
 * Consumer to fill the public builder fields and rejects a null captureMetadata or
 * nodeChainConfiguration. It then hands the builder to the private constructor, which copies the
 * plain fields. createCaptureResultMetaData asks each node class in the chain which keys it
 * requires and keeps only those keys whose value is present in the builder's CaptureMetadata.
 */
package com.samsung.android.camera.core2.processor.json.data;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeFeatureUtil;
import com.samsung.android.camera.core2.processor.json.Exclude;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

@Keep
public class PostProcessTempImageJsonData implements JsonData {
    @SerializedName("jsonVersion")
    @Since(1.0)
    private final double jsonVersion;

    @SerializedName("imageFormat")
    @Since(1.0)
    private final int imageFormat;

    @SerializedName("imageSize")
    @Since(1.0)
    private final Size imageSize;

    @SerializedName("rowStride")
    @Since(1.0)
    private final int rowStride;

    @SerializedName("heightSlice")
    @Since(1.0)
    private final int heightSlice;

    @SerializedName("timeStamp")
    @Since(1.0)
    private final long timeStamp;

    @SerializedName("physicalId")
    @Since(1.0)
    private final String physicalId;

    /**
     * Built from the builder's metadata and node chain rather than copied, so it holds only keys
     * some node in the chain asks for.
     */
    @SerializedName("CaptureResultMetaData")
    @Since(1.1)
    @Exclude
    private final CaptureResultMetaData captureResultMetaData;

    @SerializedName("imageComesFrom")
    @Since(1.1)
    ImageInfo.CameraUsage imageComesFrom;

    private PostProcessTempImageJsonData(@NonNull Builder builder) {
        this.jsonVersion = builder.jsonVersion;
        this.imageFormat = builder.imageFormat;
        this.imageSize = builder.imageSize;
        this.rowStride = builder.rowStride;
        this.heightSlice = builder.heightSlice;
        this.timeStamp = builder.timeStamp;
        this.physicalId = builder.physicalId;
        this.captureResultMetaData = createCaptureResultMetaData(builder);
        this.imageComesFrom = builder.imageComesFrom;
    }

    /**
     * The value's runtime class is recorded in the TypeObject, and the unchecked cast to
     * Key<Object> lets the typed put accept any key. The value must be non-null, which the
     * Optional in the caller ensures.
     */
    private static void putMetaDataEntry(CaptureResultMetaData metaData, CaptureResult.Key<?> key, Object value) {
        metaData.put((CaptureResult.Key<Object>) key, new TypeObject<>(value.getClass(), value));
    }

    // Collects the capture metadata values required by each node of the node chain.
    @NonNull
    private CaptureResultMetaData createCaptureResultMetaData(@NonNull Builder builder) {
        CaptureMetadata captureMetadata = builder.captureMetadata;
        List<Class<? extends Node>> classList = builder.nodeChainConfiguration.getNodeClassList();

        CaptureResultMetaData metaData = new CaptureResultMetaData();
        for (Class<?> nodeClass : classList) {
            // Falls back to the node class itself when no target class is returned for it.
            Class<?> targetNodeClass = Objects.requireNonNullElse(NodeFeatureUtil.getTargetNodeClass(nodeClass), nodeClass);
            // Several nodes may require the same key; put replaces by key name, so each key ends
            // up once in the map.
            for (CaptureMetadataKey requiredKey : RequiredCaptureMetadataProvider.getRequiredKeys(targetNodeClass)) {
                CaptureResult.Key<?> metaDataKey = requiredKey.getKey();

                // Keys with no value in the capture metadata are skipped, so an empty chain or no
                // matching values gives an empty map, never null.
                Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, metaDataKey))
                        .ifPresent(metaDataValue ->
                                putMetaDataEntry(metaData, metaDataKey, metaDataValue));
            }
        }
        return metaData;
    }

    /**
     * The constructor always sets this, but an instance filled by Gson from JSON without the field
     * leaves it null.
     */
    @Nullable
    public CaptureResultMetaData getCaptureResultMetaData() {
        return captureResultMetaData;
    }

    public int getHeightSlice() {
        return heightSlice;
    }

    public ImageInfo.CameraUsage getImageComesFrom() {
        return imageComesFrom;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public Size getImageSize() {
        return imageSize;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    public int getRowStride() {
        return rowStride;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public double getVersion() {
        return jsonVersion;
    }

    @Override
    @NonNull
    public String toString() {
        return "PostProcessTempImageJsonData {" +
                "jsonVersion=" + jsonVersion +
                ", imageFormat=" + imageFormat +
                ", imageSize=" + imageSize +
                ", rowStride=" + rowStride +
                ", heightSlice=" + heightSlice +
                ", timeStamp=" + timeStamp +
                ", physicalId=" + physicalId +
                ", captureResultMetaData=" + captureResultMetaData +
                ", imageComesFrom="+ imageComesFrom +
                '}';
    }

    public static class Builder {
        public CaptureMetadata captureMetadata;
        public NodeChainConfiguration nodeChainConfiguration;
        public final double jsonVersion;
        public int imageFormat;
        public Size imageSize;
        public int rowStride;
        public int heightSlice;
        public long timeStamp;
        public String physicalId;
        public ImageInfo.CameraUsage imageComesFrom;

        /**
         * jsonVersion is the only builder value fixed at construction; every other field is set
         * inside the Consumer passed to create.
         */
        public Builder(double jsonVersion) {
            this.jsonVersion = jsonVersion;
        }

        /**
         * Fields the Consumer leaves unset keep their defaults (0 or null) and are accepted; only
         * the two checked fields are required, because createCaptureResultMetaData reads both.
         */
        public PostProcessTempImageJsonData create(@NonNull Consumer<Builder> builder) {
            builder.accept(this);
            ConditionChecker.checkNotNull(this.captureMetadata, "captureMetadata");
            ConditionChecker.checkNotNull(this.nodeChainConfiguration, "nodeChainConfiguration");
            return new PostProcessTempImageJsonData(this);
        }
    }
}
