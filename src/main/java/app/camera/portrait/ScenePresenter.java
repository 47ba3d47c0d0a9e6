/*
 * LifecycleListener subtype with no members; PortraitToggleListener casts presenter hosts through
 * it.
 */
package app.camera.portrait;

import app.recording4.LifecycleListener;

public interface ScenePresenter extends LifecycleListener {
}
