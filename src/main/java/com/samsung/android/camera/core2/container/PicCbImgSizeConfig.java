/*
 * Describes a picture callback image size with an optional sensor id and pixel mode. Value-based
 * equals and hashCode let it serve as a map key or a set element. The shorter constructors chain
 * to the full one, filling in a null sensorId and SensorPixelMode.MODE_DEFAULT.
 */
package com.samsung.android.camera.core2.container;

import android.util.Size;

import java.util.Objects;

public class PicCbImgSizeConfig implements Cloneable {
    public final Size size;
    public final String sensorId;
    public final SensorPixelMode sensorPixelMode;

    public PicCbImgSizeConfig(Size size) {
        this(size, null);
    }

    public PicCbImgSizeConfig(Size size, String sensorId) {
        this(size, sensorId, SensorPixelMode.MODE_DEFAULT);
    }

    public PicCbImgSizeConfig(Size size, String sensorId, SensorPixelMode sensorPixelMode) {
        this.size = size;
        this.sensorId = sensorId;
        this.sensorPixelMode = sensorPixelMode;
    }

    /**
     * super.clone makes a shallow copy, so the clone shares the same Size and String instances;
     * this is enough because Size, String and the enum are immutable.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two null sensor ids compare equal through Objects.equals. The pixel mode is compared by
        // identity, which works because each enum constant exists once.
        if (obj instanceof PicCbImgSizeConfig) {
            PicCbImgSizeConfig config = (PicCbImgSizeConfig) obj;
            return Objects.equals(size, config.size) &&
                    Objects.equals(sensorId, config.sensorId) &&
                    sensorPixelMode == config.sensorPixelMode;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(size, sensorId, sensorPixelMode);
    }

    @Override
    public final String toString() {

        // The sensorId value is printed under the label cameraId.
        return "PicCbImgSizeConfig{" +
                "size=" + size +
                ", cameraId='" + sensorId + '\'' +
                ", sensorPixelMode=" + sensorPixelMode +
                '}';
    }
}
