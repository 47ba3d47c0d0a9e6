/*
 * Marker interface that adds nothing beyond the shooting callbacks it extends.
 */
package braratix;

import app.recording4.ShootingCallbacks;

public interface ModeCallback extends ShootingCallbacks {
}
