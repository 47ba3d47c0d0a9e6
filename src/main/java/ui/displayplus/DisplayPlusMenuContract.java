/*
 * Contract for the display-plus menu view; it adds nothing to MenuView2.
 */
package ui.displayplus;

import menu.MenuView2;

public interface DisplayPlusMenuContract extends MenuView2 {

}
