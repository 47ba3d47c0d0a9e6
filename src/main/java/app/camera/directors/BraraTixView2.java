/*
 * Interface that adds no members to ShootingCallbacks.
 */
package app.camera.directors;

import app.recording4.ShootingCallbacks;

public interface BraraTixView2 extends ShootingCallbacks {
}
