/*
 * Appends SEF entries, which are named and typed data blocks or files, to a saved picture through
 * SEFInterface.addData. The static factories build a SefProcess for each capture mode: a process
 * id plus a positional list of SefParam entries. A caller stores one with setSefProcess, or
 * processPicture builds one from the bundle's SEF_CONTROL_PROCESS pair. The ImageFile path
 * dispatches on the held process id to a per-mode helper, which stamps every entry with the file's
 * path and adds the entries in list order. The ImageBuffer path handles two cases. For filter
 * effect it writes through a temp file. For dual bokeh it stashes main or sub JPEG bytes in fields
 * that the next ImageFile call writes. Single bokeh and filter effect clear the held process once
 * they take it; the other modes keep it for later pictures, and failures call NodeCallback.onError
 * and yield null.
 */
package com.samsung.android.camera.core2.node;

import android.util.Pair;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.SEFInterface;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The node class which save special effect framework(SEF) data to buffer
 */
public class SefNode extends Node {
    /**
     * Log tag for every message here; it is also passed to the Node superclass.
     */
    private static final CLog.Tag SEF_TAG = new CLog.Tag(SefNode.class.getSimpleName());
    /**
     * Names of the two filter-effect entries that createFilterEffectSefProcess builds; both use
     * NON_DESTRUCTIVE_EDIT_TYPE as their data type.
     */
    public static final String RE_EDIT_PHOTOEDITOR_DATA = "PhotoEditor_Re_Edit_Data";
    public static final String ORIGINAL_PATH_HASH_KEY = "Original_Path_Hash_Key";
    public static final int NON_DESTRUCTIVE_EDIT_TYPE = 2977;
    /**
     * Told about failures: a process that can't be built, an unknown id, a failed size check or a
     * zero result from addData. The constructors reject null, so calls need no null check.
     */
    private final NodeCallback mNodeCallback;
    /**
     * The process being applied. setSefProcess or the bundle sets it, and single bokeh and the
     * filter-effect buffer path clear it. Every other mode leaves it set, so later pictures reuse
     * the same entries with a new destination path.
     */
    private SefProcess mSefProcess;
    /**
     * Scratch file for the filter-effect buffer path; it stays null when the one-argument
     * constructor is used, and that path then returns null.
     */
    private File mTempFile;
    /**
     * Process ids switched on by the factories and both processPicture overloads; filter effect is
     * handled only by the ImageBuffer overload and dual bokeh by both.
     */
    public static final int SEF_PROCESS_INTERACTIVE_PANORAMA = 0;
    public static final int SEF_PROCESS_PANORAMA = 1;
    public static final int SEF_PROCESS_WIDESELFIE = 2;
    public static final int SEF_PROCESS_OUTFOCUS = 3;
    public static final int SEF_PROCESS_SINGLE_BOKEH = 4;
    public static final int SEF_PROCESS_DUAL_BOKEH = 5;
    public static final int SEF_PROCESS_FILETER_EFFECT = 6;

    /**
     * Data types passed straight to addData. The single and dual bokeh info types are swapped into
     * the metadata entry at write time, depending on relight support and zoom-in-out state.
     */
    public static final int SEF_IMAGE_JPEG = 1;
    public static final int SEF_FOCUS_SHOT_INFO = 2112;
    public static final int SEF_FOCUS_SHOT_MAP = 2113;
    public static final int SEF_SINGLE_SHOT_BOKEH_INFO = 2880;
    public static final int SEF_SINGLE_SHOT_DEPTHMAP = 2881;
    public static final int SEF_DUAL_SHOT_BOKEH_INFO = 2784;
    public static final int SEF_DUAL_SHOT_INFO = 2736;
    public static final int SEF_DUAL_SHOT_DEPTHMAP = 2737;
    public static final int SEF_DUAL_SHOT_ZOOMINOUT = 2738;
    public static final int SEF_DUAL_SHOT_EXTRA_INFO = 2739;
    public static final int SEF_DUAL_SHOT_CORE_INFO = 2740;
    public static final int SEF_SINGLE_RELIGHT_BOKEH_INFO = 3008;
    public static final int SEF_DUAL_RELIGHT_BOKEH_INFO = 3024;
    public static final int SEF_DUAL_SHOT_ZOOMINOUT_INFO = 2752;
    public static final int SEF_DUAL_SHOT_ONLY = 2768;
    /**
     * Type for motion clips, which saveSefFileDataToFile adds from a file path rather than from a
     * byte array.
     */
    public static final int SEF_DATA_TYPE_MOVIE_MP4 = 513;
    public static final int SEF_DATA_TYPE_INTERACTIVE_PANORAMA_INFO = 2256;
    public static final int SEF_DATA_TYPE_PANORAMA_MOTION_INFO = 2273;
    public static final int SEF_DATA_TYPE_PANORAMA_SHOT_INFO = 2272;
    public static final int SEF_DATA_TYPE_WIDE_SELFIE_INFO = 2416;
    public static final int SEF_DATA_TYPE_WIDE_SELFIE_MOTION_INFO = 2417;

/**
 * Interface definition for a NodeCallback.
 *
 */
public interface NodeCallback {
    /**
     * Called with no details; the node also returns null from the call that failed.
     */
    void onError();
}
    /**
     * Key names for entries. SEF_DATA_PANORAMA_SHOT_INFO and SEF_DATA_WIDE_SELFIE_INFO also serve
     * as payloads: their default-charset bytes are written as the info entry.
     */
    public static final String SEF_KEYNAME_INTERACTIVE_PANORAMA_INFO = "Interactive_Panorama_Info";
    public static final String SEF_DATA_PANORAMA_SHOT_INFO = "Panorama_Shot_Info";
    public static final String SEF_KEYNAME_PANORAMA_SHOT_INFO = "Panorama_Shot_Info";
    public static final String SEF_KEYNAME_PANORAMA_MOTION_INFO = "Motion_Panorama_Info";
    public static final String SEF_DATA_WIDE_SELFIE_INFO = "Wide_Selfie_Info";
    public static final String SEF_KEYNAME_WIDE_SELFIE_INFO = "Wide_Selfie_Info";
    public static final String SEF_KEYNAME_WIDE_SELFIE_MOTION_INFO = "Wide_Selfie_Motion_Info";
    public static final String SEF_KEYNAME_FOCUS_SHOT_INFO = "FocusShot_Meta_Info";
    public static final String SEF_KEYNAME_FOCUS_SHOT_MAP = "FocusShot_Map";
    public static final String SEF_KEYNAME_SINGLE_SHOT_BOKEH_INFO = "SingleShot_Meta_Info";
    public static final String SEF_KEYNAME_DUAL_SHOT_BOKEH_INFO = "DualShot_Bokeh_Info";
    public static final String SEF_KEYNAME_DUAL_SHOT_EXTRA_INFO = "DualShot_Extra_Info";
    public static final String SEF_KEYNAME_DUAL_SHOT_INFO = "DualShot_Meta_Info";
    public static final String SEF_KEYNAME_DUAL_SHOT_ZOOMINOUT = "ZoomInOut_Info";
    public static final String SEF_KEYNAME_DUAL_SHOT_ONLY = "DualShot_Only_Info";
    public static final String SEF_KEYNAME_SINGLE_RELIGHT_BOKEH_INFO = "Single_Relighting_Bokeh_Info";
    public static final String SEF_KEYNAME_DUAL_RELIGHT_BOKEH_INFO = "Dual_Relighting_Bokeh_Info";
    public static final String SEF_KEYNAME_DUAL_SHOT_CORE_INFO = "DualShot_Core_Info";

