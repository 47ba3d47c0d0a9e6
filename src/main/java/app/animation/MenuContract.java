/*
 * Interface that extends MenuView2 and adds no members of its own.
 */
package app.animation;

import menu.MenuView2;

public interface MenuContract extends MenuView2 {
}
