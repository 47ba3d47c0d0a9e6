package app.camera.dispatch;

import app.camera.settings.Startable;

/**
 * Implemented by ShootingModeListContainerPresenter, which supplies start, stop and clear.
 */
public interface ContainerPresenterContract extends Startable {
}
