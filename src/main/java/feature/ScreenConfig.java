package feature;

/**
 * Screen numbers of the camera feature table, read through FeatureChecker by name.
 */
public enum ScreenConfig {
    DEFAULT_MAIN_SMALLEST_SCREEN_WIDTH_DP,
    QUICK_SETTING_GUIDE_LINE
}
