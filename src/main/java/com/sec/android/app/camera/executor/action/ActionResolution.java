/*
 * Turns the camera's supported resolutions into comma-separated text lists, and maps aspect
 * ratios, resolution labels and shooting modes to command ids for the front or back camera. The
 * static list builders read selectable resolutions from CameraResolution and build one entry per
 * resolution from two EnumMap label tables plus a megapixel or size format. As a side effect they
 * refill a static ResolutionParams table that pairs each resolution id with the part of its entry
 * before the first underscore. The constructor fills per-instance hash maps of front/back command
 * pairs once, keyed by the same RatioId strings the video entries start with. getResolutionParams
 * returns whichever static table fits the camera, mode and stabilization state, so the matching
 * list builder must have run first, and setCameraContext and setCameraSettings must be called
 * before the lookups that read them.
 */
package com.sec.android.app.camera.executor.action;

import android.util.Pair;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * Instance state is limited to the two injected collaborators and the command maps the constructor
 * fills. The ResolutionParams tables are static, so every instance reads whatever the most recent
 * list-builder call produced.
 */
public class ActionResolution {

    /**
     * Read only by getMaxResolution, for the shooting-mode feature. It is null until
     * setCameraContext runs, and getMaxResolution dereferences it without a check.
     */
    private CameraContext mCameraContext;
    /**
     * Read by getAspectRatioCommandId, getCamcorderResolutionCommandId and getMaxResolution for
     * the stabilization, auto-framing and facing values, so setCameraSettings must run before any
     * of them.
     */
    private CameraSettings mCameraSettings;

    /**
     * Each constant carries the label text that the list builders emit and that the command maps
     * use as keys, so changing a string changes the key every lookup must match. The 21:9 video
     * labels add a "-21by9" suffix that keeps them apart from the 16:9 keys. No label contains an
     * underscore, which matters because the list builders cut each entry at its first underscore.
     */
    public enum  RatioId {
        RATIO_16X9_8K_30FPS("8K"),
        RATIO_16X9_8K_25fps("8K25fps"),
        RATIO_16X9_8K_24fps("8K24fps"),

        RATIO_21X9_8K_30FPS("8K-21by9"),
        RATIO_21X9_8K_25fps("8K25fps-21by9"),
        RATIO_21X9_8K_24fps("8K24fps-21by9"),
        RATIO_16X9("16by9"),
        RATIO_21X9("21by9"),
        RATIO_1X1("1by1"),
        RATIO_4X3("4by3"),
        RATIO_FULL("Full"),
        RATIO_16X9_UHD_30FPS("UHD"),
        RATIO_16X9_UHD_120FPS("UHD120fps"),
        RATIO_16X9_UHD_100FPS("UHD100fps"),
        RATIO_16X9_UHD_60FPS("UHD60fps"),
        RATIO_16X9_UHD_50FPS("UHD50fps"),
        RATIO_16X9_UHD_25FPS("UHD25fps"),
        RATIO_16X9_UHD_24FPS("UHD24fps"),
        RATIO_16X9_QHD_30FPS("QHD"),
        RATIO_16X9_QHD_60FPS("QHD60fps"),
        RATIO_16X9_FHD_30FPS("FHD"),
        RATIO_16X9_FHD_240FPS("FHD240fps"),
        RATIO_16X9_FHD_120FPS("FHD120fps"),
        RATIO_16X9_FHD_100FPS("FHD100fps"),
        RATIO_16X9_FHD_60FPS("FHD60fps"),
        RATIO_16X9_FHD_50FPS("FHD50fps"),
        RATIO_16X9_FHD_25FPS("FHD25fps"),
        RATIO_16X9_FHD_24FPS("FHD24fps"),
        RATIO_16X9_HD_30FPS("HD"),
        RATIO_21X9_UHD_30FPS("UHD-21by9"),
        RATIO_21X9_UHD_120FPS("UHD120fps-21by9"),
        RATIO_21X9_UHD_100FPS("UHD100fps-21by9"),
        RATIO_21X9_UHD_60FPS("UHD60fps-21by9"),
        RATIO_21X9_UHD_50FPS("UHD50fps-21by9"),
        RATIO_21X9_UHD_25FPS("UHD25fps-21by9"),
        RATIO_21X9_UHD_24FPS("UHD24fps-21by9"),
        RATIO_21X9_FHD_30FPS("FHD-21by9"),
        RATIO_21X9_FHD_120FPS("FHD120fps-21by9"),
        RATIO_21X9_FHD_100FPS("FHD100fps-21by9"),
        RATIO_21X9_FHD_60FPS("FHD60fps-21by9"),
        RATIO_21X9_FHD_50FPS("FHD50fps-21by9"),
        RATIO_21X9_FHD_25FPS("FHD25fps-21by9"),
        RATIO_21X9_FHD_24FPS("FHD24fps-21by9");

        /**
         * Public and final, so callers can read it directly; getRatioId returns the same string.
         */
        public final String ratioId;

        RatioId(String ratioId) {
            this.ratioId = ratioId;
        }

        public String getRatioId() {
            return ratioId;
        }
    }

    /**
     * Holds two parallel arrays of equal, fixed length, where index i pairs a resolution id with
     * its short label. The list builders fill every slot right after construction; until then
     * label slots hold null and id slots hold 0.
     */
    public static class ResolutionParams {
        private final int mArraySize;
        /**
         * Index-aligned with mStrResolution: slot i of each array describes the same resolution.
         */
        private final int[] mResolutionId;
        private final String [] mStrResolution;

        /**
         * Allocates both arrays at the given size. A size of 0 gives empty tables, whose lookups
         * return -1 or null because the loops never run.
         */
        public ResolutionParams(int size){
            mArraySize = size;
            mResolutionId = new int[mArraySize];
            mStrResolution = new String[mArraySize];
        }

        /**
         * Returns the array itself, with no copy, which is how the list builders write into the
         * otherwise final table; writes through it change what later lookups see.
         */
        public static int[] getResolutionIdArray(ResolutionParams ap) {
            return ap.mResolutionId;
        }

