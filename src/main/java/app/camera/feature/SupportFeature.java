/*
 * Names six support flags covering description variants, lens and panorama options, and minimum
 * shutter speed.
 */
package app.camera.feature;

public enum SupportFeature {
    SUPPORT_ANAMORPHIC_LENS_UNRESTRICTED_DESCRIPTION,
    SUPPORT_ANAMORPHIC_LENS_V2,
    SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA,
    SUPPORT_HDR10PLUS_DESCRIPTION_V2,
    SUPPORT_MIN_SHUTTER_SPEED_1_60,
    SUPPORT_MIRROR_VIEW_DESCRIPTION_FOLDABLE
}
