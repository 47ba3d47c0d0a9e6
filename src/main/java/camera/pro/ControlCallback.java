/*
 * Joins ActivePresenter under this name and adds no members of its own.
 */
package camera.pro;

import app.recording4.ActivePresenter;

public interface ControlCallback extends ActivePresenter
{
}
