package feature;

/**
 * Answers what the device's camera feature table says of a key, by the key's name.
 */
public final class LayoutParameterLoader {

    private LayoutParameterLoader() {
    }

    public static float getFloat(Enum<?> key) {
        return FeatureTable.getFloat(key.name());
    }
}
