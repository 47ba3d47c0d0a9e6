package feature;

import java.util.Map;

/**
 * Capability flags of the camera feature table, and the checker that reads the table by a key's
 * name.
 */
public enum CameraFeatures {
    DEVICE_TABLET,
    SUPPORT_STEREO_CAPTURE;

    public static boolean isSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean isEnabled(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean isFeatureSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean isFeatureEnabled(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean getBooleanValue(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static int getIntValue(Enum<?> key) {
        return FeatureTable.getInt(key.name());
    }

    public static float getFloatValue(Enum<?> key) {
        return FeatureTable.getFloat(key.name());
    }

    public static String getStringValue(Enum<?> key) {
        return FeatureTable.getString(key.name());
    }

    /**
     * A text value of the table, such as a resolution "WIDTHxHEIGHT".
     */
    public static String getConfigValue(Enum<?> key) {
        return FeatureTable.getString(key.name());
    }

    /**
     * The entries of a map feature, or null where the device has none.
     */
    public static Map<String, String> getMapValue(Enum<?> key) {
        return FeatureTable.getAttributes(key.name());
    }
}
