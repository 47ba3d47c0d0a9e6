/*
 * Immutable description of a picture output stream: format, size, sensor pixel mode, stream id,
 * option bits and an enabled flag. The main constructor rejects an UNKNOWN format and a zero
 * option. The two convenience constructors map a PicCbImgSizeConfig or a SecStreamConfig onto it.
 * Value equality covers all six fields in values() order.
 */
package com.samsung.android.camera.core2.container;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public final class PictureStreamInfo extends RecordBase {
    public final SemImageFormat format;
    public final Size size;
    public final SensorPixelMode pixelMode;
    public final String streamId;
    public final int streamOption;
    public final boolean enabled;

    /**
     * Only format UNKNOWN and streamOption 0 are rejected, with IllegalArgumentException; a null
     * format, size or id passes through.
     */
    public PictureStreamInfo(SemImageFormat format, Size size, SensorPixelMode pixelMode, String streamId,
                             int streamOption, boolean enabled) {
        if (format == SemImageFormat.UNKNOWN) {
            throw new IllegalArgumentException("format is UNKNOWN, it is invalid");
        }

        if (streamOption == 0) {
            throw new IllegalArgumentException("option is NONE, it is invalid");
        }

        this.format = format;
        this.size = size;
        this.pixelMode = pixelMode;
        this.streamId = streamId;
        this.streamOption = streamOption;
        this.enabled = enabled;
    }

    /**
     * Takes the sensor id as the stream id and always sets enabled to false, so getPhysicalId
     * returns null for these instances.
     */
    public PictureStreamInfo(SemImageFormat format, PicCbImgSizeConfig sizeConfig, int streamOption) {
        this(format, sizeConfig.size, sizeConfig.sensorPixelMode, sizeConfig.sensorId, streamOption, false);
    }

    public PictureStreamInfo(CamCapabilityContainer.SecStreamConfig secStreamConfig, int streamOption, boolean enabled) {
        // The integer stream id is stored as its decimal string, e.g. 2 becomes "2", so it equals
        // a stream built directly with that string.
        this(secStreamConfig.imageFormat, secStreamConfig.size, secStreamConfig.pixelMode,
                Integer.toString(secStreamConfig.streamId), streamOption, enabled);
    }

    /**
     * The physical camera the stream's output is configured for: its stream id once the stream is
     * enabled, else null (the logical camera), as ImageCbConfig takes it. The camera its pictures
     * come from is streamId (the picture reader's, MakerBase's stream choice).
     */
    public String getPhysicalId() {
        return enabled ? streamId : null;
    }

    public Size getSize() {
        return size;
    }

    public final Object[] values() {
        return new Object[]{format, size, pixelMode, streamId, streamOption, enabled};
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        // Needs an exact class match and all six values equal, including enabled.
        if (o != null && PictureStreamInfo.class == o.getClass()) {
            equal = Arrays.equals(values(), ((PictureStreamInfo) o).values());
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return PictureStreamInfo.class.hashCode() + Arrays.hashCode(values()) * 31;
    }

    @Override
    public final String toString() {
        Object[] components = values();
        // Labels are a to f in field order; e.g. a JPEG 4000x3000 stream starts
        // PictureStreamInfo[a=JPEG, b=4000x3000.
        String[] names = "a;b;c;d;e;f".length() == 0 ? new String[0] : "a;b;c;d;e;f".split(";");
        StringBuilder builder = new StringBuilder("PictureStreamInfo[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]).append("=").append(components[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
