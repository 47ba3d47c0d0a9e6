/*
 * Common entry point: each factory returns a built view and presenter pair for context, session
 * and item type.
 */
package app.menu2;

import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.control.CameraSession;

public interface ScreenFactory {
    ViewPresenterPair create(ContextProvider context, CameraSession cameraSession, MenuItemType type);
}
