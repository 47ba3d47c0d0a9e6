package camera.widget;

/**
 * Describes discrete widget size classes
 */
public enum WidgetSize {
    /**
     * Constants run from the smallest size class to the largest.
     */
    TINY,
    SMALL,
    MEDIUM,
    LARGE
}