        public static String[] getStrResolutionArray(ResolutionParams ap) {
            return ap.mStrResolution;
        }

        /**
         * Scans linearly from index 0 and returns the id at the first slot whose label equals the
         * input, or -1 when none does. Labels can repeat: 3840x1644 and 3840x1648 both give
         * "UHD-21by9", and ordinary picture entries reduce to the ratio label alone. In those
         * cases the earliest entry wins.
         */
        public int getResolutionId(String inputStrResolution){
            for (int i=0;i<mArraySize;i++){
                if (mStrResolution[i].equals(inputStrResolution)){
                    return mResolutionId[i];
                }
            }
            return -1;
        }

        /**
         * Works as the reverse of getResolutionId. It returns the label at the first slot holding
         * the id, or null when the id is absent, so callers must handle null.
         */
        public String getStrResolution(int inputResolutionId){
            for (int i=0;i<mArraySize;i++){
                if (mResolutionId[i]==inputResolutionId){
                    return mStrResolution[i];
                }
            }
            return  null;
        }
    }

    /* CHECKSTYLE:OFF */
    private static final EnumMap<Resolution, String> mVideoResolutionStringDepot = new EnumMap<>(Resolution.class) {
        {
            // Frame-rate-specific resolutions map to their RatioId label. getVideoResolutionString
            // tries this table first and falls back to the plain aspect ratio label for any
            // resolution missing here. The anonymous subclass's instance initializer fills the map
            // once, when the class loads.
            put(Resolution.RESOLUTION_7680X4320,         RatioId.RATIO_16X9_8K_30FPS.getRatioId());
            put(Resolution.RESOLUTION_7680X4320_25FPS,   RatioId.RATIO_16X9_8K_25fps.getRatioId());
            put(Resolution.RESOLUTION_7680X4320_24FPS,   RatioId.RATIO_16X9_8K_24fps.getRatioId());

            put(Resolution.RESOLUTION_3840X2160,         RatioId.RATIO_16X9_UHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_120FPS,  RatioId.RATIO_16X9_UHD_120FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_100FPS,  RatioId.RATIO_16X9_UHD_100FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_60FPS,   RatioId.RATIO_16X9_UHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_50FPS,   RatioId.RATIO_16X9_UHD_50FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_25FPS,   RatioId.RATIO_16X9_UHD_25FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X2160_24FPS,   RatioId.RATIO_16X9_UHD_24FPS.getRatioId());

            put(Resolution.RESOLUTION_2560X1440,         RatioId.RATIO_16X9_QHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_2560X1440_60FPS,   RatioId.RATIO_16X9_QHD_60FPS.getRatioId());

            put(Resolution.RESOLUTION_1920X1080,         RatioId.RATIO_16X9_FHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_240FPS,  RatioId.RATIO_16X9_FHD_240FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_120FPS,  RatioId.RATIO_16X9_FHD_120FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_100FPS,  RatioId.RATIO_16X9_FHD_100FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_60FPS,   RatioId.RATIO_16X9_FHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_50FPS,   RatioId.RATIO_16X9_FHD_50FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_25FPS,   RatioId.RATIO_16X9_FHD_25FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X1080_24FPS,   RatioId.RATIO_16X9_FHD_24FPS.getRatioId());

            put(Resolution.RESOLUTION_1280X720,          RatioId.RATIO_16X9_HD_30FPS.getRatioId());

            put(Resolution.RESOLUTION_7680X3296,         RatioId.RATIO_21X9_8K_30FPS.getRatioId());
            put(Resolution.RESOLUTION_7680X3296_25FPS,   RatioId.RATIO_21X9_8K_25fps.getRatioId());
            put(Resolution.RESOLUTION_7680X3296_24FPS,   RatioId.RATIO_21X9_8K_24fps.getRatioId());

            put(Resolution.RESOLUTION_3840X1644,         RatioId.RATIO_21X9_UHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1644_120FPS,  RatioId.RATIO_21X9_UHD_120FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1644_100FPS,  RatioId.RATIO_21X9_UHD_100FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1644_60FPS,   RatioId.RATIO_21X9_UHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1644_50FPS,   RatioId.RATIO_21X9_UHD_50FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1644_25FPS,   RatioId.RATIO_21X9_UHD_25FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1644_24FPS,   RatioId.RATIO_21X9_UHD_24FPS.getRatioId());

            // 3840x1648 reuses the labels of 3840x1644, so both sizes produce identical list keys
            // and resolve to the same command in the cinema map.
            put(Resolution.RESOLUTION_3840X1648,         RatioId.RATIO_21X9_UHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1648_60FPS,   RatioId.RATIO_21X9_UHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_3840X1648_24FPS,   RatioId.RATIO_21X9_UHD_24FPS.getRatioId());

            put(Resolution.RESOLUTION_1920X824,          RatioId.RATIO_21X9_FHD_30FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_120FPS,   RatioId.RATIO_21X9_FHD_120FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_100FPS,   RatioId.RATIO_21X9_FHD_100FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_60FPS,    RatioId.RATIO_21X9_FHD_60FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_50FPS,    RatioId.RATIO_21X9_FHD_50FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_25FPS,    RatioId.RATIO_21X9_FHD_25FPS.getRatioId());
            put(Resolution.RESOLUTION_1920X824_24FPS,    RatioId.RATIO_21X9_FHD_24FPS.getRatioId());

        }
    };

    /**
     * Any aspect ratio absent from this table becomes "Undefined" in getRatioStringById, and no
     * command map uses that string as a key.
     */
    private static final EnumMap<AspectRatio, String> mRatioStringDepot = new EnumMap<>(AspectRatio.class) {
        {
            put(AspectRatio.RATIO_16x9, RatioId.RATIO_16X9.getRatioId());
            put(AspectRatio.RATIO_21x9, RatioId.RATIO_21X9.getRatioId());
            put(AspectRatio.RATIO_1x1,  RatioId.RATIO_1X1.getRatioId());
            put(AspectRatio.RATIO_4x3,  RatioId.RATIO_4X3.getRatioId());
            // Seven different ratios share RATIO_FULL, so a single "Full" entry in each ratio map
            // serves all of them.
            put(AspectRatio.RATIO_20x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_19x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_19DOT3x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_19DOT5x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_18DOT5x9, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_16x10, RatioId.RATIO_FULL.getRatioId());
            put(AspectRatio.RATIO_5x3, RatioId.RATIO_FULL.getRatioId());
        }
    };
    /* CHECKSTYLE:ON */

