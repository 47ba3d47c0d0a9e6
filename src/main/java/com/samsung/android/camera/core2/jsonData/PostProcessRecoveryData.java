/*
 * Gson-serialized record of one post-process job: camera id, mode values, a URI string, the draft
 * and result image file records, boot time and optional extra bundle data. Instances are made only
 * through Builder: the caller sets the builder's public fields inside a Consumer given to build,
 * the required references are checked for null, and the private constructor copies every field.
 * Each @Since tag ties a field to a JSON version, so Gson set to an older version skips newer
 * fields. Equality and hashing depend only on the URI and the two image records.
 */
package com.samsung.android.camera.core2.jsonData;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import com.samsung.android.camera.core2.jsonData.component.ExtraBundleData;
import com.samsung.android.camera.core2.jsonData.component.ImageFileData;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.JsonUtils;

import java.util.Objects;
import java.util.function.Consumer;

public class PostProcessRecoveryData implements JsonUtils.JsonData {

    /**
     * The version given to the Builder, kept in the JSON and returned by getVersion.
     */
    @SerializedName(value = "jsonVersion")
    @Since(1.0)
    private final double jsonVersion;
    @SerializedName(value = "cameraId")
    @Since(1.0)
    private final String cameraId;
    @SerializedName(value = "dsMode")
    @Since(1.0)
    private final int dsMode;
    @SerializedName(value = "isRecoveryMergeDsMode")
    @Since(1.0)
    private final boolean isRecoveryMergeDsMode;
    @SerializedName(value = "isPendingRequestDsMode")
    @Since(1.1)
    private final boolean isPendingRequestDsMode;
    /**
     * On reading, Gson also accepts the member name "pendingRequestInputCount" for this field. On
     * writing, it always uses "recoveryMergeInputCount".
     */
    @SerializedName(value = "recoveryMergeInputCount", alternate={"pendingRequestInputCount"})
    @Since(1.1)
    private final int recoveryMergeInputCount;
    @SerializedName(value = "dsExtraInfo")
    @Since(1.0)
    private final int dsExtraInfo;
    @SerializedName(value = "recoveryDataId")
    @Since(1.0)
    private final int recoveryDataId;
    @SerializedName(value = "secMpUri")
    @Since(1.0)
    private final String secMpUri;
    @SerializedName(value = "draftImageFileData")
    @Since(1.0)
    private final ImageFileData draftImageFileData;
    @SerializedName(value = "resultImageFileData")
    @Since(1.0)
    private final ImageFileData resultImageFileData;
    @SerializedName(value = "bootingTime")
    @Since(1.1)
    private final long bootingTime;
    @SerializedName(value = "extraBundleData")
    @Since(1.2)
    private final ExtraBundleData extraBundleData;

    /**
     * Reached only from Builder.build after checkBuilderItem, so cameraId, secMpUri and both image
     * records are non-null here. Objects Gson creates from JSON do not pass through this
     * constructor, so those checks do not cover them.
     */
    private PostProcessRecoveryData(Builder builder) {
        this.jsonVersion = builder.jsonVersion;
        this.cameraId = builder.cameraId;
        this.dsMode = builder.dsMode;
        this.dsExtraInfo = builder.dsExtraInfo;
        this.recoveryDataId = builder.recoveryDataId;
        this.secMpUri = builder.secMpUri;
        this.draftImageFileData = builder.draftImageFileData;
        this.resultImageFileData = builder.resultImageFileData;
        this.isRecoveryMergeDsMode = builder.isRecoveryMergeDsMode;
        this.isPendingRequestDsMode = builder.isPendingRequestDsMode;
        this.recoveryMergeInputCount = builder.recoveryMergeInputCount;
        this.bootingTime = builder.bootingTime;
        this.extraBundleData = builder.extraBundleData;
    }


    public long getBootingTime() {
        return bootingTime;
    }

    public String getCameraId() {
        return cameraId;
    }

    public ImageFileData getDraftImageFileData() {
        return draftImageFileData;
    }

    public int getDsExtraInfo() {
        return dsExtraInfo;
    }

