/*
 * Marker interface that adds no members to ShootingCallbacks.
 */
package app.camera.pip;

import app.recording4.ShootingCallbacks;

public interface PipHost extends ShootingCallbacks {
}
