/*
 * Translates camera resolutions and aspect ratios into VideoRatio keys, and those keys into pairs
 * of front and back CameraCommand ids, so callers can find the command for a mode. It also picks
 * the largest permitted resolution for a facing and mode, and builds text ids and megapixel labels
 * for resolutions. The static tables are built once at class load and the instance tables in the
 * constructor; after that nothing in this class changes them. getCommandId and findBestResolution
 * read the public settings field, and findBestResolution also reads camera, so both fields must be
 * assigned with the expected subtypes before either method is called. The remaining methods are
 * static and depend only on the tables, DeviceUtils and the feature flags.
 */
package app.action2;

import android.util.Pair;

import animators.MenuItemMap;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.pro.MultiTypeHolder;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

public final class ResolutionMapper {
    /**
     * findBestResolution casts this to Camera to read the current feature and USB storage state,
     * so it must be a Camera by then. A null value fails with NullPointerException and another
     * type with ClassCastException.
     */
    public ContextProvider camera;

    /**
     * Both getCommandId and findBestResolution cast this to app.camera.settings2.CameraSettings to
     * read effective setting values and the facing, so it must be assigned with that subtype
     * before either runs.
     */
    public CameraSettings settings;
    /**
     * Every instance map below uses a VideoRatio key and a Pair value whose first element is the
     * front-camera command and whose second is the back-camera command. Only the four ratio maps
     * are read inside this class; the resolution maps are exposed for other code.
     */
    public final HashMap photoRatios = new HashMap();
    public final HashMap camcorderRatios = new HashMap();
    public final HashMap proCamcorderRatios = new HashMap();
    public final HashMap superSteadyRatios = new HashMap();
    public final HashMap camcorderResolutions = new HashMap();
    public final HashMap proCamcorderResolutions = new HashMap();
    public final HashMap superSteadyResolutions = new HashMap();
    public final HashMap slowMotionResolutions = new HashMap();
    public final HashMap autoFramingResolutions = new HashMap();
    public final HashMap proCamcorder21x9Resolutions = new HashMap();
    public final HashMap openGateResolutions = new HashMap();
    public final HashMap proOpenGateResolutions = new HashMap();

    /**
     * This maps an exact Resolution constant, meaning size plus frame rate, to its fine-grained
     * VideoRatio. resolutionId checks it first and falls back to the aspect-ratio path only when
     * the resolution is absent.
     */
    public static final MenuItemMap resolutionRatios;
    /**
     * This maps an AspectRatio to a coarse VideoRatio. ratioFor reads it and returns
     * RATIO_UNDEFINED for any aspect ratio not listed here.
     */
    public static final MenuItemMap captureRatios;

