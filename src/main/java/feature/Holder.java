package feature;

/**
 * Answers what the device's camera feature table says of a key, by the key's name.
 */
public final class Holder {

    private Holder() {
    }

    public static boolean isEnabled(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }
}
