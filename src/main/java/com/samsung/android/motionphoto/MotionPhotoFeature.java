/*
 * Reports whether motion-photo capabilities are enabled by reading device floating-feature flags,
 * system properties and, for some checks, an MPOption. Each check is a stateless static call, and
 * a set system property usually overrides the fallback value passed with it.
 */
package com.samsung.android.motionphoto;

import android.os.SemSystemProperties;

import com.samsung.android.feature.SemFloatingFeature;

public class MotionPhotoFeature {
    private static final String SEM_FLOATING_FEATURE_MP_AUTO_MODE = "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MOTIONPHOTO_AUTO_TRIM_MODE";
    private static final String SEM_FLOATING_FEATURE_MP_VDIS = "SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VDIS_ON_MOTIONPHOTO";
    private static final String SEM_SYSTEM_PROPERTY_MP_AUTO_PLAY_VIDEO = "secmm.motionphoto.auto-play-video";
    private static final String SEM_SYSTEM_PROPERTY_MP_FRC = "secmm.motionphoto.interpolate-preview-drop";
    private static final String SEM_SYSTEM_PROPERTY_MP_SSR = "secmm.motionphoto.remove-shutter-sound";
    private static final String SEM_SYSTEM_PROPERTY_MP_VDIS = "secmm.motionphoto.support-vdis";
    private static final String SEM_SYSTEM_PROPERTY_MP_WATERMARK = "secmm.motionphoto.support-watermark";

    public static boolean isAutoModeSupported() {
        return SemFloatingFeature.getInstance().getBoolean(SEM_FLOATING_FEATURE_MP_AUTO_MODE);
    }

    public static boolean isAutoPlayVideoSupported() {
        // Auto-play needs VDIS first; with VDIS on and the property unset, auto-play defaults to
        // true.
        return isVDISSupported() && SemSystemProperties.getBoolean(SEM_SYSTEM_PROPERTY_MP_AUTO_PLAY_VIDEO, true);
    }

    public static boolean isFRCSupported(MPOption mpOption) {
        // A set property overrides the option's interpolate-preview-drop value, which serves only
        // as the fallback.
        return SemSystemProperties.getBoolean(SEM_SYSTEM_PROPERTY_MP_FRC, mpOption.isInterpolatePreviewDrop());
    }

    public static boolean isShutterSoundRemovalSupported(MPOption mpOption) {
        return SemSystemProperties.getBoolean(SEM_SYSTEM_PROPERTY_MP_SSR, mpOption.isRemoveShutterSound());
    }

    public static boolean isVDISSupported() {
        // The property wins when set; the floating-feature flag is only the fallback.
        return SemSystemProperties.getBoolean(SEM_SYSTEM_PROPERTY_MP_VDIS, SemFloatingFeature.getInstance().getBoolean(SEM_FLOATING_FEATURE_MP_VDIS));
    }

    public static boolean isWatermarkSupported(MPOption mpOption) {
        // The option alone can enable watermarking; the property can only add support, defaulting
        // to false.
        return mpOption.isWatermarkSupported() || SemSystemProperties.getBoolean(SEM_SYSTEM_PROPERTY_MP_WATERMARK, false);
    }
}
