/*
 * Names the menu view contract in this package, adding no members.
 */
package app.animation;

import menu.MenuView2;

public interface CameraActionHandler extends MenuView2 {
}
