package aeaf;

/**
 * A value is exactly one of these two priorities.
 */
public enum PriorityType {
    FOCUS_PRIORITY,
    SHUTTER_RELEASE_PRIORITY
}
