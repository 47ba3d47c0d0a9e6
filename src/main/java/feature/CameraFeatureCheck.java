package feature;

/**
 * Answers what the device's camera feature table says of a key, by the key's name.
 */
public final class CameraFeatureCheck {

    private CameraFeatureCheck() {
    }

    public static boolean isEnabled(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean isSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static float getGuidelinePercent(Enum<?> key) {
        return FeatureTable.getFloat(key.name());
    }

    public static float getGuideLinePercent(Enum<?> key) {
        return FeatureTable.getFloat(key.name());
    }

    public static float getFloat(Enum<?> key) {
        return FeatureTable.getFloat(key.name());
    }

    public static int getInt(Enum<?> key) {
        return FeatureTable.getInt(key.name());
    }
}
