package Interpolations;

import java.util.EnumMap;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeatureConfig;

public abstract class IntentFilterFactory {

    /**
     * The prefix followed by the value, as one string.
     */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Stores under key the number the feature file holds under the name of feature, or
     * defaultValue when the file has none.
     */
    public static void putIntFeature(CameraConfigKey feature, int defaultValue, EnumMap map, CameraConfigKey key) {
        map.put(key, Integer.valueOf(CameraFeatureConfig.getIntFeature(feature, defaultValue)));
    }
}