    /**
     * Templates containing %d are formatted with Locale.UK and an index, e.g. DualShot_%d with 1
     * gives DualShot_1. The templates without %d are used as they are.
     */
    public static final String SEF_KEYNAME_DUAL_SHOT_JPEG_TEMPLATE = "DualShot_%d";
    public static final String SEF_KEYNAME_FOCUS_SHOT_JPG_TEMPLATE = "FocusShot_%d";
    public static final String SEF_KEYNAME_SINGLE_SHOT_DEPTHMAP = "SingeShot_DepthMap_%d";
    public static final String SEF_KEYNAME_SINGLE_SHOT_JPEG_TEMPLATE = "SingleShot";
    public static final String SEF_KEYNAME_DUAL_SHOT_DEPTHMAP = "DualShot_DepthMap_%d";
    public static final String SEF_KEYNAME_INTERACTIVE_PANORAMA_MP4_TEMPLATE = "Interactive_Panorama_000";
    public static final String SEF_KEYNAME_PANORAMA_MOTION_MP4_TEMPLATE = "Motion_Panorama_MP4_000";
    public static final String SEF_KEYNAME_WIDE_SELFIE_MOTION_MP4_TEMPLATE = "Wide_Selfie_Motion_MP4_000";
    /**
     * The factories write the literal 0x1 into option, the same value as
     * SEF_OPTION_QURAM_SEF_SAVE_WITH_UPDATE.
     */
    public static final int SEF_OPTION_QURAM_SEF_SAVE_WITH_DEFAULT_OPTION = 0x0;  /* NULL    0                      */
    public static final int SEF_OPTION_QURAM_SEF_SAVE_WITH_UPDATE         = 0x1;  /* Update file if exist   0x1    */
    /**
     * Dual bokeh JPEG entries set by the ImageBuffer path when the save data type is 1 (main) or 2
     * (sub). The next processDualBokeh call writes them and then nulls them, so a buffer call must
     * come before the file call that should carry them.
     */
    private SefParam mMainSefData;
    private SefParam mSubSefData;

    /**
     * SefParam class include necessary information for adding special effects framework data.
     */
    public static class SefParam {
        public String dstFileName;
        public int dstNativeFd;
        public String sefName;
        public byte[] dataSubInfo;
        public String dataFileName;
        public byte[] data;
        public int dataType;
        public int option;

        /**
         * Leaves every field null or zero; the factories then fill in only the fields their entry
         * needs.
         */
        public SefParam() {
        }

        /**
         * Constructor for set necessary data informations.
         *
         * @param dstFileName The file name which has information for special effects.
         * @param dstNativeFd The id of destination native file.
         * @param sefName     The name of SEF data
         * @param dataSubInfo to be defined
         * @param dataFileName the name of file which SEF data include
         * @param data        Byte array data for special effects frame work
         * @param dataType    The type of SEF Data
         * @param option      to be defined
         */
        public SefParam(String dstFileName, int dstNativeFd, String sefName, byte[] dataSubInfo, String dataFileName, byte[] data, int dataType, int option) {
            this.dstFileName = dstFileName;
            this.dstNativeFd = dstNativeFd;
            this.sefName = sefName;
            this.dataSubInfo = dataSubInfo;
            this.dataFileName = dataFileName;
            this.data = data;
            this.dataType = dataType;
            this.option = option;
        }
    }

