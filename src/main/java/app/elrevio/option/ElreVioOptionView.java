/*
 * Adds nothing to MenuView2; the presenter casts its view through this type to
 * CustomizedOptionMenuView.
 */
package app.elrevio.option;

import menu.MenuView2;

public interface ElreVioOptionView extends MenuView2 {
}
