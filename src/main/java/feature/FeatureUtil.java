package feature;

/**
 * Answers what the device's camera feature table says of a key, by the key's name.
 */
public final class FeatureUtil {

    private FeatureUtil() {
    }

    public static boolean isSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }
}
