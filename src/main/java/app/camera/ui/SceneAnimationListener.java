package app.camera.ui;

/**
 * Listener that a scene detect button takes for its animations (SceneDetectButton keeps none: its
 * setter ignores it).
 */
public interface SceneAnimationListener {
}