    private static ResolutionParams mResolutionFrontPictureParams = null;
    /**
     * Like the front picture table above, each of these tables is null until its list builder runs
     * and is replaced wholesale on every later run. getResolutionParams returns them as they
     * stand, null included, and being static they are shared by all instances.
     */
    private static ResolutionParams mResolutionFrontVideoParams = null;
    private static ResolutionParams mResolutionFrontProVideoParams = null;

    private static ResolutionParams mResolutionBackPictureParams = null;
    private static ResolutionParams mResolutionBackVideoParams = null;
    private static ResolutionParams mResolutionBackSuperSteadyVideoParams = null;
    private static ResolutionParams mResolutionBackProVideoParams = null;
    private static ResolutionParams mResolutionBackSlowMotionParams = null;

    /**
     * Each map keys a RatioId label to a command pair whose first element serves the front camera
     * and whose second serves the back. COMMAND_ID_UNKNOWN in either slot marks a combination that
     * side does not offer. Ratio maps use plain ratio labels as keys; resolution maps use
     * size-and-rate labels.
     */
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mPictureRatioCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mVideoRatioCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mProVideoRatioCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mSuperSteadyVideoRatioCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mFunRatioCommandId = new HashMap<>();
    /**
     * The resolution maps are consulted only by getCamcorderResolutionCommandId, after a ratio map
     * has decided which of them applies.
     */
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mVideoWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mProVideoWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mSuperSteadyWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mSlowMotionWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mAutoFramingWideResolutionCommandId = new HashMap<>();
    private final HashMap<String, Pair<CommandId/*front*/, CommandId/*back*/>> mProVideoCinemaResolutionCommandId = new HashMap<>();

    /**
     * Builds the comma-separated list of back picture resolutions and replaces the back picture
     * table with one slot per resolution, in the same order. An empty source list yields an empty
     * string and a zero-length table.
     */
    public static String getBackPictureResolutionList() {
        StringBuilder strResolutionList = new StringBuilder();
        Resolution[] backResolution = CameraResolution.getBackPictureResolutionList();
        mResolutionBackPictureParams = new ResolutionParams(backResolution.length);
        for (int i = 0; i < backResolution.length; i++) {
            // The separator goes before every entry except the first, so the result has no leading
            // or trailing comma.
            if (!strResolutionList.isEmpty()) {
                strResolutionList.append(",");
            }
            String pictureString = getPictureResolutionFullString(Resolution.getResolution(backResolution[i].getId()));
            ResolutionParams.getResolutionIdArray(mResolutionBackPictureParams)[i] = backResolution[i].getId();
            // For example, a 4000x3000 resolution with ratio RATIO_4x3 that is not high resolution
            // yields "4by3_12MP_4000x3000", and this slot stores "4by3". A high-resolution entry
            // joins ratio and megapixels with "-", so its stored key keeps the megapixel count.
            ResolutionParams.getStrResolutionArray(mResolutionBackPictureParams)[i] = pictureString.split("_")[0];
            strResolutionList.append(pictureString);
        }
        return strResolutionList.toString();
    }

    /**
     * Follows the same pattern as the picture list, but over the selectable back pro video
     * resolutions and with video labels. It refills the back pro video table.
     */
    public static String getBackProVideoResolutionList() {
        StringBuilder strResolutionList = new StringBuilder();
        Resolution[] backResolution = CameraResolution.getSelectableBackProVideoResolutionList();
        mResolutionBackProVideoParams = new ResolutionParams(backResolution.length);
        for (int i = 0; i < backResolution.length; i++) {
            if (!strResolutionList.isEmpty()) {
                strResolutionList.append(",");
            }
            String videoString = getVideoResolutionFullString(Resolution.getResolution(
                    backResolution[i].getId()
            ));
            ResolutionParams.getResolutionIdArray(mResolutionBackProVideoParams)[i] = backResolution[i].getId();
            // For RESOLUTION_3840X2160_60FPS the entry is "UHD60fps_3840x2160" and this slot
            // stores "UHD60fps", the same string used as a key in the pro video wide resolution
            // map.
            ResolutionParams.getStrResolutionArray(mResolutionBackProVideoParams)[i] = videoString.split("_")[0];
            strResolutionList.append(videoString);
        }
        return strResolutionList.toString();
    }

    /**
     * Builds the list from the selectable back slow-motion resolutions using video labels. It
     * replaces the table that getResolutionParams returns for back video in shooting mode 11.
     */
    public static String getBackSlowMotionResolutionList() {
        StringBuilder strResolutionList = new StringBuilder();
        Resolution[] backResolution = CameraResolution.getSelectableBackSlowMotionResolutionList();
        mResolutionBackSlowMotionParams = new ResolutionParams(backResolution.length);
        for (int i = 0; i < backResolution.length; i++) {
            if (!strResolutionList.isEmpty()) {
                strResolutionList.append(",");
            }
            String pictureString = getVideoResolutionFullString(Resolution.getResolution(backResolution[i].getId()));
            ResolutionParams.getResolutionIdArray(mResolutionBackSlowMotionParams)[i] = backResolution[i].getId();
            // For RESOLUTION_1920X1080_240FPS the entry is "FHD240fps_1920x1080", and the stored
            // "FHD240fps" is a key of the slow-motion resolution map.
            ResolutionParams.getStrResolutionArray(mResolutionBackSlowMotionParams)[i] = pictureString.split("_")[0];
            strResolutionList.append(pictureString);
        }
        return strResolutionList.toString();
    }

