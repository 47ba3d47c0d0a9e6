/*
 * View contract for the mode that adds nothing to ShootingCallbacks.
 */
package app.calnelia;

import app.recording4.ShootingCallbacks;

public interface CalneLiaViewContract extends ShootingCallbacks {
}
