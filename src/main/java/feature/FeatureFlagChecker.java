package feature;

/**
 * Answers what the device's camera feature table says of a key, by the key's name.
 */
public final class FeatureFlagChecker {

    private FeatureFlagChecker() {
    }

    public static boolean getBoolean(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }
}
