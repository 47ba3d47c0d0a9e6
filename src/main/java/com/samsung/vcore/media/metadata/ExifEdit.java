/*
 * Declares an editable EXIF view that collects attribute changes and writes them out with commit.
 * The overloads that take a path, File or FileDescriptor each wrap the target in a MediaFile and
 * end in commit(MediaFile). The path form first becomes a File, so all targets share one write
 * path.
 */
package com.samsung.vcore.media.metadata;

import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.platform.media.ExifInterface;

import java.io.File;
import java.io.FileDescriptor;
import java.util.function.Consumer;

public interface ExifEdit extends ExifInfo, AutoCloseable {
    ExifEdit setAttribute(@NonNull final String attribute, @NonNull final String value);

    ExifEdit setAttribute(@NonNull final Consumer<ExifInterface> proc);

    boolean isDirty();

    void commit();

    void commit(@NonNull final MediaFile targetFile);

    default void commit(@NonNull final File targetFile) {
        commit(new MediaFile(targetFile));
    }

    default void commit(@NonNull final String filePath) {
        commit(new File(filePath));
    }

    default void commit(@NonNull final FileDescriptor fd) {
        commit(new MediaFile(fd));
    }
}
