package app.camera.settings2;

/**
 * The lenses whose manual settings are kept together, in the order they are offered.
 */
public final class LensKeySetGroup {
    public final LensKeySet[] lenses;

    public LensKeySetGroup(LensKeySet[] lenses) {
        this.lenses = lenses;
    }
}
