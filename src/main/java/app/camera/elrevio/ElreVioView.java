/*
 * A marker type that joins the lifecycle and shooting callback interfaces without adding members.
 */
package app.camera.elrevio;

import app.recording4.LifecycleListener;
import app.recording4.ShootingCallbacks;

public interface ElreVioView extends LifecycleListener, ShootingCallbacks {
}
