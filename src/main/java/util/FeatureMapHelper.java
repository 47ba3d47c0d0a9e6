package util;

import java.util.EnumMap;

import app.feature2.CameraFeature;
import app.feature2.FeatureLoader;

/**
 * Fills one entry of a camera feature flag map from the loaded feature file.
 */
public abstract class FeatureMapHelper {

    /**
     * Stores under key the flag the feature file holds under the name of feature, or
     * defaultValue when the file has none.
     */
    public static void putFeature(CameraFeature feature, boolean defaultValue, EnumMap map, CameraFeature key) {
        map.put(key, Boolean.valueOf(FeatureLoader.getBooleanFeature(feature.name(), defaultValue)));
    }

    /**
     * Stores under key the flag the feature file holds under name, or defaultValue when the file
     * has none.
     */
    public static void putFlag(String name, boolean defaultValue, EnumMap map, CameraFeature key) {
        map.put(key, Boolean.valueOf(FeatureLoader.getBooleanFeature(name, defaultValue)));
    }
}
