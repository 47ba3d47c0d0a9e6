/*
 * Combines lifecycle listening with the DisplayPlusView contract and declares no members of its
 * own.
 */
package camera.pro;

import app.recording4.LifecycleListener;

public interface ProPresenterView extends LifecycleListener, DisplayPlusView {
}
