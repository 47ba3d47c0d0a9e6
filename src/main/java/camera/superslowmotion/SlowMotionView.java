/*
 * Marker interface adding nothing to ShootingCallbacks; SuperSlowMotionView implements it.
 */
package camera.superslowmotion;

import app.recording4.ShootingCallbacks;

public interface SlowMotionView extends ShootingCallbacks {
}
