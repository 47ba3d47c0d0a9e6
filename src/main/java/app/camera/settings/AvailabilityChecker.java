package app.camera.settings;

public interface AvailabilityChecker {
    /**
     * Single boolean query; callers branch on isDisableAllCmd alone.
     */
    boolean isDisableAllCmd();
}
