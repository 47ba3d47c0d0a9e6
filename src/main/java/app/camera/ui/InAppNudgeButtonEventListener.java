package app.camera.ui;

/**
 * Listener that the in-app nudge button holds for its events (the key screen's callback
 * dispatcher is one).
 */
public interface InAppNudgeButtonEventListener {
}
