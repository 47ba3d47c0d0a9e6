package app.camera.portrait;

import shootingmode.LifecycleListener;

/**
 * Declares nothing itself; the presenter host is cast through it to BokehGuideView.
 */
public interface BokehLifecycleListener extends LifecycleListener {
}
