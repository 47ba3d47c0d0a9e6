/*
 * Holds an immutable description of one picture stream (its image format, size and sensor pixel
 * mode), with Gson names on each field for JSON processor data. It can be built from a
 * PictureStreamInfo. Its toString, hashCode and equals all read the same three values in the same
 * order, so instances with equal components compare equal and hash alike.
 */
package com.samsung.android.camera.core2.processor.json.data.component;

import android.util.Size;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public final class PictureStreamData extends RecordBase {
    @SerializedName("format")
    private final SemImageFormat format;

    @SerializedName("size")
    private final Size size;

    @SerializedName("sensorPixelMode")
    private final SensorPixelMode sensorPixelMode;

    /**
     * Copies the format, size and pixelMode fields of the given stream info; a null argument
     * throws NullPointerException on the first field read.
     */
    public PictureStreamData(PictureStreamInfo pictureStream) {
        this(pictureStream.format, pictureStream.size, pictureStream.pixelMode);
    }

    public PictureStreamData(SemImageFormat format, Size size, SensorPixelMode sensorPixelMode) {
        this.format = format;
        this.size = size;
        this.sensorPixelMode = sensorPixelMode;
    }

    @SerializedName("format")
    public SemImageFormat format() {
        return this.format;
    }

    @SerializedName("size")
    public Size size() {
        return this.size;
    }

    @SerializedName("sensorPixelMode")
    public SensorPixelMode sensorPixelMode() {
        return this.sensorPixelMode;
    }

    @Override
    public final String toString() {
        String prefix = "PictureStreamData[";
        // The names are split from a fixed string and line up by index with the values array,
        // giving PictureStreamData[format=…, size=…, sensorPixelMode=…].
        String[] names = "format;size;sensorPixelMode".length() == 0 ? new String[0] : "format;size;sensorPixelMode".split(";");
        Object[] values = new Object[]{this.format, this.size, this.sensorPixelMode};
        // The first pair is appended before the loop so that ", " goes only between pairs.
        StringBuilder builder = (new StringBuilder(prefix)).append(names[0]).append("=").append(values[0]);

        for (int i = 1; i < names.length; ++i) {
            builder.append(", ").append(names[i]).append("=").append(values[i]);
        }

        return builder.append("]").toString();
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[]{this.format, this.size, this.sensorPixelMode};
        // Arrays.hashCode counts a null component as 0, so null fields are allowed, and the class
        // hash term sets this apart from other types holding the same values.
        return Arrays.hashCode(values) * 31 + PictureStreamData.class.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Only an object of exactly this class can be equal; Arrays.equals then compares the three
        // components pairwise with equals, with two nulls counting as equal.
        if (o != null && PictureStreamData.class == o.getClass()) {
            Object[] values = new Object[]{this.format, this.size, this.sensorPixelMode};
            PictureStreamData other = (PictureStreamData) o;
            return Arrays.equals(values, new Object[]{other.format, other.size, other.sensorPixelMode});
        } else {
            return false;
        }
    }
}
