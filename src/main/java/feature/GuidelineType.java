package feature;

/**
 * Guide lines of the screen layout, as fractions of the screen height, read through
 * FeatureChecker by name.
 */
public enum GuidelineType {
    BOTTOM_GUIDE_LINE,
    QUICK_SETTING_GUIDE_LINE,
    TOP_GUIDE_LINE
}
