/*
 * Holds timing, exposure, zoom, camera type, sensor name, frame-rate range and two long-array
 * statistics values, all read only through getters and toString. Callers fill a MPVdisMeta.Builder
 * with chained setters and then call build(), which passes the builder to the constructor; the
 * constructor copies each builder field into a final field. Any field left unset keeps the Java
 * default, 0 or null, except zoomRatio, which starts at 1.
 */
package com.samsung.android.apex.motionphoto.model;

import android.util.Range;

import java.util.Arrays;

public class MPVdisMeta {

    /**
     * Every field is final and assigned only in the constructor, so no field can be reassigned
     * after construction; the two arrays' contents can still change.
     */
    private final long timestamp;
    private final long rollingShutterSkew;
    private final long frameDuration;
    private final long exposureTime;
    private final float zoomRatio;
    private final float cameraType;
    private final String sensorName;
    private final Range<Integer> aeTargetFpsRange;
    /**
     * The arrays are taken from the builder by reference, not copied, so the builder, this object
     * and every getter caller share the same array.
     */
    private final long[] statisticsGyroHistoryInfo;
    private final long[] statisticsOisHallInfo;

    /**
     * Reads the builder's fields at call time; later setter calls on that builder do not reach
     * this object, except through the shared arrays.
     */
    public MPVdisMeta(Builder builder) {
        this.timestamp = builder.timestamp;
        this.rollingShutterSkew = builder.rollingShutterSkew;
        this.frameDuration = builder.frameDuration;
        this.exposureTime = builder.exposureTime;
        this.zoomRatio = builder.zoomRatio;
        this.cameraType = builder.cameraType;
        this.sensorName = builder.sensorName;
        this.aeTargetFpsRange  = builder.aeTargetFpsRange;
        this.statisticsGyroHistoryInfo = builder.statisticsGyroHistoryInfo;
        this.statisticsOisHallInfo = builder.statisticsOisHallInfo;
    }

    public Range<Integer> getAeTargetFpsRange() {
        return aeTargetFpsRange;
    }

    public float getCameraType() {
        return cameraType;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public long getFrameDuration() {
        return frameDuration;
    }

    public long getRollingShutterSkew() {
        return rollingShutterSkew;
    }

    public String getSensorName() {
        return sensorName;
    }

    /**
     * Returns the stored array itself, so writes to it change this object's data.
     */
    public long[] getStatisticsGyroHistoryInfo() {
        return statisticsGyroHistoryInfo;
    }

    /**
     * The int length is widened to long; if no gyro array was set, the field is null and this
     * throws NullPointerException.
     */
    public long getStatisticsGyroHistoryInfoSize() {
        return statisticsGyroHistoryInfo.length;
    }

    public long[] getStatisticsOisHallInfo() {
        return statisticsOisHallInfo;
    }

    /**
     * Like the gyro size, this throws NullPointerException when no OIS hall array was set.
     */
    public long getStatisticsOisHallInfoSize() {
        return statisticsOisHallInfo.length;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset array, so this does not fail where the size
        // getters would; a null range or sensor name also prints as "null".
        String str = "MPVdisMeta=: timestamp=" + timestamp +
                ": rollingShutterSkew=" + rollingShutterSkew +
                ": frameDuration=" + frameDuration +
                ": exposureTime=" + exposureTime +
                ": zoomRatio=" + zoomRatio +
                ": cameraType=" + cameraType +
                ": sensorName=" + sensorName +
                ": aeTargetFpsRange=" + aeTargetFpsRange +
                ": statistics_gyro_history_info=" + Arrays.toString(statisticsGyroHistoryInfo) +
                ": statistics_ois_hall_info=" + Arrays.toString(statisticsOisHallInfo);
        return str;
    }

    /**
     * The builder is mutable and can be reused, with each build() taking the values it holds at
     * that moment.
     */
    public static final class Builder {
        private long timestamp;
        private long rollingShutterSkew;
        private long frameDuration;
        private long exposureTime;
        /**
         * This is the only non-zero default, so new Builder().build().getZoomRatio() returns 1.0
         * while getExposureTime() returns 0.
         */
        private float zoomRatio = 1.f;
        private float cameraType;
        private String sensorName;
        private Range<Integer> aeTargetFpsRange;
        private long[] statisticsGyroHistoryInfo;
        private long[] statisticsOisHallInfo;

        public MPVdisMeta build() {
            return new MPVdisMeta(this);
        }

        /**
         * Each setter stores its argument without checks and returns this, so calls chain, e.g.
         * new Builder().setTimeStamp(t).setZoomRatio(2f).build().
         */
        public Builder setAeTargetFpsRange(Range<Integer> aeTargetFpsRange) {
            this.aeTargetFpsRange = aeTargetFpsRange;
            return this;
        }

        public Builder setCameraType(float cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setExposureTime(long exposureTime) {
            this.exposureTime = exposureTime;
            return this;
        }

        public Builder setFrameDuration(long frameDuration) {
            this.frameDuration = frameDuration;
            return this;
        }

        public Builder setRollingShutterSkew(long rollingShutterSkew) {
            this.rollingShutterSkew = rollingShutterSkew;
            return this;
        }

        public Builder setSensorName(String sensorName) {
            this.sensorName = sensorName;
            return this;
        }

        /**
         * Only the reference is stored, so editing the array after this call changes what
         * already-built objects hold.
         */
        public Builder setStatisticsGyroHistoryInfo(long[] statisticsGyroHistoryInfo) {
            this.statisticsGyroHistoryInfo = statisticsGyroHistoryInfo;
            return this;
        }

        public Builder setStatisticsOisHallInfo(long[] statisticsOisHallInfo) {
            this.statisticsOisHallInfo = statisticsOisHallInfo;
            return this;
        }

        public Builder setTimeStamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setZoomRatio(float zoomRatio) {
            this.zoomRatio = zoomRatio;
            return this;
        }
    }
}
