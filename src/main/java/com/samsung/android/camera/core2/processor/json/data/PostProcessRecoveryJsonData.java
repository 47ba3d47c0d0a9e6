/*
 * Holds the record used to recover a post-processing job, read and written as JSON by
 * PostProcessRecoveryJsonConverter. Each field carries its JSON key and the format version that
 * added it, so writing at an older version leaves newer fields out. Code builds instances through
 * Builder, either from a version alone or by copying existing data. Builder.create applies edits,
 * then requires cameraId, secMpUri and both image file records. Gson fills fields directly when
 * reading. Equality and hashing use only the URI string and the two image file records.
 */
package com.samsung.android.camera.core2.processor.json.data;

import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import com.samsung.android.camera.core2.processor.json.converter.PostProcessRecoveryJsonConverter;
import com.samsung.android.camera.core2.processor.json.data.component.ExtraBundleData;
import com.samsung.android.camera.core2.processor.json.data.component.ImageFileData;
import com.samsung.android.camera.core2.util.ConditionChecker;

import java.util.Objects;
import java.util.function.Consumer;

@Keep
public class PostProcessRecoveryJsonData implements JsonData {

    /**
     * Format version of this record; getVersion returns it and the converter passes it to
     * setVersion when writing.
     */
    @SerializedName("jsonVersion")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1)
    private final double jsonVersion;

    @SerializedName("cameraId")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1)
    private final String cameraId;

    /**
     * Tagged 1.3, so a record written at version 1.2 or lower has no dsCondition key and reading
     * it leaves the field at 0.
     */
    @SerializedName("dsCondition")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_3)
    private final int dsCondition;

    /**
     * Neither the constructor nor Builder sets this, so it gets a value only when Gson reads one
     * from JSON; it is still written out and shown by toString.
     */
    @SerializedName("dsMode")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1)
    @Deprecated
    private int dsMode;

    /**
     * Read from either key isPendingRequest or isPendingRequestDsMode; writing always uses
     * isPendingRequest.
     */
    @SerializedName(value = "isPendingRequest", alternate = {"isPendingRequestDsMode"})
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_1)
    private final boolean isPendingRequest;

    /**
     * Like dsMode, this is filled only from JSON and never through Builder.
     */
    @SerializedName("recoveryMergeMainInputCount")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_1)
    @Deprecated
    private int recoveryMergeMainInputCount;

    @SerializedName("dsExtraInfo")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1)
    private final int dsExtraInfo;

    @SerializedName("recoveryDataId")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1)
    private final int recoveryDataId;

    /**
     * Kept as a string so Gson writes it plainly; getSecMpUri parses it into a Uri on each call.
     */
    @SerializedName("secMpUri")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1)
    private final String secMpUri;

    @SerializedName("draftImageFileData")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1)
    private final ImageFileData draftImageFileData;

    @SerializedName("resultImageFileData")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1)
    private final ImageFileData resultImageFileData;

    @SerializedName("bootingTime")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_1)
    private final long bootingTime;

    /**
     * Tagged 1.2 and may be null, matching the Nullable getter.
     */
    @SerializedName("extraBundleData")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_2)
    private final ExtraBundleData extraBundleData;

    @SerializedName("isDsModeNeedSeparatedCompCapture")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_3)
    private final boolean isDsModeNeedSeparatedCompCapture;

    @SerializedName("motionPhotoRequestId")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_3)
    private final long motionPhotoRequestId;

    @SerializedName("draftProcessedOption")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_3)
    private final int draftProcessedOption;

    @SerializedName("recoveryTryCount")
    @Since(PostProcessRecoveryJsonConverter.VERSION_1_3)
    private final int recoveryTryCount;

    /**
     * Copies every builder value; dsMode and recoveryMergeMainInputCount stay 0 on objects built
     * here.
     */
    private PostProcessRecoveryJsonData(@NonNull Builder builder) {
        jsonVersion = builder.jsonVersion;

        cameraId = builder.cameraId;
        dsCondition = builder.dsCondition;
        dsExtraInfo = builder.dsExtraInfo;
        recoveryDataId = builder.recoveryDataId;

        secMpUri = builder.secMpUri;
        draftImageFileData = builder.draftImageFileData;
        resultImageFileData = builder.resultImageFileData;

        isPendingRequest = builder.isPendingRequest;
        bootingTime = builder.bootingTime;

        extraBundleData = builder.extraBundleData;

        isDsModeNeedSeparatedCompCapture = builder.isDsModeNeedSeparatedCompCapture;
        motionPhotoRequestId = builder.motionPhotoRequestId;

        draftProcessedOption = builder.draftProcessedOption;
        recoveryTryCount = builder.recoveryTryCount;
    }

    public long getBootingTime() {
        return bootingTime;
    }

    @NonNull
    public String getCameraId() {
        return cameraId;
    }

    @NonNull
    public ImageFileData getDraftImageFileData() {
        return draftImageFileData;
    }

    public int getDraftProcessedOption() {
        return draftProcessedOption;
    }

    public int getDsCondition() {
        return dsCondition;
    }

    public int getDsExtraInfo() {
        return dsExtraInfo;
    }

    @Deprecated
    public int getDsMode() {
        return dsMode;
    }

    @Nullable
    public ExtraBundleData getExtraBundleData() {
        return extraBundleData;
    }

    public long getMotionPhotoRequestId() {
        return motionPhotoRequestId;
    }

    public int getRecoveryDataId() {
        return recoveryDataId;
    }

    @Deprecated
    public int getRecoveryMergeMainInputCount() {
        return recoveryMergeMainInputCount;
    }

    public int getRecoveryTryCount() {
        return recoveryTryCount;
    }

    @NonNull
    public ImageFileData getResultImageFileData() {
        return resultImageFileData;
    }

    @NonNull
    public Uri getSecMpUri() {
        // A new Uri is parsed on each call; for objects from Builder.create the string is
        // non-null.
        return Uri.parse(secMpUri);
    }

    @Override
    public double getVersion() {
        return jsonVersion;
    }

    public boolean isDsModeNeedSeparatedCompCapture() {
        return isDsModeNeedSeparatedCompCapture;
    }

    public boolean isPendingRequest() {
        return isPendingRequest;
    }

    public boolean isValid() {
        // secMpUri is checked for null first, then isValid is called on both image file records,
        // so both must be present.
        return (secMpUri != null && resultImageFileData.isValid() && draftImageFileData.isValid());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PostProcessRecoveryJsonData))
            return false;
        PostProcessRecoveryJsonData data = (PostProcessRecoveryJsonData) obj;
        // Only secMpUri and the two image records are compared, so two records that differ only in
        // cameraId or recoveryTryCount are equal.
        return Objects.equals(secMpUri, data.secMpUri) &&
                Objects.equals(draftImageFileData, data.draftImageFileData) &&
                Objects.equals(resultImageFileData, data.resultImageFileData);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects hash alike.
        return Objects.hash(secMpUri, draftImageFileData, resultImageFileData);
    }

    @NonNull
    @Override
    public String toString() {
        return "PostProcessRecoveryJsonData {" +
                "jsonVersion=" + jsonVersion +
                ", cameraId=" + cameraId +
                ", dsCondition=" + dsCondition +
                ", dsMode=" + dsMode +
                ", isPendingRequest=" + isPendingRequest +
                ", recoveryMergeMainInputCount=" + recoveryMergeMainInputCount +
                ", dsExtraInfo=" + dsExtraInfo +
                ", recoveryDataId=" + recoveryDataId +
                ", secMpUri=" + secMpUri +
                ", draftImageFileData=" + draftImageFileData +
                ", resultImageFileData=" + resultImageFileData +
                ", bootingTime=" + bootingTime +
                ", extraBundleData=" + extraBundleData +
                ", isDsModeNeedSeparatedCompCapture=" + isDsModeNeedSeparatedCompCapture +
                ", motionPhotoRequestId=" + motionPhotoRequestId +
                ", draftProcessedOption=" + draftProcessedOption +
                ", recoveryTryCount=" + recoveryTryCount +
                '}';
    }

    /**
     * Mutable holder for the values; its fields are public so the Consumer passed to create can
     * set them directly.
     */
    public static class Builder {
        public final double jsonVersion;
        public String cameraId;
        public int dsCondition;
        public int dsExtraInfo;
        public int recoveryDataId;
        public String secMpUri;
        public ImageFileData draftImageFileData;
        public ImageFileData resultImageFileData;
        public boolean isPendingRequest;
        public long bootingTime;
        public ExtraBundleData extraBundleData;
        public boolean isDsModeNeedSeparatedCompCapture;
        public long motionPhotoRequestId;
        public int draftProcessedOption;
        public int recoveryTryCount;

        /**
         * Starts with only the version set; create fails its checks unless the consumer sets
         * cameraId, secMpUri and both image records.
         */
        public Builder(double jsonVersion) {
            this.jsonVersion = jsonVersion;
        }

        /**
         * Copies every field the private constructor reads, keeping the old version; dsMode and
         * recoveryMergeMainInputCount are not carried over. secMpUri passes through Uri.parse and
         * back to a string.
         */
        public Builder(@NonNull PostProcessRecoveryJsonData oldData) {
            this.jsonVersion = oldData.getVersion();
            cameraId = oldData.getCameraId();
            dsCondition = oldData.getDsCondition();
            dsExtraInfo = oldData.getDsExtraInfo();
            recoveryDataId = oldData.getRecoveryDataId();
            secMpUri = oldData.getSecMpUri().toString();
            draftImageFileData = oldData.getDraftImageFileData();
            resultImageFileData = oldData.getResultImageFileData();
            isPendingRequest = oldData.isPendingRequest();
            bootingTime = oldData.getBootingTime();
            extraBundleData = oldData.getExtraBundleData();
            isDsModeNeedSeparatedCompCapture = oldData.isDsModeNeedSeparatedCompCapture();
            motionPhotoRequestId = oldData.getMotionPhotoRequestId();
            draftProcessedOption = oldData.getDraftProcessedOption();
            recoveryTryCount = oldData.getRecoveryTryCount();
        }

        /**
         * Runs the consumer before the null checks, so the consumer may fill any missing required
         * field. For example, new Builder(1.3).create(b -> b.cameraId = "0") passes the cameraId
         * check and stops at the secMpUri check.
         */
        public PostProcessRecoveryJsonData create(@NonNull Consumer<Builder> c) {
            c.accept(this);
            ConditionChecker.checkNotNull(cameraId, "cameraId");
            ConditionChecker.checkNotNull(secMpUri, "secMpUri");
            ConditionChecker.checkNotNull(draftImageFileData, "draftImageFileData");
            ConditionChecker.checkNotNull(resultImageFileData, "resultImageFileData");
            return new PostProcessRecoveryJsonData(this);
        }
    }
}
