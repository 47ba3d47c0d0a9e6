/*
 * Gson-serialized description of a temporary image buffer: format, size, row stride, height slice,
 * timestamp and physical camera id, plus a snapshot of capture result values. The Builder also
 * carries a CaptureMetadata and a NodeChainConfiguration, which are not stored. The constructor
 * uses them to copy into a CaptureResultMetaData only the result keys that the chain's node
 * classes require. build runs the caller's Consumer on the builder, checks those two inputs for
 * null, then constructs.
 */
package com.samsung.android.camera.core2.jsonData;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.jsonData.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.JsonUtils;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

public class PostProcessTempImageData implements JsonUtils.JsonData {

    @SerializedName(value = "jsonVersion")
    @Since(1.0)
    private final double jsonVersion;
    @SerializedName(value = "imageFormat")
    @Since(1.0)
    private final int imageFormat;
    @SerializedName(value = "imageSize")
    @Since(1.0)
    private final Size imageSize;
    @SerializedName(value = "rowStride")
    @Since(1.0)
    private final int rowStride;
    @SerializedName(value = "heightSlice")
    @Since(1.0)
    private final int heightSlice;
    @SerializedName(value = "timeStamp")
    @Since(1.0)
    private final long timeStamp;
    @SerializedName(value = "physicalId")
    @Since(1.0)
    private final String physicalId;
    @SerializedName(value = "CaptureResultMetaData")
    @Since(1.1)
    @Exclude
    private final CaptureResultMetaData captureResultMetaData;

    /**
     * The builder's captureMetadata and nodeChainConfiguration are read only by
     * createCaptureResultMetaData and are not kept on the object.
     */
    private PostProcessTempImageData(Builder builder) {
        this.jsonVersion = builder.jsonVersion;
        this.imageFormat = builder.imageFormat;
        this.imageSize = builder.imageSize;
        this.rowStride = builder.rowStride;
        this.heightSlice = builder.heightSlice;
        this.timeStamp = builder.timeStamp;
        this.physicalId = builder.physicalId;
        this.captureResultMetaData = createCaptureResultMetaData(builder);
    }

    /**
     * Asks CaptureMetadata.Mapper for the keys the node class list requires and reads each one
     * from captureMetadata through SemCaptureResult.get. Keys whose value is null are skipped, so
     * the map holds only values that are present. Example: if three keys are required and one has
     * no value, the map ends with two entries.
     */
    private CaptureResultMetaData createCaptureResultMetaData(Builder builder) {
        CaptureMetadata captureMetadata = builder.captureMetadata;
        List nodeClassList = builder.nodeChainConfiguration.getNodeClassList();
        CaptureResultMetaData captureResultMetaData = new CaptureResultMetaData();
        // The mapper's result is cast to a Set of keys without a check.
        for (CaptureResult.Key key : (Set<CaptureResult.Key>) CaptureMetadata.Mapper.getRequiredKeys(nodeClassList)) {
            Optional.ofNullable(SemCaptureResult.get(captureMetadata, key))
                    .ifPresent((value) -> captureResultMetaData.put(key, new TypeObject<>(value.getClass(), value)));
        }
        return captureResultMetaData;
    }

    public CaptureResultMetaData getCaptureResultMetaData() {
        return captureResultMetaData;
    }

    public int getHeightSlice() {
        return heightSlice;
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
    public String toString() {
        return "PostProcessTempImageData {"
                + "jsonVersion=" + jsonVersion
                + ", imageFormat=" + imageFormat
                + ", imageSize=" + imageSize
                + ", rowStride=" + rowStride
                + ", heightSlice=" + heightSlice
                + ", timeStamp=" + timeStamp
                + ", physicalId=" + physicalId
                + ", captureResultMetaData=" + captureResultMetaData
                + "}";
    }

    /**
     * Staging object with public fields. jsonVersion is fixed by the constructor, and the last two
     * fields feed the metadata snapshot.
     */
    public static class Builder {
        public final double jsonVersion;
        public int imageFormat;
        public Size imageSize;
        public int rowStride;
        public int heightSlice;
        public long timeStamp;
        public String physicalId;
        public CaptureMetadata captureMetadata;
        public NodeChainConfiguration nodeChainConfiguration;

        public Builder(double jsonVersion) {
            this.jsonVersion = jsonVersion;
        }

        /**
         * The consumer fills the fields first, then the check runs, then the constructor builds
         * the snapshot from the filled fields.
         */
        public PostProcessTempImageData build(Consumer<Builder> builderConsumer) {
            builderConsumer.accept(this);
            checkBuilderItem();
            return new PostProcessTempImageData(this);
        }

        /**
         * Checks only the two inputs the metadata snapshot needs. imageSize and physicalId may
         * stay null.
         */
        private void checkBuilderItem() {
            ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
            ConditionChecker.checkNotNull(nodeChainConfiguration, "nodeChainConfiguration");
        }
    }
}
