/*
 * Holds one frame's capture metadata and converts it among an Android Bundle, a JSON string and a
 * native-order direct ByteBuffer. The metadata covers timing, zoom, camera and sensor identifiers,
 * the AE target fps range, a flip flag, and two packed long arrays of gyro and OIS hall samples.
 * Instances are built through Builder, either directly or via fromBundle and fromJson.
 * adjustByTimestamp rebases the frame timestamp and every valid sample timestamp in place. The
 * first/last sample getters cache their results, so call adjustByTimestamp before them if rebased
 * values are wanted. Each packed array has a small header holding a count, followed by fixed-size
 * entries whose leading slot is a timestamp.
 */
package com.samsung.android.motionphoto;

import android.os.Bundle;
import android.util.Range;

import androidx.annotation.NonNull;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.LongBuffer;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPVdisMeta {
    public final static String KEY_TIMESTAMP_NS = "timestamp-ns";
    public final static String KEY_ROLLING_SHUTTER_SKEW = "rolling-shutter-skew";
    public final static String KEY_FRAME_DURATION = "frame-duration";
    public final static String KEY_EXPOSURE_TIME = "exposure-time";
    public final static String KEY_ZOOM_RATIO = "zoom-ratio";
    public final static String KEY_CAMERA_TYPE = "camera-type";
    public final static String KEY_SENSOR_TYPE = "sensor-type";
    public final static String KEY_SENSOR_NAME = "sensor-name";
    public final static String KEY_AE_TARGET_FPS_RANGE_LOWER = "ae-target-fps-range-lower";
    public final static String KEY_AE_TARGET_FPS_RANGE_UPPER = "ae-target-fps-range-upper";
    public final static String KEY_SAVE_AS_FLIPPED = "save-as-flipped";
    public final static String KEY_OIS_HALL_INFO_VERSION = "ois-hall-info-version";
    public final static String KEY_GYRO_HISTORY_INFO = "gyro-history-info";
    public final static String KEY_OIS_HALL_INFO = "ois-hall-info";
    /**
     * Entry sizes in longs: each gyro entry has 4 slots, each OIS hall entry has 7 slots (version
     * 0) or 9 slots (version 1 and above).
     */
    public static final int GYRO_DATA_STRUCT_SIZE = 4;
    public static final int OIS_HALL_DATA_VERSION0_STRUCT_SIZE = 7;
    public static final int OIS_HALL_DATA_VERSION1_STRUCT_SIZE = 9;
    /**
     * Index of the first entry in each packed array, after its header: gyro slots 0 and 1 precede
     * it, OIS hall slots 0 to 6 precede it.
     */
    public static final int GYRO_DATA_OFFSET = 2;
    public static final int OIS_HALL_DATA_OFFSET = 7;
    public static final int VDIS_META_TYPE_NUM = 21;
    private static final String TAG = Def.tagOf(MPVdisMeta.class);

    private final float zoomRatio;
    private final int cameraType;
    private final int sensorType;
    private final int statisticsOisHallInfoVersion;
    private final long rollingShutterSkew;
    private final long frameDuration;
    private final long exposureTime;
    /**
     * Gyro layout: slot 0 is returned as the frequency, slot 1 is the valid entry count, and
     * entries start at slot 2 with their timestamp first.
     */
    private final long[] statisticsGyroHistoryInfo;
    /**
     * OIS hall layout: slots 0 to 5 are three X/Y pairs, slot 6 is the valid entry count, and
     * entries start at slot 7.
     */
    private final long[] statisticsOisHallInfo;
    private final Range<Integer> aeTargetFpsRange;
    private final String sensorName;
    /**
     * Not final because adjustByTimestamp subtracts an offset from it in place.
     */
    private long timestamp;
    /**
     * Cached microsecond results of the first/last getters; a negative value means not yet
     * computed, so a negative result is recomputed on every call.
     */
    private long firstGyroTimestampUs = -1;
    private long lastGyroTimestampUs = -1;
    private long firstOisHallTimestampUs = -1;
    private long lastOisHallTimestampUs = -1;
    private boolean isFlipped;

    /**
     * Arrays are stored by reference, so adjustByTimestamp also changes the array that was handed
     * to the builder.
     */
    public MPVdisMeta(@NonNull Builder builder) {
        timestamp = builder.timestamp;
        rollingShutterSkew = builder.rollingShutterSkew;
        frameDuration = builder.frameDuration;
        exposureTime = builder.exposureTime;
        zoomRatio = builder.zoomRatio;
        cameraType = builder.cameraType;
        sensorType = builder.sensorType;
        sensorName = builder.sensorName;
        aeTargetFpsRange = builder.aeTargetFpsRange;
        statisticsOisHallInfoVersion = builder.statisticsOisHallInfoVersion;
        statisticsGyroHistoryInfo = builder.statisticsGyroHistoryInfo;
        statisticsOisHallInfo = builder.statisticsOisHallInfo;
        isFlipped = builder.isFlipped;
    }

    /**
     * Bundle getters return 0, false or null for absent scalar keys, so missing values silently
     * default. The packed arrays are copied via a stream, so later in-place adjustment leaves the
     * Bundle's arrays untouched. Absent arrays stay null.
     */
    public static MPVdisMeta fromBundle(@NonNull Bundle metaBundle) {
        Builder builder = MPVdisMeta.newBuilder()
                .setTimeStamp(metaBundle.getLong(KEY_TIMESTAMP_NS))
                .setRollingShutterSkew(metaBundle.getLong(KEY_ROLLING_SHUTTER_SKEW))
                .setFrameDuration(metaBundle.getLong(KEY_FRAME_DURATION))
                .setExposureTime(metaBundle.getLong(KEY_EXPOSURE_TIME))
                .setZoomRatio(metaBundle.getFloat(KEY_ZOOM_RATIO))
                .setCameraType(metaBundle.getInt(KEY_CAMERA_TYPE))
                .setSensorType(metaBundle.getInt(KEY_SENSOR_TYPE))
                .setSensorName(metaBundle.getString(KEY_SENSOR_NAME))
                .setAeTargetFpsRange(new Range<>(
                        metaBundle.getInt(KEY_AE_TARGET_FPS_RANGE_LOWER),
                        metaBundle.getInt(KEY_AE_TARGET_FPS_RANGE_UPPER)))
                .setFlipped(metaBundle.getBoolean(KEY_SAVE_AS_FLIPPED));

        if (metaBundle.containsKey(KEY_OIS_HALL_INFO_VERSION)) {
            builder.setStatisticsOisHallInfoVersion(metaBundle.getInt(KEY_OIS_HALL_INFO_VERSION));
        } else {
            builder.setStatisticsOisHallInfoVersion(0);
        }

        if (metaBundle.containsKey(KEY_GYRO_HISTORY_INFO)) {
            builder.setStatisticsGyroHistoryInfo(
                    Arrays.stream(metaBundle.getLongArray(KEY_GYRO_HISTORY_INFO)).toArray());
        }

        if (metaBundle.containsKey(KEY_OIS_HALL_INFO)) {
            builder.setStatisticsOisHallInfo(
                    Arrays.stream(metaBundle.getLongArray(KEY_OIS_HALL_INFO)).toArray());
        }

        return builder.build();
    }

    /**
     * Unlike fromBundle, every scalar key including the OIS hall version is required, and
     * JSONObject getters throw JSONException when one is absent. The flip flag is not read, so it
     * stays false; jsonStringfy does not write it either. The arrays remain optional.
     */
    public static MPVdisMeta fromJson(@NonNull String metaJsonString) throws JSONException {
        JSONObject metaJsonObj = new JSONObject(metaJsonString);

        Builder builder = MPVdisMeta.newBuilder()
                .setCameraType(metaJsonObj.getInt(KEY_CAMERA_TYPE))
                .setExposureTime(metaJsonObj.getInt(KEY_EXPOSURE_TIME))
                .setFrameDuration(metaJsonObj.getLong(KEY_FRAME_DURATION))
                .setRollingShutterSkew(metaJsonObj.getLong(KEY_ROLLING_SHUTTER_SKEW))
                .setTimeStamp(metaJsonObj.getLong(KEY_TIMESTAMP_NS))
                .setZoomRatio((float) metaJsonObj.getDouble(KEY_ZOOM_RATIO))
                .setSensorName(metaJsonObj.getString(KEY_SENSOR_NAME))
                .setSensorType(metaJsonObj.getInt(KEY_SENSOR_TYPE))
                .setAeTargetFpsRange(new Range<>(
                        metaJsonObj.getInt(KEY_AE_TARGET_FPS_RANGE_LOWER),
                        metaJsonObj.getInt(KEY_AE_TARGET_FPS_RANGE_UPPER)))
                .setStatisticsOisHallInfoVersion(metaJsonObj.getInt(KEY_OIS_HALL_INFO_VERSION));

        if (metaJsonObj.has(KEY_GYRO_HISTORY_INFO)) {
            builder.setStatisticsGyroHistoryInfo(
                    toLongArray(metaJsonObj.getJSONArray(KEY_GYRO_HISTORY_INFO)));
        }

        if (metaJsonObj.has(KEY_OIS_HALL_INFO)) {
            builder.setStatisticsOisHallInfo(
                    toLongArray(metaJsonObj.getJSONArray(KEY_OIS_HALL_INFO)));
        }

        return builder.build();
    }

    /**
     * getLong throws JSONException for any element that cannot be read as a number, which aborts
     * the whole parse.
     */
    private static long[] toLongArray(JSONArray jsonArray) throws JSONException {
        long[] values = new long[jsonArray.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = jsonArray.getLong(i);
        }
        return values;
    }

    /**
     * Returns this so it can be chained after construction or a conversion.
     */
    public MPVdisMeta setFlipped(boolean isFlipped) {
        this.isFlipped = isFlipped;
        return this;
    }

    /**
     * Rebases all timestamps by subtracting timestampNs; for example, a frame timestamp of 5000000
     * with offset 1000000 becomes 4000000. Only the first count entries are touched, where the
     * count comes from the array header, and a null array gives a count of 0. The OIS hall stride
     * and the number of timestamp slots per entry depend on the version.
     */
    public MPVdisMeta adjustByTimestamp(long timestampNs) {
        timestamp -= timestampNs;

        IntStream.range(0, (int) getValidStatisticsGyroNum())
                .forEach((i) -> adjustGyroEntryTimestamp(timestampNs, i));

        if (getStatisticsOisHallInfoVersion() < 1) {
            IntStream.range(0, (int) getValidStatisticsOisHallNum())
                    .forEach((i) -> adjustOisHallEntryV0Timestamp(timestampNs, i));
        } else {
            IntStream.range(0, (int) getValidStatisticsOisHallNum())
                    .forEach((i) -> adjustOisHallEntryV1Timestamp(timestampNs, i));
        }

        return this;
    }

    /**
     * Gyro entry i has its timestamp at slot 2 + 4*i; for example, entry 2 is slot 10.
     */
    private void adjustGyroEntryTimestamp(long timestampNs, int entryNum) {
        statisticsGyroHistoryInfo[GYRO_DATA_OFFSET + GYRO_DATA_STRUCT_SIZE * entryNum]
                -= timestampNs;
    }

    /**
     * Version 0 OIS hall entry i has one timestamp, at slot 7 + 7*i.
     */
    private void adjustOisHallEntryV0Timestamp(long timestampNs, int entryNum) {
        statisticsOisHallInfo[OIS_HALL_DATA_OFFSET + OIS_HALL_DATA_VERSION0_STRUCT_SIZE * entryNum]
                -= timestampNs;
    }

    /**
     * Version 1 entries shift their first three slots; for example, entry 1 shifts slots 16, 17
     * and 18.
     */
    private void adjustOisHallEntryV1Timestamp(long timestampNs, int entryNum) {
        statisticsOisHallInfo[OIS_HALL_DATA_OFFSET + OIS_HALL_DATA_VERSION1_STRUCT_SIZE * entryNum]
                -= timestampNs;
        statisticsOisHallInfo[OIS_HALL_DATA_OFFSET + OIS_HALL_DATA_VERSION1_STRUCT_SIZE * entryNum
                + 1] -= timestampNs;
        statisticsOisHallInfo[OIS_HALL_DATA_OFFSET + OIS_HALL_DATA_VERSION1_STRUCT_SIZE * entryNum
                + 2] -= timestampNs;
    }

    /**
     * Here entryNum is a flat slot count, not an entry index: it writes slot 2 + n. toByteBuffer
     * therefore loops over count*4 slots to copy the valid entries contiguously.
     */
    private void writeGyroEntryValue(ByteBuffer bb, int entryNum) {
        bb.putLong(statisticsGyroHistoryInfo[GYRO_DATA_OFFSET + entryNum]);
    }

    /**
     * Writes flat slot 7 + n; the V0 and V1 writers are identical, and only the loop bound in
     * toByteBuffer differs by version.
     */
    private void writeOisHallEntryV0Value(ByteBuffer bb, int entryNum) {
        bb.putLong(statisticsOisHallInfo[OIS_HALL_DATA_OFFSET + entryNum]);
    }

    private void writeOisHallEntryV1Value(ByteBuffer bb, int entryNum) {
        bb.putLong(statisticsOisHallInfo[OIS_HALL_DATA_OFFSET + entryNum]);
    }

    /**
     * Writes every scalar plus the OIS hall version. It requires a non-null fps range, since
     * getLower and getUpper are read directly. A null array is omitted, so fromBundle leaves that
     * array null again on the way back.
     */
    public Bundle toBundle() {
        Bundle metaBundle = new Bundle();
        metaBundle.putLong(KEY_TIMESTAMP_NS, getTimeStamp());
        metaBundle.putLong(KEY_ROLLING_SHUTTER_SKEW, getRollingShutterSkew());
        metaBundle.putLong(KEY_FRAME_DURATION, getFrameDuration());
        metaBundle.putLong(KEY_EXPOSURE_TIME, getExposureTime());
        metaBundle.putFloat(KEY_ZOOM_RATIO, getZoomRatio());
        metaBundle.putInt(KEY_CAMERA_TYPE, getCameraType());
        metaBundle.putInt(KEY_SENSOR_TYPE, getSensorType());
        metaBundle.putString(KEY_SENSOR_NAME, getSensorName());
        Range<Integer> fpsRange = getAeTargetFpsRange();
        metaBundle.putInt(KEY_AE_TARGET_FPS_RANGE_LOWER, fpsRange.getLower());
        metaBundle.putInt(KEY_AE_TARGET_FPS_RANGE_UPPER, fpsRange.getUpper());
        // The flip flag travels only through Bundle and ByteBuffer, never through JSON.
        metaBundle.putBoolean(KEY_SAVE_AS_FLIPPED, isFlipped);
        metaBundle.putInt(KEY_OIS_HALL_INFO_VERSION, getStatisticsOisHallInfoVersion());
        long[] gyroHistoryInfo = getStatisticsGyroHistoryInfo();
        if (gyroHistoryInfo != null) {
            metaBundle.putLongArray(KEY_GYRO_HISTORY_INFO,
                    Arrays.stream(gyroHistoryInfo).toArray());
        }
        long[] oisHallInfo = getStatisticsOisHallInfo();
        if (oisHallInfo != null) {
            metaBundle.putLongArray(KEY_OIS_HALL_INFO,
                    Arrays.stream(oisHallInfo).toArray());
        }
        return metaBundle;
    }

    /**
     * Mirrors toBundle except for the flip flag. The long arrays are wrapped as JSONArrays, so
     * fromJson can read them back with toLongArray.
     */
    public String jsonStringfy() throws JSONException {
        SLog.d(TAG, "jsonStringfy");
        JSONObject metaJsonObj = new JSONObject();
        metaJsonObj.put(KEY_TIMESTAMP_NS, getTimeStamp());
        metaJsonObj.put(KEY_ROLLING_SHUTTER_SKEW, getRollingShutterSkew());
        metaJsonObj.put(KEY_FRAME_DURATION, getFrameDuration());
        metaJsonObj.put(KEY_EXPOSURE_TIME, getExposureTime());
        metaJsonObj.put(KEY_ZOOM_RATIO, getZoomRatio());
        metaJsonObj.put(KEY_CAMERA_TYPE, getCameraType());
        metaJsonObj.put(KEY_SENSOR_TYPE, getSensorType());
        metaJsonObj.put(KEY_SENSOR_NAME, getSensorName());
        Range<Integer> fpsRange = getAeTargetFpsRange();
        metaJsonObj.put(KEY_AE_TARGET_FPS_RANGE_LOWER, fpsRange.getLower());
        metaJsonObj.put(KEY_AE_TARGET_FPS_RANGE_UPPER, fpsRange.getUpper());
        metaJsonObj.put(KEY_OIS_HALL_INFO_VERSION, getStatisticsOisHallInfoVersion());
        long[] gyroHistoryInfo = getStatisticsGyroHistoryInfo();
        if (gyroHistoryInfo != null) {
            metaJsonObj.put(KEY_GYRO_HISTORY_INFO, new JSONArray(gyroHistoryInfo));
        }
        long[] oisHallInfo = getStatisticsOisHallInfo();
        if (oisHallInfo != null) {
            metaJsonObj.put(KEY_OIS_HALL_INFO, new JSONArray(oisHallInfo));
        }
        return metaJsonObj.toString();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the internal array itself, so changes made by the caller change this instance.
     */
    public long[] getStatisticsGyroHistoryInfo() {
        return statisticsGyroHistoryInfo;
    }

    public long[] getStatisticsOisHallInfo() {
        return statisticsOisHallInfo;
    }

    /**
     * Both size getters read length directly, so they require the array to be present.
     */
    public long getStatisticsGyroHistoryInfoSize() {
        return statisticsGyroHistoryInfo.length;
    }

    public long getStatisticsOisHallInfoSize() {
        return statisticsOisHallInfo.length;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    /**
     * Integer division truncates; for example, 1999999 ns gives 1999 us.
     */
    public long getTimestampUs() {
        return (timestamp / 1000l);
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getSensorType() {
        return sensorType;
    }

    public int getStatisticsOisHallInfoVersion() {
        return statisticsOisHallInfoVersion;
    }

    /**
     * Slot 0 of the gyro array, or 0 when no gyro data was supplied.
     */
    public long getStatisticsGyroFrequency() {
        return Optional.ofNullable(statisticsGyroHistoryInfo).map((v) -> v[0]).orElse(0l);
    }

    /**
     * Picks the X slot of the pair chosen by sensor type: type 2 reads slot 0, type 4 reads slot
     * 2, type 5 reads slot 4, and any other type returns 0. For those three types the OIS hall
     * array must be non-null.
     */
    public long getStatisticOisHallXgg() {
        switch (sensorType) {
            case 2:
                return statisticsOisHallInfo[0];
            case 4:
                return statisticsOisHallInfo[2];
            case 5:
                return statisticsOisHallInfo[4];
        }
        return 0l;
    }

    /**
     * Same selection as the X getter, one slot later: type 2 reads slot 1, type 4 reads slot 3,
     * type 5 reads slot 5.
     */
    public long getStatisticOisHallYgg() {
        switch (sensorType) {
            case 2:
                return statisticsOisHallInfo[1];
            case 4:
                return statisticsOisHallInfo[3];
            case 5:
                return statisticsOisHallInfo[5];
        }
        return 0l;
    }

    /**
     * The wide, tele and tele2 getters read fixed slots regardless of sensor type, and return 0
     * when the array is null.
     */
    public long getStatisticOisHallTeleXgg() {
        return Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[2]).orElse(0l);
    }

    public long getStatisticOisHallTeleYgg() {
        return Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[3]).orElse(0l);
    }

    public long getStatisticOisHallTele2Ygg() {
        return Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[5]).orElse(0l);
    }

    public long getStatisticOisHallTele2Xgg() {
        return Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[4]).orElse(0l);
    }

    public long getStatisticOisHallWideXgg() {
        return Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[0]).orElse(0l);
    }

    public long getStatisticOisHallWideYgg() {
        return Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[1]).orElse(0l);
    }

    /**
     * The header count drives every loop and every last-entry index, so it must not exceed the
     * entries the array actually holds.
     */
    public long getValidStatisticsGyroNum() {
        return Optional.ofNullable(statisticsGyroHistoryInfo).map((v) -> v[1]).orElse(0l);
    }

    public long getValidStatisticsOisHallNum() {
        return Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[6]).orElse(0l);
    }

    /**
     * Reads the timestamp at slot 7 and converts it to microseconds. It is computed once and then
     * reused, even if adjustByTimestamp runs later.
     */
    public long getFirstStatisticOisHallTimestampUs() {
        if (firstOisHallTimestampUs < 0) {
            firstOisHallTimestampUs =
                    Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[OIS_HALL_DATA_OFFSET] / 1000L)
                            .orElse(0l);
        }
        return firstOisHallTimestampUs;
    }

    /**
     * Takes the minimum of the first and last entry timestamps, so the result holds whichever
     * order the entries were stored in. For example, a count of 3 puts the last entry at slot 2 +
     * 2*4 = 10. The count at slot 1 must be at least 1, or that index falls before the array
     * start.
     */
    public long getFirstStatisticsGyroTimestampUs() {
        if (firstGyroTimestampUs < 0) {
            firstGyroTimestampUs = Optional.ofNullable(statisticsGyroHistoryInfo).map((v) -> Math.min(
                    v[GYRO_DATA_OFFSET],
                    v[(int) (GYRO_DATA_OFFSET + (v[1] - 1) * GYRO_DATA_STRUCT_SIZE)]) / 1000L)
                    .orElse(0l);
        }
        return firstGyroTimestampUs;
    }

    /**
     * The last-entry stride is 7 for version 0 and 9 otherwise. For example, version 1 with a
     * count of 2 reads slot 7 + 9 = 16.
     */
    public long getLastStatisticOisHallTimestampUs() {
        if (lastOisHallTimestampUs < 0) {
            if (getStatisticsOisHallInfoVersion() == 0) {
                lastOisHallTimestampUs = Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[
                        (int) (OIS_HALL_DATA_OFFSET + (v[6] - 1)
                                * OIS_HALL_DATA_VERSION0_STRUCT_SIZE)] / 1000L).orElse(0l);
            } else {
                lastOisHallTimestampUs = Optional.ofNullable(statisticsOisHallInfo).map((v) -> v[
                        (int) (OIS_HALL_DATA_OFFSET + (v[6] - 1)
                                * OIS_HALL_DATA_VERSION1_STRUCT_SIZE)] / 1000L).orElse(0l);
            }
        }

        return lastOisHallTimestampUs;
    }

    /**
     * The maximum of the same two timestamps the first-gyro getter compares, cached in the same
     * way.
     */
    public long getLastStatisticsGyroTimestampUs() {
        if (lastGyroTimestampUs < 0) {
            lastGyroTimestampUs = Optional.ofNullable(statisticsGyroHistoryInfo).map((v) -> Math.max(
                    v[GYRO_DATA_OFFSET],
                    v[(int) (GYRO_DATA_OFFSET + (v[1] - 1) * GYRO_DATA_STRUCT_SIZE)]) / 1000L)
                    .orElse(0l);
        }
        return lastGyroTimestampUs;
    }

    /**
     * Returns last minus first entry timestamp in nanoseconds, without taking the absolute value.
     * For example, slots 2 = 100 and 10 = 700 with a count of 3 give 600.
     */
    public long getStatisticsGyroRange() {
        return Optional.ofNullable(statisticsGyroHistoryInfo).map((v) -> v[
                (int) (GYRO_DATA_OFFSET
                        + (v[1] - 1) * GYRO_DATA_STRUCT_SIZE)]
                - v[GYRO_DATA_OFFSET]).orElse(0l);
    }

    /**
     * Same as the gyro range, using the version-dependent OIS hall stride.
     */
    public long getStatisticOisHallRange() {
        if (getStatisticsOisHallInfoVersion() == 0) {
            return Optional.ofNullable(statisticsOisHallInfo).map(
                    (v) -> v[(int) (OIS_HALL_DATA_OFFSET + (v[6] - 1)
                            * OIS_HALL_DATA_VERSION0_STRUCT_SIZE)]
                            - v[OIS_HALL_DATA_OFFSET]).orElse(0l);
        }

        return Optional.ofNullable(statisticsOisHallInfo).map(
                (v) -> v[(int) (OIS_HALL_DATA_OFFSET + (v[6] - 1)
                        * OIS_HALL_DATA_VERSION1_STRUCT_SIZE)]
                        - v[OIS_HALL_DATA_OFFSET]).orElse(0l);
    }

    public String getSensorName() {
        return sensorName;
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

    public Range<Integer> getAeTargetFpsRange() {
        return aeTargetFpsRange;
    }

    /**
     * Logging text only; no parser reads it back.
     */
    @NonNull
    @Override
    public String toString() {
        return "MPVdisMeta=: "
                + "timestamp=" + timestamp + ": "
                + "rollingShutterSkew=" + rollingShutterSkew + ": "
                + "frameDuration=" + frameDuration + ": "
                + "exposureTime=" + exposureTime + ": "
                + "zoomRatio=" + zoomRatio + ": "
                + "cameraType=" + cameraType + ": "
                + "sensorName=" + sensorName + ": "
                + "aeTargetFpsRange=" + aeTargetFpsRange + ": "
                + "statistics_ois_hall_info_version=" + statisticsOisHallInfoVersion + ": "
                + "statistics_gyro_history_info=" + Arrays.toString(statisticsGyroHistoryInfo) + ": "
                + "statistics_ois_hall_info=" + Arrays.toString(statisticsOisHallInfo);
    }

    /**
     * Adds 8 bytes for every element of each full array, not just the valid entries. For example,
     * a 10-element gyro array adds 80 bytes.
     */
    private int getNativeByteBufferSize() {
        // fixed-size header, followed by the raw gyro and OIS hall arrays
        int bufferSize = 168;
        if (statisticsGyroHistoryInfo != null) {
            bufferSize += statisticsGyroHistoryInfo.length * Long.BYTES;
        }
        if (statisticsOisHallInfo != null) {
            bufferSize += statisticsOisHallInfo.length * Long.BYTES;
        }
        return bufferSize;
    }

    /**
     * Serializes in a fixed field order and in native byte order, so whatever reads this buffer
     * must use the same order and widths. sensorName and aeTargetFpsRange must be non-null here.
     */
    public ByteBuffer toByteBuffer() {
        ByteBuffer bb = ByteBuffer.allocateDirect(getNativeByteBufferSize());
        bb.order(ByteOrder.nativeOrder());

        bb.putLong(timestamp);
        bb.putLong(rollingShutterSkew);
        bb.putLong(frameDuration);
        // The cast keeps only the low 32 bits of the exposure time.
        bb.putInt((int) exposureTime);
        bb.putFloat(zoomRatio);
        bb.putInt(cameraType);
        bb.putInt(sensorType);
        // The character count is written as a length prefix, followed by the name's bytes in the
        // platform default charset.
        bb.putInt(sensorName.length());
        bb.put(sensorName.getBytes());
        bb.putInt((int) getStatisticsGyroFrequency());
        // Only the upper fps bound is written.
        bb.putInt(aeTargetFpsRange.getUpper());
        bb.putInt(isFlipped ? 1 : 0);
        // The six pair slots go through null-safe getters, so they are written as 0 when no OIS
        // hall array exists.
        bb.putLong(getStatisticOisHallWideXgg());
        bb.putLong(getStatisticOisHallWideYgg());
        bb.putLong(getStatisticOisHallTeleXgg());
        bb.putLong(getStatisticOisHallTeleYgg());
        bb.putLong(getStatisticOisHallTele2Xgg());
        bb.putLong(getStatisticOisHallTele2Ygg());
        bb.putInt(getStatisticsOisHallInfoVersion());

        // Each array section is its valid count followed by count*stride longs, copied from the
        // first entry onward.
        bb.putInt((int) getValidStatisticsGyroNum());
        IntStream.range(0, (int) getValidStatisticsGyroNum() * GYRO_DATA_STRUCT_SIZE)
                .forEach((i) -> writeGyroEntryValue(bb, i));

        bb.putInt((int) getValidStatisticsOisHallNum());
        if (getStatisticsOisHallInfoVersion() < 1) {
            IntStream.range(0, (int) getValidStatisticsOisHallNum()
                    * OIS_HALL_DATA_VERSION0_STRUCT_SIZE)
                    .forEach((i) -> writeOisHallEntryV0Value(bb, i));
        } else {
            IntStream.range(0, (int) getValidStatisticsOisHallNum()
                    * OIS_HALL_DATA_VERSION1_STRUCT_SIZE)
                    .forEach((i) -> writeOisHallEntryV1Value(bb, i));
        }

        // Resets the position to 0 so the caller reads from the first field; the limit stays at
        // capacity.
        bb.rewind();
        return bb;
    }

    /**
     * Builder for {@link MPVdisMeta}.
     */
    public static final class Builder {
        /**
         * Defaults apply when a setter is not called: numbers are 0, except zoom ratio 1.0;
         * references are null, including the fps range that toBundle and toByteBuffer dereference.
         */
        private long timestamp;
        private long rollingShutterSkew;
        private long frameDuration;
        private long exposureTime;
        private float zoomRatio = 1.0f;
        private int cameraType;
        private int sensorType = 0;
        private int statisticsOisHallInfoVersion = 0;
        private Range<Integer> aeTargetFpsRange;
        private String sensorName;
        private long[] statisticsGyroHistoryInfo;
        private long[] statisticsOisHallInfo;
        private boolean isFlipped;

        private Builder() {
        }

        /**
         * No validation happens here; arrays pass by reference into the new instance.
         */
        public MPVdisMeta build() {
            return new MPVdisMeta(this);
        }

        public Builder setTimeStamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setRollingShutterSkew(long rollingShutterSkew) {
            this.rollingShutterSkew = rollingShutterSkew;
            return this;
        }

        public Builder setFrameDuration(long frameDuration) {
            this.frameDuration = frameDuration;
            return this;
        }

        public Builder setExposureTime(long exposureTime) {
            this.exposureTime = exposureTime;
            return this;
        }

        public Builder setZoomRatio(float zoomRatio) {
            this.zoomRatio = zoomRatio;
            return this;
        }

        public Builder setCameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setSensorType(int sensorType) {
            this.sensorType = sensorType;
            return this;
        }

        public Builder setStatisticsOisHallInfoVersion(int statisticsOisHallInfoVersion) {
            this.statisticsOisHallInfoVersion = statisticsOisHallInfoVersion;
            return this;
        }

        public Builder setAeTargetFpsRange(Range<Integer> aeTargetFpsRange) {
            this.aeTargetFpsRange = aeTargetFpsRange;
            return this;
        }

        public Builder setSensorName(String sensorName) {
            this.sensorName = sensorName;
            return this;
        }

        public Builder setStatisticsGyroHistoryInfo(long[] statisticsGyroHistoryInfo) {
            this.statisticsGyroHistoryInfo = statisticsGyroHistoryInfo;
            return this;
        }

        public Builder setStatisticsOisHallInfo(long[] oisHallInfo) {
            this.statisticsOisHallInfo = oisHallInfo;
            return this;
        }

        public Builder setFlipped(boolean isFlipped) {
            this.isFlipped = isFlipped;
            return this;
        }
    }
}