    /**
     * Builds the back video list for the non-stabilized case. A resolution missing from the video
     * label table contributes its ratio label instead, so its stored key carries no size or rate
     * and can equal another entry's key.
     */
    public static String getBackVideoResolutionList() {
        StringBuilder strResolutionList = new StringBuilder();
        Resolution[] backResolution = CameraResolution.getSelectableBackVideoResolutionList();
        mResolutionBackVideoParams = new ResolutionParams(backResolution.length);
        for (int i = 0; i < backResolution.length; i++) {
            if (!strResolutionList.isEmpty()) {
                strResolutionList.append(",");
            }
            String pictureString = getVideoResolutionFullString(Resolution.getResolution(backResolution[i].getId()));
            ResolutionParams.getResolutionIdArray(mResolutionBackVideoParams)[i] = backResolution[i].getId();
            ResolutionParams.getStrResolutionArray(mResolutionBackVideoParams)[i] = pictureString.split("_")[0];
            strResolutionList.append(pictureString);
        }
        return strResolutionList.toString();
    }

    /**
     * Refills the back super-steady table. getResolutionParams returns it for back video when
     * stabilization is requested outside modes 36, 40 and 11.
     */
    public static String getBackVideoSuperSteadyResolutionList() {
        StringBuilder strResolutionList = new StringBuilder();

        Resolution[] backResolution = CameraResolution.getSelectableBackSuperSteadyVideoResolutionList();
        mResolutionBackSuperSteadyVideoParams = new ResolutionParams(backResolution.length);
        for (int i = 0; i < backResolution.length; i++) {
            if (!strResolutionList.isEmpty()) {
                strResolutionList.append(",");
            }
            String videoString = getVideoResolutionFullString(Resolution.getResolution(backResolution[i].getId()));
            ResolutionParams.getResolutionIdArray(mResolutionBackSuperSteadyVideoParams)[i] = backResolution[i].getId();
            ResolutionParams.getStrResolutionArray(mResolutionBackSuperSteadyVideoParams)[i] = videoString.split("_")[0];
            strResolutionList.append(videoString);
        }
        return strResolutionList.toString();
    }

    /**
     * Works as the front-camera counterpart of getBackPictureResolutionList and refills the only
     * picture table the front camera uses.
     */
    public static String getFrontPictureResolutionList() {
        StringBuilder strResolutionList = new StringBuilder();
        Resolution[] frontResolution = CameraResolution.getFrontPictureResolutionList();
        mResolutionFrontPictureParams = new ResolutionParams(frontResolution.length);
        for (int i = 0; i < frontResolution.length; i++) {
            if (!strResolutionList.isEmpty()) {
                strResolutionList.append(",");
            }
            String pictureString = getPictureResolutionFullString(Resolution.getResolution(frontResolution[i].getId()));
            ResolutionParams.getResolutionIdArray(mResolutionFrontPictureParams)[i] = frontResolution[i].getId();
            ResolutionParams.getStrResolutionArray(mResolutionFrontPictureParams)[i] = pictureString.split("_")[0];
            strResolutionList.append(pictureString);
        }
        return strResolutionList.toString();
    }

    /**
     * Refills the front pro video table, which getResolutionParams returns for front video in
     * shooting modes 36 and 40.
     */
    public static String getFrontProVideoResolutionList() {
        StringBuilder strResolutionList = new StringBuilder();
        Resolution[] frontResolution = CameraResolution.getSelectableFrontProVideoResolutionList();
        mResolutionFrontProVideoParams = new ResolutionParams(frontResolution.length);
        for (int i = 0; i < frontResolution.length; i++) {
            if (!strResolutionList.isEmpty()) {
                strResolutionList.append(",");
            }
            String videoString = getVideoResolutionFullString(Resolution.getResolution(
                    frontResolution[i].getId()
            ));
            ResolutionParams.getResolutionIdArray(mResolutionFrontProVideoParams)[i] = frontResolution[i].getId();
            ResolutionParams.getStrResolutionArray(mResolutionFrontProVideoParams)[i] = videoString.split("_")[0];
            strResolutionList.append(videoString);
        }
        return strResolutionList.toString();
    }

    /**
     * Refills the front video table. getResolutionParams returns it for every other front video
     * mode, because there is no front slow-motion or super-steady table.
     */
    public static String getFrontVideoResolutionList() {
        StringBuilder strResolutionList = new StringBuilder();
        Resolution[] frontResolution = CameraResolution.getSelectableFrontVideoResolutionList();
        mResolutionFrontVideoParams = new ResolutionParams(frontResolution.length);
        for (int i = 0; i < frontResolution.length; i++) {
            if (!strResolutionList.isEmpty()) {
                strResolutionList.append(",");
            }
            String videoString = getVideoResolutionFullString(Resolution.getResolution(frontResolution[i].getId()));
            ResolutionParams.getResolutionIdArray(mResolutionFrontVideoParams)[i] = frontResolution[i].getId();
            ResolutionParams.getStrResolutionArray(mResolutionFrontVideoParams)[i] = videoString.split("_")[0];
            strResolutionList.append(videoString);
        }
        return strResolutionList.toString();
    }

    /**
     * For ordinary resolutions the entry has three underscore-separated parts: ratio, megapixels
     * and size. High-resolution entries have two parts, because their label joins ratio and
     * megapixels with a hyphen.
     */
    private static String getPictureResolutionFullString(Resolution resolution) {
        return getPictureResolutionString(resolution) + "_" + getResolutionSubString(resolution);
    }

