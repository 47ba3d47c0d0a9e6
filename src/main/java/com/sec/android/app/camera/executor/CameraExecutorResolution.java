/*
 * Turns camera resolutions into the labels the settings layer shows, and into the CommandId that a
 * ratio or resolution choice should trigger. Static builders such as getBackVideoResolutionList
 * take a list from CameraResolution and join one "label_WxH" entry per resolution with commas. In
 * the same pass they refill a static ResolutionParams table that pairs each resolution id with the
 * part of its label before the first underscore. getResolutionParams later hands those tables out,
 * so each is null until its builder has run. Instance methods read command tables that the
 * constructor fills; each table is keyed by a RatioId string and holds a front and a back
 * CommandId, and the shooting mode plus the SUPER_VIDEO_STABILIZATION and VIDEO_AUTO_FRAMING
 * settings pick which table is used.
 */
package com.sec.android.app.camera.executor;

import android.util.Pair;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * The label maps and the ResolutionParams tables are static, so every instance sees the same ones.
 * The command tables belong to each instance, and only the constructor's initializers write to
 * them.
 */
public class CameraExecutorResolution {
    private static final EnumMap<Resolution, String> mVideoResolutionStringDepot;
    private static final EnumMap<AspectRatio, String> mRatioStringDepot;

    static {
        // Maps each video Resolution that has a named label to its RatioId string. The 3840x1644
        // and 3840x1648 families share the same 21:9 UHD labels, so both report, for example,
        // "UHD60fps-21by9". A Resolution missing from this map gets only its aspect ratio label
        // through getVideoResolutionString.
        mVideoResolutionStringDepot = new EnumMap<Resolution, String>(Resolution.class) {{
            put(Resolution.RESOLUTION_7680X4320, RatioId.RATIO_16x9_8K_30FPS.getRatioId());
            put(Resolution.RESOLUTION_7680X4320_24FPS, RatioId.RATIO_16x9_8K_24fps.getRatioId());
            put(Resolution.RESOLUTION_3840X2160, RatioId.RATIO_16x9_UHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_120FPS, RatioId.RATIO_16x9_UHD_120FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_60FPS, RatioId.RATIO_16x9_UHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_24FPS, RatioId.RATIO_16x9_UHD_24FPS.getRatioId());
            put(Resolution.RESOLUTION_2560X1440, RatioId.RATIO_16x9_QHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_2560X1440_60FPS, RatioId.RATIO_16x9_QHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080, RatioId.RATIO_16x9_FHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_240FPS, RatioId.RATIO_16x9_FHD_240FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_120FPS, RatioId.RATIO_16x9_FHD_120FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_60FPS, RatioId.RATIO_16x9_FHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_24FPS, RatioId.RATIO_16x9_FHD_24FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_AUTO_FPS, RatioId.RATIO_16x9_FHD_AUTO.getRatioId());
            put(Resolution.RESOLUTION_1280X720, RatioId.RATIO_16x9_HD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_7680X3296, RatioId.RATIO_21x9_8K_30FPS.getRatioId());
            put(Resolution.RESOLUTION_7680X3296_24FPS, RatioId.RATIO_21x9_8K_24fps.getRatioId());
            put(Resolution.RESOLUTION_3840X1644, RatioId.RATIO_21x9_UHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1644_60FPS, RatioId.RATIO_21x9_UHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1644_24FPS, RatioId.RATIO_21x9_UHD_24FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1648, RatioId.RATIO_21x9_UHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1648_60FPS, RatioId.RATIO_21x9_UHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1648_24FPS, RatioId.RATIO_21x9_UHD_24FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824, RatioId.RATIO_21x9_FHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_120FPS, RatioId.RATIO_21x9_FHD_120FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_60FPS, RatioId.RATIO_21x9_FHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_24FPS, RatioId.RATIO_21x9_FHD_24FPS.getRatioId());
        }};

        // Maps AspectRatio to its label. The tall ratios 20x9, 19x9, 19.3x9, 19.5x9 and 18.5x9 all
        // become "Full", so they share one picture or video ratio command. A ratio missing here
        // comes out as "Undefined" through getRatioStringById.
        mRatioStringDepot = new EnumMap<AspectRatio, String>(AspectRatio.class) {{
            put(AspectRatio.RATIO_16x9, RatioId.RATIO_16x9.getRatioId());
            put(AspectRatio.RATIO_21x9, RatioId.RATIO_21x9.getRatioId());
            put(AspectRatio.RATIO_1x1, RatioId.RATIO_1x1.getRatioId());
            put(AspectRatio.RATIO_4x3, RatioId.RATIO_4x3.getRatioId());
            put(AspectRatio.RATIO_20x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_19x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_19DOT3x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_19DOT5x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_18DOT5x9, RatioId.RATIO_FULL.getRatioId());
        }};
    }

