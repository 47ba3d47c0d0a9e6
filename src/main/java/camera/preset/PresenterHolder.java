/*
 * Wraps a single PresetBarController in a final field, with no behaviour of its own.
 */
package camera.preset;

public final class PresenterHolder {

    public final PresetBarController presenter;

    public PresenterHolder(PresetBarController presenter) {
        this.presenter = presenter;
    }
}
