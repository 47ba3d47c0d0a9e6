package timer.overlay;

import app.camera.settings.Startable;

/**
 * Marker type for the timer overlay host; it adds nothing beyond Startable.
 */
public interface TimerOverlayHost extends Startable {}
