/*
 * Declares no members of its own beyond those of ShootingCallbacks.
 */
package app.camera;

import app.recording4.ShootingCallbacks;

public interface VideoPresenterView extends ShootingCallbacks {}
