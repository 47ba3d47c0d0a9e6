/*
 * Reads one boolean floating feature by its key and stores the result in the EnumMap under the
 * given camera feature.
 */
package app.feature2;

import com.samsung.android.feature.SemFloatingFeature;

import java.util.EnumMap;

public abstract class FloatingFeatureReader {
    public static void readBooleanFeature(SemFloatingFeature semFloatingFeature, String str, EnumMap enumMap, CameraFeature cameraFeature) {
        enumMap.put(cameraFeature, Boolean.valueOf(semFloatingFeature.getBoolean(str)));
    }
}
