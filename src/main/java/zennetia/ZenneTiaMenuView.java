/*
 * View type for the scan-remove menu that adds nothing to MenuView2; the presenter casts it to
 * ZenneTiaMenuView2 for its concrete calls.
 */
package zennetia;

import menu.MenuView2;

public interface ZenneTiaMenuView extends MenuView2 {
}
