/*
 * Immutable record of an image file's format, size and path string, with value equality over all
 * three and the path handed out as a java.nio Path.
 */
package com.samsung.android.camera.core2.processor.json.data.component;

import android.util.Size;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

@Keep
public class ImageFileData {
    @SerializedName("imageFormat")
    private final int imageFormat;

    @SerializedName("imageSize")
    private final Size imageSize;

    @SerializedName("imageFilePath")
    private final String imageFilePath;

    public ImageFileData(int imageFormat, @NonNull Size imageSize, @NonNull String imageFilePath) {
        this.imageFormat = imageFormat;
        this.imageSize = imageSize;
        this.imageFilePath = imageFilePath;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ImageFileData)) {
            return false;
        }
        ImageFileData that = (ImageFileData) object;
        return this.imageFormat == that.imageFormat
                && Objects.equals(this.imageSize, that.imageSize)
                && Objects.equals(this.imageFilePath, that.imageFilePath);
    }

    @NonNull
    public Path getImageFilePath() {
        // Parsed on each call; a string the default file system rejects throws
        // InvalidPathException.
        return Paths.get(imageFilePath);
    }

    public int getImageFormat() {
        return imageFormat;
    }

    @NonNull
    public Size getImageSize() {
        return imageSize;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike.
        return Objects.hash(imageFormat, imageSize, imageFilePath);
    }

    public boolean isValid() {
        // A format of 0 counts as unset. Size and path are checked for null because Gson can leave
        // them null despite the constructor's annotations.
        return imageFormat != 0 && imageSize != null && imageFilePath != null;
    }

    @Override
    public @NonNull String toString() {
        return "ImageFileData {" +
                "imageFormat=" + imageFormat +
                ", imageSize=" + imageSize +
                ", imageFilePath=" + imageFilePath +
                '}';
    }
}
