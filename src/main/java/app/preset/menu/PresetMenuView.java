/*
 * Adds no members to MenuView2; the presenter casts through it to CreatePresetMenuView.
 */
package app.preset.menu;

import menu.MenuView2;

public interface PresetMenuView extends MenuView2 {
}
