package app.lanroria;

import app.camera.settings.Startable;

/**
 * Presenter contract for the shooting mode overlay; its lifecycle comes only from Startable.
 */
public interface LanroRiaPresenter extends Startable {
}
