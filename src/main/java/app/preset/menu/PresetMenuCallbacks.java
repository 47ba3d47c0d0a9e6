/*
 * Marker interface binding preset menus to the MenuView2 contract without adding members.
 */
package app.preset.menu;

import menu.MenuView2;

public interface PresetMenuCallbacks extends MenuView2 {
}