    /**
     * Computes megapixels as width times height divided by one million, then chooses between a
     * whole-number format and a one-decimal format.
     */
    private static String getPictureResolutionString(Resolution resolution) {
        int width = resolution.getWidth();
        int height = resolution.getHeight();
        String megaPixelStr;
        // The float casts keep the fraction through the division: 3264x2448 gives 7.990272 rather
        // than 7.
        float megaPixelF = (float) width * (float) height / 1000000;
        // The test uses the unrounded value, so 3648x2736 = 9.980928 takes the else branch and
        // prints "10.0MP", while 4000x3000 = 12.0 prints "12MP".
        if (megaPixelF >= 10.0F) {
            // Whole numbers use the default locale, so their digits follow it. The one-decimal
            // value below uses Locale.US, so its separator is always "." and never a comma that
            // would split a list entry.
            megaPixelStr = String.format(Locale.getDefault(), "%dMP", Math.round(megaPixelF));
        } else {
            // Rounds to one decimal by scaling by ten: 7.990272 becomes 79.90272, rounds to 80,
            // and divides back to 8.0, printed as "8.0MP".
            megaPixelStr = String.format(Locale.US, "%.1fMP", ((float) Math.round(megaPixelF * 10)) / 10);
        }
        // An unlisted ratio gives "Undefined"; the label still forms but matches no command map
        // key.
        String aspectRatioStr = getRatioStringById(resolution.getAspectRatio());
        // The hyphen keeps ratio and megapixels together as one key after the list builders split
        // at the first underscore, which separates high-resolution entries from ordinary entries
        // of the same ratio.
        if (CameraResolution.isHighResolution(resolution)) {
            return aspectRatioStr + "-" + megaPixelStr;
        } else {
            return aspectRatioStr + "_" + megaPixelStr;
        }
    }

    /**
     * No map value is null and the default is a literal, so requireNonNull does not throw here;
     * any ratio not in the table yields "Undefined".
     */
    private static String getRatioStringById(AspectRatio aspectRatio) {
        return Objects.requireNonNull(mRatioStringDepot.getOrDefault(
                aspectRatio,
                "Undefined"));
    }

    /**
     * The %d conversions carry no grouping flag, so no thousands separator, and hence no comma,
     * enters a list entry; 3840 by 2160 prints as "3840x2160".
     */
    private static String getResolutionSubString(Resolution resolution) {
        return String.format(Locale.getDefault(), "%dx%d", resolution.getWidth(), resolution.getHeight());
    }

    /**
     * Video entries always have exactly two parts, because neither the video labels nor the ratio
     * labels contain an underscore; RESOLUTION_1920X1080 gives "FHD_1920x1080".
     */
    private static String getVideoResolutionFullString(Resolution resolution) {
        return getVideoResolutionString(resolution) + "_" + getResolutionSubString(resolution);
    }

    /**
     * Prefers the frame-rate label. The supplier runs only when the resolution is absent, and it
     * returns a ratio label that is never null, so requireNonNullElseGet does not throw.
     */
    private static String getVideoResolutionString(Resolution resolution) {
        return Objects.requireNonNullElseGet(
                mVideoResolutionStringDepot.get(resolution),
                () -> getRatioStringById(resolution.getAspectRatio()));
    }

