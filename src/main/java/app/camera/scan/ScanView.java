/*
 * Scan view type; it adds nothing to LifecycleListener itself.
 */
package app.camera.scan;

import app.recording4.LifecycleListener;

public interface ScanView extends LifecycleListener {
}
