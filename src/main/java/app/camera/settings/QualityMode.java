/*
 * Quality levels, each paired with a fixed string name.
 */
package app.camera.settings;

public enum QualityMode {
    PRIORITY("Priority"),
    ORIGINAL("Original"),
    DRAFT("Draft");

    private final String mName;

    QualityMode(String name) {
        mName = name;
    }

    /**
     * ORIGINAL returns "Original", which differs from the constant's name().
     */
    public final String getName() {
        return mName;
    }
}
