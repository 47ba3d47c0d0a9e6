package app.lut.menu;

import menu.MenuInputListener;

/**
 * Declares no members; the presenter is cast through this type.
 */
public interface LutMenuCallbacks extends MenuInputListener {
}
