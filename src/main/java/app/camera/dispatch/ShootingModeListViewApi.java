/*
 * Setters a presenter uses to configure the shooting-mode list view, on top of PresentableView and
 * OverlayController.
 */
package app.camera.dispatch;

import app.camera.settings.CameraCommand;
import app.camera.settings.OverlayController;
import app.camera.settings.PresentableView;

import java.util.Set;

public interface ShootingModeListViewApi extends PresentableView, OverlayController {
    void setAdapter(ShootingModeListAdapter shootingModeListAdapter);

    void setGestureLock(boolean locked);

    void setInitialShootingMode(CameraCommand cameraCommand);

    /**
     * Raw Set; the element type is not fixed here.
     */
    void setNewShootingModes(Set set);

    void setSelectedShootingMode(CameraCommand cameraCommand);
}
