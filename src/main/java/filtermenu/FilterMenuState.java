/*
 * Marks filter menu states as MenuInputListener types, adding no members of their own.
 */
package filtermenu;

import menu.MenuInputListener;

public interface FilterMenuState extends MenuInputListener {
}
