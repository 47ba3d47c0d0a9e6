package feature;

/**
 * Answers what the device's camera feature table says of a key, by the key's name.
 */
public final class FeatureRegistry {

    private FeatureRegistry() {
    }

    public static boolean getBoolean(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean isSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static float getFloat(Enum<?> key) {
        return FeatureTable.getFloat(key.name());
    }

    public static String getString(Enum<?> key) {
        return FeatureTable.getString(key.name());
    }
}
