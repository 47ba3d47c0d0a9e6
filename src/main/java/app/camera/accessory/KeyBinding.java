/*
 * Immutable pairing of a ClickHandlerMap with an int kind; it holds data only and has no behavior.
 */
package app.camera.accessory;

import app.camera.dialog.ClickHandlerMap;

public final class KeyBinding {

    public final ClickHandlerMap manager;
    public final int kind;

    public KeyBinding(final ClickHandlerMap manager, final int kind) {
        this.kind = kind;
        this.manager = manager;
    }
}
