/*
 * Marker interface that declares no members beyond LifecycleListener.
 */
package app.mirror;

import app.recording4.LifecycleListener;

public interface MirrorViewContract extends LifecycleListener {

}
