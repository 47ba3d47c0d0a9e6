/*
 * Adds no methods; merges LifecycleListener and ShootingCallbacks into one listener type.
 */
package app.camera.elrevio;

import app.recording4.LifecycleListener;
import app.recording4.ShootingCallbacks;

public interface ElreVioListener2 extends LifecycleListener, ShootingCallbacks {
}
