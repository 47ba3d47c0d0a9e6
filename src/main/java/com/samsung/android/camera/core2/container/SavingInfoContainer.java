package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.ExtraBundle;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.processor.util.storage.ExternalProviderHelper;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * The first entry is always MAIN. One EXTRA entry follows for each extra file, in array order.
 */
public class SavingInfoContainer {
    private static final String TAG = "SavingInfoContainer";

    public final ArrayList<SavingInfo> savingInfos;

    public SavingInfoContainer(Context context, int ppSequenceId, File mainResultFile,
                               File[] extraResultFiles) {
        CommonInfo commonInfo = new CommonInfo(context, ppSequenceId);
        this.savingInfos = new ArrayList<>();
        savingInfos.add(new SavingInfo(SavingInfo.Type.MAIN, commonInfo, mainResultFile));
        PLog.i(TAG, "main resultFile : " + mainResultFile);

        // Null means there are no extra files. Null elements inside the array are added as entries
        // with a null file.
        if (extraResultFiles != null) {
            PLog.i(TAG, "extra resultFiles : " + Arrays.toString(extraResultFiles));
            for (File extraResultFile : extraResultFiles) {
                savingInfos.add(new SavingInfo(SavingInfo.Type.EXTRA, commonInfo, extraResultFile));
            }
        }
    }

    public static class CommonInfo {
        public final Context context;
        public final int ppSequenceId;

        public CommonInfo(Context context, int ppSequenceId) {
            this.context = context;
            this.ppSequenceId = ppSequenceId;

        }

        public static Context getContext(CommonInfo info) {
            return info.context;
        }

        public static int getPpSequenceId(CommonInfo info) {
            return info.ppSequenceId;
        }
    }

    public static class SavingInfo {
        public final CommonInfo commonInfo;
        public final Type type;
        public File file;
        public Path draftPath;
        public ContentValues contentValues;
        public Uri scannedUri;
        public Uri secMpUri;
        public ImageBuffer imageBuffer;
        public boolean shouldSkipSefInsert;
        public boolean isSefInserted;
        public boolean isPostProcessed;
        public boolean isInvalidated;
        public boolean isRunCompleteCalled;
        public ExtraBundle extraBundle;
        public ImageInfo imageInfo;

        public SavingInfo(Type type, CommonInfo commonInfo, File file) {
            this.type = type;
            this.commonInfo = commonInfo;
            this.file = file;
        }

        /**
         * Nulls the field after release, so a second call does nothing.
         */
        public void releaseImageBuffer() {
            if (imageBuffer != null) {
                PLog.i(TAG, "clearImageBuffer(%s)", type);
                imageBuffer.release();
                imageBuffer = null;
            }
        }

        /**
         * Keeps only the file name and places it under the secure result directory. file must be
         * non-null.
         */
        public File getSecureResultFile() {
            Path path = FileUtils.SECURE_PPP_UNSIGNED_RESULT_DIRECTORY_PATH.resolve(file.toPath().getFileName());
            return path.toFile();
        }

        public boolean hasImageBuffer() {
            return Optional.ofNullable(imageBuffer)
                    .map(buffer -> !buffer.isReleased())
                    .orElse(false);
        }

        public void setImageBuffer2(ImageBuffer imageBuffer) {
            // Without this early return, releaseImageBuffer would release the very buffer being
            // set.
            if (this.imageBuffer == imageBuffer) {
                return;
            }

            releaseImageBuffer();
            PLog.i(TAG, "setImageBuffer(%s)", type);
            // A null argument throws here, after the previous buffer has already been released.
            imageBuffer.rewind();
            this.imageBuffer = imageBuffer;
        }

        /**
         * Runs its cleanup at most once. Any failure inside the try is logged and not rethrown.
         */
        public void invalidateImage2() {
            if (!isInvalidated) {
                PLog.e(TAG, "setImageInvalid(%s) - invalidateImage(%s)", type, file);
                releaseImageBuffer();
                CommonInfo commonInfo = this.commonInfo;
                PLog.i(TAG, "invalidateImage - draft file : %s(%s)", draftPath, secMpUri);
                try {
                    if (C2paUtil.C2PA_SUPPORTED) {
                        FileUtils.deleteFiles(getSecureResultFile().toPath());
                    }
                    // Trash, draft and recovery files are deleted only when the database
                    // invalidation reports success.
                    if (PostProcessDBHelper.invalidateSecMp(CommonInfo.getContext(commonInfo), secMpUri)) {
                        ExternalProviderHelper.deleteFileIfInTrash(CommonInfo.getContext(commonInfo), secMpUri);
                        FileUtils.deleteFiles(draftPath);
                        // Only MAIN owns recovery data. A missing RECOVERY_DATA_FILE_PATH throws
                        // inside the try, and the directory is then kept.
                        if (this.type == Type.MAIN) {
                            Path recoveryDataFilePath = (Path) this.extraBundle.get(ExtraBundle.RECOVERY_DATA_FILE_PATH);
                            Objects.requireNonNull(recoveryDataFilePath, "recoveryDataFilePath");
                            Path recoveryTempImageDirPath = FileUtils.getRecoveryTempImageDirPath(recoveryDataFilePath);
                            FileUtils.deleteFiles(recoveryDataFilePath);
                            FileUtils.deleteDirectory(recoveryTempImageDirPath);
                        }
                    }
                } catch (Exception e) {
                    PLog.w(TAG, "invalidateImage is failed : " + e);
                }
                // Set even when cleanup failed, so a later call will not retry the deletion.
                isInvalidated = true;
            }
        }

        public boolean isAllImagesInvalidated() {
            return isInvalidated;
        }

        @Override
        public String toString() {
            return new StringBuilder("SavingInfo{")
                    .append("type=").append(type)
                    .append(", secMpUri=").append(secMpUri)
                    .append(", isScanned=").append(scannedUri != null)
                    .append(", isRunCompleteCalled=").append(isRunCompleteCalled)
                    .append(", shouldSkipSefInsert=").append(shouldSkipSefInsert)
                    .append('}').toString();
        }

        public enum Type {
            MAIN,
            EXTRA
        }
    }

    /**
     * Builds a new unmodifiable list on each call. Adding to it throws
     * UnsupportedOperationException.
     */
    public List<SavingInfo> getExtraSavingInfos() {
        return savingInfos.stream().filter(info -> info.type == SavingInfo.Type.EXTRA).toList();
    }

    /**
     * The constructor always adds a MAIN entry. savingInfos is public and mutable, though, so
     * removing that entry makes this method throw.
     */
    public SavingInfo getMainSavingInfo() {
        return savingInfos.stream().filter(info -> info.type == SavingInfo.Type.MAIN)
                .findFirst().orElseThrow(new MissingMainTypeSupplier());
    }

    @Override
    public String toString() {
        // Calls getMainSavingInfo, so this throws if the MAIN entry was removed.
        return "SavingInfoContainer{" +
                "ppSequenceId=" + CommonInfo.getPpSequenceId(getMainSavingInfo().commonInfo) +
                ", savingInfoList= " + Collections.unmodifiableList(this.savingInfos) +
                '}';
    }
}
