/*
 * Feature flag names with no values or behaviour attached.
 */
package app.feature2;

public enum SupportedFeature {

    SUPPORT_ANAMORPHIC_LENS_UNRESTRICTED_DESCRIPTION,SUPPORT_ANAMORPHIC_LENS_V2,SUPPORT_HDR10PLUS_DESCRIPTION_V2,SUPPORT_MIN_SHUTTER_SPEED_1_60
}
