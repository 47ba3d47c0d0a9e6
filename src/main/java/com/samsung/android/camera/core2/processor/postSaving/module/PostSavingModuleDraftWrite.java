/*
 * Writes the current image buffer to a draft file inside the secure PPP directory and records its
 * path in savingInfo.draftPath. PostSavingModuleRecovery and PostSavingModuleNotifyingComplete
 * later read that path. runModule first creates a uniquely named empty file, then copies the
 * buffer into it. In debug mode it also drops an extra copy next to the result file and scans it.
 * Any failure to create the directory or the file throws InvalidOperationException.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.DumpUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PostSavingModuleDraftWrite extends PostSavingModule{
    private static final String TAG = "PostSavingModuleDraftWrite";

    /**
     * Suffix for the draft of a MAIN image. Every other SavingInfo type uses the _temp_extra
     * suffix below.
     */
    private static final String DRAFT_IMAGE_FILE_NAME_POST_FIX = "_temp";
    private static final String EXTRA_DRAFT_IMAGE_FILE_NAME_POST_FIX = "_temp_extra";

    /**
     * Creates the secure directory if needed, then reserves a draft file path, which is stored in
     * savingInfo.draftPath. It must run before writeRealDraftImage, which reads that field.
     */
    private void generateRealDraftImageFile(@NonNull SavingInfoContainer.SavingInfo savingInfo, @NonNull File realResultFile, @NonNull ImageBuffer imageBuffer) {
        Path secureDirectoryPath;
        try {
            secureDirectoryPath = FileUtils.SECURE_PPP_DIRECTORY_PATH;
            FileUtils.createDirectories(secureDirectoryPath);
        } catch (Exception e) {
            PLog.e(TAG, "generateRealDraftImageFile - creating secure directory is failed : " + e);
            throw new InvalidOperationException("can't create secureDirectory");
        }

        String extension;
        // HEIC and HEIC_ULTRAHDR buffers get .heic; every other format falls back to .jpg.
        switch (imageBuffer.getImageInfo().getFormat()) {
            case HEIC:
            case HEIC_ULTRAHDR:
                extension = ".heic";
                break;
            default:
                extension = ".jpg";
        }

        Path realDraftImageFilePath;
        try {
            // The variable holds a suffix despite its name. For example, a MAIN HEIC image becomes
            // FileUtils.getFileName(result) + "_temp" + ".heic" inside the secure directory.
            String prefix = (savingInfo.type == SavingInfoContainer.SavingInfo.Type.MAIN) ? DRAFT_IMAGE_FILE_NAME_POST_FIX : EXTRA_DRAFT_IMAGE_FILE_NAME_POST_FIX;
            Path subPath = secureDirectoryPath.resolve(FileUtils.getFileName(realResultFile.toPath()) + prefix + extension);
            // The helper generates a different path if this name is taken, and creates the file
            // with owner and group read-write and no access for others ("rw-rw----").
            realDraftImageFilePath = FileUtils.regeneratePathIfExistsAndCreate(subPath, "rw-rw----");
        } catch (Exception e) {
            PLog.e(TAG, "generateRealDraftImageFile - realDraftImageFile's regenerate file path is failed : " + e);
            // The working folder state is dumped before throwing, to help diagnose why the file
            // could not be created.
            DumpUtils.dumpWorkingFolderStatus();
            throw new InvalidOperationException("can't create realDraftImageFilePath");
        }

        // draftPath is set only on success; both failure paths throw before reaching it.
        savingInfo.draftPath = realDraftImageFilePath;
    }

    /**
     * Copies the buffer into the draft file reserved by generateRealDraftImageFile. It requires
     * savingInfo.draftPath to be set already.
     */
    private void writeRealDraftImage(@NonNull SavingInfoContainer.SavingInfo savingInfo, @NonNull ImageBuffer imageBuffer) {
        Path realDraftImageFilePath = savingInfo.draftPath;

        // Rewinds before each read so every copy starts from the buffer's first byte.
        imageBuffer.rewind();
        imageBuffer.get(realDraftImageFilePath.toFile());

        if (DebugUtils.isDebugModeEnabled() && DebugUtils.isPppDumpDraftImageEnabled()) {
            String scalePostFix = (savingInfo.type == SavingInfoContainer.SavingInfo.Type.MAIN) ? DRAFT_IMAGE_FILE_NAME_POST_FIX : EXTRA_DRAFT_IMAGE_FILE_NAME_POST_FIX;
            String mainImageParent = savingInfo.file.getParent();
            // The dump name swaps the type suffix for _draft. For example, name_temp.jpg becomes
            // name_draft.jpg, placed in the result file's parent directory.
            String dumpFileName = realDraftImageFilePath.getFileName().toString().replace(scalePostFix, "_draft");
            File dumpFile = Paths.get(mainImageParent).resolve(dumpFileName).toFile();

            imageBuffer.rewind();
            imageBuffer.get(dumpFile);
            PostProcessDBHelper.scanFile(SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo), dumpFile);
        }
        // Leaves the buffer rewound so the next module reads it from the start.
        imageBuffer.rewind();
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");
        generateRealDraftImageFile(savingInfo, savingInfo.file, savingInfo.imageBuffer);
        writeRealDraftImage(savingInfo, savingInfo.imageBuffer);
        PLog.i(TAG, "runModule X");
    }
}
