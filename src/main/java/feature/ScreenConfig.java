package feature;

/**
 * Layout numbers that the callers read and that the camera feature store
 * (app.feature2.CameraLayoutParam) does not hold yet. FeatureChecker reads each from the feature
 * file by its name through app.feature2.FeatureLoader (0 where the file has none).
 */
public enum ScreenConfig {
    DEFAULT_MAIN_SMALLEST_SCREEN_WIDTH_DP,
    QUICK_SETTING_GUIDE_LINE
}
