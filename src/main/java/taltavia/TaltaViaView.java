package taltavia;

import menu.MenuView2;

/**
 * Adds nothing to MenuView2. The presenter casts it to TaltaViaWidget.
 */
public interface TaltaViaView extends MenuView2 {
    // Marker interface
}