    /**
     * Only UHD and FHD at the default rate have auto-framing commands. When this map is chosen,
     * every other label falls to COMMAND_ID_UNKNOWN.
     */
    private void initializeAutoFramingWideResolutionCommandIdMap() {
        mAutoFramingWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_AUTO_FRAMING_RESOLUTION_UHD,
                        CommandId.BACK_AUTO_FRAMING_RESOLUTION_UHD
                ));
        mAutoFramingWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_AUTO_FRAMING_RESOLUTION_FHD,
                        CommandId.BACK_AUTO_FRAMING_RESOLUTION_FHD
                ));
    }

    /**
     * Fills all six resolution maps. The call order does not matter, because each initializer
     * writes only its own map.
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
     * Unlike the picture map, the fun ratio map has no 4:3 entry, so a 4:3 resolution gets a null
     * pair and getAspectRatioCommandId returns COMMAND_ID_UNKNOWN.
     */
    private void initializeFunRatioCommandIdMap() {
        mFunRatioCommandId.put(
                RatioId.RATIO_16X9.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_FUN_CAMCORDER_RATIO_WIDE,
                        CommandId.BACK_FUN_CAMCORDER_RATIO_WIDE));
        mFunRatioCommandId.put(RatioId.RATIO_1X1.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_FUN_CAMCORDER_RATIO_SQUARE,
                        CommandId.BACK_FUN_CAMCORDER_RATIO_SQUARE));
        // There is no front command for 21:9, so a front lookup of "21by9" returns
        // COMMAND_ID_UNKNOWN from the pair rather than a null pair.
        mFunRatioCommandId.put(RatioId.RATIO_21X9.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_FUN_CAMCORDER_RATIO_CINEMA));
        mFunRatioCommandId.put(
                RatioId.RATIO_FULL.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_FUN_CAMCORDER_RATIO_FULL,
                        CommandId.BACK_FUN_CAMCORDER_RATIO_FULL));
    }

    /**
     * Picture ratios cover 16:9, 4:3, 1:1 and every ratio grouped under "Full"; a 21:9 picture
     * resolution finds no pair here.
     */
    private void initializePictureRatioCommandIdMap() {
        mPictureRatioCommandId.put(
                RatioId.RATIO_16X9.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE));
        mPictureRatioCommandId.put(
                RatioId.RATIO_4X3.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL));
        mPictureRatioCommandId.put(
                RatioId.RATIO_1X1.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE));
        mPictureRatioCommandId.put(
                RatioId.RATIO_FULL.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_FULL));
    }

    /**
     * Holds the same commands as the 16:9 pro map, keyed by the "-21by9" labels, so a 21:9
     * resolution selects the same rate-and-size command as its 16:9 counterpart. This map has no
     * HD entry.
     */
    private void initializeProVideoCinemaResolutionCommandIdMap() {
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_8K_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_8K_25fps.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_25,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_25
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_8K_24fps.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24
                ));
        // Here and in the 16:9 pro map, UHD at 120 and 100 fps exists only for the back camera.
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_UHD_120FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_UHD_100FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_100
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_UHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_UHD_50FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_50,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_50
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_UHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_UHD_25FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_25,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_25
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_UHD_24FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_FHD_120FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_FHD_100FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_100,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_100
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_FHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_FHD_50FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_50,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_50
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_FHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_FHD_25FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_25,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_25
                ));
        mProVideoCinemaResolutionCommandId.put(
                RatioId.RATIO_21X9_FHD_24FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24
                ));
    }

    /**
     * All four pro ratios, including 21:9, have both front and back commands. This is what lets
     * getCamcorderResolutionCommandId reach the cinema resolution map for either camera.
     */
    private void initializeProVideoRatioCommandIdMap() {
        mProVideoRatioCommandId.put(
                RatioId.RATIO_16X9.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE,
                        CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE));
        mProVideoRatioCommandId.put(
                RatioId.RATIO_1X1.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RATIO_SQUARE,
                        CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE));
        mProVideoRatioCommandId.put(
                RatioId.RATIO_21X9.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA,
                        CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA));
        mProVideoRatioCommandId.put(
                RatioId.RATIO_FULL.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RATIO_FULL,
                        CommandId.BACK_PRO_CAMCORDER_RATIO_FULL));
    }

    /**
     * This map has no QHD entries and no FHD 240fps entry, so in pro modes those labels resolve to
     * COMMAND_ID_UNKNOWN.
     */
    private void initializeProVideoWideResolutionCommandIdMap() {
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_8K_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_8K_25fps.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_25,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_25
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_8K_24fps.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_120FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_100FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_100
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_50FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_50,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_50
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_25FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_25,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_25
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_24FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_120FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_100FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_100,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_100
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_50FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_50,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_50
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_25FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_25,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_25
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_24FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24
                ));
        mProVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_HD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30
                ));
    }

    /**
     * Fills the five ratio maps that getAspectRatioCommandId and getCamcorderResolutionCommandId
     * consult first.
     */
    private void initializeRatioCommandIdMap() {
        initializePictureRatioCommandIdMap();
        initializeVideoRatioCommandIdMap();
        initializeProVideoRatioCommandIdMap();
        initializeSuperSteadyVideoRatioCommandIdMap();
        initializeFunRatioCommandIdMap();
    }

    /**
     * Only three slow-motion sizes have commands, and only FHD at 120fps has a front command; any
     * unlisted label returns COMMAND_ID_UNKNOWN.
     */
    private void initializeSlowMotionWideResolutionCommandIdMap() {
        mSlowMotionWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_120FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_SLOW_MOTION_RESOLUTION_UHD_120
                ));
        mSlowMotionWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_240FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_240
                ));
        mSlowMotionWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_120FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_SLOW_MOTION_RESOLUTION_FHD_120,
                        CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_120
                ));
    }

    /**
     * Super-steady ratios exist only for the back camera, so any front lookup yields
     * COMMAND_ID_UNKNOWN. 4:3 and 21:9 have no entry at all.
     */
    private void initializeSuperSteadyVideoRatioCommandIdMap() {
        mSuperSteadyVideoRatioCommandId.put(RatioId.RATIO_16X9.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE));
        mSuperSteadyVideoRatioCommandId.put(
                RatioId.RATIO_1X1.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE));
        mSuperSteadyVideoRatioCommandId.put(
                RatioId.RATIO_FULL.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL));
    }

    /**
     * Back-only table, where every front slot is COMMAND_ID_UNKNOWN. It is the only resolution map
     * with QHD entries, and it has no 25, 50, 100 or 240fps rates.
     */
    private void initializeSuperSteadyWideResolutionCommandIdMap() {
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_8K_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_8K_24fps.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_24FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_QHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_QHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_120FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_24FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24
                ));
        mSuperSteadyWideResolutionCommandId.put(
                RatioId.RATIO_16X9_HD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30
                ));
    }

    /**
     * Gives 21:9 a back command only. getCamcorderResolutionCommandId then rejects that command,
     * so 21:9 resolution commands are reachable only in shooting modes 36 and 40.
     */
    private void initializeVideoRatioCommandIdMap() {
        mVideoRatioCommandId.put(RatioId.RATIO_16X9.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RATIO_WIDE,
                        CommandId.BACK_CAMCORDER_RATIO_WIDE));
        mVideoRatioCommandId.put(RatioId.RATIO_1X1.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RATIO_SQUARE,
                        CommandId.BACK_CAMCORDER_RATIO_SQUARE));
        mVideoRatioCommandId.put(RatioId.RATIO_21X9.getRatioId(),
                new Pair<>(
                        CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.BACK_CAMCORDER_RATIO_CINEMA));
        mVideoRatioCommandId.put(RatioId.RATIO_FULL.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RATIO_FULL,
                        CommandId.BACK_CAMCORDER_RATIO_FULL));
    }

    /**
     * Regular 16:9 video commands, each with a front and a back variant. The 25, 50, 100 and
     * 240fps labels and the QHD labels are missing, so they fall to COMMAND_ID_UNKNOWN.
     */
    private void initializeVideoWideResolutionCommandIdMap() {
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_8K_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30,
                        CommandId.BACK_CAMCORDER_RESOLUTION_8K_30
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_8K_24fps.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24,
                        CommandId.BACK_CAMCORDER_RESOLUTION_8K_24
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60,
                        CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30,
                        CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_UHD_24FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24,
                        CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_120FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120,
                        CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_60FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60,
                        CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30,
                        CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_FHD_24FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24,
                        CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24
                ));
        mVideoWideResolutionCommandId.put(
                RatioId.RATIO_16X9_HD_30FPS.getRatioId(),
                new Pair<>(
                        CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30,
                        CommandId.BACK_CAMCORDER_RESOLUTION_HD_30
                ));
    }

    /**
     * Maps a resolution id to the command that selects its aspect ratio on the given side. The
     * table is chosen by video versus picture, then shooting mode, then the stabilization setting.
     * For example, a 16:9 video resolution in a regular mode on the front camera with
     * stabilization off returns FRONT_CAMCORDER_RATIO_WIDE. The same case on the back with
     * stabilization on returns BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE.
     */
    public CommandId getAspectRatioCommandId(int resolutionId, boolean isVideo, boolean isFront, int shootingMode) {
        CommandId[] command = new CommandId[2];
        // Any nonzero stored value counts as on. The setting is read even for pictures, so
        // mCameraSettings must already be set.
        boolean isSuperStabilizationVideo = mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0;
        // The resolution returned by Resolution.getResolution is used without a null check, so the
        // id has to be one it resolves.
        String aspectRatioString = getRatioStringById(Resolution.getResolution(resolutionId).getAspectRatio());
        Pair<CommandId, CommandId> pairCommand;

        if (isVideo) {
            // shooting modes 36 and 40 use the pro video tables, 42 the fun tables
            if (36 == shootingMode
                    || 40 == shootingMode) {
                pairCommand = mProVideoRatioCommandId.get(aspectRatioString);
            } else if (42 == shootingMode) {
                pairCommand = mFunRatioCommandId.get(aspectRatioString);
            } else {
                // In pro and fun modes the stabilization flag is ignored.
                pairCommand = isSuperStabilizationVideo ?
                        mSuperSteadyVideoRatioCommandId.get(aspectRatioString) :
                        mVideoRatioCommandId.get(aspectRatioString);
            }
        } else {
            // Pictures ignore both the shooting mode and stabilization.
            pairCommand = mPictureRatioCommandId.get(aspectRatioString);
        }

        // Null means the chosen table has no entry for the ratio label, as with "21by9" for a
        // picture or "4by3" in any video table.
        if (pairCommand == null) {
            return CommandId.COMMAND_ID_UNKNOWN;
        }

        // A found pair can still yield COMMAND_ID_UNKNOWN when the chosen side has no command,
        // such as the front slot of a super-steady pair.
        if (isFront) {
            command[0] = pairCommand.first;
        } else {
            command[0] = pairCommand.second;
        }
        return command[0];
    }

    /**
     * Works in two steps. The ratio map's command for this side decides which resolution map
     * applies, and strResolution is then looked up there. Misses at either step give
     * COMMAND_ID_UNKNOWN through getOrDefault rather than null. For example, back camera, mode 11,
     * stabilization off, a 16:9 id and "FHD240fps" give BACK_SLOW_MOTION_RESOLUTION_FHD_240.
     */
    public CommandId getCamcorderResolutionCommandId(String strResolution, int resolutionId, boolean isFront, int shootingMode) {
        boolean isSuperStabilizationVideo = mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0;
        // Only the ratio of resolutionId is used; size and rate come from strResolution, and
        // nothing checks that the two describe the same resolution.
        String aspectRatioString = getRatioStringById(Resolution.getResolution(resolutionId).getAspectRatio());
        HashMap<String, Pair<CommandId, CommandId>> resolutionMap;

        // Only 16:9 and 21:9 continue, because only those ratios have resolution maps; "Full",
        // "1by1", "4by3" and "Undefined" return here.
        if (aspectRatioString.equals(RatioId.RATIO_16X9.getRatioId()) || aspectRatioString.equals(RatioId.RATIO_21X9.getRatioId())) {
            // valid aspect ratio
        } else {
            // invalid aspect ratio
            return CommandId.COMMAND_ID_UNKNOWN;
        }

        Pair<CommandId, CommandId> pairCommand;
        CommandId ratioCommandId;
        if (36 == shootingMode
                || 40 == shootingMode) {
            pairCommand = mProVideoRatioCommandId.getOrDefault(aspectRatioString,
                    new Pair<>(CommandId.COMMAND_ID_UNKNOWN,
                            CommandId.COMMAND_ID_UNKNOWN));
            ratioCommandId = isFront ? pairCommand.first : pairCommand.second;
            // The command on the pair's chosen side picks the table, not the label itself; any
            // other command returns COMMAND_ID_UNKNOWN.
            if (ratioCommandId == CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE ||
                    ratioCommandId == CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE) {
                resolutionMap = mProVideoWideResolutionCommandId;
            } else if (ratioCommandId == CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA ||
                    ratioCommandId == CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA) {
                resolutionMap = mProVideoCinemaResolutionCommandId;
            } else {
                return CommandId.COMMAND_ID_UNKNOWN;
            }
        } else {
            // Outside pro modes, 21:9 never passes the checks below. The video pair's back command
            // is BACK_CAMCORDER_RATIO_CINEMA and its front is unknown, and the super-steady map
            // has no 21:9 entry.
            pairCommand = isSuperStabilizationVideo ?
                    mSuperSteadyVideoRatioCommandId.getOrDefault(aspectRatioString,
                            new Pair<>(CommandId.COMMAND_ID_UNKNOWN,
                                    CommandId.COMMAND_ID_UNKNOWN)) :
                    mVideoRatioCommandId.getOrDefault(aspectRatioString,
                            new Pair<>(CommandId.COMMAND_ID_UNKNOWN,
                                    CommandId.COMMAND_ID_UNKNOWN));
            ratioCommandId = isFront ? pairCommand.first : pairCommand.second;
            // The slow-motion choice sits inside this branch, so mode 11 with stabilization on
            // takes the super-steady check below and uses that map instead.
            if (ratioCommandId == CommandId.FRONT_CAMCORDER_RATIO_WIDE ||
                    ratioCommandId == CommandId.BACK_CAMCORDER_RATIO_WIDE) {
                // shooting mode 11 uses the slow motion table
                if (shootingMode == 11) {
                    resolutionMap = mSlowMotionWideResolutionCommandId;
                } else {
                    // Auto framing applies only when the setting equals exactly 1, and it then
                    // replaces the regular wide map for every mode except 11, on either side.
                    resolutionMap = mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1 ?
                            mAutoFramingWideResolutionCommandId : mVideoWideResolutionCommandId;
                }
            } else if (ratioCommandId == CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE) {
                // Reached only on the back camera, because the super-steady pair has no front
                // command.
                resolutionMap = mSuperSteadyWideResolutionCommandId;
            } else {
                return CommandId.COMMAND_ID_UNKNOWN;
            }
        }

        // strResolution must equal a RatioId label exactly, such as "UHD60fps"; a full list entry
        // such as "UHD60fps_3840x2160" does not match.
        Pair<CommandId, CommandId> result = resolutionMap.getOrDefault(strResolution,
                new Pair<>(CommandId.COMMAND_ID_UNKNOWN,
                        CommandId.COMMAND_ID_UNKNOWN));
        return isFront ? result.first : result.second;
    }

    /**
     * Picks the largest usable resolution by pixel area for the camera and mode. The choice
     * between video and picture lists comes from the shooting-mode feature in mCameraContext,
     * while shootingMode only chooses among those lists.
     */
    public Resolution getMaxResolution(int cameraId, int shootingMode) {
        Resolution[] resolutions;
        Resolution maxResolution = null;

        boolean isRecordingMode = mCameraContext.getShootingModeFeature().isRecordingSupported();
        boolean isSuperStabilizationVideo = mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0;

        // camera id 0 is the back camera
        if (cameraId == 0) {
            // On the back camera, recording lists are chosen by pro modes, then fun, then slow
            // motion, then the stabilization setting. The back picture list ignores the mode.
            if (isRecordingMode) {
                if (36 == shootingMode
                        || 40 == shootingMode) {
                    resolutions = CameraResolution.getSelectableBackProVideoResolutionList();
                } else if (42 == shootingMode) {
                    resolutions = CameraResolution.getSelectableBackFunVideoResolutionList();
                } else if (shootingMode == 11) {
                    resolutions = CameraResolution.getSelectableBackSlowMotionResolutionList();
                } else {
                    resolutions = (isSuperStabilizationVideo)
                            ? CameraResolution.getSelectableBackSuperSteadyVideoResolutionList()
                            : CameraResolution.getSelectableBackVideoResolutionList();
                }
            } else {
                resolutions = CameraResolution.getBackPictureResolutionList();
            }
        } else {
            // Every camera id other than 0 takes the front lists. Only mode 42 has dedicated front
            // lists, and front video ignores stabilization.
            if (shootingMode == 42) {
                if (isRecordingMode) {
                    resolutions = CameraResolution.getSelectableFrontFunVideoResolutionList();
                } else {
                    resolutions = CameraResolution.getSelectableFrontFunPictureResolutionList();
                }
            } else {
                if (isRecordingMode) {
                    resolutions = CameraResolution.getSelectableFrontVideoResolutionList();
                } else {
                    resolutions = CameraResolution.getFrontPictureResolutionList();
                }
            }
        }

        // Starting at 0 lets the first usable resolution with a positive area win the first
        // comparison.
        int maxSize = 0;

        for (Resolution resolution : resolutions) {
            // High-resolution entries are skipped using the facing read from the settings, not
            // cameraId, whenever the current mode does not support them for that facing.
            if (CameraResolution.isHighResolution(resolution) &&
                    !mCameraContext.getShootingModeFeature().isHighResolutionSupported(mCameraSettings.getCameraFacing())) {
                continue;
            }
            // ultra high resolutions are only allowed in shooting mode 0
            if (isUltraHighResolution(resolution.getId())) {
                if (shootingMode != 0) {
                    continue;
                }
            }
            // int is enough here: 16320x12240, the largest size named in isUltraHighResolution,
            // gives 199,756,800.
            int size = resolution.getWidth() * resolution.getHeight();
            if (size >= maxSize) {
                // On a tie the earlier entry stays unless the later one is a 60fps camcorder
                // resolution, and maxSize needs no update. If is60FpsCamcorderResolution is true
                // only for the 60fps variant, then 1920x1080 and its 60fps variant, both 2,073,600
                // pixels, resolve to the 60fps one in either order.
                if (size == maxSize) { // Select 60fps resolution
                    if (CameraResolution.is60FpsCamcorderResolution(resolution)) {
                        maxResolution = resolution;
                    }
                } else {
                    maxResolution = resolution;
                    maxSize = size;
                }
            }
        }
        // Null when the list is empty or every entry was skipped.
        return maxResolution;
    }

    /**
     * Returns the static table the matching list builder last filled, or null if that builder has
     * not run. The isSuperStabilizationVideo argument matters only for back video outside modes
     * 36, 40 and 11. Front mode 11 gets the front video table, because there is no front
     * slow-motion table.
     */
    public ResolutionParams getResolutionParams(int shootingMode, boolean isFront, boolean isVideoMode, boolean isSuperStabilizationVideo) {
        if (isFront) {
            if (isVideoMode) {
                if (36 == shootingMode || 40 == shootingMode) {
                    return mResolutionFrontProVideoParams;
                } else {
                    return mResolutionFrontVideoParams;
                }
            } else {
                return mResolutionFrontPictureParams;
            }
        }

        if (isVideoMode) {
            if (36 == shootingMode || 40 == shootingMode) {
                return mResolutionBackProVideoParams;
            }
            else if (11 == shootingMode) {
                return mResolutionBackSlowMotionParams;
            }
            else {
                if (isSuperStabilizationVideo) {
                    return mResolutionBackSuperSteadyVideoParams;
                } else {
                    return mResolutionBackVideoParams;
                }
            }
        } else {
            return mResolutionBackPictureParams;
        }
    }

    /**
     * True only when the multi high resolution feature is enabled and the id is one of the five
     * listed sizes. With the feature off every id gives false, so getMaxResolution never skips an
     * entry for this reason.
     */
    public boolean isUltraHighResolution(int resolutionId) {
        return (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION) &&
                (resolutionId == Resolution.RESOLUTION_16320X12240.getId() ||
                        resolutionId == Resolution.RESOLUTION_16320X9180.getId() ||
                        resolutionId == Resolution.RESOLUTION_16320X7612.getId() ||
                        resolutionId == Resolution.RESOLUTION_12240X12240.getId() ||
                        resolutionId == Resolution.RESOLUTION_16320X7532.getId()));
    }

    /**
     * Fills all instance command maps once. The static ResolutionParams tables are not touched
     * here and stay as the list builders left them.
     */
    public ActionResolution() {
        initializeRatioCommandIdMap();
        initializeCamcorderResolutionCommandIdMap();
    }

    /**
     * Returns this so calls can be chained, as in new
     * ActionResolution().setCameraContext(c).setCameraSettings(s); a null argument is stored as
     * given.
     */
    public ActionResolution setCameraContext(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        return this;
    }

    /**
     * Must run before any command or max-resolution lookup, since each of them reads a setting
     * through this field.
     */
    public ActionResolution setCameraSettings(CameraSettings cameraSettings) {
        mCameraSettings = cameraSettings;
        return this;
    }
}
