/*
 * Carries per-frame capture data as one snapshot: timestamp, shutter skew, frame and exposure
 * timing, zoom, camera and sensor identity, VDIS mode, AE fps range, and gyro and OIS statistic
 * arrays. Callers fill a mutable Builder through its setters or its public fields, then build()
 * passes the builder to the constructor, which reads each field once through the Builder's static
 * getters. The fields are final, but the arrays and the Range are shared by reference with the
 * builder.
 */
package com.samsung.android.camera.core2.container;

import android.util.Range;

import java.util.Arrays;

public final class MotionPhotoVdisInfo {
    public final long timestamp;
    public final long rollingShutterSkew;
    public final long frameDuration;
    public final long exposureTime;
    public final float zoomRatio;
    public final int cameraType;
    public final String sensorName;
    public final Range<Integer> aeTargetFpsRange;
    public final long[] statisticsGyroHistoryInfo;
    public final long[] statisticsOisHallInfo;
    public final int oisHallInfoVersion;

    public final int vdisMode;

    /**
     * The builder is not kept, so later setter calls do not change this object's fields, though
     * edits to the contents of a shared array still show here. A null builder throws
     * NullPointerException.
     */
    public MotionPhotoVdisInfo(Builder builder) {
        timestamp = Builder.getTimestampValue(builder);
        rollingShutterSkew = Builder.getRollingShutterSkew(builder);
        frameDuration = Builder.getFrameDuration(builder);
        exposureTime = Builder.getExposureTime(builder);
        zoomRatio = Builder.getZoomRatio(builder);
        cameraType = Builder.getCameraType(builder);
        sensorName = Builder.getSensorName(builder);
        vdisMode = Builder.getVdisMode(builder);
        aeTargetFpsRange = Builder.getAeTargetFpsRange(builder);
        statisticsGyroHistoryInfo = Builder.getStatisticsGyroHistoryInfo(builder);
        statisticsOisHallInfo = Builder.getStatisticsOisHallInfo(builder);
        oisHallInfoVersion = Builder.getOisHallInfoVersion(builder);
    }

    /**
     * Leaves out vdisMode. Arrays print element by element through Arrays.toString, and a null
     * array, Range or sensor name prints as null.
     */
    @Override
    public String toString() {
        return "MotionPhotoVdisInfo=: " +
                "timestamp=" + timestamp +
                ": rollingShutterSkew=" + rollingShutterSkew +
                ": frameDuration=" + frameDuration +
                ": exposureTime=" + exposureTime +
                ": zoomRatio=" + zoomRatio +
                ": cameraType=" + cameraType +
                ": sensorName=" + sensorName +
                ": aeTargetFpsRange=" + aeTargetFpsRange +
                ": statisticsGyroHistoryInfo=" + Arrays.toString(statisticsGyroHistoryInfo) +
                ": statisticsOisHallInfo=" + Arrays.toString(statisticsOisHallInfo) +
                ": oisHallInfoVersion=" + oisHallInfoVersion;
    }

    /**
     * Every field is public, so callers may assign fields directly instead of using the setters.
     * Any field left unset keeps the Java default of 0 or null.
     */
    public static final class Builder {
        public long timestamp;
        public long rollingShutterSkew;
        public long frameDuration;
        public long exposureTime;
        /**
         * Starts at 1.0f rather than 0, so a builder whose zoom is never set builds with a ratio
         * of 1.0.
         */
        public float zoomRatio = 1.0f;
        public int cameraType;
        public String sensorName;
        public int vdisMode;
        public Range<Integer> aeTargetFpsRange;
        public long[] statisticsGyroHistoryInfo;
        public long[] statisticsOisHallInfo;
        public int oisHallInfoVersion;

        public Builder() {
        }

        /**
         * Each call creates a new object from the current field values, so one builder can yield
         * several snapshots; all of them share the builder's array and Range references.
         */
        public MotionPhotoVdisInfo build() {
            return new MotionPhotoVdisInfo(this);
        }

        public void setAeTargetFpsRange(Range<Integer> val) {
            aeTargetFpsRange = val;
        }

        public void setCameraType(int val) {
            cameraType = val;
        }

        public void setExposureTime(long val) {
            exposureTime = val;
        }

        public void setFrameDuration(long val) {
            frameDuration = val;
        }

        public void setOisHallInfoVersion(int val) {
            oisHallInfoVersion = val;
        }

        public void setRollingShutterSkew(long val) {
            rollingShutterSkew = val;
        }

        public void setSensorName(String val) {
            sensorName = val;
        }

        public void setVdisMode(int val) {
            vdisMode = val;
        }

        /**
         * Stores the array reference itself, so the built object holds the same array and not a
         * copy.
         */
        public void setStatisticsGyroHistoryInfo(long[] val) {
            statisticsGyroHistoryInfo = val;
        }

        public void setStatisticsOisHallInfo(long[] val) {
            statisticsOisHallInfo = val;
        }

        public void setTimestamp(long val) {
            timestamp = val;
        }

        public void setZoomRatio(float val) {
            zoomRatio = val;
        }

        /**
         * These static getters take the builder as an argument and are what the
         * MotionPhotoVdisInfo constructor reads from. A null builder throws NullPointerException.
         */
        public static long getTimestampValue(Builder builder) {
            return builder.timestamp;
        }

        public static long getRollingShutterSkew(Builder builder) {
            return builder.rollingShutterSkew;
        }

        public static long getFrameDuration(Builder builder) {
            return builder.frameDuration;
        }

        public static long getExposureTime(Builder builder) {
            return builder.exposureTime;
        }

        public static float getZoomRatio(Builder builder) {
            return builder.zoomRatio;
        }

        public static int getCameraType(Builder builder) {
            return builder.cameraType;
        }

        public static String getSensorName(Builder builder) {
            return builder.sensorName;
        }

        public static int getVdisMode(Builder builder) {
            return builder.vdisMode;
        }

        public static Range<Integer> getAeTargetFpsRange(Builder builder) {
            return builder.aeTargetFpsRange;
        }

        public static long[] getStatisticsGyroHistoryInfo(Builder builder) {
            return builder.statisticsGyroHistoryInfo;
        }

        public static long[] getStatisticsOisHallInfo(Builder builder) {
            return builder.statisticsOisHallInfo;
        }

        public static int getOisHallInfoVersion(Builder builder) {
            return builder.oisHallInfoVersion;
        }
    }
}