    public int getDsMode() {
        return dsMode;
    }

    public ExtraBundleData getExtraBundleData() {
        return extraBundleData;
    }

    public int getRecoveryDataId() {
        return recoveryDataId;
    }

    public int getRecoveryMergeInputCount() {
        return recoveryMergeInputCount;
    }

    public ImageFileData getResultImageFileData() {
        return resultImageFileData;
    }

    /**
     * Parses the stored string into a new Uri on every call. The URI is kept as a String so it
     * serializes as plain text.
     */
    public Uri getSecMpUri() {
        return Uri.parse(secMpUri);
    }

    public boolean isPendingRequestDsMode() {
        return isPendingRequestDsMode;
    }

    public boolean isRecoveryMergeDsMode() {
        return isRecoveryMergeDsMode;
    }

    /**
     * Two records are equal when their URI string and both image records match, compared through
     * ImageFileData.equals. Camera id, modes, counts and boot time are ignored, so records that
     * differ only in bootingTime compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostProcessRecoveryData that = (PostProcessRecoveryData) o;
        return Objects.equals(secMpUri, that.secMpUri)
                && Objects.equals(draftImageFileData, that.draftImageFileData)
                && Objects.equals(resultImageFileData, that.resultImageFileData);
    }

    /**
     * Hashes the same three fields equals compares, so equal records give equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(secMpUri, draftImageFileData, resultImageFileData);
    }

    @Override
    public String toString() {
        return "PostProcessRecoveryData {"
                + "jsonVersion=" + jsonVersion
                + ", cameraId=" + cameraId
                + ", dsMode=" + dsMode
                + ", isRecoveryMergeDsMode=" + isRecoveryMergeDsMode
                + ", isPendingRequestDsMode=" + isPendingRequestDsMode
                + ", recoveryMergeInputCount=" + recoveryMergeInputCount
                + ", dsExtraInfo=" + dsExtraInfo
                + ", recoveryDataId=" + recoveryDataId
                + ", secMpUri=" + secMpUri
                + ", draftImageFileData=" + draftImageFileData
                + ", resultImageFileData=" + resultImageFileData
                + ", bootingTime=" + bootingTime
                + ", extraBundleData=" + extraBundleData
                + "}";
    }

    @Override
    public double getVersion() {
        return jsonVersion;
    }

    /**
     * Mutable staging object with public fields. Only jsonVersion is fixed at construction.
     */
    public static class Builder {
        public final double jsonVersion;
        public String cameraId;
        public int dsMode;
        public int dsExtraInfo;
        public int recoveryDataId;
        public String secMpUri;
        public ImageFileData draftImageFileData;
        public ImageFileData resultImageFileData;
        public boolean isRecoveryMergeDsMode;
        public boolean isPendingRequestDsMode;
        public int recoveryMergeInputCount;
        public long bootingTime;
        public ExtraBundleData extraBundleData;

        public Builder(double jsonVersion) {
            this.jsonVersion = jsonVersion;
        }

        /**
         * Runs the consumer on this builder, then validates, then constructs, in that order.
         * Example: build(b -> { b.cameraId = "0"; b.secMpUri = s; b.draftImageFileData = d;
         * b.resultImageFileData = r; }) passes the check. Leaving out any one of those four fails
         * it. A builder used again keeps the values set by earlier consumers.
         */
        public PostProcessRecoveryData build(Consumer<Builder> builderConsumer) {
            builderConsumer.accept(this);
            checkBuilderItem();
            return new PostProcessRecoveryData(this);
        }

        /**
         * Checks only the four required references. Primitive fields fall back to 0 or false, and
         * extraBundleData may stay null.
         */
        private void checkBuilderItem() {
            ConditionChecker.checkNotNull(cameraId, "cameraId");
            ConditionChecker.checkNotNull(secMpUri, "secMpUri");
            ConditionChecker.checkNotNull(draftImageFileData, "draftImageFileData");
            ConditionChecker.checkNotNull(resultImageFileData, "resultImageFileData");
        }
    }
}
