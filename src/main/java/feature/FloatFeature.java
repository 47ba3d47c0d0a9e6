package feature;

/**
 * Layout fractions of the camera feature table, read through FeatureManager by name.
 */
public enum FloatFeature {
    QUICK_SETTING_INDICATOR_GUIDE_LINE,
    SHUTTER_AREA_GUIDE_LINE,
    TOP_GUIDE_LINE
}
