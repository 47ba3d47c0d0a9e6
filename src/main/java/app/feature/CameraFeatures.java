/*
 * Forwards each lookup to a static method of app.feature.ConfigHolder. Every table read goes
 * through that class's getInstance, so the first call to any method here builds the shared
 * configuration.
 */
package app.feature;

import java.util.Map;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraLayoutParam;

/**
 * The camera feature lookups, answered from the configuration that ConfigHolder holds. Callers
 * use the static methods, the shared instance, or the ConfigHolder nested here; all give the
 * same answers.
 */
public final class CameraFeatures {

    /**
     * The class holds no state, so this instance only gives callers an object to call through; the
     * private constructor stops outside code from making more.
     */
    public static final CameraFeatures sInstance = new CameraFeatures();

    /**
     * ConfigHolder's lookups, reached as CameraFeatures.ConfigHolder.
     */
    public static final class ConfigHolder extends app.feature.ConfigHolder {
        /**
         * The private constructor keeps other classes from creating instances, while the inherited
         * static lookups stay reachable by name.
         */
        private ConfigHolder() {
        }
    }

    private CameraFeatures() {
    }

    /**
     * The fully qualified name is needed because, inside this class, the simple name ConfigHolder
     * means the nested class above.
     */
    public static boolean isEnabled(CameraFeature feature) {
        return app.feature.ConfigHolder.isEnabled(feature);
    }

    /**
     * isSupported and the flag methods after it all call the same lookup as isEnabled, so a
     * feature counts as supported exactly when it is enabled.
     */
    public static boolean isSupported(CameraFeature feature) {
        return app.feature.ConfigHolder.isEnabled(feature);
    }

    public static boolean isFeatureEnabled(CameraFeature feature) {
        return app.feature.ConfigHolder.isEnabled(feature);
    }

    public static boolean isFeatureSupported(CameraFeature feature) {
        return app.feature.ConfigHolder.isEnabled(feature);
    }

    public static boolean getBoolean(CameraFeature feature) {
        return app.feature.ConfigHolder.isEnabled(feature);
    }

    public static boolean getBooleanValue(CameraFeature feature) {
        return app.feature.ConfigHolder.isEnabled(feature);
    }

    /**
     * ConfigHolder unboxes the stored Float (and the Integer in getIntValue), so a missing entry
     * would throw a NullPointerException instead of returning 0.
     */
    public static float getFloatValue(CameraLayoutParam param) {
        return app.feature.ConfigHolder.getFloatValue(param);
    }

    public static int getIntValue(CameraConfigKey key) {
        return app.feature.ConfigHolder.getIntValue(key);
    }

    public static int getInt(CameraConfigKey key) {
        return app.feature.ConfigHolder.getIntValue(key);
    }

    public static String getStringValue(CameraFeatureKey key) {
        return app.feature.ConfigHolder.getStringValue(key);
    }

    public static String getConfigValue(CameraFeatureKey key) {
        return app.feature.ConfigHolder.getStringValue(key);
    }

    /**
     * The cast passes a null entry through, so the returned map may be null; callers must check
     * before reading it.
     */
    public static Map getMapValue(CameraFeature2 key) {
        return app.feature.ConfigHolder.getMapValue(key);
    }
}