    /**
     * Cached lookup tables, one per camera side and capture kind. Each is replaced whenever its
     * matching static get...ResolutionList builder runs and is null before that.
     * getResolutionParams is the only reader here.
     */
    private static ResolutionParams mResolutionFrontPictureParams = null;
    private static ResolutionParams mResolutionFrontVideoParams = null;
    private static ResolutionParams mResolutionFrontProVideoParams = null;
    private static ResolutionParams mResolutionFrontSlowMotionParams = null;
    private static ResolutionParams mResolutionBackPictureParams = null;
    private static ResolutionParams mResolutionBackVideoParams = null;
    private static ResolutionParams mResolutionBackSuperSteadyVideoParams = null;
    private static ResolutionParams mResolutionBackProVideoParams = null;
    private static ResolutionParams mResolutionBackSlowMotionParams = null;
    /**
     * Ratio command tables. The value pairs the front CommandId (first) with the back CommandId
     * (second). COMMAND_ID_UNKNOWN marks a side that has no command, so looking that side up gives
     * UNKNOWN, just as a missing key does.
     */
    private final HashMap<String, Pair<CommandId, CommandId>> mPictureRatioCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId, CommandId>> mVideoRatioCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId, CommandId>> mProVideoRatioCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId, CommandId>> mSuperSteadyVideoRatioCommandId = new HashMap<>();
    /**
     * These resolution tables are keyed by fps-specific labels such as "FHD60fps". They are
     * reached only through getCamcorderResolutionCommandId, after its ratio check has chosen one
     * of them.
     */
    private final HashMap<String, Pair<CommandId, CommandId>> mVideoWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId, CommandId>> mProVideoWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId, CommandId>> mSuperSteadyWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId, CommandId>> mSlowMotionWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId, CommandId>> mAutoFramingWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId, CommandId>> mProVideoCinemaResolutionCommandId = new HashMap<>();
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * Fills all ten command tables before any lookup method can be called. The lookups treat the
     * tables as complete and fixed.
     */
    public CameraExecutorResolution(CameraContext contextProvider, CameraSettings cameraSettings) {
        mCameraContext = contextProvider;
        mCameraSettings = cameraSettings;
        // The ratio tables and the resolution tables are separate maps, so the order of these two
        // calls does not change the result.
        initializeRatioCommandIdMap();
        initializeCamcorderResolutionCommandIdMap();
    }

    /**
     * Gives only the aspect ratio label, for example "16by9", even for a resolution that has an
     * fps-specific video label in mVideoResolutionStringDepot.
     */
    public static String getResolutionRatioString(Resolution resolution) {
        return getVideoResolutionRatioStringByResolution(resolution);
    }

    /**
     * Builds a comma-separated list of picture entries for the back camera and, as a side effect,
     * replaces mResolutionBackPictureParams with a fresh table of the same length. Each picture
     * entry is the ratio and megapixel label, an underscore, and the pixel size. For an ordinary
     * 4:3 resolution of 4000x3000 the entry reads "4by3_12MP_4000x3000", and the table stores id
     * plus "4by3".
     */
    public static String getBackPictureResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getBackPictureResolutionList();

        mResolutionBackPictureParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            // A comma goes before every entry except the first. An empty source list returns ""
            // and leaves a zero-length table.
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getPictureResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionBackPictureParams)[i] = resolutions[i].getId();
            // Ordinary picture resolutions with the same ratio store the same string here, because
            // their megapixel part comes after the underscore. Only high resolution entries,
            // joined with "-", keep the megapixels in the stored part.
            ResolutionParams.getStrResolutions(mResolutionBackPictureParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }
        return resolutionList.toString();
    }

    /**
     * Same pattern as the picture builder but with video labels, drawn from the selectable back
     * pro video list, and it refreshes mResolutionBackProVideoParams. A 60 fps 1920x1080
     * resolution gives the entry "FHD60fps_1920x1080" and stores "FHD60fps".
     */
    public static String getBackProVideoResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getSelectableBackProVideoResolutionList();

        mResolutionBackProVideoParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getVideoResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionBackProVideoParams)[i] = resolutions[i].getId();
            // Video labels contain no underscore, so the whole label is stored. A resolution
            // without a named label stores its ratio instead, for example "16by9".
            ResolutionParams.getStrResolutions(mResolutionBackProVideoParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }

        return resolutionList.toString();
    }

    /**
     * Uses the selectable back slow motion list. The stored labels are the same kind of key that
     * getCamcorderResolutionCommandId looks up in the slow motion table, for example "FHD240fps".
     */
    public static String getBackSlowMotionResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getSelectableBackSlowMotionResolutionList();

        mResolutionBackSlowMotionParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getVideoResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionBackSlowMotionParams)[i] = resolutions[i].getId();
            ResolutionParams.getStrResolutions(mResolutionBackSlowMotionParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }
        return resolutionList.toString();
    }

    /**
     * Builds the ordinary back video list and its table. Calling it again discards the previous
     * mResolutionBackVideoParams object rather than changing it in place.
     */
    public static String getBackVideoResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getSelectableBackVideoResolutionList();

        mResolutionBackVideoParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getVideoResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionBackVideoParams)[i] = resolutions[i].getId();
            ResolutionParams.getStrResolutions(mResolutionBackVideoParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }
        return resolutionList.toString();
    }

    /**
     * Uses the selectable back super steady list. getResolutionParams hands this table out only
     * when it is asked with the stabilization flag set.
     */
    public static String getBackVideoSuperSteadyResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getSelectableBackSuperSteadyVideoResolutionList();

        mResolutionBackSuperSteadyVideoParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getVideoResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionBackSuperSteadyVideoParams)[i] = resolutions[i].getId();
            ResolutionParams.getStrResolutions(mResolutionBackSuperSteadyVideoParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }
        return resolutionList.toString();
    }

    /**
     * Front picture counterpart of getBackPictureResolutionList. It fills
     * mResolutionFrontPictureParams using the same label and split rules.
     */
    public static String getFrontPictureResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getFrontPictureResolutionList();

        mResolutionFrontPictureParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getPictureResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionFrontPictureParams)[i] = resolutions[i].getId();
            ResolutionParams.getStrResolutions(mResolutionFrontPictureParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }
        return resolutionList.toString();
    }

    /**
     * Uses the selectable front pro video list. Front pro video keys with no front command, such
     * as "UHD120fps", can still appear here if that list contains them; they simply resolve to
     * UNKNOWN later.
     */
    public static String getFrontProVideoResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getSelectableFrontProVideoResolutionList();

        mResolutionFrontProVideoParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getVideoResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionFrontProVideoParams)[i] = resolutions[i].getId();
            ResolutionParams.getStrResolutions(mResolutionFrontProVideoParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }

        return resolutionList.toString();
    }

    /**
     * Uses the selectable front slow motion list. The front slow motion command table has a
     * command only for FHD at 120 fps.
     */
    public static String getFrontSlowMotionResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getSelectableFrontSlowMotionResolutionList();

        mResolutionFrontSlowMotionParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getVideoResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionFrontSlowMotionParams)[i] = resolutions[i].getId();
            ResolutionParams.getStrResolutions(mResolutionFrontSlowMotionParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }
        return resolutionList.toString();
    }

    /**
     * Front counterpart of getBackVideoResolutionList. It fills mResolutionFrontVideoParams in the
     * same order as the comma-separated result.
     */
    public static String getFrontVideoResolutionList() {
        StringBuilder resolutionList = new StringBuilder();
        Resolution[] resolutions = CameraResolution.getSelectableFrontVideoResolutionList();

        mResolutionFrontVideoParams = new ResolutionParams(resolutions.length);
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutionList.length() > 0) {
                resolutionList.append(",");
            }
            String strResolution = getVideoResolutionFullString(Resolution.getResolution(resolutions[i].getId()));
            ResolutionParams.getResolutionIds(mResolutionFrontVideoParams)[i] = resolutions[i].getId();
            ResolutionParams.getStrResolutions(mResolutionFrontVideoParams)[i] = strResolution.split("_")[0];
            resolutionList.append(strResolution);
        }
        return resolutionList.toString();
    }

    /**
     * Joins the ratio-and-megapixel label and the WxH suffix with an underscore. The list builders
     * depend on this being the first underscore when they split the entry.
     */
    private static String getPictureResolutionFullString(Resolution resolution) {
        return getPictureResolutionString(resolution) + "_" + getResolutionSubString(resolution);
    }

    private static String getPictureResolutionString(Resolution resolution) {
        // Megapixels are width times height over one million. 4000x3000 gives 12.0, which is at
        // least 10 and rounds to "12MP". 3264x2448 gives 7.99, which is below 10 and rounds to one
        // decimal as "8.0MP". The decimal separator is always a dot.
        float megaPixels = (float) resolution.getWidth() * (float) resolution.getHeight() / 1000_000;
        String megaPixelStr;
        if (megaPixels >= 10f) {
            megaPixelStr = String.format(Locale.getDefault(), "%dMP", Math.round(megaPixels));
        } else {
            megaPixelStr = String.format(Locale.US, "%.1fMP", (float) Math.round(megaPixels * 10) / 10);
        }
        // An aspect ratio missing from mRatioStringDepot gives "Undefined" here rather than
        // failing.
        String ratioStr = getRatioStringById(resolution.getAspectRatio());

        StringBuilder sb = new StringBuilder();
        // High resolution entries join ratio and megapixels with "-" so the megapixel value
        // survives the split on "_". A 4:3 high resolution entry of 8160x6120 (49.94 MP, rounded
        // to 50) becomes "4by3-50MP_8160x6120" and stores "4by3-50MP".
        if (CameraResolution.isHighResolution(resolution)) {
            sb.append(ratioStr).append("-").append(megaPixelStr);
        } else {
            sb.append(ratioStr).append("_").append(megaPixelStr);
        }

        return sb.toString();
    }

    /**
     * Looks the ratio up and falls back to "Undefined". A null ratio also falls back, because
     * EnumMap reports no mapping for null. The requireNonNull cannot fire, since no mapped value
     * and not the default is null.
     */
    private static String getRatioStringById(AspectRatio ratioId) {
        final String UNKNOWN = "Undefined";
        String ratio = mRatioStringDepot.getOrDefault(ratioId, UNKNOWN);
        return Objects.requireNonNull(ratio);
    }

    /**
     * Formats with the default locale, unlike the under-10 megapixel value, which is formatted
     * with Locale.US.
     */
    private static String getResolutionSubString(Resolution resolution) {
        return String.format(Locale.getDefault(), "%dx%d", resolution.getWidth(), resolution.getHeight());
    }

    /**
     * Joins the video label and the WxH suffix with an underscore. For a 1280x720 resolution in
     * the depot this gives "HD_1280x720".
     */
    private static String getVideoResolutionFullString(Resolution resolution) {
        return getVideoResolutionString(resolution) + "_" + getResolutionSubString(resolution);
    }

    private static String getVideoResolutionString(Resolution resolution) {
        // Resolutions without a named video id fall back to their aspect ratio string
        return Objects.requireNonNullElseGet(mVideoResolutionStringDepot.get(resolution),
                () -> getVideoResolutionRatioStringByResolution(resolution));
    }

    /**
     * Only UHD and FHD at 30 fps have auto framing commands. Any other label gives
     * COMMAND_ID_UNKNOWN when auto framing selects this table.
     */
    private void initializeAutoFramingWideResolutionCommandIdMap() {
        mAutoFramingWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_UHD, CommandId.BACK_AUTO_FRAMING_RESOLUTION_UHD));
        mAutoFramingWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_FHD, CommandId.BACK_AUTO_FRAMING_RESOLUTION_FHD));
    }

    /**
     * Each call fills its own table, so the order here has no effect on the result.
     */
    private void initializeCamcorderResolutionCommandIdMap() {
        initializeVideoWideResolutionCommandIdMap();
        initializeProVideoWideResolutionCommandIdMap();
        initializeSuperSteadyWideResolutionCommandIdMap();
        initializeSlowMotionWideResolutionCommandIdMap();
        initializeAutoFramingWideResolutionCommandIdMap();
        initializeProVideoCinemaResolutionCommandIdMap();
    }

    /**
     * There is no 21by9 key, so a 21:9 resolution has no picture ratio command and
     * getAspectRatioCommandId returns UNKNOWN for it.
     */
    private void initializePictureRatioCommandIdMap() {
        mPictureRatioCommandId.put(RatioId.RATIO_16x9.getRatioId(), new Pair<>(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE, CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE));
        mPictureRatioCommandId.put(RatioId.RATIO_4x3.getRatioId(), new Pair<>(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL, CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL));
        mPictureRatioCommandId.put(RatioId.RATIO_1x1.getRatioId(), new Pair<>(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE, CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE));
        mPictureRatioCommandId.put(RatioId.RATIO_FULL.getRatioId(), new Pair<>(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL, CommandId.BACK_CAMERA_PICTURE_RATIO_FULL));
    }

    /**
     * Keys carry the "-21by9" suffix but map to the same pro camcorder commands as the matching
     * 16:9 labels. Only the ratio command tells cinema apart from wide.
     */
    private void initializeProVideoCinemaResolutionCommandIdMap() {
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_8K_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_8K_24fps.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_UHD_120FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_UHD_60FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_UHD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_UHD_24FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_FHD_120FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_FHD_60FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_FHD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30));
        mProVideoCinemaResolutionCommandId.put(RatioId.RATIO_21x9_FHD_24FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24));
    }

    /**
     * Pro video has no 4by3 key, so a 4:3 resolution in pro video mode gets COMMAND_ID_UNKNOWN.
     */
    private void initializeProVideoRatioCommandIdMap() {
        mProVideoRatioCommandId.put(RatioId.RATIO_16x9.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE, CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE));
        mProVideoRatioCommandId.put(RatioId.RATIO_1x1.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RATIO_SQUARE, CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE));
        mProVideoRatioCommandId.put(RatioId.RATIO_21x9.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA, CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA));
        mProVideoRatioCommandId.put(RatioId.RATIO_FULL.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RATIO_FULL, CommandId.BACK_PRO_CAMCORDER_RATIO_FULL));
    }

    /**
     * Pro video 16:9 labels, from 8K down to HD. Only UHD at 120 fps lacks a front command.
     */
    private void initializeProVideoWideResolutionCommandIdMap() {
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_8K_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_8K_24fps.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_120FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_60FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_24FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_120FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_60FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_24FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_AUTO.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO));
        mProVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_HD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30));
    }

    /**
     * Fills the four ratio tables used by both getAspectRatioCommandId and
     * getCamcorderResolutionCommandId.
     */
    private void initializeRatioCommandIdMap() {
        initializePictureRatioCommandIdMap();
        initializeVideoRatioCommandIdMap();
        initializeProVideoRatioCommandIdMap();
        initializeSuperSteadyVideoRatioCommandIdMap();
    }

    /**
     * The front side has only FHD at 120 fps; UHD at 120 fps and FHD at 240 fps exist only for the
     * back camera.
     */
    private void initializeSlowMotionWideResolutionCommandIdMap() {
        mSlowMotionWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_120FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_SLOW_MOTION_RESOLUTION_UHD_120));
        mSlowMotionWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_240FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_240));
        mSlowMotionWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_120FPS.getRatioId(), new Pair<>(CommandId.FRONT_SLOW_MOTION_RESOLUTION_FHD_120, CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_120));
    }

    /**
     * Every front entry is COMMAND_ID_UNKNOWN. Outside pro video, a front lookup with
     * stabilization on therefore always gives UNKNOWN.
     */
    private void initializeSuperSteadyVideoRatioCommandIdMap() {
        mSuperSteadyVideoRatioCommandId.put(RatioId.RATIO_16x9.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE));
        mSuperSteadyVideoRatioCommandId.put(RatioId.RATIO_1x1.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE));
        mSuperSteadyVideoRatioCommandId.put(RatioId.RATIO_FULL.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL));
    }

    /**
     * Back-only super steady resolutions; every front slot is COMMAND_ID_UNKNOWN. These include
     * the QHD labels that the ordinary video wide table does not have.
     */
    private void initializeSuperSteadyWideResolutionCommandIdMap() {
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_8K_30FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_8K_24fps.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_60FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_30FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_24FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_QHD_60FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_QHD_30FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_120FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_60FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_30FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_24FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_AUTO.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO));
        mSuperSteadyWideResolutionCommandId.put(RatioId.RATIO_16x9_HD_30FPS.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30));
    }

    /**
     * 21by9 has a command only for the back camera. The 21:9 resolution table is used only in pro
     * video, so outside that mode a 21:9 resolution gets no resolution command.
     */
    private void initializeVideoRatioCommandIdMap() {
        mVideoRatioCommandId.put(RatioId.RATIO_16x9.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RATIO_WIDE, CommandId.BACK_CAMCORDER_RATIO_WIDE));
        mVideoRatioCommandId.put(RatioId.RATIO_1x1.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RATIO_SQUARE, CommandId.BACK_CAMCORDER_RATIO_SQUARE));
        mVideoRatioCommandId.put(RatioId.RATIO_21x9.getRatioId(), new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.BACK_CAMCORDER_RATIO_CINEMA));
        mVideoRatioCommandId.put(RatioId.RATIO_FULL.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RATIO_FULL, CommandId.BACK_CAMCORDER_RATIO_FULL));
    }

    /**
     * Ordinary video 16:9 labels. There is no QHD key and no FHD 240 fps key, so those labels give
     * UNKNOWN when this table is chosen.
     */
    private void initializeVideoWideResolutionCommandIdMap() {
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_8K_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30, CommandId.BACK_CAMCORDER_RESOLUTION_8K_30));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_8K_24fps.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24, CommandId.BACK_CAMCORDER_RESOLUTION_8K_24));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_60FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60, CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30, CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_UHD_24FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24, CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_120FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120, CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_60FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30, CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_24FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24, CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_FHD_AUTO.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO, CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO));
        mVideoWideResolutionCommandId.put(RatioId.RATIO_16x9_HD_30FPS.getRatioId(), new Pair<>(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30, CommandId.BACK_CAMCORDER_RESOLUTION_HD_30));
    }

    /**
     * Shared by getResolutionRatioString and by the video label fallback. It gives the ratio label
     * for the resolution's AspectRatio, or "Undefined".
     */
    private static String getVideoResolutionRatioStringByResolution(Resolution resolution) {
        return getRatioStringById(resolution.getAspectRatio());
    }

    /**
     * Turns a resolution id into its ratio label, picks a ratio table by capture kind and mode,
     * and returns the front or back command from the pair. For example, a 16:9 resolution in video
     * mode 0, with stabilization off, on the back camera gives BACK_CAMCORDER_RATIO_WIDE. A ratio
     * the chosen table lacks, such as 4by3 in video, gives COMMAND_ID_UNKNOWN.
     */
    public CommandId getAspectRatioCommandId(int id, boolean isVideo, boolean isFront, int shootingMode) {
        CommandId commandId = CommandId.COMMAND_ID_UNKNOWN;
        // Stabilization is read from the settings rather than passed in, and only the value 1
        // counts as on.
        boolean isVideoStabilization = (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1);

        Pair<CommandId, CommandId> cmds = null;
        String ratioId = getRatioStringById(Resolution.getResolution(id).getAspectRatio());

        if (isVideo) {
            // shooting mode 36 is pro video
            if (shootingMode == 36) {
                // Pro video is checked first, so the stabilization setting has no effect in that
                // mode.
                cmds = mProVideoRatioCommandId.get(ratioId);
            } else if (isVideoStabilization) {
                cmds = mSuperSteadyVideoRatioCommandId.get(ratioId);
            } else {
                cmds = mVideoRatioCommandId.get(ratioId);
            }
        } else {
            cmds = mPictureRatioCommandId.get(ratioId);
        }

        if (cmds != null) {
            // isFront selects the first element of the pair, otherwise the back command in the
            // second element is used.
            commandId = isFront ? cmds.first : cmds.second;
        }

        return commandId;
    }

    /**
     * Works in two steps. The aspect ratio of resolutionId picks a ratio command, which chooses a
     * resolution table, and the caller's ratio label (an fps-specific string such as "FHD60fps")
     * is then looked up in that table. Example: back camera, mode 0, stabilization and auto
     * framing off, a 16:9 id and "FHD60fps" go through BACK_CAMCORDER_RATIO_WIDE and
     * mVideoWideResolutionCommandId to BACK_CAMCORDER_RESOLUTION_FHD_60.
     */
    public CommandId getCamcorderResolutionCommandId(String ratio, int resolutionId, boolean isFront, int shootingMode) {
        CommandId commandId = CommandId.COMMAND_ID_UNKNOWN;

        boolean isVideoStabilization = (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1);
        String ratioId = getRatioStringById(Resolution.getResolution(resolutionId).getAspectRatio());

        // Only 16:9 and 21:9 resolutions have resolution commands. Square, 4:3, Full and Undefined
        // stop here.
        if (!RatioId.RATIO_16x9.getRatioId().equals(ratioId) &&
            !RatioId.RATIO_21x9.getRatioId().equals(ratioId)) {
            return CommandId.COMMAND_ID_UNKNOWN;
        }

        Pair<CommandId, CommandId> cmds = null;
        HashMap<String, Pair<CommandId, CommandId>> resolutionCommandId = null;
        // shooting mode 36 is pro video, 11 is slow motion
        if (shootingMode == 36) {
            // The default pair keeps the result non-null, so requireNonNull never fires. Pro video
            // has ratio commands for 16:9 and 21:9 on both sides.
            cmds = mProVideoRatioCommandId.getOrDefault(ratioId, new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.COMMAND_ID_UNKNOWN));
            cmds = Objects.requireNonNull(cmds);
            commandId = isFront ? cmds.first : cmds.second;
            // In pro video, 16:9 leads to the wide table and 21:9 to the cinema table.
            if ((commandId == CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE) ||
                (commandId == CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE)) {
                resolutionCommandId = mProVideoWideResolutionCommandId;
            } else if ((commandId == CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA) ||
                (commandId == CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA)) {
                resolutionCommandId = mProVideoCinemaResolutionCommandId;
            } else
                return CommandId.COMMAND_ID_UNKNOWN;
        } else {
            // Outside pro video, a 21:9 resolution maps to BACK_CAMCORDER_RATIO_CINEMA, or to
            // nothing when stabilization is on. Neither matches the branches below, so 21:9
            // returns UNKNOWN.
            if (isVideoStabilization) {
                cmds = mSuperSteadyVideoRatioCommandId.getOrDefault(ratioId, new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.COMMAND_ID_UNKNOWN));
            } else {
                cmds = mVideoRatioCommandId.getOrDefault(ratioId, new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.COMMAND_ID_UNKNOWN));
            }
            cmds = Objects.requireNonNull(cmds);
            commandId = isFront ? cmds.first : cmds.second;
            if ((commandId == CommandId.FRONT_CAMCORDER_RATIO_WIDE) ||
                (commandId == CommandId.BACK_CAMCORDER_RATIO_WIDE)) {
                // Slow motion takes precedence over auto framing. With stabilization on, the ratio
                // command is the super steady one, so mode 11 then reaches the super steady table
                // instead.
                if (shootingMode == 11) {
                    resolutionCommandId = mSlowMotionWideResolutionCommandId;
                } else if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                    resolutionCommandId = mAutoFramingWideResolutionCommandId;
                } else {
                    resolutionCommandId = mVideoWideResolutionCommandId;
                }
            } else if (commandId == CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE) {
                // Super steady has no front ratio command, so a front request with stabilization
                // on returns UNKNOWN before this point.
                resolutionCommandId = mSuperSteadyWideResolutionCommandId;
            } else
                return CommandId.COMMAND_ID_UNKNOWN;
        }

        // A label the chosen table lacks gives COMMAND_ID_UNKNOWN, for example "FHD240fps" when
        // the ordinary video table is chosen.
        cmds = resolutionCommandId.getOrDefault(ratio, new Pair<>(CommandId.COMMAND_ID_UNKNOWN, CommandId.COMMAND_ID_UNKNOWN));
        cmds = Objects.requireNonNull(cmds);
        commandId = isFront ? cmds.first : cmds.second;

        return commandId;
    }

    /**
     * Chooses a list for the camera and mode, drops the entries the current mode cannot use, and
     * returns the one with the largest pixel area. It returns null when the list is empty or every
     * entry is dropped.
     */
    public Resolution getMaxResolution(int fromCamera, int shootingMode) {
        Resolution[] resolutions;
        boolean isRecordingMode = mCameraContext.getShootingModeFeature().isRecordingSupported();
        boolean isVideoStabilization = (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1);

        // camera 0 is the back camera; shooting mode 36 is pro video, 11 is slow motion
        if (fromCamera == 0) {
            // isRecordingMode comes from the current shooting mode feature, not from the
            // shootingMode argument.
            if (isRecordingMode) {
                if (shootingMode == 36) {
                    resolutions = CameraResolution.getSelectableBackProVideoResolutionList();
                } else if (shootingMode == 11) {
                    resolutions = CameraResolution.getSelectableBackSlowMotionResolutionList();
                } else if (isVideoStabilization) {
                    resolutions = CameraResolution.getSelectableBackSuperSteadyVideoResolutionList();
                } else {
                    resolutions = CameraResolution.getSelectableBackVideoResolutionList();
                }
            } else {
                resolutions = CameraResolution.getBackPictureResolutionList();
            }
        } else {
            // The front camera uses the plain front video list whatever the shooting mode or
            // stabilization setting.
            if (isRecordingMode) {
                resolutions = CameraResolution.getSelectableFrontVideoResolutionList();
            } else {
                resolutions = CameraResolution.getFrontPictureResolutionList();
            }
        }

        Resolution maxResolution = null;
        int maxSize = 0;
        for (Resolution res : resolutions) {
            // The high resolution check uses the camera facing from the settings, not fromCamera.
            if (CameraResolution.isHighResolution(res)) {
                if (!mCameraContext.getShootingModeFeature().isHighResolutionSupported(mCameraSettings.getCameraFacing())) {
                    continue;
                }
            }

            // Ultra high resolutions are allowed only in shooting mode 0. They count as ultra high
            // only when the multi high resolution feature is supported.
            if (isUltraHighResolution(res.getId())) {
                if (shootingMode != 0) {
                    continue;
                }
            }

            // The area fits in an int even for the largest sizes: 16320 x 12240 = 199,756,800.
            int size = res.getWidth() * res.getHeight();
            if (size < maxSize) {
                continue;
            } else if (size == maxSize) {
                // On equal area, a later entry replaces the current pick only if it is a 60 fps
                // camcorder resolution. With 3840x2160 at 30 fps listed before 60 fps, the 60 fps
                // one wins. Listed the other way round, the 60 fps one found first is kept.
                if (CameraResolution.is60FpsCamcorderResolution(res)) {
                    maxResolution = res;
                }
            } else {
                maxSize = size;
                maxResolution = res;
            }
        }

        return maxResolution;
    }

    /**
     * Returns one of the static tables built by the list methods. The choice depends on isVideo
     * and isRearCamera, then on cameraMode (36, then 11), and in one branch on
     * isVideoStabilization. The result is null until the matching builder has run, and after a
     * rebuild it is the new table.
     */
    public ResolutionParams getResolutionParams(int cameraMode, boolean isVideo, boolean isRearCamera, boolean isVideoStabilization) {
        return isVideo ?
                isRearCamera ?
                        36 == cameraMode ?
                                mResolutionFrontProVideoParams :
                                11 == cameraMode ?
                                        mResolutionFrontSlowMotionParams :
                                        mResolutionFrontVideoParams :
                        mResolutionFrontPictureParams :
                isRearCamera ?
                        36 == cameraMode ?
                                mResolutionBackProVideoParams :
                                11 == cameraMode ?
                                        mResolutionBackSlowMotionParams :
                                        isVideoStabilization ?
                                                mResolutionBackSuperSteadyVideoParams :
                                                mResolutionBackVideoParams :
                        mResolutionBackPictureParams;
    }

    /**
     * Always false when the multi high resolution feature is unsupported. Otherwise true only for
     * the five listed ids.
     */
    public boolean isUltraHighResolution(int resolutionId) {
        return FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION) &&
                ((resolutionId == Resolution.RESOLUTION_16320X12240.getId()) ||
                        (resolutionId == Resolution.RESOLUTION_16320X9180.getId()) ||
                        (resolutionId == Resolution.RESOLUTION_16320X7612.getId()) ||
                        (resolutionId == Resolution.RESOLUTION_12240X12240.getId()) ||
                        (resolutionId == Resolution.RESOLUTION_16320X7532.getId()));
    }

    /**
     * Two parallel arrays in which index i pairs a resolution id with its short label. The list
     * builders fill them in place through the static accessors.
     */
    public static class ResolutionParams {
        private final int mArraySize;
        private final int[] mResolutionId;
        private final String[] mStrResolution;

        public ResolutionParams(int size) {
            // mArraySize bounds both lookups and equals the length of both arrays.
            mArraySize = size;
            mResolutionId = new int[size];
            mStrResolution = new String[size];
        }

        /**
         * Returns the live array, not a copy, which is how the list builders write into a table
         * after constructing it.
         */
        public static int[] getResolutionIds(ResolutionParams params) {
            return params.mResolutionId;
        }

        public static String[] getStrResolutions(ResolutionParams params) {
            return params.mStrResolution;
        }

        /**
         * A linear scan that returns the id of the first entry whose label matches, or -1 when
         * none does. Labels can repeat: two ordinary 4:3 picture resolutions both store "4by3",
         * and then the one earlier in the list is found.
         */
        public int getResolutionId(String strResolution) {
            int resolutionId = -1;

            for (int i = 0; i < mArraySize; i++) {
                if (mStrResolution[i].equals(strResolution)) {
                    resolutionId = mResolutionId[i];
                    break;
                }
            }

            return resolutionId;
        }

        /**
         * Reverse lookup by id, returning the label of the first matching entry. Returns null when
         * the id is not in the table.
         */
        public String getStrResolution(int resolutionId) {
            String strResolution = null;

            for (int i = 0; i < mArraySize; i++) {
                if (mResolutionId[i] == resolutionId) {
                    strResolution = mStrResolution[i];
                    break;
                }
            }

            return strResolution;
        }
    }

    /**
     * Labels used both in the list strings and as command table keys. None contains an underscore,
     * which lets the list builders split entries on "_". "Full" stands for every tall aspect ratio
     * in mRatioStringDepot.
     */
    public enum RatioId {
        RATIO_16x9_8K_30FPS("8K"), RATIO_16x9_8K_24fps("8K24fps"), RATIO_21x9_8K_30FPS("8K-21by9"), RATIO_21x9_8K_24fps("8K24fps-21by9"), RATIO_16x9("16by9"), RATIO_21x9("21by9"), RATIO_1x1("1by1"), RATIO_4x3("4by3"), RATIO_FULL("Full"), RATIO_16x9_UHD_30FPS("UHD"), RATIO_16x9_UHD_120FPS("UHD120fps"), RATIO_16x9_UHD_60FPS("UHD60fps"), RATIO_16x9_UHD_24FPS("UHD24fps"), RATIO_16x9_QHD_30FPS("QHD"), RATIO_16x9_QHD_60FPS("QHD60fps"), RATIO_16x9_FHD_30FPS("FHD"), RATIO_16x9_FHD_240FPS("FHD240fps"), RATIO_16x9_FHD_120FPS("FHD120fps"), RATIO_16x9_FHD_60FPS("FHD60fps"), RATIO_16x9_FHD_24FPS("FHD24fps"), RATIO_16x9_FHD_AUTO("FHDAuto"), RATIO_16x9_HD_30FPS("HD"), RATIO_21x9_UHD_30FPS("UHD-21by9"), RATIO_21x9_UHD_120FPS("UHD120fps-21by9"), RATIO_21x9_UHD_60FPS("UHD60fps-21by9"), RATIO_21x9_UHD_24FPS("UHD24fps-21by9"), RATIO_21x9_FHD_30FPS("FHD-21by9"), RATIO_21x9_FHD_120FPS("FHD120fps-21by9"), RATIO_21x9_FHD_60FPS("FHD60fps-21by9"), RATIO_21x9_FHD_24FPS("FHD24fps-21by9");

        private final String strRatioId;

        RatioId(String ratioId) {
            strRatioId = ratioId;
        }

        public String getRatioId() {
            return strRatioId;
        }
    }
}
