package app.camera.ui;

/**
 * Listener that a night scene max button takes for its animations (PhotoNightSceneDetectMaxButton
 * keeps none: its setter ignores it).
 */
public interface ButtonAnimationListener {
}