    /**
     * The SEF entries that nodes hand on in ExtraBundle.SEF_NODE_PARAM_MAP; each carries the SEF
     * name and data type it is written under. setData attaches the payload of the entry being
     * written, and toSefParam gives it as a SEFInterface.SefParam.
     */
    public enum SefNodeParam {
        /**
         * Each constant pairs a fixed SEF name with a data type; several use literal names where
         * no SEFInterface key is referenced.
         */
        NON_DESTRUCTION_DATA(SEFInterface.SEF_KEY_NAME_RE_EDIT_PHOTO_EDITOR_DATA, SEFInterface.SEF_DATA_TYPE_NON_DESTRUCTIVE_EDIT_TYPE),
        NON_DESTRUCTION_HASH(SEFInterface.SEF_KEY_NAME_ORIGINAL_PATH_HASH_KEY, SEFInterface.SEF_DATA_TYPE_NON_DESTRUCTIVE_EDIT_TYPE),
        FILTER_COPY_AVAILABLE_EDIT_VALUE(SEFInterface.SEF_KEY_NAME_COPY_AVAILABLE_EDIT_INFO, SEFInterface.SEF_DATA_TYPE_COPY_AVAILABLE_EDIT_TYPE),
        WATERMARK_DATA(SEFInterface.SEF_KEY_NAME_WATERMARK_INFO, SEFInterface.SEF_DATA_TYPE_WATERMARK_INFO),
        STEREO_PHOTO_MOBILE_INFO(SEFInterface.SEF_KEY_NAME_3D_STEREO_PHOTO_MOBILE_INFO, SEFInterface.SEF_DATA_TYPE_3D_STEREO_PHOTO_MOBILE_INFO),
        PANORAMA_SHOT_INFO(SEFInterface.SEF_KEY_NAME_PANORAMA_SHOT_INFO, SEFInterface.SEF_DATA_TYPE_PANORAMA_SHOT_INFO),
        PANORAMA_CAPTURE_MODE_INFO(SEFInterface.SEF_KEY_NAME_CAMERA_CAPTURE_MODE_INFO, SEFInterface.SEF_DATA_TYPE_CAMERA_CAPTURE_MODE_INFO),
        DUAL_PANORAMA_AI_INFO("Dual_Panorama_AI_Info", SEFInterface.SEF_DATA_TYPE_PANORAMA_SHOT_INFO),
        DUAL_BOKEH_META(SEFInterface.SEF_KEY_NAME_DUAL_SHOT_INFO, SEFInterface.SEF_DATA_TYPE_DUAL_SHOT_INFO),
        DUAL_BOKEH_RELIGHT_BOKEH_INFO(SEFInterface.SEF_KEY_NAME_DUAL_RELIGHT_BOKEH_INFO, SEFInterface.SEF_DATA_TYPE_DUAL_RELIGHT_BOKEH_INFO),
        SINGLE_BOKEH_FRONT_META(SEFInterface.SEF_KEY_NAME_SINGLE_SHOT_BOKEH_FRONT_INFO, SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_BOKEH_FRONT_INFO),
        SINGLE_BOKEH_REAR_META(SEFInterface.SEF_KEY_NAME_SINGLE_SHOT_BOKEH_REAR_INFO, SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_BOKEH_REAR_INFO),
        SINGLE_BOKEH_RELIGHT_BOKEH_FRONT_INFO(SEFInterface.SEF_KEY_NAME_SINGLE_RELIGHT_BOKEH_FRONT_INFO, SEFInterface.SEF_DATA_TYPE_SINGLE_RELIGHT_BOKEH_FRONT_INFO),
        SINGLE_BOKEH_RELIGHT_BOKEH_REAR_INFO(SEFInterface.SEF_KEY_NAME_SINGLE_RELIGHT_BOKEH_REAR_INFO, SEFInterface.SEF_DATA_TYPE_SINGLE_RELIGHT_BOKEH_REAR_INFO),
        SINGLE_BOKEH_ORIGINAL_JPEG(SEFInterface.SEF_KEY_NAME_SINGLE_SHOT_JPEG_TEMPLATE, SEFInterface.SEF_DATA_TYPE_IMAGE_JPEG),
        SINGLE_BOKEH_INPUT_IMAGE("SingleShot_Input_Image", SEFInterface.SEF_DATA_TYPE_IMAGE_JPEG),
        /**
         * The name is formatted once, with index 1, when the enum is initialised. The _ENCODED
         * twin gets the same name and type, so either one writes under the same key.
         */
        SINGLE_BOKEH_DEPTH_MAP(String.format(Locale.UK, SEFInterface.SEF_KEY_NAME_SINGLE_SHOT_DEPTH_MAP, 1), SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_DEPTH_MAP_ENCODED(String.format(Locale.UK, SEFInterface.SEF_KEY_NAME_SINGLE_SHOT_DEPTH_MAP, 1), SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        /**
         * Each *_ENCODED constant below shares its sefName and dataType with its plain
         * counterpart; only the payload set through setData tells them apart.
         */
        SINGLE_BOKEH_SW_DEPTH_MAP("SingleShot_SW_DepthMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_SW_DEPTH_MAP_ENCODED("SingleShot_SW_DepthMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_HW_DEPTH_MAP("SingleShot_HW_DepthMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_HW_DEPTH_MAP_ENCODED("SingleShot_HW_DepthMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_MATTE_MAP("SingleShot_MattingMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_MATTING_MAP_ENCODED("SingleShot_MattingMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_BODY_DEPTH_ENCODED("SingleShot_BodyDepthMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_FINAL_MAP_ENCODED("SingleShot_FinalMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_LIGHT_MAP_ENCODED("SingleShot_LightMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP),
        SINGLE_BOKEH_UNIFIED_SEG_ENCODED("SingleShot_UnifiedSegMap", SEFInterface.SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP);

        /**
         * Fixed at construction; only data changes afterwards.
         */
        private final String sefName;
        private final int dataType;
        /**
         * Enum constants are single shared instances, so this payload is shared by every user of
         * the constant until setData replaces it.
         */
        private byte[] data;

        SefNodeParam(String sefName, int dataType) {
            this.sefName = sefName;
            this.dataType = dataType;
        }

        /**
         * Stores the caller's array reference, not a copy; synchronized together with toSefParam,
         * so a reader sees either the old reference or the new one.
         */
        public synchronized void setData(byte[] data) {
            this.data = data;
        }

        /**
         * Builds a new SEFInterface.SefParam on each call from the current payload, which is null
         * if setData was never called.
         */
        public synchronized SEFInterface.SefParam toSefParam() {
            return new SEFInterface.SefParam(sefName, data, dataType);
        }
    }

    /**
     * Holds the SefParams to be written for one process.
     */
    public static class SefProcess {
        private int mProcessID;
        private List<SefParam> mSefParams;

        /**
         * A factory may pass a null or empty list to mean that there is nothing to write.
         */
        private SefProcess(int ProcessID, List<SefParam> sefParams) {
            this.mProcessID = ProcessID;
            this.mSefParams = sefParams;
        }
    }

    /**
     * Constructor for SefNode
     *
     * @param nodeCallback Callback that node will use.
     */
    public SefNode(NodeCallback nodeCallback) {
        // Rejects a null callback before storing it; mTempFile stays null, so this node can't
        // serve the filter-effect buffer path.
        super(170, SEF_TAG, false);
        ConditionChecker.checkNotNull(nodeCallback, "callback");
        mNodeCallback = nodeCallback;
    }

    /**
     * Constructor for SefNode
     *
     * @param nodeCallback Callback that node will use.
     * @param file to be saved as SEF file
     */
    public SefNode(NodeCallback nodeCallback, File file) {
        // Same checks as the other constructor, plus the scratch file.
        super(170, SEF_TAG, false);
        ConditionChecker.checkNotNull(nodeCallback, "callback");
        mNodeCallback = nodeCallback;
        // For filter effect the picture is written here, the entries are appended, and the file
        // content is read back as the output buffer.
        mTempFile = file;
    }

    /**
     * Create SefProcess instance for Interactive Panorama, Panorama and Wide Selfie mode.
     *
     * @param processId The processID to process which outFormat file need to generate.
     * @param dataFile File name of MP4 file include data.
     * @param sefInfo Information of MP4
     * @return The SefProcess class with appropriate state.
     */
    public static SefProcess createMotionSefProcess(int processId, String dataFile, byte[] sefInfo) {
        // useMotion needs both dataFile and sefInfo. With dataFile set and sefInfo null it is
        // false, so panorama gives a one-entry list and interactive panorama fails.
        List<SefParam> paramList = new ArrayList<>();
        SefParam sefParam;
        boolean useMotion = (dataFile != null) && (sefInfo != null);
        switch (processId) {
            // Interactive panorama gives [mp4 file, info], in the order processInteractivePanorama
            // reads them; without motion input it returns null.
            case SEF_PROCESS_INTERACTIVE_PANORAMA:
                if (useMotion) {
                    sefParam = new SefParam();
                    sefParam.sefName = SEF_KEYNAME_INTERACTIVE_PANORAMA_MP4_TEMPLATE;
                    sefParam.dataFileName = dataFile;
                    sefParam.dataType = SEF_DATA_TYPE_MOVIE_MP4;
                    // Option 0x1 here and in every factory entry below matches the update
                    // constant.
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                    sefParam = new SefParam();
                    sefParam.sefName = SEF_KEYNAME_INTERACTIVE_PANORAMA_INFO;
                    sefParam.data = sefInfo;
                    sefParam.dataType = SEF_DATA_TYPE_INTERACTIVE_PANORAMA_INFO;
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                } else {
                    CLog.e(SEF_TAG, "createMotionSefProcess fail - In case of SEF_PROCESS_INTERACTIVE_PANORAMA, " +
                            "motion mp4 or sefInfo must be not null");
                    return null;
                }
                break;
            // Panorama and wide selfie give [info] or [info, mp4, motion info].
            // processPanoramaAndWideSelfie infers motion from a size of at least 3, so this order
            // must hold.
            case SEF_PROCESS_PANORAMA:
                sefParam = new SefParam();
                sefParam.sefName = SEF_KEYNAME_PANORAMA_SHOT_INFO;
                // The payload is the bytes of the name string itself, not data from the caller.
                sefParam.data = SEF_DATA_PANORAMA_SHOT_INFO.getBytes(Charset.defaultCharset());
                sefParam.dataType = SEF_DATA_TYPE_PANORAMA_SHOT_INFO;
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                if (useMotion) {
                    sefParam = new SefParam();
                    sefParam.sefName = SEF_KEYNAME_PANORAMA_MOTION_MP4_TEMPLATE;
                    sefParam.dataFileName = dataFile;
                    sefParam.dataType = SEF_DATA_TYPE_MOVIE_MP4;
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                    sefParam = new SefParam();
                    sefParam.sefName = SEF_KEYNAME_PANORAMA_MOTION_INFO;
                    sefParam.data = sefInfo;
                    sefParam.dataType = SEF_DATA_TYPE_PANORAMA_MOTION_INFO;
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                }
                break;
            case SEF_PROCESS_WIDESELFIE:
                sefParam = new SefParam();
                sefParam.sefName = SEF_KEYNAME_WIDE_SELFIE_INFO;
                sefParam.data = SEF_DATA_WIDE_SELFIE_INFO.getBytes(Charset.defaultCharset());
                sefParam.dataType = SEF_DATA_TYPE_WIDE_SELFIE_INFO;
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                if (useMotion) {
                    sefParam = new SefParam();
                    sefParam.sefName = SEF_KEYNAME_WIDE_SELFIE_MOTION_MP4_TEMPLATE;
                    sefParam.dataFileName = dataFile;
                    sefParam.dataType = SEF_DATA_TYPE_MOVIE_MP4;
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                    sefParam = new SefParam();
                    sefParam.sefName = SEF_KEYNAME_WIDE_SELFIE_MOTION_INFO;
                    sefParam.data = sefInfo;
                    sefParam.dataType = SEF_DATA_TYPE_WIDE_SELFIE_MOTION_INFO;
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                }
                break;
            // An unknown id gives null instead of a process; a caller passing it to setSefProcess
            // would fail the null check there.
            default:
                CLog.e(SEF_TAG, "createMotionSefProcess fail - invalid sef processID(%d)",
                        processId);
                return null;
        }
        return new SefProcess(processId, paramList);
    }

    /**
     * Create SefProcess instance for OutFocus mode.
     * @param processId The processID to process which outFormat file need to generate.
     * @param sefInfo Information of how to modify image to provide outFocus effect
     * @return SefProcess The SefProcess class with appropriate state.
     */
    public static SefProcess createOutFocusSefProcess(int processId, List<byte[]> sefInfo) {
        SefParam sefParam;
        // Expected layout: [meta, jpeg 1..N, depth map]. A size of at least 3 guarantees one JPEG;
        // a null list or a shorter one returns null.
        if (sefInfo == null || sefInfo.size() < 3) {
            CLog.e(SEF_TAG, "createOutFocusSefProcess fail - invalid arguments");
            return null;
        }
        List<SefParam> paramList = new ArrayList<>();
        switch (processId) {
            case SEF_PROCESS_OUTFOCUS:
                // Metadata param
                sefParam = new SefParam();
                sefParam.sefName = SEF_KEYNAME_FOCUS_SHOT_INFO;
                sefParam.dataType = SEF_FOCUS_SHOT_INFO;
                sefParam.data = sefInfo.get(0); // Meta data
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                // The bound size - 1 leaves out the final depth map. For size 5, indices 1..3
                // become FocusShot_1..FocusShot_3 and index 4 becomes the map.
                for (int idx = 1; idx < sefInfo.size() - 1; idx++) { // JPEG images
                    sefParam = new SefParam();
                    // The name's index equals the list index, so the numbering starts at 1.
                    sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_FOCUS_SHOT_JPG_TEMPLATE, idx);
                    sefParam.dataType = SEF_IMAGE_JPEG;
                    sefParam.data = sefInfo.get(idx);
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                }
                sefParam = new SefParam();
                sefParam.sefName = SEF_KEYNAME_FOCUS_SHOT_MAP;
                sefParam.dataType = SEF_FOCUS_SHOT_MAP;
                sefParam.data = sefInfo.get(sefInfo.size() - 1); // Depth map
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                break;
            default:
                CLog.e(SEF_TAG, String.format(Locale.UK, "createOutFocusSefProcess fail - " +
                        "invalid sef processID(%d)", processId));
                return null;
        }
        return new SefProcess(processId, paramList);
    }

    /**
     * Create SefProcess instance for Bokeh mode.
     * For several available depth, on several specific mode.
     *
     * @param processId The processID to process which outFormat file need to generate.
     * @param sefInfo Information of how to modify image to provide bokeh effect
     * @return The SefProcess class with appropriate state.
     */
    public static SefProcess createBokehSpecialSefProcess(int processId, List<byte[]> sefInfo) {
        // Invalid input returns a process with a null list rather than null; processSingleBokeh
        // treats that as nothing to write and passes the file through.
        if (sefInfo == null || sefInfo.size() < 3) {
            CLog.e(SEF_TAG, "createBokehSpecialSefProcess fail - invalid arguments");
            return new SefProcess(processId, null);
        }
        List<SefParam> paramList = new ArrayList<>();
        SefParam sefParam;
        switch (processId) {
            // Layout: [meta, jpeg, depth 1, optional depth 2..4]. The result always has six slots,
            // with null standing in for a missing optional map.
            case SEF_PROCESS_SINGLE_BOKEH:
                // Metadata param
                sefParam = new SefParam();
                sefParam.sefName = SEF_KEYNAME_SINGLE_SHOT_BOKEH_INFO;
                sefParam.dataType = SEF_SINGLE_SHOT_BOKEH_INFO;
                sefParam.data = sefInfo.get(0); // Meta data
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                // JPEG Image
                sefParam = new SefParam();
                sefParam.sefName = SEF_KEYNAME_SINGLE_SHOT_JPEG_TEMPLATE;
                sefParam.dataType = SEF_IMAGE_JPEG;
                sefParam.data = sefInfo.get(1);
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                sefParam = new SefParam();
                // The first depth map uses index 1 in the name template, which is used as it
                // stands.
                sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_SINGLE_SHOT_DEPTHMAP, 1);
                sefParam.dataType = SEF_SINGLE_SHOT_DEPTHMAP;
                sefParam.data = sefInfo.get(2); // Depth map
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                // Optional depth maps; a null entry keeps the slot when absent
                if (sefInfo.size() > 3 && sefInfo.get(3) != null) {
                    sefParam = new SefParam();
                    sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_SINGLE_SHOT_DEPTHMAP, 2);
                    sefParam.dataType = SEF_SINGLE_SHOT_DEPTHMAP;
                    sefParam.data = sefInfo.get(3); // Depth map
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                }
                else {
                    paramList.add(null);
                }
                if (sefInfo.size() > 4 && sefInfo.get(4) != null) {
                    sefParam = new SefParam();
                    sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_SINGLE_SHOT_DEPTHMAP, 3);
                    sefParam.dataType = SEF_SINGLE_SHOT_DEPTHMAP;
                    sefParam.data = sefInfo.get(4); // Depth map
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                }
                else {
                    paramList.add(null);
                }
                if (sefInfo.size() > 5 && sefInfo.get(5) != null) {
                    sefParam = new SefParam();
                    sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_SINGLE_SHOT_DEPTHMAP, 4);
                    sefParam.dataType = SEF_SINGLE_SHOT_DEPTHMAP;
                    sefParam.data = sefInfo.get(5); // Depth map
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                }
                else {
                    paramList.add(null);
                }

                break;
            default:
                CLog.e(SEF_TAG, String.format(Locale.UK, "createBokehSpecialSefProcess fail - " +
                        "invalid sef processID(%d)", processId));
                return null;
        }
        return new SefProcess(processId, paramList);
    }

    /**
     * Create SefProcess instance for Bokeh mode.
     * For several available depth, on several specific mode.
     *
     * @param processId The processID to process which outFormat file need to generate.
     * @param sefInfo Information of how to modify image to provide bokeh effect
     * @return The SefProcess class with appropriate state.
     */
    public static SefProcess createDualBokehSefProcess(int processId, Map<Integer,byte[]> sefInfo) {
        SefParam sefParam;
        // Keys 0..6 select the entries. With fewer than 3 mappings the process gets an empty list,
        // which processDualBokeh handles through its zoom-in-out-only branch.
        CLog.i(SEF_TAG,"createDualBokehSefProcess sefInfo size = "+sefInfo.size());
        List<SefParam> paramList = new ArrayList<>();
        if (sefInfo.size() < 3) {
            return new SefProcess(processId, paramList);
        }
        switch (processId) {
            case SEF_PROCESS_DUAL_BOKEH:
                // Metadata param
                sefParam = new SefParam();
                sefParam.sefName = SEF_KEYNAME_DUAL_SHOT_INFO;
                sefParam.dataType = SEF_DUAL_SHOT_INFO;
                // Map.get returns null for a missing key, so keys 0, 1 and 2 must be present for
                // processDualBokeh's null checks to pass.
                sefParam.data = sefInfo.get(0); // Meta data
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                CLog.i(SEF_TAG,"createDualBokehSefProcess : 1.dof metadata");
                sefParam = new SefParam();
                // The depth map is named with index 1; the optional maps below use indices 3, 4
                // and 5, and core info has its own key.
                sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_DUAL_SHOT_DEPTHMAP,1);
                sefParam.dataType = SEF_DUAL_SHOT_DEPTHMAP;
                sefParam.data = sefInfo.get(1); // Depth map
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                CLog.i(SEF_TAG,"createDualBokehSefProcess : 2.depth metadata");
                // Extradata
                sefParam = new SefParam();
                sefParam.sefName = SEF_KEYNAME_DUAL_SHOT_EXTRA_INFO;
                sefParam.dataType = SEF_DUAL_SHOT_EXTRA_INFO;
                sefParam.data = sefInfo.get(2); // Extra data
                sefParam.option = 0x1; // Always Update
                paramList.add(sefParam);
                CLog.i(SEF_TAG,"createDualBokehSefProcess : 3.extra metadata");
                // TofData
                if(sefInfo.get(3) != null) {
                    sefParam = new SefParam();
                    sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_DUAL_SHOT_DEPTHMAP, 3);
                    sefParam.dataType = SEF_DUAL_SHOT_DEPTHMAP;
                    sefParam.data = sefInfo.get(3); // Tof Data
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                    CLog.i(SEF_TAG, "createDualBokehSefProcess : 4.tof depth data");
                }
                else{
                    paramList.add(null);
                }
                // ConfidenceData
                if(sefInfo.get(4) != null) {
                    sefParam = new SefParam();
                    sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_DUAL_SHOT_DEPTHMAP, 4);
                    sefParam.dataType = SEF_DUAL_SHOT_DEPTHMAP;
                    sefParam.data = sefInfo.get(4); // Confidence Data
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                    CLog.i(SEF_TAG, "createDualBokehSefProcess : 5.confidence data");
                }
                else{
                    paramList.add(null);
                }
                // CoreInfo
                if(sefInfo.get(5) != null) {
                    sefParam = new SefParam();
                    sefParam.sefName = SEF_KEYNAME_DUAL_SHOT_CORE_INFO;
                    sefParam.dataType = SEF_DUAL_SHOT_CORE_INFO;
                    sefParam.data = sefInfo.get(5); // Core Info
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                    CLog.i(SEF_TAG, "createDualBokehSefProcess : 6.core info data");
                }
                else{
                    paramList.add(null);
                }
                // AI Mask Map
                if(sefInfo.get(6) != null) {
                    sefParam = new SefParam();
                    sefParam.sefName = String.format(Locale.UK, SEF_KEYNAME_DUAL_SHOT_DEPTHMAP, 5);
                    sefParam.dataType = SEF_DUAL_SHOT_DEPTHMAP;
                    sefParam.data = sefInfo.get(6); // AI mask Map
                    sefParam.option = 0x1; // Always Update
                    paramList.add(sefParam);
                    CLog.i(SEF_TAG, "createDualBokehSefProcess : 7.AI mask map data");
                }
                else{
                    paramList.add(null);
                }
                break;
            default:
                CLog.e(SEF_TAG, String.format(Locale.UK, "createDualBokehSefProcess fail - " +
                        "invalid sef processID(%d)", processId));
                return null;
        }
        return new SefProcess(processId, paramList);
    }

    /**
     * Create SefProcess instance for Filter Effect mode.
     *
     * @param processId The processID to process which outFormat file need to generate.
     * @param sefInfo Re-edit data and hash key of the original path
     * @return The SefProcess class with appropriate state.
     */
    public static SefProcess createFilterEffectSefProcess(int processId, List<byte[]> sefInfo) {
        SefParam sefParam;
        // Layout: [original JSON, hash key]. With fewer than two entries the process gets an empty
        // list, which the buffer path's minimum-size check then rejects.
        CLog.i(SEF_TAG,"createFilterEffectSefProcess sefInfo size = "+sefInfo.size());
        List<SefParam> paramList = new ArrayList<>();
        if (sefInfo.size() < 2) {
            return new SefProcess(processId, paramList);
        }
        switch (processId) {
            case SEF_PROCESS_FILETER_EFFECT:
                // ORIGINAL JSON
                sefParam = new SefParam();
                sefParam.sefName = RE_EDIT_PHOTOEDITOR_DATA;
                sefParam.dataType = NON_DESTRUCTIVE_EDIT_TYPE;
                sefParam.data = sefInfo.get(0); // Original JSON data
                // No option is set for the filter-effect entries, so it stays 0.
                paramList.add(sefParam);
                CLog.i(SEF_TAG,"createFilterEffectSefProcess - original json");
                // HASH KEY
                sefParam = new SefParam();
                // Shares the data type with the JSON entry; only the name tells the two apart.
                sefParam.sefName= ORIGINAL_PATH_HASH_KEY;
                sefParam.dataType = NON_DESTRUCTIVE_EDIT_TYPE;
                sefParam.data = sefInfo.get(1); // HASH KEY data
                paramList.add(sefParam);
                CLog.i(SEF_TAG,"createFilterEffectSefProcess - hash");
                break;
            default:
                CLog.e(SEF_TAG, String.format(Locale.UK, "createFilterEffectSefProcess fail - " +
                        "invalid sef processID(%d)", processId));
                return null;
        }
        return new SefProcess(processId, paramList);
    }

    @Override
    public ImageBuffer processPicture(ImageBuffer imageBuffer, ExtraBundle bundle) {
        CLog.i(SEF_TAG, "processPicture E for ImageBuffer");
        // A process set through setSefProcess, or one left over from an earlier request, is used
        // as is. The bundle is consulted only when none is held; without a SEF job in either, the
        // picture passes on unchanged (the chains add this node for every encoded picture).
        if (mSefProcess == null) {
            if (bundle == null || bundle.get(ExtraBundle.SEF_CONTROL_PROCESS) == null) {
                return imageBuffer;
            }
            // Only single bokeh and filter effect can be built from the bundle. Any other id gives
            // null, which is reported through onError.
            mSefProcess = createSefProcessByExtraBundle(bundle);
            if (mSefProcess == null) {
                CLog.e(SEF_TAG, "processPicture fail - sefProcess is null");
                mNodeCallback.onError();
                return null;
            }
        }
            // The id is read before the filter-effect branch clears the held process.
            int processId = mSefProcess.mProcessID;
            switch (processId) {
                case SEF_PROCESS_FILETER_EFFECT:
                    // This returns without onError and leaves the process held, so the next
                    // picture tries the same job.
                    if (mTempFile == null) {
                        CLog.w(SEF_TAG, "processPicture fail - mTempFile is null");
                        return null;
                    }
                    // The encoded picture becomes the base file; the SEF entries are then appended
                    // to this file.
                    FileUtils.saveToFile(imageBuffer, mTempFile, false);
                    SefParam origJsonParam;
                    SefParam inputDataParam;
                    try {
                        List<SefParam> paramList = mSefProcess.mSefParams;
                        // Cleared before validation, so the next picture does not reuse this job
                        // even if the checks or writes below fail.
                        mSefProcess = null;
                        ConditionChecker.checkCollectionMinimumSize(paramList, 2, "paramList");
                        origJsonParam = paramList.get(0);
                        inputDataParam = paramList.get(1);
                        // Both payloads are decoded with the default charset for logging only.
                        CLog.i(SEF_TAG, "processPicture " + new String(origJsonParam.data) + ", " + new String(inputDataParam.data) + ", " + mTempFile.length());

                        // Both entries target the scratch file, so the read-back below includes
                        // them.
                        origJsonParam.dstFileName = mTempFile.getAbsolutePath();
                        inputDataParam.dstFileName = mTempFile.getAbsolutePath();

                        // The JSON entry goes first; a failure stops before the hash entry.
                        // onError has already been called if addData returned 0.
                        if(!saveSefDataToFile(origJsonParam,processId))
                        {
                            return null;
                        }

                        if(!saveSefDataToFile(inputDataParam,processId))
                        {
                            return null;
                        }
                    } catch (IllegalArgumentException e) {
                        CLog.e(SEF_TAG, "processPicture fail - sef processID(%d), %s", processId, e);
                        mNodeCallback.onError();
                        return null;
                    }

                    ImageBuffer output_buffer;
                    // The buffer is sized to the file length after the entries were added, keeps
                    // the input's image info, and is rewound so readers start at position 0.
                    output_buffer = ImageBuffer.allocate((int)mTempFile.length(),imageBuffer.getImageInfo());
                    output_buffer.put(mTempFile);
                    output_buffer.rewind();

                    CLog.i(SEF_TAG, "processPicture X : " +mTempFile.length());
                    return output_buffer;
                case SEF_PROCESS_DUAL_BOKEH:{
                    // Absent or 0 lets the picture pass unchanged. 1 stores it as the main JPEG
                    // and 2 as the sub JPEG; both then return null and keep the bytes for
                    // processDualBokeh.
                    Integer saveDataType;
                    saveDataType = 0;
                    if(bundle.get(ExtraBundle.SEF_INFO_SAVE_DATA_TYPE) != null){
                        saveDataType = bundle.get(ExtraBundle.SEF_INFO_SAVE_DATA_TYPE);
                    }
                    if(saveDataType == 0){
                       CLog.i(SEF_TAG, "processPicture X");
                       return imageBuffer;
                    }
                    else if(saveDataType == 1){
                        mMainSefData = new SefParam();
                        // The main picture is named with index 1 (DualShot_1) and the sub picture
                        // below with index 2.
                        mMainSefData.sefName = String.format(Locale.UK, SEF_KEYNAME_DUAL_SHOT_JPEG_TEMPLATE, 1);
                        mMainSefData.dataType = SEF_IMAGE_JPEG;
                        // The array is sized to the buffer's capacity and filled by
                        // imageBuffer.get.
                        mMainSefData.data = new byte[imageBuffer.capacity()];
                        imageBuffer.get(mMainSefData.data);
                        mMainSefData.option = 0x1; // Always Update
                    }
                    else if(saveDataType == 2){
                        mSubSefData = new SefParam();
                        mSubSefData.sefName = String.format(Locale.UK, SEF_KEYNAME_DUAL_SHOT_JPEG_TEMPLATE, 2);
                        mSubSefData.dataType = SEF_IMAGE_JPEG;
                        mSubSefData.data = new byte[imageBuffer.capacity()];
                        imageBuffer.get(mSubSefData.data);
                        mSubSefData.option = 0x1; // Always Update
                    }
                    CLog.i(SEF_TAG, "processPicture X");
                    return null;
                }
                // Any other held id gives null from this overload without calling onError.
                default:
                    CLog.i(SEF_TAG, "processPicture X");
                    return null;
            }
    }

    @Override
    public synchronized ImageFile processPicture(ImageFile imageFile, ExtraBundle bundle) {
        CLog.i(SEF_TAG, "processPicture for ImageFile");
        // A held process, whether set through setSefProcess or left over from an earlier picture,
        // takes precedence. The bundle is consulted only when none is held; without a SEF job in
        // either, the file passes on unchanged.
        if (mSefProcess == null) {
            if (bundle == null || bundle.get(ExtraBundle.SEF_CONTROL_PROCESS) == null) {
                return imageFile;
            }
            mSefProcess = createSefProcessByExtraBundle(bundle);
            if (mSefProcess == null) {
                CLog.e(SEF_TAG, "processPicture fail - sefProcess is null");
                mNodeCallback.onError();
                return null;
            }
        }
        // Filter effect has no case here, so it falls to the default branch and onError.
        int processId = mSefProcess.mProcessID;
        switch (processId) {
            case SEF_PROCESS_INTERACTIVE_PANORAMA:
                return processInteractivePanorama(imageFile, processId);
            case SEF_PROCESS_PANORAMA:
            case SEF_PROCESS_WIDESELFIE:
                return processPanoramaAndWideSelfie(imageFile, processId);
            case SEF_PROCESS_OUTFOCUS:
                return processOutFocus(imageFile, processId);
            case SEF_PROCESS_SINGLE_BOKEH:
                return processSingleBokeh(imageFile, processId, bundle);
            case SEF_PROCESS_DUAL_BOKEH:
                return processDualBokeh(imageFile, processId, bundle);
            default:
                CLog.e(SEF_TAG, "processPicture fail - invalid sef processID(%d)", processId);
                mNodeCallback.onError();
                return null;
        }
    }

    /**
     * Reads [mp4 file, info] as createMotionSefProcess builds them. The mp4 is added from its file
     * first, then the info bytes; the process stays held.
     */
    private ImageFile processInteractivePanorama(ImageFile imageFile, int processId) {
        SefParam motionMp4Param;
        SefParam sefInfoParam;
        try {
            List<SefParam> paramList = mSefProcess.mSefParams;
            ConditionChecker.checkCollectionMinimumSize(paramList, 2, "paramList");
            motionMp4Param = paramList.get(0);
            sefInfoParam = paramList.get(1);
            // Setting dstFileName changes the held entries, so each picture that reuses this
            // process overwrites the path.
            motionMp4Param.dstFileName = imageFile.getAbsolutePath();
            sefInfoParam.dstFileName = imageFile.getAbsolutePath();

            // A false result stops before the info entry is written.
            if(!saveSefFileDataToFile(motionMp4Param,processId))
            {
                return null;
            }

            if(!saveSefDataToFile(sefInfoParam,processId))
            {
                return null;
            }

        } catch (IllegalArgumentException e) {
            CLog.e(SEF_TAG, "processPicture fail - sef processID(%d), %s", processId, e);
            mNodeCallback.onError();
            return null;
        }
        return imageFile;
    }

    /**
     * A list of 3 or more means motion: info, then the mp4 file, then motion info. A list of 1
     * writes only the info entry.
     */
    private ImageFile processPanoramaAndWideSelfie(ImageFile imageFile, int processId) {
        SefParam sefInfoParam;
        SefParam motionMp4Param;
        SefParam motionInfoParam;
        try {
            List<SefParam> paramList = mSefProcess.mSefParams;
            ConditionChecker.checkCollectionMinimumSize(paramList, 1, "paramList");
            boolean useMotionShot = false;

            if (paramList.size() >= 3) {
                useMotionShot = true;
            }

            sefInfoParam = paramList.get(0);
            sefInfoParam.dstFileName = imageFile.getAbsolutePath();

            // The info entry is written before any motion data, and a failure skips the motion
            // entries.
            if(!saveSefDataToFile(sefInfoParam,processId))
            {
                return null;
            }

            if (useMotionShot) {
                motionMp4Param = paramList.get(1);
                motionMp4Param.dstFileName = imageFile.getAbsolutePath();
                motionInfoParam = paramList.get(2);
                motionInfoParam.dstFileName = imageFile.getAbsolutePath();

                if(!saveSefFileDataToFile(motionMp4Param,processId))
                {
                    return null;
                }

                if(!saveSefDataToFile(motionInfoParam,processId))
                {
                    return null;
                }
            }
        } catch (IllegalArgumentException e) {
            CLog.e(SEF_TAG, "processPicture fail - sef processID(%d), %s", processId, e);
            mNodeCallback.onError();
            return null;
        }
        return imageFile;
    }

    private ImageFile processOutFocus(ImageFile imageFile, int processId) {
        // Expects [meta, jpegs..., depth map] from createOutFocusSefProcess. There is no catch
        // here, so a failed check leaves processPicture by exception.
        List<SefParam> paramList = mSefProcess.mSefParams;
        ConditionChecker.checkCollectionMinimumSize(paramList, 3, "paramList");
        SefParam metadataParam = paramList.get(0);
            metadataParam.dstFileName = imageFile.getAbsolutePath();
        // A list of size 5 gives an array of 3, filled from indices 1..3.
        SefParam[] jpegParam = new SefParam[paramList.size()-2];
        for (int idx = 1; idx < paramList.size() - 1; idx++) {
            jpegParam[idx-1] = paramList.get(idx);
            jpegParam[idx-1].dstFileName = imageFile.getAbsolutePath();
            ConditionChecker.checkNotNull(jpegParam[idx - 1], "jpegParam[" + idx + "- 1]");
        }
        SefParam depthMapParam = paramList.get(paramList.size() - 1);
            depthMapParam.dstFileName = imageFile.getAbsolutePath();
        ConditionChecker.checkNotNull(metadataParam, "metadataParam");
        ConditionChecker.checkNotNull(depthMapParam, "depthMapParam");

        // Writes proceed in list order (meta, each JPEG, depth map) and the first false result
        // returns null.
        if(!saveSefDataToFile(metadataParam,processId))
        {
            return null;
        }

        for (int idx = 0; idx < jpegParam.length; idx++)
        {
            if(!saveSefDataToFile(jpegParam[idx],processId))
            {
                return null;
            }
        }

        if(!saveSefDataToFile(depthMapParam,processId))
        {
            return null;
        }

        return imageFile;
    }

    private ImageFile processSingleBokeh(ImageFile imageFile, int processId, ExtraBundle bundle ) {
        // The null or empty list that createBokehSpecialSefProcess gives for invalid input ends up
        // here; the job is cleared and the file passes unchanged.
        if (mSefProcess.mSefParams == null || mSefProcess.mSefParams.isEmpty())
        {
            mSefProcess = null;
            return imageFile;
        }

        // Taken and cleared before writing, so even a failed write doesn't carry this job to the
        // next picture.
        SefProcess sefProcess = mSefProcess;
        mSefProcess = null;

        List<SefParam> paramList = sefProcess.mSefParams;
        ConditionChecker.checkCollectionMinimumSize(paramList, 3, "paramList");

        // Only the first three slots are required; the later depth-map slots may hold null.
        ConditionChecker.checkNotNull(paramList.get(0), "metadataParam");
        ConditionChecker.checkNotNull(paramList.get(1), "jpegParam");
        ConditionChecker.checkNotNull(paramList.get(2), "depthMapParam");

        SefParam metadataParam = paramList.get(0);
        // Objects.equals treats an absent flag (null) as false, so the default bokeh info type is
        // used then.
        if(Objects.equals(bundle.get(ExtraBundle.BOKEH_RELIGHT_SUPPORTED), true))
        {
            metadataParam.dataType = SEF_SINGLE_RELIGHT_BOKEH_INFO;
            metadataParam.sefName = SEF_KEYNAME_SINGLE_RELIGHT_BOKEH_INFO;

            // The type actually written is put in the bundle under BOKEH_INFO_SEF_TYPE for
            // whatever reads the bundle after this node.
            bundle.put(ExtraBundle.BOKEH_INFO_SEF_TYPE, SEF_SINGLE_RELIGHT_BOKEH_INFO);
        }
        else
        {
            metadataParam.dataType = SEF_SINGLE_SHOT_BOKEH_INFO;
            metadataParam.sefName = SEF_KEYNAME_SINGLE_SHOT_BOKEH_INFO;

            bundle.put(ExtraBundle.BOKEH_INFO_SEF_TYPE, SEF_SINGLE_SHOT_BOKEH_INFO);
        }

        for (SefParam param : paramList) {
            // Null placeholders for missing optional depth maps are skipped, and the rest are
            // written in slot order.
            if (param != null)
            {
                param.dstFileName = imageFile.getAbsolutePath();

                CLog.i(SEF_TAG, "SAVE_DATA_TO_FILE : sefParam.data.length = " + param.data.length);

                if(!saveSefDataToFile(param,processId))
                {
                    return null;
                }
            }
        }

        return imageFile;
    }

    private ImageFile processDualBokeh(ImageFile imageFile, int processId, ExtraBundle bundle) {
        // Objects.equals below treats a missing zoom-in-out result (null) as not 1.
        Integer zoomInOutState = SemCaptureResult.get(imageFile.getImageInfo().getCaptureResult(),SemCaptureResult.zoomInOutPhoto);
        List<SefParam> paramList = mSefProcess.mSefParams;

        // A non-empty list comes from createDualBokehSefProcess, whose first three slots must be
        // set.
        if(!paramList.isEmpty()){
            ConditionChecker.checkNotNull(paramList.get(0), "metadataParam");
            ConditionChecker.checkNotNull(paramList.get(1), "depthMapParam");
            ConditionChecker.checkNotNull(paramList.get(2), "extraDataParam");

            SefParam metadataParam = paramList.get(0);

            // Zoom-in-out takes priority over relight: with a state of 1 and relight supported,
            // the zoom-in-out type and name are used.
            if (Objects.equals(zoomInOutState, 1))
            {
                metadataParam.dataType = SEF_DUAL_SHOT_ZOOMINOUT_INFO;
                metadataParam.sefName = SEF_KEYNAME_DUAL_SHOT_ZOOMINOUT;

                bundle.put(ExtraBundle.BOKEH_INFO_SEF_TYPE, SEF_DUAL_SHOT_ZOOMINOUT_INFO);
            }
            else if(Objects.equals(bundle.get(ExtraBundle.DUAL_BOKEH_INFO_RELIGHT_SUPPORTED), true))
            {
                metadataParam.dataType = SEF_DUAL_RELIGHT_BOKEH_INFO;
                metadataParam.sefName = SEF_KEYNAME_DUAL_RELIGHT_BOKEH_INFO;

                bundle.put(ExtraBundle.BOKEH_INFO_SEF_TYPE, SEF_DUAL_RELIGHT_BOKEH_INFO);
            }
            else
            {
                metadataParam.dataType = SEF_DUAL_SHOT_INFO;
                metadataParam.sefName = SEF_KEYNAME_DUAL_SHOT_INFO;

                bundle.put(ExtraBundle.BOKEH_INFO_SEF_TYPE, SEF_DUAL_SHOT_INFO);
            }
            // Null placeholders for missing optional entries are skipped.
            for (SefParam param : paramList) {
                if (param != null)
                {
                    param.dstFileName = imageFile.getAbsolutePath();
                    CLog.i(SEF_TAG, "SAVE_DATA_TO_FILE : sefParam.data.length = " + param.data.length);

                    if(!saveSefDataToFile(param,processId))
                    {
                        return null;
                    }
                }
            }
        }
        else if (Objects.equals(zoomInOutState, 1)) {
            SefParam onlyDualParam = new SefParam();
            onlyDualParam.data = SEF_KEYNAME_DUAL_SHOT_ONLY.getBytes();
            onlyDualParam.dataType = SEF_DUAL_SHOT_ONLY;
            onlyDualParam.sefName = SEF_KEYNAME_DUAL_SHOT_ONLY;
            onlyDualParam.dstFileName = imageFile.getAbsolutePath();
            bundle.put(ExtraBundle.BOKEH_INFO_SEF_TYPE, SEF_DUAL_SHOT_ONLY);

            CLog.i(SEF_TAG, "SAVE_DATA_TO_FILE : Dual Shot Only");

            if(!saveSefDataToFile(onlyDualParam,processId))
            {
                return null;
            }
        }

        // Stashed JPEGs from the buffer path are appended after the process entries, main before
        // sub.
        if(mMainSefData != null){
            mMainSefData.dstFileName = imageFile.getAbsolutePath();
            CLog.i(SEF_TAG, "SAVE_DATA_TO_FILE : Main Sef Data");

            if(!saveSefDataToFile(mMainSefData,processId))
            {
                // Cleared on failure as well as success, so stale bytes are never appended to a
                // later file.
                mMainSefData.data = null;
                mMainSefData = null;
                return null;
            }

            mMainSefData.data = null;
            mMainSefData = null;
        }

        // Written only if a sub picture arrived through the buffer path; if the main write failed,
        // this is skipped and the sub bytes stay for the next file.
        if(mSubSefData != null){
            mSubSefData.dstFileName = imageFile.getAbsolutePath();
            CLog.i(SEF_TAG, "SAVE_DATA_TO_FILE : Sub Sef Data");

            if(!saveSefDataToFile(mSubSefData,processId))
            {
                mSubSefData.data = null;
                mSubSefData = null;
                return null;
            }

            mSubSefData.data = null;
            mSubSefData = null;
        }
        return imageFile;
    }

    /**
     * Adds an entry whose content is read from dataFileName. Missing fields return false without
     * onError; only a zero result from addData calls onError.
     */
    private boolean saveSefFileDataToFile(SefParam sefParam, int processId)
    {
        CLog.i(SEF_TAG, "saveSefFileDataToFile");

        if(sefParam == null)
        {
            CLog.e(SEF_TAG,"sefParam is null");
            return false;
        }

        if(sefParam.sefName == null)
        {
            CLog.i(SEF_TAG,"sefParam.sefName is null");
            return false;
        }

        if(sefParam.dataFileName == null)
        {
            CLog.e(SEF_TAG,"sefParam.dataFileName is null");
            return false;
        }

        // addData returning 0 counts as failure and any other value as success.
        if (SEFInterface.addData(
                new File(sefParam.dstFileName), sefParam.sefName, new File(sefParam.dataFileName)
                , sefParam.dataType) == 0) {
            CLog.e(SEF_TAG, "processPicture fail - sef processID(%d), " +
                    "saveSefFileDataToFile fail for motion mp4 SEF", processId);
            mNodeCallback.onError();
            return false;
        }

        return true;
    }

    /**
     * Adds an entry from a byte array. It checks dstFileName, name and data first and returns
     * false without onError if any is null.
     */
    private boolean saveSefDataToFile(SefParam sefParam, int processId)
    {
        CLog.i(SEF_TAG, "saveSefDataToFile");

        if(sefParam == null)
        {
            CLog.e(SEF_TAG,"sefParam is null");
            return false;
        }

        if(sefParam.dstFileName == null)
        {
            CLog.e(SEF_TAG,"sefParam.dstFileName is null");
            return false;
        }

        if(sefParam.sefName == null)
        {
            CLog.e(SEF_TAG,"sefParam.sefName is null");
            return false;
        }

        if(sefParam.data == null)
        {
            CLog.e(SEF_TAG,"sefParam.data is null");
            return false;
        }

        // As in the file variant, a zero result counts as failure and is the only case that calls
        // onError here.
        if (SEFInterface.addData(
                new File(sefParam.dstFileName), sefParam.sefName, sefParam.data
                , sefParam.dataType) == 0) {
            CLog.e(SEF_TAG, "processPicture fail - sef processID(%d), saveSefDataToFile fail", processId);
            mNodeCallback.onError();
            return false;
        }

        return true;
    }

    /**
     * Should check existing old SefProcess. When SefNode is processing new request,
     * this method shall not be invoked by another thread.
     *
     * @param sefProcess needed to generate appropriate sef result. The content need to be different, according to processID.
     */
    public synchronized void setSefProcess(SefProcess sefProcess) {
        // Replaces any held process without writing it; a null argument fails the check and the
        // held process is kept.
        ConditionChecker.checkNotNull(sefProcess, "sefProcess");
        mSefProcess = sefProcess;
    }

    /**
     * The pair's first value is the process id and its second the list of byte arrays that the
     * chosen factory reads.
     */
    private SefProcess createSefProcessByExtraBundle(ExtraBundle bundle) {
        SefProcess sefProcess = null;
        if (bundle == null) {
            return null;
        } else if (bundle.get(ExtraBundle.SEF_CONTROL_PROCESS) == null) {
            return null;
        } else {
            Pair<Integer, List<byte[]>> entryPair = bundle.get(ExtraBundle.SEF_CONTROL_PROCESS);
            // Only single bokeh and filter effect are built here; any other id gives null, which
            // processPicture reports through onError.
            switch (entryPair.first) {
                case SEF_PROCESS_SINGLE_BOKEH:
                    sefProcess = createBokehSpecialSefProcess(entryPair.first, entryPair.second);
                    break;
                case SEF_PROCESS_FILETER_EFFECT:
                    sefProcess = createFilterEffectSefProcess(entryPair.first, entryPair.second);
                    break;
                default:
                    sefProcess = null;
                    break;
            }
            return sefProcess;
        }
    }
}
