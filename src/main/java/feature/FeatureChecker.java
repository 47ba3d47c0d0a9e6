package feature;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers what the device's camera feature table says of a key, by the key's name: whether a
 * feature is supported, and the numbers, texts and maps that the table holds.
 */
public final class FeatureChecker {

    private FeatureChecker() {
    }

    public static boolean isSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean isEnabled(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean getBoolean(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean getBooleanValue(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    /**
     * Whether the device is of the given type (a tablet, for DeviceType.DEVICE_TABLET).
     */
    public static boolean isDeviceType(DeviceType type) {
        return FeatureTable.getBoolean(type.name());
    }

    public static boolean isDevice(DeviceType type) {
        return FeatureTable.getBoolean(type.name());
    }

    public static float getGuidelinePercent(GuidelineType type) {
        return FeatureTable.getFloat(type.name());
    }

    public static float getFloat(Enum<?> key) {
        return FeatureTable.getFloat(key.name());
    }

    /**
     * The camera id of a lens, -1 where the device has no such lens.
     */
    public static int getId(DisplayInfoType type) {
        return FeatureTable.getInt(type.name());
    }

    public static int getInteger(Enum<?> key) {
        return FeatureTable.getInt(key.name());
    }

    public static int getInt(Enum<?> key) {
        return FeatureTable.getInt(key.name());
    }

    public static int getIntValue(Enum<?> key) {
        return FeatureTable.getInt(key.name());
    }

    public static int getDisplayInfoValue(DisplayInfoType type) {
        return FeatureTable.getInt(type.name());
    }

    public static int getValue(DisplayInfoType type) {
        return FeatureTable.getInt(type.name());
    }

    public static float getValue(ScreenConfig config) {
        return FeatureTable.getFloat(config.name());
    }

    public static float getScreenWidthDpValue(ScreenConfig config) {
        return FeatureTable.getFloat(config.name());
    }

    /**
     * In milliseconds.
     */
    public static int getCaptureInterval(SingleTakeConstants constant) {
        return FeatureTable.getInt(constant.name());
    }

    public static String getString(Enum<?> key) {
        return FeatureTable.getString(key.name());
    }

    /**
     * A resolution as "WIDTHxHEIGHT".
     */
    public static String getRepresentativeResolution(RepresentativeResolution resolution) {
        return FeatureTable.getString(resolution.name());
    }

    /**
     * A resolution as "WIDTHxHEIGHT".
     */
    public static String getDefaultResolution(ResolutionDefault resolution) {
        return FeatureTable.getString(resolution.name());
    }

    /**
     * The entries of a map feature, or null where the device has none.
     */
    public static Map<String, Object> getValues(ConfigKey key) {
        return toObjectMap(FeatureTable.getAttributes(key.name()));
    }

    /**
     * The entries of a map feature, or null where the device has none.
     */
    public static Map<String, Object> getMap(FeatureMap featureMap) {
        return toObjectMap(FeatureTable.getAttributes(featureMap.name()));
    }

    private static Map<String, Object> toObjectMap(Map<String, String> attributes) {
        return attributes != null ? new HashMap<>(attributes) : null;
    }
}