    static {
        MenuItemMap ratios = new MenuItemMap(Resolution.class);
        ratios.put(Resolution.RESOLUTION_7680X4320, VideoRatio.RATIO_16X9_8K_30FPS);
        ratios.put(Resolution.RESOLUTION_7680X4320_25FPS, VideoRatio.RATIO_16X9_8K_25FPS);
        ratios.put(Resolution.RESOLUTION_7680X4320_24FPS, VideoRatio.RATIO_16X9_8K_24FPS);
        ratios.put(Resolution.RESOLUTION_3840X2160, VideoRatio.RATIO_16X9_UHD_30FPS);
        ratios.put(Resolution.RESOLUTION_3840X2160_120FPS, VideoRatio.RATIO_16X9_UHD_120FPS);
        ratios.put(Resolution.RESOLUTION_3840X2160_100FPS, VideoRatio.RATIO_16X9_UHD_100FPS);
        ratios.put(Resolution.RESOLUTION_3840X2160_60FPS, VideoRatio.RATIO_16X9_UHD_60FPS);
        ratios.put(Resolution.RESOLUTION_3840X2160_50FPS, VideoRatio.RATIO_16X9_UHD_50FPS);
        ratios.put(Resolution.RESOLUTION_3840X2160_48FPS, VideoRatio.RATIO_16X9_UHD_48FPS);
        ratios.put(Resolution.RESOLUTION_3840X2160_25FPS, VideoRatio.RATIO_16X9_UHD_25FPS);
        ratios.put(Resolution.RESOLUTION_3840X2160_24FPS, VideoRatio.RATIO_16X9_UHD_24FPS);
        ratios.put(Resolution.RESOLUTION_2560X1440, VideoRatio.RATIO_16X9_QHD_30FPS);
        ratios.put(Resolution.RESOLUTION_2560X1440_60FPS, VideoRatio.RATIO_16X9_QHD_60FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080, VideoRatio.RATIO_16X9_FHD_30FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080_240FPS, VideoRatio.RATIO_16X9_FHD_240FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080_120FPS, VideoRatio.RATIO_16X9_FHD_120FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080_100FPS, VideoRatio.RATIO_16X9_FHD_100FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080_60FPS, VideoRatio.RATIO_16X9_FHD_60FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080_50FPS, VideoRatio.RATIO_16X9_FHD_50FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080_48FPS, VideoRatio.RATIO_16X9_FHD_48FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080_25FPS, VideoRatio.RATIO_16X9_FHD_25FPS);
        ratios.put(Resolution.RESOLUTION_1920X1080_24FPS, VideoRatio.RATIO_16X9_FHD_24FPS);
        ratios.put(Resolution.RESOLUTION_1280X720, VideoRatio.RATIO_16X9_HD_30FPS);
        // The 21:9 entries mirror the 16:9 ones above, with their own ratio constants for each
        // quality and frame rate.
        ratios.put(Resolution.RESOLUTION_7680X3296, VideoRatio.RATIO_21X9_8K_30FPS);
        ratios.put(Resolution.RESOLUTION_7680X3296_25FPS, VideoRatio.RATIO_21X9_8K_25FPS);
        ratios.put(Resolution.RESOLUTION_7680X3296_24FPS, VideoRatio.RATIO_21X9_8K_24FPS);
        ratios.put(Resolution.RESOLUTION_3840X1644, VideoRatio.RATIO_21X9_UHD_30FPS);
        ratios.put(Resolution.RESOLUTION_3840X1644_120FPS, VideoRatio.RATIO_21X9_UHD_120FPS);
        ratios.put(Resolution.RESOLUTION_3840X1644_100FPS, VideoRatio.RATIO_21X9_UHD_100FPS);
        ratios.put(Resolution.RESOLUTION_3840X1644_60FPS, VideoRatio.RATIO_21X9_UHD_60FPS);
        ratios.put(Resolution.RESOLUTION_3840X1644_50FPS, VideoRatio.RATIO_21X9_UHD_50FPS);
        ratios.put(Resolution.RESOLUTION_3840X1644_48FPS, VideoRatio.RATIO_21X9_UHD_48FPS);
        ratios.put(Resolution.RESOLUTION_3840X1644_25FPS, VideoRatio.RATIO_21X9_UHD_25FPS);
        ratios.put(Resolution.RESOLUTION_3840X1644_24FPS, VideoRatio.RATIO_21X9_UHD_24FPS);
        // Both the 3840x1648 sizes and the 3840x1644 sizes resolve to the same 21:9 UHD ratios, so
        // the ratio alone cannot tell them apart. resolutionId separates them through the width
        // and height it appends.
        ratios.put(Resolution.RESOLUTION_3840X1648, VideoRatio.RATIO_21X9_UHD_30FPS);
        ratios.put(Resolution.RESOLUTION_3840X1648_60FPS, VideoRatio.RATIO_21X9_UHD_60FPS);
        ratios.put(Resolution.RESOLUTION_3840X1648_24FPS, VideoRatio.RATIO_21X9_UHD_24FPS);
        ratios.put(Resolution.RESOLUTION_1920X824, VideoRatio.RATIO_21X9_FHD_30FPS);
        ratios.put(Resolution.RESOLUTION_1920X824_120FPS, VideoRatio.RATIO_21X9_FHD_120FPS);
        ratios.put(Resolution.RESOLUTION_1920X824_100FPS, VideoRatio.RATIO_21X9_FHD_100FPS);
        ratios.put(Resolution.RESOLUTION_1920X824_60FPS, VideoRatio.RATIO_21X9_FHD_60FPS);
        ratios.put(Resolution.RESOLUTION_1920X824_50FPS, VideoRatio.RATIO_21X9_FHD_50FPS);
        ratios.put(Resolution.RESOLUTION_1920X824_48FPS, VideoRatio.RATIO_21X9_FHD_48FPS);
        ratios.put(Resolution.RESOLUTION_1920X824_25FPS, VideoRatio.RATIO_21X9_FHD_25FPS);
        ratios.put(Resolution.RESOLUTION_1920X824_24FPS, VideoRatio.RATIO_21X9_FHD_24FPS);
        resolutionRatios = ratios;
        MenuItemMap aspectRatios = new MenuItemMap(AspectRatio.class);
        aspectRatios.put(AspectRatio.RATIO_16x9, VideoRatio.RATIO_16X9);
        aspectRatios.put(AspectRatio.RATIO_21x9, VideoRatio.RATIO_21X9);
        aspectRatios.put(AspectRatio.RATIO_1x1, VideoRatio.RATIO_1X1);
        aspectRatios.put(AspectRatio.RATIO_4x3, VideoRatio.RATIO_4X3);
        // Five tall screen ratios all collapse to RATIO_FULL, so a single FULL entry in each ratio
        // map serves all of them.
        aspectRatios.put(AspectRatio.RATIO_20x9, VideoRatio.RATIO_FULL);
        aspectRatios.put(AspectRatio.RATIO_19x9, VideoRatio.RATIO_FULL);
        aspectRatios.put(AspectRatio.RATIO_19DOT3x9, VideoRatio.RATIO_FULL);
        aspectRatios.put(AspectRatio.RATIO_19DOT5x9, VideoRatio.RATIO_FULL);
        aspectRatios.put(AspectRatio.RATIO_18DOT5x9, VideoRatio.RATIO_FULL);
        captureRatios = aspectRatios;
    }

