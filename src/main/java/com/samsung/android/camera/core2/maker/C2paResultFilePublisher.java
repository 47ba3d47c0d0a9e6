package com.samsung.android.camera.core2.maker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

interface C2paResultFilePublisher {
    /**
     * @return the log tag used for CLog output of this publisher
     */
    @NonNull String getUnsignedResultLogTag();

    /**
     * Directory where result files are placed before C2PA information is embedded.
     * @return the path of the directory
     */
    @NonNull Path getUnsignedResultDirectoryPath();

    /**
     * Deletes every entry left over in the unsigned result directory.
     */
    default void deleteDanglingUnsignedResultFiles() {
        // A directory that does not exist yet is not an error and leaves nothing to delete.
        Path unsignedResultDir = getUnsignedResultDirectoryPath();
        if (Files.notExists(unsignedResultDir)) {
            return;
        }

        // Files.list is not recursive; each top-level entry goes to FileUtils.deleteFiles.
        // try-with-resources closes the open directory handle.
        try (Stream<Path> fileStream = Files.list(unsignedResultDir)) {
            fileStream.forEach(this::logAndDeleteFiles);
        } catch (IOException e) {
            // A listing failure is logged and not thrown, so callers continue even if cleanup did
            // not happen.
            CLog.w(getUnsignedResultLogTag(), "deleteDanglingUnsignedResultFiles failed - " + e);
        }
    }

    private void logAndDeleteFiles(Path path) {
        CLog.i(getUnsignedResultLogTag(), "deleteDanglingUnsignedResultFiles - " + path);
        FileUtils.deleteFiles(path);
    }

    /**
     * Embed C2PA information in unsignedResultFile, and move it to signedResultFile
     * @param context are passed to C2paUtil
     * @param unsignedResultFile the file to embed C2PA into; it is deleted if the move fails
     * @param signedResultFile refers destination file after C2PA embed
     * @return true if the file was moved to signedResultFile
     */
    default boolean embedC2paAndMoveToResultFile(@NonNull Context context, @NonNull File unsignedResultFile,
                                                 @NonNull File signedResultFile) {
        // C2PA is embedded in place in the unsigned file before the move, so the signed path only
        // ever receives an embedded file.
        C2paUtil.embedC2pa(context, unsignedResultFile.toPath());

        try {
            // Any existing signed result file is replaced.
            FileUtils.moveFile(unsignedResultFile.toPath(), signedResultFile.toPath(),
                    true, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            CLog.e(getUnsignedResultLogTag(), "embedC2paAndMoveToResultFile : moveFile is failed - " + e);
            // On a failed move the unsigned copy is removed, so no leftover stays behind; the
            // caller only sees false.
            FileUtils.deleteFiles(unsignedResultFile.toPath());
            return false;
        }

        return true;
    }

    /**
     * Returns a file with the name of pictureFile inside the unsigned result directory,
     * after cleaning up leftover entries of that directory.
     * @param pictureFile the result file whose name is used
     * @return the unsigned result file, or null if C2PA is not supported or the directory can't be made
     */
    default @Nullable File getUnsignedResultFile(@NonNull File pictureFile) {
        if (!C2paUtil.C2PA_SUPPORTED) {
            return null;
        }

        // Only the file name is kept, e.g. a picture named IMG_1.jpg maps to IMG_1.jpg inside the
        // unsigned directory.
        File unsignedResult = getUnsignedResultDirectoryPath().resolve(pictureFile.getName()).toFile();
        if (!FileUtils.makeDirectory(unsignedResult.getParent())) {
            CLog.e(getUnsignedResultLogTag(),
                    "getUnsignedResultFile : failed to make the un-signed result directory. so, it encodes to the result file without the C2PA.");
            // Null tells the caller to write the result file directly, without C2PA.
            return null;
        }

        // Cleanup runs before the path is returned, so any stale file with the same name is gone
        // before the caller writes it.
        deleteDanglingUnsignedResultFiles();
        return unsignedResult;
    }
}
