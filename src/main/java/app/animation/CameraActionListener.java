/*
 * Names the menu input listener contract here, adding no members.
 */
package app.animation;

import menu.MenuInputListener;

public interface CameraActionListener extends MenuInputListener {
}
