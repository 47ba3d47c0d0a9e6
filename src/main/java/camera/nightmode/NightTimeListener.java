/*
 * Marker interface that adds no members to KeyPresenter.
 */
package camera.nightmode;

import app.recording4.KeyPresenter;

public interface NightTimeListener extends KeyPresenter {}
