package app.lut.menu;

import menu.MenuView2;

/**
 * Declares no members beyond those it inherits from MenuView2.
 */
public interface LutMenuListener extends MenuView2 {
}
