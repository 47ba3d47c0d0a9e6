package feature;

/**
 * Answers what the device's camera feature table says of a key, by the key's name.
 */
public final class CameraSettings {

    private CameraSettings() {
    }

    public static String getString(Enum<?> key) {
        return FeatureTable.getString(key.name());
    }
}
