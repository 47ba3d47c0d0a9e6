/*
 * Reads device feature settings from the floating feature store through one shared instance, with
 * each public method passing a fixed key. Integer, boolean and string values are returned as read.
 * The portrait checks look for a single entry inside a comma-separated list through hasConfig,
 * while the relighting checks compare the whole string to one exact value.
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import com.samsung.android.feature.SemFloatingFeature;

/** The helper class for the floating feature. */
public final class FeatureProvider {

    /**
     * Fetched once when the class is initialised and shared by every getter, so no method obtains
     * its own instance.
     */
    private static final SemFloatingFeature FLOATING_FEATURE = SemFloatingFeature.getInstance();

    /** Portrait camera config */
    private static final String CAMERA_CONFIG_PARALLEL_PROCESSING = "ParallelProcessing";
    /**
     * Like the constant above, this is a token that hasConfig looks for in the portrait config
     * lists; matching ignores case and surrounding spaces.
     */
    private static final String CAMERA_CONFIG_PENDING = "Pending";

    public static int getAiHighResMaxCaptureCount() {
        return FLOATING_FEATURE.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_AI_HIGH_RESOLUTION_MAX_CAPTURE");
    }

    public static int getBeautyFaceMode() {
        return FLOATING_FEATURE.getInt("SEC_FLOATING_FEATURE_SAIV_CONFIG_BEAUTY_FACE");
    }

    public static int getMemoryUsageLevel() {
        return FLOATING_FEATURE.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MEMORY_USAGE_LEVEL");
    }

    @NonNull
    public static String getMyFilterEngineVersion() {
        return FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_MYFILTER");
    }

    @NonNull
    public static String getSinglePortraitDistortionCorrectionConfig() {
        return FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_SINGLE_PORTRAIT_DISTORTION_CORRECTION");
    }

    @NonNull
    public static String getUwDistortionCorrectionConfig() {
        return FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_UW_DISTORTION_CORRECTION");
    }

    @NonNull
    public static String getVendorLibInfo() {
        return FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
    }

    @NonNull
    public static String getWideDistortionCorrectionConfig() {
        return FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_WIDE_DISTORTION_CORRECTION");
    }

    private static boolean hasConfig(@NonNull String featureName, @NonNull String config) {
        String featureString = FLOATING_FEATURE.getString(featureName);
        // Splits on commas and trims each piece, so a value such as "ParallelProcessing, Pending"
        // yields the tokens ParallelProcessing and Pending, and both checks for that key return
        // true.
        String[] temp = featureString.split(",");
        for (String s : temp) {
            // The match ignores case, so "pending" in the list matches the Pending config; the
            // first hit returns at once.
            if (config.equalsIgnoreCase(s.trim())) {
                return true;
            }
        }
        // Reached when no token matches, including a list that holds only other entries.
        return false;
    }

    public static boolean isBeautyLiteSupported() {
        return FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_SAIV_SUPPORT_BEAUTY_LITE");
    }

    /**
     * Check if the relighting solution is the effect only mode.
     *
     * @return whether the relighting solution is the effect only mode or not
     */
    public static boolean isBokehRelightEffectOnly() {
        // Case-sensitive equality on the whole string, unlike hasConfig, so a list holding more
        // entries than this one value gives false.
        return FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION").equals("arcsoft_effectonly.v1");
    }

    /**
     * Check if the relighting solution is the viewer only mode.
     *
     * @return whether the relighting solution is the viewer only mode or not
     */
    public static boolean isBokehRelightViewerOnly() {
        return FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION").equals("arsoft_vieweronly.v1");
    }

    public static boolean isC2paCameraSupported() {
        // Both flags must be true; the second is read only if the first is.
        return FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_GENAI_SUPPORT_C2PA")
                && FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_GENAI_SUPPORT_C2PA_CAMERA");
    }

    public static boolean isHighResSwBinningSupported() {
        return FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_HIGH_RESOLUTION_SWBINNING");
    }

    public static boolean isMacroRawSrDraftRawSupported() {
        return FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_MACRO_RAW_SR_DRAFT_RAW");
    }

    public static boolean isMotionPhotoVdisSupported() {
        return FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_VDIS_ON_MOTIONPHOTO");
    }

    public static boolean isPortraitDualParallelProcessingSupported() {
        // Used by DynamicShotUtils.isDualBokehParallelProcessingEnabled as one of its three
        // required conditions; the single variant below plays the same part for single bokeh with
        // AI ISP.
        return hasConfig("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PORTRAIT_DUAL", CAMERA_CONFIG_PARALLEL_PROCESSING);
    }

    public static boolean isPortraitDualPendingSupported() {
        // Reads the same key as the dual parallel check but looks for the Pending token, so one
        // list can turn on either feature or both.
        return hasConfig("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PORTRAIT_DUAL", CAMERA_CONFIG_PENDING);
    }

    public static boolean isPortraitSingleParallelProcessingSupported() {
        return hasConfig("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PORTRAIT_SINGLE", CAMERA_CONFIG_PARALLEL_PROCESSING);
    }

    public static boolean isPortraitSinglePendingSupported() {
        return hasConfig("SEC_FLOATING_FEATURE_CAMERA_CONFIG_PORTRAIT_SINGLE", CAMERA_CONFIG_PENDING);
    }

    public static boolean isProRgbConversionSupported() {
        return FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PRO_RGB_CONVERSION");
    }

    public static boolean isSuperNightDraftRawSupported() {
        return FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_SUPER_NIGHT_DRAFT_RAW");
    }

    public static boolean isSuperNightIntegratedPhotoModeSupported() {
        return FLOATING_FEATURE.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_NIGHT_INTEGRATED_PHOTO_MODE");
    }
}
