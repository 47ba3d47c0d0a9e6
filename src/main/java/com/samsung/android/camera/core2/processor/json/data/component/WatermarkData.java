/*
 * Holds one watermark's bitmap file path, position and type under fixed JSON names for Gson,
 * keeping the path as a string that is turned back into a Path on each read.
 */
package com.samsung.android.camera.core2.processor.json.data.component;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.camera.core2.container.Watermark;

import java.nio.file.Path;
import java.nio.file.Paths;

public class WatermarkData {

    @SerializedName("watermarkType")
    private final Watermark.WatermarkType watermarkType = Watermark.WatermarkType.OVERLAY;

    @SerializedName("watermarkBitmapPath")
    private final String watermarkBitmapPath;

    @SerializedName("position")
    private final Point position;

    public WatermarkData(@NonNull Path watermarkBitmapPath, Point position) {
        // Calls toString on the path, so a null path throws NullPointerException here.
        this.watermarkBitmapPath = watermarkBitmapPath.toString();
        this.position = position;
    }

    public Point getPosition() {
        return position;
    }

    public Path getWatermarkBitmapPath() {
        // Builds a new Path from the stored string on each call.
        return Paths.get(watermarkBitmapPath);
    }

    public Watermark.WatermarkType getWatermarkType() {
        return watermarkType;
    }

    @Override
    public String toString() {
        return "WatermarkData {" +
                "watermarkBitmapPath='" + watermarkBitmapPath + '\'' +
                ", position=" + position +
                ", watermarkType=" + watermarkType +
                '}';
    }
}
