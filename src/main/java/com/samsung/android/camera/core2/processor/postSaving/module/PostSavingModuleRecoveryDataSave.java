/*
 * Builds a post-process recovery record for the main image and hands it to RecoveryJsonDataWriter
 * under the capture's ppSequenceId. runModule ignores every saving info whose type is not MAIN.
 * For the rest, createRecoveryDataBuilder gathers the camera id, the dynamic-shot hint and extra
 * info from the capture metadata, the secMp URI, and two ImageFileData entries. The draft entry is
 * described by the buffer's own format and size, and the result entry by the extra bundle. Pending
 * dynamic-shot requests also carry the boot time and the extra bundle, and saveRecoveryDataToFile
 * writes the assembled builder.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.graphics.ImageFormat;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.json.data.PostProcessRecoveryJsonData;
import com.samsung.android.camera.core2.processor.json.data.component.ExtraBundleData;
import com.samsung.android.camera.core2.processor.json.data.component.ImageFileData;
import com.samsung.android.camera.core2.processor.util.RecoveryJsonDataWriter;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Optional;

/**
 * Module for saving the recovery data of the main image to file
 */
public class PostSavingModuleRecoveryDataSave extends PostSavingModule {
    private static final String TAG = "PostSavingModuleRecoveryDataSave";

    /**
     * Describes the draft file with the image buffer's format code and size, paired with
     * savingInfo.draftPath.
     */
    @NonNull
    private ImageFileData createDraftImageFileData(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        ImageInfo imageInfo = savingInfo.imageBuffer.getImageInfo();

        return new ImageFileData(
                imageInfo.getFormat().getValue(),
                imageInfo.getSize(),
                savingInfo.draftPath.toString());
    }

    @NonNull
    private PostProcessRecoveryJsonData.Builder createRecoveryDataBuilder(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "createRecoveryDataBuilder");

        ImageInfo imageInfo = savingInfo.imageBuffer.getImageInfo();
        CaptureMetadata metadata = imageInfo.getCaptureMetadata();
        ExtraBundle extraBundle = savingInfo.extraBundle;

        String cameraId = imageInfo.getCameraId();
        // Missing vendor metadata becomes 0 for both the hint and the extra info, so a capture
        // without dynamic-shot tags still yields a record. The mode derived from that 0 then
        // decides the pending and separated-capture flags below.
        int dsCondition = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicShotHint))
                .orElse(0);
        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        int dsExtraInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicShotExtraInfo))
                .orElse(0);

        PostProcessRecoveryJsonData.Builder builder = new PostProcessRecoveryJsonData.Builder(1.3);
        builder.cameraId = cameraId;
        builder.dsCondition = dsCondition;
        builder.dsExtraInfo = dsExtraInfo;
        // The recovery id equals the ppSequenceId used as the write key in saveRecoveryDataToFile,
        // tying the record to its post-process sequence.
        builder.recoveryDataId = savingInfo.commonInfo.ppSequenceId;
        // secMpUri is non-null only if an earlier module already inserted the image into the media
        // provider; otherwise this field stays null.
        builder.secMpUri = Optional.ofNullable(savingInfo.secMpUri).map(Object::toString).orElse(null);
        builder.draftImageFileData = createDraftImageFileData(savingInfo);
        builder.resultImageFileData = createResultImageFileData(savingInfo);

        // Only pending dynamic-shot requests are flagged and get the boot time plus the extra
        // bundle wrapped in ExtraBundleData; every other record leaves these three fields at their
        // builder defaults.
        if (DynamicShotUtils.isPendingRequest(dsMode, dsExtraInfo)) {
            builder.isPendingRequest = true;
            builder.bootingTime = extraBundle.get(ExtraBundle.BOOT_TIME_MILLIS);
            builder.extraBundleData = new ExtraBundleData(extraBundle);
        }

        builder.isDsModeNeedSeparatedCompCapture = DynamicShotUtils.isSeparatedCompCaptureDsMode(dsMode);
        // A missing draft-processed option is recorded as 0.
        builder.draftProcessedOption = Optional.ofNullable(
                extraBundle.get(ExtraBundle.DRAFT_PROCESSED_OPTION)).orElse(0);

        return builder;
    }

    /**
     * The result's size and format come from the extra bundle, not from the buffer used for the
     * draft. For example, with no RESULT_FORMAT entry the format is ImageFormat.JPEG, while a
     * missing RESULT_IMAGE_SIZE passes null through as the size.
     */
    private ImageFileData createResultImageFileData(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        ExtraBundle extraBundle = savingInfo.extraBundle;
        Size size = extraBundle.get(ExtraBundle.RESULT_IMAGE_SIZE);
        int format = Optional.ofNullable(extraBundle.get(ExtraBundle.RESULT_FORMAT)).orElse(ImageFormat.JPEG);

        return new ImageFileData(format, size, savingInfo.file.toPath().toString());
    }

    @Override
    public String getName() {
        return TAG;
    }

    private void saveRecoveryDataToFile(@NonNull SavingInfoContainer.SavingInfo savingInfo,
            @NonNull PostProcessRecoveryJsonData.Builder builder) {
        RecoveryJsonDataWriter.write(savingInfo.commonInfo.ppSequenceId, builder, savingInfo.extraBundle);
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        // Only the main image gets a recovery record; any other saving info passes through
        // untouched.
        if (savingInfo.type != SavingInfoContainer.SavingInfo.Type.MAIN) {
            return;
        }

        PLog.i(TAG, "runModule E");
        PostProcessRecoveryJsonData.Builder builder = createRecoveryDataBuilder(savingInfo);
        saveRecoveryDataToFile(savingInfo, builder);
        PLog.i(TAG, "runModule X");
    }
}
