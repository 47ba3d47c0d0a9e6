/*
 * Declares control of a floating shutter button and its dock rectangle supplier.
 */
package app.camera.settings;

import java.util.function.Supplier;

public interface FloatingShutterLayer {
    void setFloatingShutterButtonEnabled(boolean enabled);

    void setFloatingShutterButtonDockRectProvider(Supplier supplier);
}
