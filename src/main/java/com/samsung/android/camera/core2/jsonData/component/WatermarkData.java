/*
 * Serializable description of a watermark: the bitmap file path as a string, an alignment code and
 * two margins. ExtraBundleData turns it back into a WatermarkInfo by reading the bitmap at
 * getPath.
 */
package com.samsung.android.camera.core2.jsonData.component;

import java.nio.file.Path;
import java.nio.file.Paths;

public class WatermarkData {
    public final String watermarkBitmapPath;
    public final int alignment;
    public final int marginSide;
    public final int marginBottom;

    /**
     * The path is turned into a string at construction, so a null path throws NullPointerException
     * here.
     */
    public WatermarkData(Path path, int alignment, int marginSide, int marginBottom) {
        this.watermarkBitmapPath = path.toString();
        this.alignment = alignment;
        this.marginSide = marginSide;
        this.marginBottom = marginBottom;
    }

    public int alignment() {
        return this.alignment;
    }

    public int marginBottom() {
        return this.marginBottom;
    }

    public int marginSide() {
        return this.marginSide;
    }

    /**
     * Builds a new Path from the stored string on each call.
     */
    public Path getPath() {
        return Paths.get(watermarkBitmapPath);
    }

    @Override
    public String toString() {
        return "WatermarkData {" +
                "watermarkBitmapPath='" + watermarkBitmapPath + '\'' +
                ", alignment=" + alignment +
                ", marginSide=" + marginSide +
                ", marginBottom=" + marginBottom +
                '}';
    }
}
