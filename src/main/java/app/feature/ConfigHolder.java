package app.feature;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.util.Map;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureConfig;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraLayoutParam;
import app.feature2.SupportedFeature;

/**
 * Holds the device's camera feature configuration, built on first use, and answers lookups in its
 * tables. Every table has one entry per constant of its key enum (the configuration checks that
 * when it is built), so a flag, number or string lookup always finds its entry; a mode map may be
 * null when the feature file has none for it.
 *
 * An instance carries one value for later use together with a number that tells what it is for.
 */
public class ConfigHolder {

    private static volatile CameraFeatureConfig sConfig;

    public final Object value;
    public final int type;

    /**
     * The watch mirroring's video configuration: its one caller, mirror.source.SourceHandler, hands it to
     * ScreenRecorder, which configures its encoder with the value as a MediaFormat and feeds it through its
     * input surface from the 640x640 mirroring display, starting at the recorder's bitrate (400 kbps).
     */
    public ConfigHolder() {
        this(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 640), 0);
        MediaFormat format = (MediaFormat) value;
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 400_000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
    }

    public ConfigHolder(Object value, int type) {
        this.value = value;
        this.type = type;
    }

    /**
     * Builds the configuration the first time it is asked for, once even when several threads ask
     * at the same time.
     */
    public static CameraFeatureConfig getInstance() {
        CameraFeatureConfig config = sConfig;
        if (config == null) {
            synchronized (ConfigHolder.class) {
                config = sConfig;
                if (config == null) {
                    config = new CameraFeatureConfig();
                    sConfig = config;
                }
            }
        }
        return config;
    }

    // Flags

    public static boolean isEnabled(CameraFeature feature) {
        return ((Boolean) getInstance().booleanFeatures.get(feature)).booleanValue();
    }

    public static boolean isSupported(CameraFeature feature) {
        return isEnabled(feature);
    }

    public static boolean isFeatureEnabled(CameraFeature feature) {
        return isEnabled(feature);
    }

    public static boolean isFeatureSupported(CameraFeature feature) {
        return isEnabled(feature);
    }

    public static boolean getBoolean(CameraFeature feature) {
        return isEnabled(feature);
    }

    public static boolean getBooleanValue(CameraFeature feature) {
        return isEnabled(feature);
    }

    /**
     * For the device kind flags (DEVICE_TABLET and the like).
     */
    public static boolean isDeviceType(CameraFeature feature) {
        return isEnabled(feature);
    }

    public static boolean checkDeviceType(CameraFeature feature) {
        return isEnabled(feature);
    }

    // Layout values

    public static float getFloatValue(CameraLayoutParam param) {
        return ((Float) getInstance().floatFeatures.get(param)).floatValue();
    }

    public static float getFloat(CameraLayoutParam param) {
        return getFloatValue(param);
    }

    // Numbers (camera ids, fps, durations ...)

    public static int getIntValue(CameraConfigKey key) {
        return ((Integer) getInstance().integerFeatures.get(key)).intValue();
    }

    public static int getInt(CameraConfigKey key) {
        return getIntValue(key);
    }

    public static int getInteger(CameraConfigKey key) {
        return getIntValue(key);
    }

    // Strings (sizes as "WxH", package names ...)

    public static String getStringValue(CameraFeatureKey key) {
        return (String) getInstance().enumFeatures.get(key);
    }

    public static String getString(CameraFeatureKey key) {
        return getStringValue(key);
    }

    public static String getFeatureValue(CameraFeatureKey key) {
        return getStringValue(key);
    }

    public static String getConfigValue(CameraFeatureKey key) {
        return getStringValue(key);
    }

    public static String getValue(CameraFeatureKey key) {
        return getStringValue(key);
    }

    // Attribute maps of shooting modes and resolutions; null when the feature file has none

    public static Map getMapValue(CameraFeature2 key) {
        return (Map) getInstance().mapFeatures.get(key);
    }

    public static Map getValue(CameraFeature2 key) {
        return getMapValue(key);
    }

    public static Map getShootingModeValue(CameraFeature2 key) {
        return getMapValue(key);
    }

    public static Map getShootingMode(CameraFeature2 key) {
        return getMapValue(key);
    }

    // Camera assistant entries

    public static Object getObjectValue(SupportedFeature feature) {
        return getInstance().assistantFeatures.get(feature);
    }
}
