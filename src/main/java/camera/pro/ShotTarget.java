/*
 * Joins ShootingCallbacks and DisplayPlusView in one type; AeLockHelper casts shotTarget to it.
 */
package camera.pro;

import app.recording4.ShootingCallbacks;

public interface ShotTarget extends ShootingCallbacks, DisplayPlusView
{
}
