/*
 * A File that also carries its own ImageInfo, copied in at construction and by setImageInfo, so
 * image metadata can travel with a file path. A null ImageInfo leaves the defaults from
 * ImageInfo.create().
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.net.URI;
import java.util.Locale;

public class ImageFile extends File {
    private final ImageInfo mImageInfo = ImageInfo.create();

    public ImageFile(@NonNull String pathname, @Nullable ImageInfo imageInfo) {
        super(pathname);
        if (imageInfo != null) {
            mImageInfo.copyFrom(imageInfo);
        }
    }

    public ImageFile(String parent, @NonNull String child, @Nullable ImageInfo imageInfo) {
        super(parent, child);
        if (imageInfo != null) {
            mImageInfo.copyFrom(imageInfo);
        }
    }

    public ImageFile(File parent, @NonNull String child, @Nullable ImageInfo imageInfo) {
        super(parent, child);
        if (imageInfo != null) {
            mImageInfo.copyFrom(imageInfo);
        }
    }

    public ImageFile(@NonNull URI uri, @Nullable ImageInfo imageInfo) {
        super(uri);
        if (imageInfo != null) {
            mImageInfo.copyFrom(imageInfo);
        }
    }

    /**
     * The result uses the absolute path of the given file, so a relative file is resolved against
     * the current working directory.
     */
    public static ImageFile wrap(@NonNull File file, @Nullable ImageInfo imageInfo) {
        ConditionChecker.checkNotNull(file, "file");
        return new ImageFile(file, imageInfo);
    }

    public ImageFile(@NonNull File file, @Nullable ImageInfo imageInfo) {
        super(file.getAbsolutePath());
        if (imageInfo != null) {
            mImageInfo.copyFrom(imageInfo);
        }
    }

    /**
     * Returns the live instance, so changes made through it alter this file's metadata.
     */
    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public void setImageInfo(@NonNull ImageInfo imageInfo) {
        mImageInfo.copyFrom(imageInfo);
    }

    @Override
    @NonNull
    public String toString() {
        // Formats with Locale.UK so the numbers print the same way whatever the default locale is.
        return String.format(Locale.UK,
                "ImageFile - path(%s), size(%s), format(%s), timestamp(%d)",
                super.toString(), mImageInfo.getSize(), mImageInfo.getFormat(), mImageInfo.getTimestamp());
    }
}
