/*
 * Describes the size of preview callback images, with the format fixed at YUV_420_888. The
 * constructor rejects a null size. It also throws when SemImageFormat reports that format as
 * unsupported for preview usage, so every instance holds a non-null size.
 */
package com.samsung.android.camera.core2.container;

import android.util.Size;

import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Objects;

public class PreviewCbImgSizeConfig implements Cloneable {
    public final Size size;
    public final SemImageFormat format;

    /**
     * Callers choose only the size; the format cannot be set.
     */
    public PreviewCbImgSizeConfig(Size size) {
        final SemImageFormat imageFormat = SemImageFormat.YUV_420_888;

        if (size == null) {
            throw new IllegalArgumentException("size must not be null for PreviewCbImgSizeConfig");
        }
        if (imageFormat.isNotSupportedUsage(SemImageFormat.Usage.PREVIEW)) {
            throw new IllegalArgumentException(
                    String.format("ImageFormat(%s) is not supported for PreviewCbImgSizeConfig", imageFormat));
        }
        this.size = size;
        this.format = imageFormat;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same Size and format
        // references.
        return super.clone();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof PreviewCbImgSizeConfig))
            return false;

        PreviewCbImgSizeConfig config = (PreviewCbImgSizeConfig) o;
        // The format is an enum, so an identity comparison is enough.
        return Objects.equals(this.size, config.size) &&
                (this.format == config.format);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(size, format);
    }

    @Override
    public final String toString() {
        return "PreviewCbImgSizeConfig{size=" + size + ", imageFormat=" + format + '}';
    }
}
