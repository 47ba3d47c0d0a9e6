/*
 * Supplies the multi-window mode of one ResizableCameraSettings, reading the field again on each
 * call so that later writes are seen.
 */
package app.camera.settings2;

public final class ResizableValueGetter implements ValueSupplier {
    public final ResizableCameraSettings settings;

    public ResizableValueGetter(ResizableCameraSettings resizableCameraSettings) {
        this.settings = resizableCameraSettings;
    }

    @Override
    public final int get() {
        return this.settings.multiWindowMode;
    }
}