    /**
     * These presets are read only by selectPreset. Because they are static, one value is shared by
     * every instance.
     */
    public static MultiTypeHolder frontPhotoPreset;
    public static MultiTypeHolder frontVideoPreset;
    public static MultiTypeHolder frontVideoStabilizedPreset;
    public static MultiTypeHolder frontProVideoPreset;
    public static MultiTypeHolder backPhotoPreset;
    public static MultiTypeHolder backVideoPreset;
    public static MultiTypeHolder backVideoStabilizedPreset;
    public static MultiTypeHolder backProVideoPreset;
    public static MultiTypeHolder backProVideoAltPreset;

    /**
     * Each map is filled with one put per key. Where a camera has no command for a key, that side
     * of the Pair holds COMMAND_ID_UNKNOWN instead of leaving the key out.
     */
    public ResolutionMapper() {
        // photoRatios has no 21:9 entry. getCommandId in photo mode for a 21:9 resolution
        // therefore finds no Pair and returns COMMAND_ID_UNKNOWN.
        this.photoRatios.put(VideoRatio.RATIO_16X9, new Pair(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_WIDE, CameraCommand.BACK_CAMERA_PICTURE_RATIO_WIDE));
        this.photoRatios.put(VideoRatio.RATIO_4X3, new Pair(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_NORMAL, CameraCommand.BACK_CAMERA_PICTURE_RATIO_NORMAL));
        this.photoRatios.put(VideoRatio.RATIO_1X1, new Pair(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_SQUARE, CameraCommand.BACK_CAMERA_PICTURE_RATIO_SQUARE));
        this.photoRatios.put(VideoRatio.RATIO_FULL, new Pair(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_FULL, CameraCommand.BACK_CAMERA_PICTURE_RATIO_FULL));

        // camcorderRatios has no 4:3 entry, and its 21:9 Pair has COMMAND_ID_UNKNOWN on the front
        // side. A front 21:9 video lookup therefore ends in the unknown command either way.
        this.camcorderRatios.put(VideoRatio.RATIO_16X9, new Pair(CameraCommand.FRONT_CAMCORDER_RATIO_WIDE, CameraCommand.BACK_CAMCORDER_RATIO_WIDE));
        this.camcorderRatios.put(VideoRatio.RATIO_1X1, new Pair(CameraCommand.FRONT_CAMCORDER_RATIO_SQUARE, CameraCommand.BACK_CAMCORDER_RATIO_SQUARE));
        this.camcorderRatios.put(VideoRatio.RATIO_21X9, new Pair(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.BACK_CAMCORDER_RATIO_CINEMA));
        this.camcorderRatios.put(VideoRatio.RATIO_FULL, new Pair(CameraCommand.FRONT_CAMCORDER_RATIO_FULL, CameraCommand.BACK_CAMCORDER_RATIO_FULL));

        this.proCamcorderRatios.put(VideoRatio.RATIO_16X9, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_WIDE, CameraCommand.BACK_PRO_CAMCORDER_RATIO_WIDE));
        this.proCamcorderRatios.put(VideoRatio.RATIO_1X1, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_SQUARE, CameraCommand.BACK_PRO_CAMCORDER_RATIO_SQUARE));
        this.proCamcorderRatios.put(VideoRatio.RATIO_21X9, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_CINEMA, CameraCommand.BACK_PRO_CAMCORDER_RATIO_CINEMA));
        this.proCamcorderRatios.put(VideoRatio.RATIO_FULL, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RATIO_FULL, CameraCommand.BACK_PRO_CAMCORDER_RATIO_FULL));

        // superSteadyRatios offers only 16:9, 1:1 and FULL. With stabilization on, a 21:9 or 4:3
        // video resolution gets no command from getCommandId.
        this.superSteadyRatios.put(VideoRatio.RATIO_16X9, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_WIDE, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE));
        this.superSteadyRatios.put(VideoRatio.RATIO_1X1, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE));
        this.superSteadyRatios.put(VideoRatio.RATIO_FULL, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_FULL, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL));

        // Unlike the ratio maps above, the resolution maps are keyed by the fine-grained ratio
        // that combines ratio, quality and frame rate, which are the values resolutionRatios
        // produces.
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_8K_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_30, CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_30));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_8K_25FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_25, CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_25));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_8K_24FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_24, CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_24));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_60FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_60, CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_60));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_30, CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_30));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_24FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_24, CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_24));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_120FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_120, CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_120));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_60FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_60, CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_60));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_30, CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_30));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_24FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_24, CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_24));
        this.camcorderResolutions.put(VideoRatio.RATIO_16X9_HD_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_HD_30, CameraCommand.BACK_CAMCORDER_RESOLUTION_HD_30));

        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_8K_30FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_30));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_8K_25FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_25, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_25));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_8K_24FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_24));
        // Only the back camera has a command for UHD at 120 and 100 fps in pro video, so the front
        // side holds COMMAND_ID_UNKNOWN.
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_120FPS, new Pair(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_100FPS, new Pair(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_100));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_60FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_50FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_50, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_50));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_48FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_48, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_48));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_30FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_25FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_25, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_25));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_UHD_24FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_120FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_100FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_100, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_100));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_60FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_50FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_50, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_50));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_48FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_48, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_48));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_30FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_25FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_25, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_25));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_FHD_24FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24));
        this.proCamcorderResolutions.put(VideoRatio.RATIO_16X9_HD_30FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_HD_30));

        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_8K_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_8K_25FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_25, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_25));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_8K_24FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_UHD_60FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_UHD_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_UHD_24FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_QHD_60FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_QHD_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_FHD_120FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_FHD_60FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_FHD_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_FHD_24FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24));
        this.superSteadyResolutions.put(VideoRatio.RATIO_16X9_HD_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30));

        // Of the slow-motion rates, only FHD 120 has a front command. UHD 120 and FHD 240 are
        // back-only.
        this.slowMotionResolutions.put(VideoRatio.RATIO_16X9_UHD_120FPS, new Pair(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.BACK_SLOW_MOTION_RESOLUTION_UHD_120));
        this.slowMotionResolutions.put(VideoRatio.RATIO_16X9_FHD_240FPS, new Pair(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.BACK_SLOW_MOTION_RESOLUTION_FHD_240));
        this.slowMotionResolutions.put(VideoRatio.RATIO_16X9_FHD_120FPS, new Pair(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_FHD_120, CameraCommand.BACK_SLOW_MOTION_RESOLUTION_FHD_120));

        this.autoFramingResolutions.put(VideoRatio.RATIO_16X9_UHD_30FPS, new Pair(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_UHD, CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_UHD));
        this.autoFramingResolutions.put(VideoRatio.RATIO_16X9_FHD_30FPS, new Pair(CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_FHD, CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_FHD));

        // The 21:9 pro map reuses the same commands as the 16:9 pro map, so only the ratio key
        // tells a 21:9 size from a 16:9 size.
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_8K_30FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_30));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_8K_25FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_25, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_25));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_8K_24FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_24));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_UHD_120FPS, new Pair(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_UHD_100FPS, new Pair(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_100));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_UHD_60FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_UHD_50FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_50, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_50));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_UHD_48FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_48, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_48));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_UHD_30FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_UHD_25FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_25, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_25));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_UHD_24FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_FHD_120FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_FHD_100FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_100, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_100));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_FHD_60FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_FHD_50FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_50, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_50));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_FHD_48FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_48, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_48));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_FHD_30FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_FHD_25FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_25, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_25));
        this.proCamcorder21x9Resolutions.put(VideoRatio.RATIO_21X9_FHD_24FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24));

        // Non-pro open gate has only 60 and 30 fps. The pro map below covers all six rates that
        // openGateRatio can return.
        this.openGateResolutions.put(VideoRatio.RATIO_4X3_OPEN_GATE_60FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_OPEN_GATE_60, CameraCommand.BACK_CAMCORDER_RESOLUTION_OPEN_GATE_60));
        this.openGateResolutions.put(VideoRatio.RATIO_4X3_OPEN_GATE_30FPS, new Pair(CameraCommand.FRONT_CAMCORDER_RESOLUTION_OPEN_GATE_30, CameraCommand.BACK_CAMCORDER_RESOLUTION_OPEN_GATE_30));

        this.proOpenGateResolutions.put(VideoRatio.RATIO_4X3_OPEN_GATE_60FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_60, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_60));
        this.proOpenGateResolutions.put(VideoRatio.RATIO_4X3_OPEN_GATE_50FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_50, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_50));
        this.proOpenGateResolutions.put(VideoRatio.RATIO_4X3_OPEN_GATE_48FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_48, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_48));
        this.proOpenGateResolutions.put(VideoRatio.RATIO_4X3_OPEN_GATE_30FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_30, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_30));
        this.proOpenGateResolutions.put(VideoRatio.RATIO_4X3_OPEN_GATE_25FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_25, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_25));
        this.proOpenGateResolutions.put(VideoRatio.RATIO_4X3_OPEN_GATE_24FPS, new Pair(CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_24, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_OPEN_GATE_24));
    }

    /**
     * The lookup falls back to RATIO_UNDEFINED for an absent aspect ratio. requireNonNull then
     * throws NullPointerException if the lookup still yields null. For example, RATIO_19x9 gives
     * RATIO_FULL, and an aspect ratio missing from captureRatios gives RATIO_UNDEFINED.
     */
    public static VideoRatio ratioFor(final AspectRatio aspectRatio) {
        VideoRatio videoRatio = (VideoRatio) captureRatios.getOrDefault(aspectRatio, VideoRatio.RATIO_UNDEFINED);
        Objects.requireNonNull(videoRatio);
        return videoRatio;
    }

    /**
     * Returns the command for resolution id i in mode i2. z picks the video maps over the photo
     * map, and the PairSelector built from z2 decides what is taken from the matching front/back
     * Pair. A missing Pair, or a selector that yields null, becomes COMMAND_ID_UNKNOWN through the
     * Optional.
     */
    public final CameraCommand getCommandId(int i, int i2, boolean z, boolean z2) {
        // Any nonzero effective value counts as stabilization on. Outside mode 36 this switches
        // the video lookup to superSteadyRatios.
        boolean z3 = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0;
        // Only the coarse aspect ratio of the resolution matters here, so every frame rate of one
        // size maps to the same command. For example, 1920x1080 at 60 fps and at 30 fps both look
        // up their 16:9 ratio.
        VideoRatio ratioFor = ratioFor(Resolution.getResolution(i).getAspectRatio());
        // Traced: z is true, i2 is 36 and the resolution is 21:9, so proCamcorderRatios is used
        // and the cinema Pair is passed to the selector. If z is false and the resolution is 21:9,
        // photoRatios has no entry and the result is COMMAND_ID_UNKNOWN.
        return (CameraCommand) Optional.ofNullable(z ?
                i2 != 36 ? (Pair) (z3 ? this.superSteadyRatios : this.camcorderRatios).get(ratioFor) : (Pair) this.proCamcorderRatios.get(ratioFor) : (Pair) this.photoRatios.get(ratioFor)).map(new PairSelector(z2)).orElse(CameraCommand.COMMAND_ID_UNKNOWN);
    }

    /**
     * Picks the candidate list from facing and mode, drops entries that fail the open gate,
     * special and high-resolution checks, and returns the survivor with the largest width times
     * height. Returns null when the list is empty or every entry is filtered out.
     */
    public final Resolution findBestResolution(int facing, int mode) {
        // When this flag is false, the picture lists below are used. Only when it is true are the
        // video lists consulted.
        boolean recordingPaused =  ((Camera) camera).captureCapability.currentFeature.isRecordingPaused();
        boolean superStabilization = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0;
        Resolution[] options;
        // Any nonzero facing uses the front lists and zero uses the back lists. The front branch
        // has no mode 11 case, so a front camera in mode 11 uses its ordinary video lists.
        if (facing != 0) {
            if (!recordingPaused) {
                options = DeviceUtils.getFrontPictureResolutions();
            } else if (mode != 36) {
                options = superStabilization ? DeviceUtils.getFrontSuperSteadyResolutions() : DeviceUtils.getFrontVideoResolutions();
            } else {
                options = DeviceUtils.getFrontProVideoResolutions();
            }
        } else if (!recordingPaused) {
            options = DeviceUtils.getBackPictureResolutions();
        } else if (mode != 11) {
            if (mode != 36) {
                options = superStabilization ? DeviceUtils.getBackSuperSteadyResolutions() : DeviceUtils.getBackVideoResolutions();
            } else {
                options = DeviceUtils.getBackProVideoResolutions();
            }
        } else {
            options = DeviceUtils.getBackAltVideoResolutions();
        }

        // maxPixels starts at zero. A first entry with zero area would match it as a tie and be
        // taken only if it is preferred.
        int maxPixels = 0;
        Resolution bestResolution = null;
        for (Resolution res : options) {
            /* Open gate filtering only applies to modes 1 and 36 */
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && (mode == 1 || mode == 36)) {
                // Pro video (mode 36) reads its own indicator, and mode 1 reads the ordinary video
                // one. A value of exactly 1 means open gate is on.
                int openGateEnabled = ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(
                        mode == 36 ? SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR : SettingKey.OPEN_GATE_VIDEO_INDICATOR);

                /* Skip resolutions whose open gate kind does not match the setting,
                   and open gate resolutions that are not usable */
                if ((openGateEnabled != 1) == DeviceUtils.isOpenGateResolution(res)
                        || DeviceUtils.isOpenGateResolution(res)
                        && !DeviceUtils.isResolutionSupported(((app.camera.settings2.CameraSettings) this.settings).getFacing(), res)
                        && !((Camera) camera).isUsbStorageAvailable()) {
                    // The skip fires in two cases. The first is when the indicator is on and the
                    // entry is not open gate, or the indicator is off and the entry is open gate.
                    // The second is when the entry is open gate, is unsupported for the current
                    // facing, and USB storage is unavailable. Because && binds tighter than ||,
                    // all three conditions of the second case must hold together.
                    continue;
                }
            }
            /* Special resolutions need support from the current feature for this facing */
            if (DeviceUtils.isSpecialResolution(res) && ! ((Camera) camera).captureCapability.currentFeature.isAudioSourceSupported(((app.camera.settings2.CameraSettings) this.settings).getFacing())) {
                // Skipped only when the current feature reports no audio source support for the
                // facing read from settings, which may differ from the facing argument.
                continue;
            }
            /* Multi high resolutions are only kept in mode 0 */
            if (isHighResolutionSupported(res.getId()) && mode != 0) {
                // Any of the five multi high resolutions is skipped outside mode 0. In mode 0 they
                // compete on size like the rest.
                continue;
            }
            // The product fits in an int even for the largest listed size: 16320 x 12240 =
            // 199,756,800.
            int w = res.getWidth(), h = res.getHeight();
            // Smaller areas never replace the current best, so list order matters only among equal
            // areas.
            if (w * h < maxPixels) {
                continue;
            }
            // An equal area replaces the current best only if DeviceUtils marks the entry as
            // preferred. Otherwise the earlier entry stays. For example, with two 8,294,400-pixel
            // entries where only the second is preferred, the second wins.
            if (w * h == maxPixels) {
                if (DeviceUtils.isPreferredResolution(res)) {
                    bestResolution = res;
                }
                continue;
            }

            // A strictly larger area always wins. For example, 3840x2160 (8,294,400) replaces
            // 1920x1080 (2,073,600) regardless of preference.
            maxPixels = w * h;
            bestResolution = res;
        }

        // Callers must handle null, which is returned when no entry survived the filters.
        return bestResolution;
    }

    /**
     * Only the maximum frame rate decides the result. The aspect ratio and size of res are not
     * consulted.
     */
    public static VideoRatio openGateRatio(Resolution res) {

        VideoRatio videoRatio;
        switch (res.getMaxFps()) {
            case 24:
                videoRatio = VideoRatio.RATIO_4X3_OPEN_GATE_24FPS;
                break;
            case 25:
                videoRatio = VideoRatio.RATIO_4X3_OPEN_GATE_25FPS;
                break;
            case 30:
                videoRatio = VideoRatio.RATIO_4X3_OPEN_GATE_30FPS;
                break;
            case 48:
                videoRatio = VideoRatio.RATIO_4X3_OPEN_GATE_48FPS;
                break;
            case 50:
                videoRatio = VideoRatio.RATIO_4X3_OPEN_GATE_50FPS;
                break;
            case 60:
                videoRatio = VideoRatio.RATIO_4X3_OPEN_GATE_60FPS;
                break;
            // Any rate other than 24, 25, 30, 48, 50 or 60 gives RATIO_UNDEFINED. An open gate
            // resolution reporting 120 fps, for example, would be labelled undefined.
            default:
                videoRatio = VideoRatio.RATIO_UNDEFINED;
                break;
        }
        return videoRatio;
    }

    /**
     * The arguments are mode i, front flag z, video flag z2 and stabilization flag z3. Mode 36
     * picks the pro preset and stabilization is ignored there. Mode 11 has an alternate pro preset
     * on the back camera only.
     */
    public static MultiTypeHolder selectPreset(int i, boolean z, boolean z2, boolean z3) {
        MultiTypeHolder multiTypeHolder;
        if (z) {
            if (z2) {
                if (i == 36) {
                    multiTypeHolder = frontProVideoPreset;
                } else {
                    multiTypeHolder = z3 ? frontVideoStabilizedPreset : frontVideoPreset;
                }
            } else {
                multiTypeHolder = frontPhotoPreset;
            }
        } else if (z2) {
            // Traced for the back camera in video mode: i = 36 gives backProVideoPreset, i = 11
            // gives backProVideoAltPreset, and any other mode gives the stabilized or plain preset
            // depending on z3.
            multiTypeHolder = i != 36 ? i != 11 ? z3 ? backVideoStabilizedPreset : backVideoPreset : backProVideoAltPreset : backProVideoPreset;
        } else {
            multiTypeHolder = backPhotoPreset;
        }
        return multiTypeHolder;
    }

    /**
     * Builds "<ratioId>_<width>x<height>". The ratio comes from the exact-resolution table when
     * possible, so two frame rates of one size get different ids.
     */
    public static String resolutionId(Resolution resolution) {
        Locale locale = Locale.getDefault();
        Object[] objArr = new Object[1];
        // This lookup is by exact constant. Sizes not in resolutionRatios, such as photo sizes or
        // open gate modes, fall through to the checks below.
        VideoRatio videoRatio = (VideoRatio) resolutionRatios.get(resolution);
        // When the lookup fails, an open gate resolution takes its ratio from its maximum frame
        // rate. Any other resolution takes the coarse aspect-ratio class, and that may be
        // RATIO_UNDEFINED, whose ratioId is used as is.
        if (videoRatio == null) {
            videoRatio = DeviceUtils.isOpenGateResolution(resolution) ? openGateRatio(resolution) : ratioFor(resolution.getAspectRatio());
        }
        objArr[0] = videoRatio.ratioId;
        String ratioId = String.format(locale, "%s", objArr);
        // For example, RESOLUTION_3840X1644 and RESOLUTION_3840X1648 share a ratio and differ only
        // in this suffix, "3840x1644" versus "3840x1648".
        return ratioId + "_" + String.format(Locale.getDefault(), "%dx%d", Integer.valueOf(resolution.getWidth()), Integer.valueOf(resolution.getHeight()));
    }

    /**
     * Builds "<ratioId><sep><megapixels>_<width>x<height>", where sep is "-" for special
     * resolutions and "_" otherwise. Unlike resolutionId, the ratio always comes from the aspect
     * ratio, so frame rate plays no part.
     */
    public static String resolutionLabel(Resolution resolution) {
        StringBuilder buff = new StringBuilder();
        // Despite its name, this holds the raw pixel count, and the next line divides it down to
        // megapixels. The int product is taken before the cast to float.
        float megaPixels = (float) (resolution.getWidth() * resolution.getHeight());
        float trailingMegaPixels = megaPixels / 1000000.0f;
        String formattedMegapixel;
        // At or above 10 MP the value is rounded to a whole number, half up. For example,
        // 4000x3000 is 12.0 and gives "12MP", and 12.5 would give "13MP".
        if (trailingMegaPixels >= 10.0f) {
            formattedMegapixel = String.format(Locale.getDefault(), "%dMP", Integer.valueOf(Math.round(trailingMegaPixels)));
        } else {
            // Below 10 MP one decimal is kept: 2.0736 becomes round(20.736) = 21, shown as
            // "2.1MP". The decimal separator is always a dot, never a comma that would split a
            // list entry.
            formattedMegapixel = String.format(Locale.US, "%.1fMP", Float.valueOf(((float) Math.round(trailingMegaPixels * 10.0f)) / 10.0f));
        }
        // Tall screen ratios all share RATIO_FULL's ratioId here, so labels for those aspect
        // ratios differ only in megapixels and size.
        String ratioId = ratioFor(resolution.getAspectRatio()).ratioId;
        // The dash separator lets special resolutions be told apart from ordinary ones of the same
        // ratio and megapixel count.
        if (DeviceUtils.isSpecialResolution(resolution)) {
            buff.append(ratioId).append("-").append(formattedMegapixel);
        } else {
            buff.append(ratioId).append("_").append(formattedMegapixel);
        }
        // The width and height are appended last, so two sizes that round to the same megapixel
        // figure still get distinct labels.
        buff.append("_").append(String.format(Locale.getDefault(), "%dx%d", Integer.valueOf(resolution.getWidth()), Integer.valueOf(resolution.getHeight())));
        return buff.toString();
    }

    /**
     * The id is compared against the ids of five fixed Resolution constants. findBestResolution
     * passes res.getId() here to drop these sizes outside mode 0.
     */
    public static boolean isHighResolutionSupported(int resolutionValue)
    {
        // The feature flag is checked first, so when SUPPORT_BACK_MULTI_HIGH_RESOLUTION is off the
        // result is false for every id and none of the comparisons run.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION) && (
                resolutionValue == Resolution.RESOLUTION_16320X12240.getId() ||
                        resolutionValue == Resolution.RESOLUTION_16320X9180.getId() ||
                        resolutionValue == Resolution.RESOLUTION_16320X7612.getId() ||
                        resolutionValue == Resolution.RESOLUTION_12240X12240.getId() ||
                        resolutionValue == Resolution.RESOLUTION_16320X7532.getId());
    }

}
