package feature;

/**
 * Guide lines of the screen layout, as fractions of the screen height, read through
 * CameraFeatureCheck by name.
 */
public enum GuideLineType {
    QUICK_SETTING_INDICATOR_GUIDE_LINE
}
