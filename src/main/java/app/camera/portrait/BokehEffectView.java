/*
 * Joins ShootingCallbacks and LifecycleListener into one view type with no members of its own.
 */
package app.camera.portrait;

import app.recording4.LifecycleListener;
import app.recording4.ShootingCallbacks;

public interface BokehEffectView extends ShootingCallbacks, LifecycleListener {}
