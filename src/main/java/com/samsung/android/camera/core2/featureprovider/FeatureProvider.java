/*
 * Reads device feature flags and configuration values from the platform's floating-feature store
 * through one shared instance. Each static getter passes a fixed key string to getBoolean, getInt
 * or getString and returns that result unchanged. The two relighting checks instead compare the
 * configured solution string with a fixed value. Nothing is cached here, so every call goes to the
 * shared instance again.
 */
package com.samsung.android.camera.core2.featureprovider;

import com.samsung.android.feature.SemFloatingFeature;

public final class FeatureProvider {
    /**
     * Obtained once when the class initializes and shared by every getter; it is public, so other
     * code can also query keys directly.
     */
    public static final SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();

    public static boolean isBeautyLiteSupported() {
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_SAIV_SUPPORT_BEAUTY_LITE");
    }

    public static int getBeautyFaceConfig() {
        return floatingFeature.getInt("SEC_FLOATING_FEATURE_SAIV_CONFIG_BEAUTY_FACE");
    }

    public static int getAiHighResolutionMaxCapture() {
        return floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AI_HIGH_RESOLUTION_MAX_CAPTURE");
    }

    public static String getMyFilter() {
        return floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MYFILTER");
    }

    public static String getVendorLibInfo() {
        return floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
    }

    /**
     * Reads the same key as isArcsoftEffectOnlyRelighting; the match is exact and case-sensitive,
     * so any other value, even one with a different version suffix, gives false.
     */
    public static boolean isArsoftViewerOnlyRelighting() {
        return floatingFeature.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION")
              .equals("arsoft_vieweronly.v1");
    }

    /**
     * The two relighting checks can't both be true at once, since each needs a different exact
     * value of the same key.
     */
    public static boolean isArcsoftEffectOnlyRelighting() {
        return floatingFeature.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION")
              .equals("arcsoft_effectonly.v1");
    }

    public static int getMemoryUsageLevel() {
        return floatingFeature.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MEMORY_USAGE_LEVEL");
    }

    public static String getSinglePortraitDistortionCorrection() {
        return floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_SINGLE_PORTRAIT_DISTORTION_CORRECTION");
    }

    public static boolean isHighResolutionSwBinningSupported() {
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_HIGH_RESOLUTION_SWBINNING");
    }

    public static String getWideDistortionCorrection() {
        return floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_WIDE_DISTORTION_CORRECTION");
    }

    public static String getUwDistortionCorrection() {
        return floatingFeature.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_UW_DISTORTION_CORRECTION");
    }

    public static boolean isProRgbConversionSupported() {
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PRO_RGB_CONVERSION");
    }

    public static boolean isSuperNightDraftRawSupported() {
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_SUPER_NIGHT_DRAFT_RAW");
    }

    public static boolean isMacroRawSrDraftRawSupported() {
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MACRO_RAW_SR_DRAFT_RAW");
    }

    /**
     * The key is split across two literals, and concatenating them forms one constant string, so
     * the lookup uses the full key name.
     */
    public static boolean isNightIntegratedPhotoModeSupported() {
        return floatingFeature.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_INTEGRATED"
                + "_PHOTO_MODE");
    }
}
