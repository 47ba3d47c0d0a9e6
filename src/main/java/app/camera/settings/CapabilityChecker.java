package app.camera.settings;

/**
 * A collection of functions indicating current state of the camera.
 */
public interface CapabilityChecker {
    /**
     * @return Whether a change is allowed for the given input.
     */
    boolean canChange(InputEventType type);

    /**
     * @return Whether it is allowed to perform camera switching.
     */
    boolean canSwitch(InputEventType type);

    /**
     * @return Whether it is allowed to capture for the given input.
     */
    boolean canCapture(InputEventType type);

    /**
     * @return Whether it is allowed to record for the given input.
     */
    boolean canRecord(InputEventType type);
}
