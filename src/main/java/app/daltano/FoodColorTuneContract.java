/*
 * Adds nothing to MenuView2; FoodColorTuneView implements it as the panel's view.
 */
package app.daltano;

import menu.MenuView2;

public interface FoodColorTuneContract extends MenuView2 {
}
