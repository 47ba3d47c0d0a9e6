/*
 * Value object describing one image file: format code, size and path string, all in public final
 * fields. The path is kept as a String and turned into a Path on each getImageFilePath call.
 * Equality and hashing cover all three fields, which PostProcessRecoveryData's equality builds on.
 */
package com.samsung.android.camera.core2.jsonData.component;

import android.util.Size;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

public class ImageFileData {
    public final int imageFormat;
    public final Size imageSize;
    public final String imageFilePath;

    public ImageFileData(int imageFormat, Size imageSize, String filePath) {
        this.imageFormat = imageFormat;
        this.imageSize = imageSize;
        this.imageFilePath = filePath;
    }

    /**
     * Paths.get throws InvalidPathException when the stored string is not a valid path.
     */
    public Path getImageFilePath() {
        return Paths.get(imageFilePath);
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public Size getImageSize() {
        return imageSize;
    }

    /**
     * Requires the exact same class, so an instance of a subclass never equals an ImageFileData.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageFileData that = (ImageFileData) o;
        return imageFormat == that.imageFormat
                && Objects.equals(imageSize, that.imageSize)
                && Objects.equals(imageFilePath, that.imageFilePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageFormat, imageSize, imageFilePath);
    }

    @Override
    public String toString() {
        return "ImageFileData {"
                + "imageFormat=" + imageFormat
                + ", imageSize=" + imageSize
                + ", imageFilePath=" + imageFilePath
                + "}";
    }
}
