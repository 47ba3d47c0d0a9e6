package app.camera.settings;

public interface AvailabilityChecker {
    /**
     * Single boolean query; callers branch on isAvailable alone.
     */
    boolean isAvailable();
}
