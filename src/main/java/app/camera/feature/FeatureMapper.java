/*
 * Copies one boolean from SemFloatingFeature, looked up by its string key, into an EnumMap under
 * the given CameraFeature.
 */
package app.camera.feature;

import com.samsung.android.feature.SemFloatingFeature;

import java.util.EnumMap;

public abstract class FeatureMapper {
    public static void putFeatureBoolean(SemFloatingFeature floatingFeature, String key,
                                         EnumMap<CameraFeature, Boolean> map, CameraFeature feature) {
        map.put(feature, floatingFeature.getBoolean(key));
    }
}
