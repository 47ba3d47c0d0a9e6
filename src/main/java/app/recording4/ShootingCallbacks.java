/*
 * Adds optional camera events to the pause and resume callbacks. Every added method has an empty
 * default, so implementers override only the events they handle.
 */
package app.recording4;

public interface ShootingCallbacks extends LifecycleListener {
    default void onPreviewReady() {
    }

    default void onCaptureDone() {
    }

    default void onTimerTick(long remainingTimeMillis) {
    }

    default void onFlashChanged(boolean enabled) {
    }

    default void onModeChanged() {
    }

    default void onZoomChanged(int zoomLevel) {
    }

    default void onSettingsChanged() {
    }
}
