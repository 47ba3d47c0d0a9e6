/*
 * Turns a Resolution constant into localized text for video settings and toasts. Each lookup
 * switches on the enum constant, or on its aspect ratio, and loads a string resource from the
 * given Context. Most lookups return "" for constants they do not list, but the
 * storage-restriction lookup throws instead. The short label is built in layers: a name part plus
 * an fps part, where the name is the standard class name if one exists, else a custom ratio label,
 * else the generic ratio label. Nothing is stored between calls.
 */
package com.sec.android.app.camera.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.Resolution;

class CameraResolutionString {

    private CameraResolutionString() {
    }

    /**
     * Sorts a restricted recording resolution into one of three labels. Any constant not listed
     * throws IllegalArgumentException carrying the enum name, so callers must pass only
     * resolutions they already know belong to one of these groups. For example,
     * RESOLUTION_3840X2160_120FPS or RESOLUTION_1920X1080_60FPS would throw here.
     */
    @NonNull
    public static String getExternalStorageRestrictedCamcorderResolutionString(@NonNull Context context, @NonNull Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_7680X4320:
            case RESOLUTION_7680X4320_25FPS:
            case RESOLUTION_7680X4320_24FPS:
            case RESOLUTION_7680X3296:
            case RESOLUTION_7680X3296_25FPS:
            case RESOLUTION_7680X3296_24FPS:
            case RESOLUTION_7296X5472:
                // All seven constants above share one label, including RESOLUTION_7296X5472, whose
                // width is not 7680.
                return context.getString(AppResources.string.super_videos);
            case RESOLUTION_1920X1080_120FPS:
                return context.getString(AppResources.string.fhd_120fps_videos);
            case RESOLUTION_3840X1644_60FPS:
            case RESOLUTION_3840X1648_60FPS:
            case RESOLUTION_3840X2160_60FPS:
                return context.getString(AppResources.string.uhd_60fps_videos);
            default :
                throw new IllegalArgumentException("getExternalStorageRestrictedCamcorderResolutionString" +
                        " : Argument is wrong = " + resolution.name());
        }
    }

    /**
     * Chooses the label from resolution.getAspectRatio() rather than from the constant itself, so
     * any resolution with the same ratio gets the same text. Seven wide ratios, from 16x10 through
     * 20x9 and 5x3, collapse into the single "full" label. For example, a resolution reporting
     * RATIO_20x9 yields toast_ratio_full.
     */
    @NonNull
    private static String getRatioString(@NonNull Context context, @NonNull Resolution resolution) {
        switch (resolution.getAspectRatio()) {
            case RATIO_4x3:
                return context.getString(AppResources.string.toast_ratio_4_3);
            case RATIO_16x9:
                return context.getString(AppResources.string.toast_ratio_16_9);
            case RATIO_16x10:
            case RATIO_18DOT5x9:
            case RATIO_19x9:
            case RATIO_19DOT5x9:
            case RATIO_20x9:
            case RATIO_19DOT3x9:
            case RATIO_5x3:
                return context.getString(AppResources.string.toast_ratio_full);
            case RATIO_1x1:
                return context.getString(AppResources.string.toast_ratio_1_1);
            case RATIO_CIF:
                return context.getString(AppResources.string.toast_ratio_cif);
            case RATIO_21x9:
                return context.getString(AppResources.string.toast_ratio_21_9);
            default :
                // An aspect ratio not listed above produces an empty string rather than an
                // exception, and callers up the chain pass that empty string on unchanged.
                return "";
        }
    }

    /**
     * Only three constants get a slow-motion label; 1080p and 2160p at 120 fps share one. Other
     * 120 fps variants, such as RESOLUTION_1920X824_120FPS and RESOLUTION_3840X1644_120FPS, fall
     * to the default and return "".
     */
    @NonNull
    public static String getSlowMotionDescriptionString(@NonNull Context context, @NonNull Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_1920X1080_120FPS:
            case RESOLUTION_3840X2160_120FPS:
                return context.getString(AppResources.string.toast_slow_motion_120fps);
            case RESOLUTION_1920X1080_240FPS:
                return context.getString(AppResources.string.toast_slow_motion_240fps);
            default :
                return "";
        }
    }

    /**
     * Builds the toast text from the resolution class and the frame rate. Constants that differ
     * only in frame height share a label, so RESOLUTION_7680X4320 and RESOLUTION_7680X3296 both
     * give the 8K 30 fps text. Constants with no FPS suffix map to the 30 fps labels.
     * RESOLUTION_7296X5472 is not listed here and returns "", while getVideoSizeFpsString gives it
     * the 8K 30 fps label.
     */
    @NonNull
    public static String getVideoDescriptionString(@NonNull Context context, @NonNull Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_7680X4320:
            case RESOLUTION_7680X3296:
                return context.getString(AppResources.string.toast_camcorder_resolution_8k_30fps);
            case RESOLUTION_7680X4320_25FPS:
            case RESOLUTION_7680X3296_25FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_8k_25fps);
            case RESOLUTION_7680X4320_24FPS:
            case RESOLUTION_7680X3296_24FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_8k_24fps);
            case RESOLUTION_1920X1080_120FPS:
            case RESOLUTION_1920X824_120FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_120fps);
            case RESOLUTION_3840X1644_60FPS:
            case RESOLUTION_3840X1648_60FPS:
            case RESOLUTION_3840X2160_60FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_uhd_60fps);
            case RESOLUTION_3840X2160_120FPS:
            case RESOLUTION_3840X1644_120FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_uhd_120fps);
            case RESOLUTION_1920X1080_240FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_240fps);
            case RESOLUTION_3840X2880:
            case RESOLUTION_3840X2160:
            case RESOLUTION_3840X1644:
            case RESOLUTION_3840X1648:
                return context.getString(AppResources.string.toast_camcorder_resolution_uhd_30fps);
            case RESOLUTION_3840X2160_25FPS:
            case RESOLUTION_3840X1644_25FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_uhd_25fps);
            case RESOLUTION_3840X2160_100FPS:
            case RESOLUTION_3840X1644_100FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_uhd_100fps);
            case RESOLUTION_3840X2160_50FPS:
            case RESOLUTION_3840X1644_50FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_uhd_50fps);
            case RESOLUTION_3840X2160_24FPS:
            case RESOLUTION_3840X1644_24FPS:
            case RESOLUTION_3840X1648_24FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_uhd_24fps);
            case RESOLUTION_2560X1440:
                return context.getString(AppResources.string.toast_camcorder_resolution_qhd_30fps);
            case RESOLUTION_2560X1440_60FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_qhd_60fps);
            // The auto frame rate constant gets its own FHD label instead of a number.
            case RESOLUTION_1920X1080_AUTO_FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_auto);
            case RESOLUTION_1920X1080:
            case RESOLUTION_1920X824:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_30fps);
            case RESOLUTION_1920X1080_25FPS:
            case RESOLUTION_1920X824_25FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_25fps);
            case RESOLUTION_1920X1080_100FPS:
            case RESOLUTION_1920X824_100FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_100fps);
            case RESOLUTION_1920X1080_60FPS:
            case RESOLUTION_1920X824_60FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_60fps);
            case RESOLUTION_1920X1080_50FPS:
            case RESOLUTION_1920X824_50FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_50fps);
            case RESOLUTION_1920X1080_24FPS:
            case RESOLUTION_1920X824_24FPS:
                return context.getString(AppResources.string.toast_camcorder_resolution_fhd_24fps);
            case RESOLUTION_1280X720:
                return context.getString(AppResources.string.toast_camcorder_resolution_hd_30fps);
            // Constants without a listed label also return "", for example 640x480, 320x240,
            // 176x144 and the 1080-high custom-width ratios.
            default:
                return "";
        }
    }

    /**
     * The auto frame rate constant uses a fixed label. Every other constant formats the video_fps
     * resource with resolution.getMaxFps(), so a constant whose getMaxFps() returns 60 yields that
     * resource filled with 60. Because enum constants are singletons, equals here behaves like ==.
     */
    @NonNull
    private static String getVideoFpsString(@NonNull Context context, @NonNull Resolution resolution) {
        if (resolution.equals(Resolution.RESOLUTION_1920X1080_AUTO_FPS)) {
            return context.getString(AppResources.string.video_auto_fps);
        } else {
            return context.getString(AppResources.string.video_fps, resolution.getMaxFps());
        }
    }

    /**
     * Five constants that are 1080 high, with widths from 2224 to 2400, get the
     * Resolution_Ratio_full resource. That is a different resource from the toast_ratio_full used
     * by getRatioString. Every other constant falls back to the label for its aspect ratio, which
     * may be "".
     */
    private static String getVideoRatioCustomString(@NonNull Context context, @NonNull Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_2288X1080:
            case RESOLUTION_2320X1080:
            case RESOLUTION_2224X1080:
            case RESOLUTION_2344X1080:
            case RESOLUTION_2400X1080:
                return context.getString(AppResources.string.Resolution_Ratio_full);
            default:
                return getRatioString(context, resolution);
        }
    }

    /**
     * Picks the name part of the short label. For example, RESOLUTION_640X480 gets the VGA
     * standard name. RESOLUTION_2400X1080 has no standard name, so the empty result sends it
     * through getVideoRatioCustomString and it comes out as Resolution_Ratio_full.
     */
    @NonNull
    public static String getVideoSizeCoverString(@NonNull Context context, @NonNull Resolution resolution) {
        if (!"".equals(getVideoSizeStandardString(context, resolution))) {
            // Prefer the standard resolution name when one exists.
            return getVideoSizeStandardString(context, resolution);
        } else {
            return getVideoRatioCustomString(context, resolution);
        }
    }

    /**
     * Returns one combined resolution-and-fps label from the video_resolution_* resources. It
     * groups constants the same way getVideoDescriptionString does, except that
     * RESOLUTION_7296X5472 joins the 8K 30 fps group. Neither 2560x1440 constant is listed here,
     * so both return "".
     */
    @NonNull
    public static String getVideoSizeFpsString(@NonNull Context context, @NonNull Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_1280X720:
                return context.getString(AppResources.string.video_resolution_hd_30fps);
            case RESOLUTION_1920X824:
            case RESOLUTION_1920X1080:
                return context.getString(AppResources.string.video_resolution_fhd_30fps);
            case RESOLUTION_1920X824_25FPS:
            case RESOLUTION_1920X1080_25FPS:
                return context.getString(AppResources.string.video_resolution_fhd_25fps);
            case RESOLUTION_1920X824_100FPS:
            case RESOLUTION_1920X1080_100FPS:
                return context.getString(AppResources.string.video_resolution_fhd_100fps);
            case RESOLUTION_1920X824_60FPS:
            case RESOLUTION_1920X1080_60FPS:
                return context.getString(AppResources.string.video_resolution_fhd_60fps);
            case RESOLUTION_1920X824_50FPS:
            case RESOLUTION_1920X1080_50FPS:
                return context.getString(AppResources.string.video_resolution_fhd_50fps);
            case RESOLUTION_1920X824_24FPS:
            case RESOLUTION_1920X1080_24FPS:
                return context.getString(AppResources.string.video_resolution_fhd_24fps);
            case RESOLUTION_1920X824_120FPS:
            case RESOLUTION_1920X1080_120FPS:
                return context.getString(AppResources.string.video_resolution_fhd_120fps);
            case RESOLUTION_1920X1080_240FPS:
                return context.getString(AppResources.string.video_resolution_fhd_240fps);
            case RESOLUTION_1920X1080_AUTO_FPS:
                return context.getString(AppResources.string.video_resolution_fhd_auto);
            case RESOLUTION_3840X1644:
            case RESOLUTION_3840X2160:
            case RESOLUTION_3840X2880:
            case RESOLUTION_3840X1648:
                return context.getString(AppResources.string.video_resolution_uhd_30fps);
            case RESOLUTION_3840X1644_25FPS:
            case RESOLUTION_3840X2160_25FPS:
                return context.getString(AppResources.string.video_resolution_uhd_25fps);
            case RESOLUTION_3840X1644_100FPS:
            case RESOLUTION_3840X2160_100FPS:
                return context.getString(AppResources.string.video_resolution_uhd_100fps);
            case RESOLUTION_3840X1644_50FPS:
            case RESOLUTION_3840X2160_50FPS:
                return context.getString(AppResources.string.video_resolution_uhd_50fps);
            case RESOLUTION_3840X1648_24FPS:
            case RESOLUTION_3840X2160_24FPS:
            case RESOLUTION_3840X1644_24FPS:
                return context.getString(AppResources.string.video_resolution_uhd_24fps);
            case RESOLUTION_3840X1644_60FPS:
            case RESOLUTION_3840X1648_60FPS:
            case RESOLUTION_3840X2160_60FPS:
                return context.getString(AppResources.string.video_resolution_uhd_60fps);
            case RESOLUTION_3840X1644_120FPS:
            case RESOLUTION_3840X2160_120FPS:
                return context.getString(AppResources.string.video_resolution_uhd_120fps);
            case RESOLUTION_7680X3296_24FPS:
            case RESOLUTION_7680X4320_24FPS:
                return context.getString(AppResources.string.video_resolution_8k_24fps);
            case RESOLUTION_7680X3296_25FPS:
            case RESOLUTION_7680X4320_25FPS:
                return context.getString(AppResources.string.video_resolution_8k_25fps);
            case RESOLUTION_7680X3296:
            case RESOLUTION_7680X4320:
            case RESOLUTION_7296X5472:
                return context.getString(AppResources.string.video_resolution_8k_30fps);
            default:
                return "";
        }
    }

    /**
     * Joins the cover name and the fps text with one space. Under a right-to-left locale the two
     * are swapped in string order, so the fps text comes first. For example, an LTR call for
     * RESOLUTION_1920X1080_60FPS gives the FHD name, a space, then the 60 fps text. The space is
     * added even when the cover part is an empty string.
     */
    @NonNull
    public static String getVideoSizeShortString(@NonNull Context context, @NonNull Resolution resolution) {
        if (Util.isLocaleRTL()) {
            return getVideoFpsString(context, resolution) + " " + getVideoSizeCoverString(context, resolution);
        }
        return getVideoSizeCoverString(context, resolution) + " " + getVideoFpsString(context, resolution);
    }

    /**
     * Maps each constant to its standard class name (8K, FHD, UHD, QHD, HD, VGA, QVGA, QCIF) and
     * returns "" otherwise. getVideoSizeCoverString depends on that empty result to switch to the
     * ratio labels. RESOLUTION_7296X5472 is missing from the 8K group, so its cover text comes
     * from its aspect ratio instead.
     */
    @NonNull
    private static String getVideoSizeStandardString(@NonNull Context context, @NonNull Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_7680X4320:
            case RESOLUTION_7680X4320_25FPS:
            case RESOLUTION_7680X4320_24FPS:
            case RESOLUTION_7680X3296:
            case RESOLUTION_7680X3296_25FPS:
            case RESOLUTION_7680X3296_24FPS:
                return context.getString(AppResources.string.resolution_8K);
            case RESOLUTION_1920X1080_240FPS:
            case RESOLUTION_1920X1080_AUTO_FPS:
            case RESOLUTION_1920X1080_120FPS:
            case RESOLUTION_1920X824_120FPS:
            case RESOLUTION_1920X1080:
            case RESOLUTION_1920X824:
            case RESOLUTION_1920X1080_25FPS:
            case RESOLUTION_1920X824_25FPS:
            case RESOLUTION_1920X1080_100FPS:
            case RESOLUTION_1920X824_100FPS:
            case RESOLUTION_1920X1080_60FPS:
            case RESOLUTION_1920X824_60FPS:
            case RESOLUTION_1920X1080_50FPS:
            case RESOLUTION_1920X824_50FPS:
            case RESOLUTION_1920X1080_24FPS:
            case RESOLUTION_1920X824_24FPS:
                return context.getString(AppResources.string.video_standard_fhd);
            case RESOLUTION_3840X2160:
            case RESOLUTION_3840X1644:
            case RESOLUTION_3840X2880:
            case RESOLUTION_3840X1648:
            case RESOLUTION_3840X1644_25FPS:
            case RESOLUTION_3840X2160_25FPS:
            case RESOLUTION_3840X1644_100FPS:
            case RESOLUTION_3840X2160_100FPS:
            case RESOLUTION_3840X1644_50FPS:
            case RESOLUTION_3840X2160_50FPS:
            case RESOLUTION_3840X1644_24FPS:
            case RESOLUTION_3840X1648_24FPS:
            case RESOLUTION_3840X2160_24FPS:
            case RESOLUTION_3840X1644_60FPS:
            case RESOLUTION_3840X1648_60FPS:
            case RESOLUTION_3840X2160_60FPS:
            case RESOLUTION_3840X1644_120FPS:
            case RESOLUTION_3840X2160_120FPS:
                return context.getString(AppResources.string.video_standard_uhd);
            case RESOLUTION_2560X1440:
            case RESOLUTION_2560X1440_60FPS:
                return context.getString(AppResources.string.video_standard_qhd);
            case RESOLUTION_1280X720:
                return context.getString(AppResources.string.video_standard_hd);
            case RESOLUTION_640X480:
                return context.getString(AppResources.string.video_standard_vga);
            case RESOLUTION_320X240:
                return context.getString(AppResources.string.video_standard_qvga);
            case RESOLUTION_176X144:
                return context.getString(AppResources.string.video_standard_qcif);
            default:
                return "";
        }
    }

}
