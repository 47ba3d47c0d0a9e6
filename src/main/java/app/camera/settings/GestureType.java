package app.camera.settings;

/**
 * Enum representing the possible gesture types.
 */
public enum GestureType {
    /**
     * Only three gestures are distinguished: a long press and two vertical swipes.
     */
    LONG_PRESS,
    SWIPE_DOWN,
    SWIPE_UP
}
