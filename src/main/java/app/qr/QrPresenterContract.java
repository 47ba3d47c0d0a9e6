/*
 * Marker interface extending LifecycleListener, with no members of its own.
 */
package app.qr;

import app.recording4.LifecycleListener;

public interface QrPresenterContract extends LifecycleListener {

}
