/*
 * Defines a read-only view of an image's EXIF data, with static parse factories that each build an
 * ExifInfoImpl from a descriptor, File or path. Callers read tags, dimensions, rotation and XMP
 * from it. They can turn a parsed view into an ExifEdit with edit, which wraps that same instance
 * in ExifEditImpl. The static edit helpers chain parse and then edit, so every editor is built on
 * a view that has already been constructed.
 */
package com.samsung.vcore.media.metadata;

import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.platform.annotation.Nullable;
import com.samsung.vcore.platform.graphics.Bitmap;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface ExifInfo {
    static ExifInfo parse(@NonNull final FileDescriptor fd) {
        return new ExifInfoImpl(fd);
    }

    static ExifInfo parse(@NonNull final File file) {
        return new ExifInfoImpl(file);
    }

    static ExifInfo parse(@NonNull final String filePath) {
        return new ExifInfoImpl(filePath);
    }

    /**
     * Optional readers like this one throw UnsupportedOperationException unless an implementation
     * overrides them, so callers cannot rely on every ExifInfo supporting them.
     */
    default double getAltitude(final double defaultValue) {
        throw new UnsupportedOperationException("Not supported on this platform");
    }

    @Nullable
    default byte[] getAttributeBytes(@NonNull final String tag) {
        throw new UnsupportedOperationException("Not supported on this platform");
    }

    @Nullable
    String getAttribute(@NonNull final String tag);

    default double getAttributeDouble(@NonNull final String tag, final double defaultValue) {
        throw new UnsupportedOperationException("Not supported on this platform");
    }

    default int getAttributeInt(@NonNull final String tag, final int defaultValue) {
        throw new UnsupportedOperationException("Not supported on this platform");
    }

    @Nullable
    default long[] getAttributeRange(@NonNull final String tag) {
        throw new UnsupportedOperationException("Not supported on this platform");
    }

    String getDateTimeTaken();

    int getHeight();

    @Nullable
    default Long getGpsDateTime() {
        throw new UnsupportedOperationException("Not supported on this platform");
    }

    String getMake();

    String getModel();

    int getRotation();

    @Nullable
    default Bitmap getThumbnailBitmap() {
        throw new UnsupportedOperationException("Not supported on this platform");
    }

    int getWidth();

    boolean isValid();

    byte[] getXMP();

    /**
     * Wraps this existing view instead of parsing the source again.
     */
    default ExifEdit edit() throws IOException {
        return new ExifEditImpl(this);
    }

    static ExifEdit edit(@NonNull final File file) throws IOException {
        return parse(file).edit();
    }

    static ExifEdit edit(@NonNull final String filePath) throws IOException {
        return parse(filePath).edit();
    }

    static ExifEdit edit(@NonNull final FileDescriptor fd) throws IOException {
        return parse(fd).edit();
    }

    ByteBuffer toByteBuffer(boolean needThumbnailBuffer) throws IOException;
}
