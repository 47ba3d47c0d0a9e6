package feature;

import java.util.Map;

/**
 * Answers what the device's camera feature table says of a key, by the key's name.
 */
public final class Rune {

    private Rune() {
    }

    public static boolean isSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    /**
     * The entries of a shooting mode of the table (its cameras, sizes and flags).
     */
    public static Map<String, Object> getShootingModeId(Enum<?> key) {
        return FeatureTable.getShootingMode(key.name());
    }
}
