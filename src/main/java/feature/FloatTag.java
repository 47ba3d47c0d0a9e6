package feature;

/**
 * Layout fractions of the camera feature table, read through Feature by name.
 */
public enum FloatTag {
    BOTTOM_GUIDE_LINE,
    TOP_GUIDE_LINE
}
