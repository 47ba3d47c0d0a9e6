/*
 * Declares no members of its own; it only gives MenuView2 this name.
 */
package filtermenu;

import menu.MenuView2;

public interface FilterMenuListener extends MenuView2 {
}
