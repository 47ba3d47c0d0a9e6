package feature;

import java.util.HashMap;
import java.util.Map;

import app.feature.ConfigHolder;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraLayoutParam;
import app.feature2.FeatureLoader;
import app.feature2.SupportedFeature;

/**
 * The feature checks that the callers name, answered from the one camera feature store: the
 * configuration that ConfigHolder holds (app.feature2.CameraFeatureConfig, filled by FeatureLoader).
 *
 * The keys are app.feature2's enums: CameraFeature for the flags, CameraConfigKey for the numbers,
 * CameraLayoutParam for the layout fractions, CameraFeatureKey for the texts and CameraFeature2 for
 * the shooting mode and resolution maps. A key of another enum is the store's key of the same name;
 * where the store has no key of that name yet, the feature file's value of that name is read
 * through FeatureLoader (false, 0, "" or no map where the file has none).
 */
public final class FeatureChecker {

    private FeatureChecker() {
    }

    // Flags

    public static boolean isSupported(Enum<?> key) {
        CameraFeature feature = storeKey(CameraFeature.class, key);
        return feature != null ? ConfigHolder.isEnabled(feature) : FeatureLoader.getBooleanFeature(key.name(), false);
    }

    public static boolean isEnabled(Enum<?> key) {
        return isSupported(key);
    }

    public static boolean isFeatureSupported(Enum<?> key) {
        return isSupported(key);
    }

    public static boolean isFeatureEnabled(Enum<?> key) {
        return isSupported(key);
    }

    public static boolean checkFeature(Enum<?> key) {
        return isSupported(key);
    }

    public static boolean getFeatureBool(Enum<?> key) {
        return isSupported(key);
    }

    public static boolean getBoolean(Enum<?> key) {
        return isSupported(key);
    }

    public static boolean getBooleanValue(Enum<?> key) {
        return isSupported(key);
    }

    /**
     * Whether the device is of the given kind (a tablet, for CameraFeature.DEVICE_TABLET).
     */
    public static boolean isDeviceType(CameraFeature feature) {
        return isSupported(feature);
    }

    public static boolean isDevice(CameraFeature feature) {
        return isSupported(feature);
    }

    // Layout fractions (guide lines as fractions of the screen height, zoom levels ...)

    public static float getFloat(Enum<?> key) {
        CameraLayoutParam param = storeKey(CameraLayoutParam.class, key);
        if (param != null) {
            return ConfigHolder.getFloatValue(param);
        }
        String value = FeatureLoader.getFeatureValue(key.name());
        return value != null ? Float.parseFloat(value) : 0f;
    }

    public static float getFloatValue(Enum<?> key) {
        return getFloat(key);
    }

    public static float getGuidelinePercent(Enum<?> key) {
        return getFloat(key);
    }

    public static float getGuideLinePercent(Enum<?> key) {
        return getFloat(key);
    }

    public static float getScreenWidthDpValue(CameraLayoutParam config) {
        return getFloat(config);
    }

    // Numbers (camera ids, -1 where the device has no such lens; counts, durations ...)

    public static int getInt(Enum<?> key) {
        CameraConfigKey configKey = storeKey(CameraConfigKey.class, key);
        return configKey != null ? ConfigHolder.getIntValue(configKey) : FeatureLoader.getIntFeature(0, key.name());
    }

    public static int getInteger(Enum<?> key) {
        return getInt(key);
    }

    public static int getIntValue(Enum<?> key) {
        return getInt(key);
    }

    public static int getId(CameraConfigKey key) {
        return getInt(key);
    }

    public static int getDisplayInfoValue(CameraConfigKey key) {
        return getInt(key);
    }

    /** A guide line, as a fraction of the screen. */
    public static float getValue(CameraLayoutParam param) {
        return getFloat(param);
    }

    public static int getValue(CameraConfigKey key) {
        return getInt(key);
    }

    /**
     * In milliseconds.
     */
    public static int getCaptureInterval(CameraConfigKey key) {
        return getInt(key);
    }

    // Texts (resolutions as "WIDTHxHEIGHT", names ...)

    public static String getString(Enum<?> key) {
        CameraFeatureKey featureKey = storeKey(CameraFeatureKey.class, key);
        if (featureKey != null) {
            return ConfigHolder.getStringValue(featureKey);
        }
        String value = FeatureLoader.getFeatureValue(key.name());
        return value != null ? value : "";
    }

    public static String getStringValue(Enum<?> key) {
        return getString(key);
    }

    public static String getCameraStringFeature(Enum<?> key) {
        return getString(key);
    }

    public static String getRepresentativeResolution(CameraFeatureKey key) {
        return getString(key);
    }

    public static String getDefaultResolution(CameraFeatureKey key) {
        return getString(key);
    }

    // Maps: a shooting mode's cameras and flags, a resolution's capabilities, a guide line set

    /**
     * The entries of a shooting mode of the store, or null where the device has none.
     */
    public static Map<String, Object> getShootingModeId(CameraFeature2 key) {
        return getMap(key);
    }

    /**
     * The entries of a map feature, or null where the device has none.
     */
    public static Map<String, Object> getValues(Enum<?> key) {
        return getMap(key);
    }

    /**
     * The entries of a map feature, or null where the device has none.
     */
    public static Map<String, Object> getMap(Enum<?> key) {
        CameraFeature2 mapKey = storeKey(CameraFeature2.class, key);
        if (mapKey != null) {
            return toObjectMap(ConfigHolder.getMapValue(mapKey));
        }
        FeatureLoader.waitForLoading();
        return toObjectMap(FeatureLoader.features.get(key.name()));
    }

    // Camera assistant entries (a flag or a text each)

    /**
     * The value of a camera assistant entry: a Boolean for a switch, otherwise a text or number.
     */
    public static Object getAssistantValue(SupportedFeature feature) {
        return ConfigHolder.getObjectValue(feature);
    }

    private static Map<String, Object> toObjectMap(Map<?, ?> entries) {
        if (entries == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : entries.entrySet()) {
            map.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return map;
    }

    /**
     * The store's key of the given key's name, or null where the store has none.
     */
    private static <E extends Enum<E>> E storeKey(Class<E> type, Enum<?> key) {
        if (type.isInstance(key)) {
            return type.cast(key);
        }
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equals(key.name())) {
                return constant;
            }
        }
        return null;
    }
}
