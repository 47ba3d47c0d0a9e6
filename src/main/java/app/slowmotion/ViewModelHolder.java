/*
 * Adds no members and only names a subtype of ShootingCallbacks.
 */
package app.slowmotion;

import app.recording4.ShootingCallbacks;

public interface ViewModelHolder extends ShootingCallbacks {
}
