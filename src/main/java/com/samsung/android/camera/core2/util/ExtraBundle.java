/*
 * Keeps extra values in a ConcurrentHashMap under typed Key objects, and get casts each stored
 * value to its key's class. Keys are equal by name alone. So the constants below that reuse a
 * name, or that are the same object under a second name, reach one shared entry per name. A buffer
 * can instead be parked in a file as a SingleUseFile: the first get reads it back, deletes the
 * file and drops the entry, while release deletes the files of entries never read. obtain builds a
 * bundle as a shallow copy of another bundle or from alternating key and value arguments.
 */
package com.samsung.android.camera.core2.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.util.Pair;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.BitSet;
import java.util.Set;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.concurrent.ConcurrentHashMap;

public class ExtraBundle {
    /**
     * Plain int codes 0 to 2, kept apart from the SaveDataType enum even though NORMAL_JPEG is a
     * name in both.
     */
    public static final int NORMAL_JPEG = 0;
    public static final int DUAL_BOKEH_MAIN_JPEG = 1;
    public static final int DUAL_BOKEH_SUB_JPEG = 2;

    /**
     * Distinct bits, so they combine by OR: 0x01 | 0x02 is 3, and value &
     * PROCESSED_OPTION_WATER_MARK is nonzero only when the second bit is set.
     */
    public static final int PROCESSED_OPTION_ULTRA_WIDE_DISTORTION = 0x01;
    public static final int PROCESSED_OPTION_WATER_MARK = 0x02;

    private static final CLog.Tag TAG = new CLog.Tag(ExtraBundle.class.getSimpleName());

    /**
     * A key's class is what get casts the stored value to; a value of another class stored under
     * the same name makes get throw IllegalArgumentException.
     */
    public static final Key<CamCapability> COMMON_CAMCAPABILITY = new Key<>("common.camCapability", CamCapability.class);

    public static final Key<Integer> MULTI_PICTURE_MAX_INPUT_COUNT = new Key<>("multiPicture.maxInputCount", Integer.class);
    public static final Key<Integer> MULTI_PICTURE_MAX_YUV_INPUT_COUNT = new Key<>("multiPicture.maxYuvInputCount", Integer.class);
    public static final Key<Integer> MULTI_PICTURE_SEQUENCE_ID = new Key<>("multiPicture.sequenceId", Integer.class);
    public static final Key<Uri> MULTI_PICTURE_URI = new Key<>("multiPicture.uri", Uri.class);
    public static final Key<Boolean> MULTI_PICTURE_COLLECTED_COMPLETE = new Key<>("multiPicture.collectedComplete", Boolean.class);
    public static final Key<DirectBuffer> MULTI_PICTURE_EXTRA_IMAGE = new Key<>("multiPicture.extraImage", DirectBuffer.class);
    public static final Key<File> MULTI_PICTURE_RESULT_FILE = new Key<>("multiPicture.resultFile", File.class);

    public static final Key<Boolean> OUTFOUCS_DONE = new Key<>("outfocus.done", Boolean.class);
    public static final Key<Integer> OUTFOUCS_SEF_COUNT = new Key<>("outfocus.sefCount", Integer.class);

    public static final Key<MakerPrivateKey[]> AVAILABLE_MAKER_PRIVATE_KEYS = new Key<>("availableMakerPrivateKeys", MakerPrivateKey[].class);
    /**
     * Raw class here and in the other ConcurrentHashMap, Map, Set and Pair keys: get checks only
     * the outer class, so the contents come back with unchecked element types.
     */
    public static final Key<ConcurrentHashMap> MAKER_PRIVATE_KEYS = new Key<>("makerPrivateKeys", ConcurrentHashMap.class);

    public static final Key<Pair> SEF_PROCESS = new Key<>("sefProcess", Pair.class);

    public static final Key<Boolean> MULTI_PICTURE_MASTER_PHYSICAL_ID = new Key<>("multiPicture.masterPhysicalId", Boolean.class);
    public static final Key<ImageBuffer> EXTRA_IMAGE_BUFFER = new Key<>("extra_image_buffer", ImageBuffer.class);
    public static final Key<Integer> SAVE_DATA_TYPE_TO_SEF = new Key<>("save_data_type_to_sef", Integer.class);
    public static final Key<Integer> SINGLE_BOKEH_PREVIEW_STATUS = new Key<>("single_bokeh_preview_status", Integer.class);

    public static final Key<float[]> FACE_OUTLINE_POINT = new Key<>("faceOutlinePoint", float[].class);
    public static final Key<Rect[]> FACES = new Key<>("faces", Rect[].class);

    public static final Key<Boolean> NEED_KEEP_ORIGIN_IMAGE = new Key<>("keep_origin_image", Boolean.class);

    public static final Key<Integer> PROCESSED_OPTION = new Key<>("processed_option", Integer.class);
    public static final Key<Integer> BEAUTY_PREVIEW_BRIGHTEN = new Key<>("beauty_preview_brighten", Integer.class);
    public static final Key<Size> RESULT_CAPTURE_SIZE = new Key<>("result_capture_size", Size.class);
    public static final Key<Boolean> NEED_CROP_PICTURE = new Key<>("need_crop_picture", Boolean.class);
    public static final Key<Bitmap> WATERMARK_BITMAP = new Key<>("watermark_bitmap", Bitmap.class);
    /**
     * Set on a YUV picture that goes on unmerged to the bokeh node as its depth input.
     */
    public static final Key<Boolean> YUV_FOR_DEPTH = new Key<>("yuv_for_depth", Boolean.class);


    /**
     * Process types and origins, intents and reference frame modes stored under the keys below.
     */
    public static final int PROCESS_TYPE_IMMEDIATE_PROCESS = 0;
    /**
     * Aliases of the 0 values, so a default process type or intent compares equal to the immediate
     * or normal one.
     */
    public static final int DEFAULT_PROCESS_TYPE = PROCESS_TYPE_IMMEDIATE_PROCESS;
    public static final int PROCESS_ORIGIN_RECOVERY = 1;
    public static final int INTENT_NORMAL = 0;
    public static final int INTENT_DEFAULT = INTENT_NORMAL;
    public static final int REF_FRAME_MODE_DEFAULT = 0;
    public static final int REF_FRAME_MODE_SKIP_FIRST = 1;

    /**
     * Keys typed Object let get accept any non-null stored value, since every reference casts to
     * Object; the reader narrows it.
     */
    public static final Key<Object> AI_ISP_HANDLE = new Key<>("aiIspHandle", Object.class);
    public static final Key<ImageBuffer> BASKET_IMAGE = new Key<>("basketImage", ImageBuffer.class);
    public static final Key<Object> BOKEH_DRAFT_PREPROCESSED_DATA_PATH = new Key<>("bokehDraftPreprocessedDataPath", Object.class);
    public static final Key<Boolean> BOKEH_INFO_INPUT = new Key<>("bokehInfoInput", Boolean.class);
    public static final Key<Integer> BOKEH_INFO_SEF_TYPE = new Key<>("bokehInfoSefType", Integer.class);
    public static final Key<Boolean> BOKEH_RELIGHT_SUPPORTED = new Key<>("bokehRelightSupported", Boolean.class);
    public static final Key<Object> BOKEH_SEF_DATA = new Key<>("bokehSefData", Object.class);
    public static final Key<Integer> BOKEH_SEF_FILE_TYPE = new Key<>("bokehSefFileType", Integer.class);
    public static final Key<Long> BOOT_TIME_MILLIS = new Key<>("bootTimeMillis", Long.class);
    public static final Key<Integer> CAMERA_TYPE = new Key<>("cameraType", Integer.class);
    public static final Key<Object> CAPTURE_DATE_TIME = new Key<>("captureDateTime", Object.class);
    public static final Key<Float> CAPTURE_EV = new Key<>("captureEv", Float.class);
    /** DngManageNode's capture format: pro mode's save option (3, RAW and JPEG), keys equal by name. */
    public static final Key<Integer> CAPTURE_FORMAT = new Key<>("proExpertSaveOption", Integer.class);
    public static final Key<Integer> CAPTURE_SIGNAL = new Key<>("captureSignal", Integer.class);
    public static final Key<Size> CAPTURE_SIZE = new Key<>("captureSize", Size.class);
    public static final Key<Long> CAPTURE_START_MILLIS = new Key<>("captureStartMillis", Long.class);
    public static final Key<Integer> CAPTURE_TYPE = new Key<>("captureType", Integer.class);
    public static final Key<Integer> COLOR_FILTER_ARRANGEMENT = new Key<>("colorFilterArrangement", Integer.class);
    public static final Key<ImageBuffer> CONFIDENCE_IMAGE = new Key<>("confidenceImage", ImageBuffer.class);
    public static final Key<Boolean> COPY_EDIT_FLAG = new Key<>("copyEditFlag", Boolean.class);
    public static final Key<Rect> CROP_REGION = new Key<>("cropRegion", Rect.class);
    public static final Key<Boolean> DATA_CROP_VALID_IMAGE_REGION = new Key<>("dataCropValidImageRegion", Boolean.class);
    public static final Key<int[]> DATA_FACE_IDS = new Key<>("dataFaceIds", int[].class);
    public static final Key<Boolean> DATA_NON_DESTRUCTION_PROCESSED = new Key<>("dataNonDestructionProcessed", Boolean.class);
    public static final Key<Integer> DATA_QUALITY = new Key<>("dataQuality", Integer.class);
    public static final Key<Object> DEBUG_INFO = new Key<>("debugInfo", Object.class);
    public static final Key<ImageBuffer> DEPTH_BASKET_KEY = new Key<>("depthBasketKey", ImageBuffer.class);
    public static final Key<ImageBuffer> DEPTH_IMAGE = new Key<>("depthImage", ImageBuffer.class);
    public static final Key<Object> DEPTH_STREAM_DATA = new Key<>("depthStreamData", Object.class);
    public static final Key<Size> DESTINATION_SIZE = new Key<>("destinationSize", Size.class);
    public static final Key<Boolean> DISABLE_EXIF_EV_WRITING = new Key<>("disableExifEvWriting", Boolean.class);
    public static final Key<Integer> DNG_CODEC_VERSION = new Key<>("dngCodecVersion", Integer.class);
    public static final Key<byte[]> DNG_EXTRA_METADATA = new Key<>("dngExtraMetadata", byte[].class);
    public static final Key<PrivateMetadata.DngLinearCompressionMode> DNG_LINEAR_COMPRESSION_MODE = new Key<>("dngLinearCompressionMode", PrivateMetadata.DngLinearCompressionMode.class);
    public static final Key<ImageBuffer> DRAFT_BUFFER = new Key<>("draftBuffer", ImageBuffer.class);
    public static final Key<ImageBuffer> DRAFT_JPEG_BUFFER = new Key<>("draftJpegBuffer", ImageBuffer.class);
    public static final Key<Integer> DRAFT_PROCESSED_OPTION = new Key<>("draftProcessedOption", Integer.class);
    public static final Key<Boolean> DUAL_BOKEH_INFO_RELIGHT_SUPPORTED = new Key<>("dualBokehInfoRelightSupported", Boolean.class);
    public static final Key<Boolean> DUAL_BOKEH_INPUT = new Key<>("dualBokehInput", Boolean.class);
    public static final Key<Boolean> DUAL_BOKEH_PARALLEL_PROCESSING = new Key<>("dualBokehParallelProcessing", Boolean.class);
    public static final Key<Boolean> DUAL_BOKEH_RELIGHT_ENABLED = new Key<>("dualBokehRelightEnabled", Boolean.class);
    public static final Key<ImageBuffer> DUAL_CAMERA_EXTRA_YUV_BUFFER = new Key<>("dualCameraExtraYuvBuffer", ImageBuffer.class);
    public static final Key<ImageBuffer> DUAL_PIXEL_IMAGE_BUFFER = new Key<>("dualPixelImageBuffer", ImageBuffer.class);
    /**
     * The same Key object as DUAL_PIXEL_IMAGE_BUFFER, not a second key with that name.
     * setDualPixelImage stores under this one, so a get through either constant reads and consumes
     * that entry.
     */
    public static final Key<ImageBuffer> DUAL_PIXEL_RAW = DUAL_PIXEL_IMAGE_BUFFER;
    public static final Key<Size> DUAL_PIXEL_SIZE = new Key<>("dualPixelSize", Size.class);
    public static final Key<Long> ELAPSED_REALTIME_OFFSET = new Key<>("elapsedRealtimeOffset", Long.class);
    public static final Key<Integer> ENCODE_IMAGE_FORMAT = new Key<>("encodeImageFormat", Integer.class);
    public static final Key<Float> EV_COMPENSATION = new Key<>("evCompensation", Float.class);
    public static final Key<Integer> EXTRA_SUB_IMAGE_EV = new Key<>("extraSubImageEv", Integer.class);
    public static final Key<Integer> EXT_ORIENTATION = new Key<>("extOrientation", Integer.class);
    public static final Key<FilterFileData> FILTER_FILE_DATA = new Key<>("filterFileData", FilterFileData.class);
    public static final Key<ConcurrentHashMap> FILTER_INFO_MAP = new Key<>("filterInfoMap", ConcurrentHashMap.class);
    public static final Key<Integer> GAIN_MAP_EXTRA_IMAGE_EV = new Key<>("gainMapExtraImageEv", Integer.class);
    public static final Key<ImageBuffer> GAIN_MAP_EXTRA_YUV_BUFFER = new Key<>("gainMapExtraYuvBuffer", ImageBuffer.class);
    public static final Key<ImageBuffer> GAIN_MAP_SUB_IMAGE = new Key<>("gainMapSubImage", ImageBuffer.class);
    public static final Key<Integer> GAIN_MAP_SUB_IMAGE_EV = new Key<>("gainMapSubImageEv", Integer.class);
    public static final Key<Integer> GPPM_TASK_MODE = new Key<>("gppmTaskMode", Integer.class);
    public static final Key<Rect> HDR_CROP_REGION = new Key<>("hdrCropRegion", Rect.class);
    public static final Key<Integer> HDR_MODE = new Key<>("hdrMode", Integer.class);
    public static final Key<byte[]> HUMAN_INFO = new Key<>("humanInfo", byte[].class);
    public static final Key<Integer> IMAGE_FORMAT = new Key<>("imageFormat", Integer.class);
    public static final Key<Integer> IMAGE_REDIRECTION = new Key<>("imageRedirection", Integer.class);
    public static final Key<Object> INPUT_FILENAME = new Key<>("inputFilename", Object.class);
    public static final Key<Boolean> IS_BACKGROUND_RESTRICTED = new Key<>("isBackgroundRestricted", Boolean.class);
    public static final Key<Boolean> IS_DRAFT_PROCESSING = new Key<>("isDraftProcessing", Boolean.class);
    public static final Key<Integer> KEY_EXTRA_INT = new Key<>("keyExtraInt", Integer.class);
    public static final Key<Integer> KEY_IMAGE_SOURCE = new Key<>("keyImageSource", Integer.class);
    public static final Key<Integer> KEY_INTENT = new Key<>("keyIntent", Integer.class);
    public static final Key<Integer> KEY_PROCESS_FAIL_AIF = new Key<>("keyProcessFailAif", Integer.class);
    public static final Key<Integer> KEY_PROCESS_OUTPUT = new Key<>("keyProcessOutput", Integer.class);
    public static final Key<Integer> KEY_RESULT_CODE = new Key<>("keyResultCode", Integer.class);
    public static final Key<Integer> KEY_SCENE_INDEX = new Key<>("keySceneIndex", Integer.class);
    public static final Key<DirectBuffer> LIGHT_MAP_BUFFER = new Key<>("lightMapBuffer", DirectBuffer.class);
    public static final Key<Object> LIGHT_MAP_INFO = new Key<>("lightMapInfo", Object.class);
    public static final Key<Integer> LUMINANCE_LEVEL = new Key<>("luminanceLevel", Integer.class);
    public static final Key<Size> MAIN_PREVIEW_CB_STREAM = new Key<>("mainPreviewCbStream", Size.class);
    public static final Key<Object> MAIN_PREVIEW_CB_STREAM_PARAMETER = new Key<>("mainPreviewCbStreamParameter", Object.class);
    public static final Key<ConcurrentHashMap> MAKER_PRIVATE_RESULTS = new Key<>("makerPrivateResults", ConcurrentHashMap.class);
    public static final Key<Float> MANUAL_EV_COMP = new Key<>("manualEvComp", Float.class);
    public static final Key<ImageBuffer> MERGED_RAW_FRAME = new Key<>("mergedRawFrame", ImageBuffer.class);
    public static final Key<Integer> MOTION_STATE = new Key<>("motionState", Integer.class);
    public static final Key<Integer> MULTI_FRAME_OUTPUT_MODE = new Key<>("multiFrameOutputMode", Integer.class);
    public static final Key<Boolean> NEED_AI_ISP_HANDLE = new Key<>("needAiIspHandle", Boolean.class);
    public static final Key<Boolean> NEED_BOKEH_PROCESSING = new Key<>("needBokehProcessing", Boolean.class);
    public static final Key<Rect[]> NORMALIZED_BODIES = new Key<>("normalizedBodies", Rect[].class);
    public static final Key<Rect[]> NORMALIZED_FACES = new Key<>("normalizedFaces", Rect[].class);
    public static final Key<Integer> NUM_OF_SHARED_SURFACE = new Key<>("numOfSharedSurface", Integer.class);
    public static final Key<ImageBuffer> ORIGINAL_DRAFT = new Key<>("originalDraft", ImageBuffer.class);
    public static final Key<Integer> ORIGINAL_DRAFT_USAGE = new Key<>("originalDraftUsage", Integer.class);
    public static final Key<ImageBuffer> ORIGINAL_IMAGE_BUFFER = new Key<>("originalImageBuffer", ImageBuffer.class);
    public static final Key<Integer> ORIGINAL_IMAGE_FORMAT = new Key<>("originalImageFormat", Integer.class);
    public static final Key<String> ORIGIN_FILE_PATH = new Key<>("originFilePath", String.class);
    public static final Key<ImageBuffer> OUTPUT_BUFFER = new Key<>("outputBuffer", ImageBuffer.class);
    /** The post process's files after its main one (POST_MODE_EXTRA_FILES, keys equal by name). */
    public static final Key<File[]> OUTPUT_FILES = new Key<>("postModeExtraFiles", File[].class);
    public static final Key<Integer> OUTPUT_FORMAT = new Key<>("outputFormat", Integer.class);
    public static final Key<Integer> OUTPUT_IMAGE_FORMAT = new Key<>("outputImageFormat", Integer.class);
    public static final Key<Size> OUTPUT_PICTURE_SIZE = new Key<>("outputPictureSize", Size.class);
    public static final Key<ImageBuffer> OUTPUT_RAW_FRAME = new Key<>("outputRawFrame", ImageBuffer.class);
    public static final Key<Size> OUTPUT_SIZE = new Key<>("outputSize", Size.class);
    public static final Key<Integer> OUTPUT_TYPE = new Key<>("outputType", Integer.class);
    /**
     * Same object as OUTPUT_FILES, whose name also matches POST_MODE_EXTRA_FILES, so these three
     * constants reach one entry.
     */
    public static final Key<File[]> OUT_RAW_FILES = OUTPUT_FILES;
    public static final Key<Integer> OVER_HEAT_HINT = new Key<>("overHeatHint", Integer.class);
    public static final Key<Integer> OVER_HEAT_LEVEL = new Key<>("overHeatLevel", Integer.class);
    public static final Key<byte[]> PANORAMA_XMP_DATA = new Key<>("panoramaXmpData", byte[].class);
    public static final Key<ConcurrentHashMap> PARTIAL_METADATAS = new Key<>("partialMetadatas", ConcurrentHashMap.class);
    /**
     * A third name for DUAL_PIXEL_IMAGE_BUFFER, sharing its entry with DUAL_PIXEL_RAW as well.
     */
    public static final Key<ImageBuffer> PICTURE_DEPTH_DATA = DUAL_PIXEL_IMAGE_BUFFER;
    public static final Key<File> PICTURE_FILE = new Key<>("pictureFile", File.class);
    public static final Key<Integer> PICTURE_FORMAT = new Key<>("pictureFormat", Integer.class);
    public static final Key<Integer> PICTURE_FORMAT_FLAG = new Key<>("pictureFormatFlag", Integer.class);
    public static final Key<Integer> PICTURE_PROCESS_STATE = new Key<>("pictureProcessState", Integer.class);
    public static final Key<Size> PICTURE_RESULT_SIZE = new Key<>("pictureResultSize", Size.class);
    public static final Key<Size> PICTURE_SIZE = new Key<>("pictureSize", Size.class);
    public static final Key<Object> PICTURE_STREAM_DATA = new Key<>("pictureStreamData", Object.class);
    public static final Key<Set> PICTURE_STREAM_INFO_SET = new Key<>("pictureStreamInfoSet", Set.class);
    public static final Key<Integer> PIPELINE_PROCESS_FLAG = new Key<>("pipelineProcessFlag", Integer.class);
    public static final Key<File[]> POST_MODE_EXTRA_FILES = new Key<>("postModeExtraFiles", File[].class);
    /** The post process's result file: one entry with RESULT_FILE (keys are equal by name). */
    public static final Key<File> POST_MODE_FILE = new Key<>("resultFile", File.class);
    public static final Key<File> POST_PROCESS_FILE = new Key<>("postProcessFile", File.class);
    public static final Key<String> POST_PROCESS_TEMP_DIR_NAME = new Key<>("postProcessTempDirName", String.class);
    public static final Key<Integer> PPP_IMAGE_TYPE = new Key<>("pppImageType", Integer.class);
    /** The post process's recovery data (JSON) file: one entry with RECOVERY_DATA_FILE_PATH. */
    public static final Key<Object> PPP_JSON_FILE_PATH = new Key<>("recoveryDataFilePath", Object.class);
    public static final Key<Integer> PPP_REMAINING_SEQUENCE_COUNT = new Key<>("pppRemainingSequenceCount", Integer.class);
    public static final Key<Integer> PP_SEQUENCE_ID = new Key<>("ppSequenceId", Integer.class);
    /**
     * Bit i of the BitSet stands for the PreprocessingOption whose getIndex() is i: choosing
     * DECODE_COMPRESSED_RAW and RESIZE sets bits 0 and 1.
     */
    public static final Key<BitSet> PREPROCESSING_OPTION = new Key<>("preprocessingOption", BitSet.class);
    public static final Key<Object> PREPROCESSOR = new Key<>("preprocessor", Object.class);
    public static final Key<Object> PREVIEW_COLOR = new Key<>("previewColor", Object.class);
    public static final Key<Integer> PREVIEW_COLOR_FORMAT = new Key<>("previewColorFormat", Integer.class);
    public static final Key<Object> PREVIEW_FACES = new Key<>("previewFaces", Object.class);
    public static final Key<Object> PREVIEW_LANDMARK_X = new Key<>("previewLandmarkX", Object.class);
    public static final Key<Object> PREVIEW_LANDMARK_Y = new Key<>("previewLandmarkY", Object.class);
    public static final Key<Object> PREVIEW_OBJECT_INFO = new Key<>("previewObjectInfo", Object.class);
    public static final Key<Object> PREVIEW_OBJECT_ROI_INFO = new Key<>("previewObjectRoiInfo", Object.class);
    public static final Key<Integer> PROCESSED_FLAGS = new Key<>("processedFlags", Integer.class);
    public static final Key<ImageBuffer> PROCESSED_RAW_FRAME = new Key<>("processedRawFrame", ImageBuffer.class);
    public static final Key<Integer> PROCESSING_FLAGS = new Key<>("processingFlags", Integer.class);
    public static final Key<Integer> PROCESSING_STAGE = new Key<>("processingStage", Integer.class);
    public static final Key<Integer> PROCESS_FLAGS = new Key<>("processFlags", Integer.class);
    public static final Key<Integer> PROCESS_MODE = new Key<>("processMode", Integer.class);
    public static final Key<Integer> PROCESS_ORIGIN = new Key<>("processOrigin", Integer.class);
    public static final Key<Integer> PROCESS_RESULT_TYPE = new Key<>("processResultType", Integer.class);
    public static final Key<Integer> PROCESS_TYPE = new Key<>("processType", Integer.class);
    public static final Key<Integer> PRO_EXPERT_SAVE_OPTION = new Key<>("proExpertSaveOption", Integer.class);
    public static final Key<Integer> PRO_RAW_MODE = new Key<>("proRawMode", Integer.class);
    public static final Key<Integer> PRO_RGB_CONVERSION_TYPE = new Key<>("proRgbConversionType", Integer.class);
    public static final Key<Integer> RAW_DATA_FORMAT = new Key<>("rawDataFormat", Integer.class);
    public static final Key<Path> RAW_FILE_PATH = new Key<>("rawFilePath", Path.class);
    /**
     * Same object as PROCESSED_RAW_FRAME, so both names read and write one entry.
     */
    public static final Key<ImageBuffer> RAW_IMAGE_BUFFER = PROCESSED_RAW_FRAME;
    public static final Key<Size> RAW_SIZE = new Key<>("rawSize", Size.class);
    /**
     * Shares the name recoveryDataFilePath with PPP_JSON_FILE_PATH, whose class is Object. A
     * non-Path value put through that key makes get here throw IllegalArgumentException, while get
     * through that key accepts anything.
     */
    public static final Key<Path> RECOVERY_DATA_FILE_PATH = new Key<>("recoveryDataFilePath", Path.class);
    public static final Key<Path> RECOVERY_DIR_PATH = new Key<>("recoveryDirPath", Path.class);
    public static final Key<Integer> RECOVERY_TRY_COUNT = new Key<>("recoveryTryCount", Integer.class);
    public static final Key<Integer> REFERENCE_EV = new Key<>("referenceEv", Integer.class);
    public static final Key<ImageBuffer> REFERENCE_MAIN_YUV_IMAGE = new Key<>("referenceMainYuvImage", ImageBuffer.class);
    public static final Key<Boolean> REFOCUS_INFO = new Key<>("refocusInfo", Boolean.class);
    public static final Key<Integer> REF_FRAME_MODE = new Key<>("refFrameMode", Integer.class);
    public static final Key<Integer> REPROCESS_OPERATION = new Key<>("reprocessOperation", Integer.class);
    public static final Key<Integer> REQUESTED_FORMAT = new Key<>("requestedFormat", Integer.class);
    public static final Key<Set> REQUEST_PICTURE_STREAM_INFO_SET = new Key<>("requestPictureStreamInfoSet", Set.class);
    public static final Key<Integer> REQUIRED_YUV_PROCESS_COUNT = new Key<>("requiredYuvProcessCount", Integer.class);
    public static final Key<Boolean> RESTORE_STATE = new Key<>("restoreState", Boolean.class);
    public static final Key<Map> RESULT_BUFFER_MAP = new Key<>("resultBufferMap", Map.class);
    /**
     * One of three keys named resultFile, with POST_MODE_FILE and SEC_MP_FILE, so a put through
     * any of them replaces the value the others read.
     */
    public static final Key<File> RESULT_FILE = new Key<>("resultFile", File.class);
    public static final Key<Integer> RESULT_FORMAT = new Key<>("resultFormat", Integer.class);
    public static final Key<Size> RESULT_IMAGE_SIZE = new Key<>("resultImageSize", Size.class);
    public static final Key<Size> RESULT_RAW_SIZE = new Key<>("resultRawSize", Size.class);
    /**
     * Same object as RESULT_IMAGE_SIZE, so both names reach one entry.
     */
    public static final Key<Size> RESULT_SIZE = RESULT_IMAGE_SIZE;
    public static final Key<Integer> RESULT_TYPE = new Key<>("resultType", Integer.class);
    public static final Key<SaveDataType> SAVE_DATA_TYPE = new Key<>("saveDataType", SaveDataType.class);
    public static final Key<Size> SCALE_CROP_SIZE = new Key<>("scaleCropSize", Size.class);
    public static final Key<Integer> SCENE_OPTIMIZER_MODE = new Key<>("sceneOptimizerMode", Integer.class);
    /** The post process's main saving file: one entry with POST_MODE_FILE and RESULT_FILE. */
    public static final Key<File> SEC_MP_FILE = new Key<>("resultFile", File.class);
    public static final Key<Pair> SEF_CONTROL_PROCESS = new Key<>("sefControlProcess", Pair.class);
    public static final Key<Integer> SEF_INFO_SAVE_DATA_TYPE = new Key<>("sefInfoSaveDataType", Integer.class);
    public static final Key<Map> SEF_NODE_PARAM_MAP = new Key<>("sefNodeParamMap", Map.class);
    public static final Key<Boolean> SELFIE_CORRECTION_APPLIED = new Key<>("selfieCorrectionApplied", Boolean.class);
    public static final Key<Integer> SEQUENCE_COUNT = new Key<>("sequenceCount", Integer.class);
    public static final Key<Integer> SEQUENCE_ID = new Key<>("sequenceId", Integer.class);
    public static final Key<Size> SINGLE_BOKEH_DEFAULT_SIZE = new Key<>("singleBokehDefaultSize", Size.class);
    /** The recovery data's single bokeh dual pixel size, restored for the recovery's dual pixel image (DUAL_PIXEL_SIZE). */
    public static final Key<Size> SINGLE_BOKEH_DUAL_PIXEL_SIZE = DUAL_PIXEL_SIZE;
    /** The single bokeh engine's input: the main preview callback stream's size that the picture's sequence carries. */
    public static final Key<Size> SINGLE_BOKEH_INPUT_SIZE = MAIN_PREVIEW_CB_STREAM;
    public static final Key<Boolean> SINGLE_BOKEH_PARALLEL_PROCESSING = new Key<>("singleBokehParallelProcessing", Boolean.class);
    public static final Key<Size> SINGLE_BOKEH_PREVIEW_SIZE = new Key<>("singleBokehPreviewSize", Size.class);
    public static final Key<Boolean> SINGLE_BOKEH_RELIGHT_ENABLED = new Key<>("singleBokehRelightEnabled", Boolean.class);
    public static final Key<Boolean> SKIP_REF_MAIN_YUV = new Key<>("skipRefMainYuv", Boolean.class);
    public static final Key<Integer> SRC_IMAGE_DELETE_FLAG = new Key<>("srcImageDeleteFlag", Integer.class);
    public static final Key<ImageBuffer> STEREO_DEPTH_IMAGE = new Key<>("stereoDepthImage", ImageBuffer.class);
    public static final Key<Object> STEREO_DEPTH_MAP = new Key<>("stereoDepthMap", Object.class);
    public static final Key<StereoDeviceType> STEREO_DEVICE_TYPE = new Key<>("stereoDeviceType", StereoDeviceType.class);
    public static final Key<StereoMainCameraView> STEREO_MAIN_CAMERA_VIEW = new Key<>("stereoMainCameraView", StereoMainCameraView.class);
    public static final Key<ImageBuffer> STEREO_MAIN_RECTIFIED_IMAGE = new Key<>("stereoMainRectifiedImage", ImageBuffer.class);
    public static final Key<Object> STEREO_META_INFO = new Key<>("stereoMetaInfo", Object.class);
    public static final Key<ImageBuffer> STEREO_SUB_RECTIFIED_IMAGE = new Key<>("stereoSubRectifiedImage", ImageBuffer.class);
    public static final Key<Object> THUMBNAIL = new Key<>("thumbnail", Object.class);
    public static final Key<Long> TIMESTAMP_BASE_MILLIS = new Key<>("timestampBaseMillis", Long.class);
    public static final Key<Long> TIMESTAMP_OFFSET = new Key<>("timestampOffset", Long.class);
    public static final Key<Integer> UDC_RAW_INFO = new Key<>("udcRawInfo", Integer.class);
    public static final Key<Boolean> USE_VALID_IMAGE_REGION = new Key<>("useValidImageRegion", Boolean.class);
    public static final Key<Boolean> UW_DISTORTION_APPLIED = new Key<>("uwDistortionApplied", Boolean.class);
    public static final Key<Object> UW_DISTORTION_INFO = new Key<>("uwDistortionInfo", Object.class);
    public static final Key<Boolean> VALID_REGION_CROPPED = new Key<>("validRegionCropped", Boolean.class);
    public static final Key<Object> WATERMARK = new Key<>("watermark", Object.class);
    public static final Key<JSONObject> WATERMARK_CONFIG = new Key<>("watermarkConfig", JSONObject.class);
    public static final Key<Boolean> WATERMARK_ENABLED = new Key<>("watermarkEnabled", Boolean.class);
    public static final Key<JSONObject> WATERMARK_FRAME_INFO = new Key<>("watermarkFrameInfo", JSONObject.class);
    public static final Key<Object> WATERMARK_INFO = new Key<>("watermarkInfo", Object.class);
    public static final Key<Integer> WATERMARK_ORIENTATION = new Key<>("watermarkOrientation", Integer.class);
    public static final Key<Boolean> WIDE_DISTORTION_APPLIED = new Key<>("wideDistortionApplied", Boolean.class);
    public static final Key<Object> WIDE_DISTORTION_INFO = new Key<>("wideDistortionInfo", Object.class);
    public static final Key<byte[]> XMP_DATA = new Key<>("xmpData", byte[].class);
    public static final Key<Boolean> YUV_FOR_PREPROCESSING = new Key<>("yuvForPreprocessing", Boolean.class);
    public static final Key<Boolean> YUV_PREPROCESSING_ENABLED = new Key<>("yuvPreprocessingEnabled", Boolean.class);

    /**
     * Steps run on a picture before its node chain; a BitSet under PREPROCESSING_OPTION holds the
     * chosen ones by index.
     */
    public enum PreprocessingOption {
        DECODE_COMPRESSED_RAW,
        RESIZE,
        SAVE_YUV_FOR_GAIN_MAP,
        SAVE_REF_MAIN_YUV_FOR_DUAL_CAMERA;

        /**
         * The index is the ordinal, so inserting or reordering constants moves the bit an option
         * uses. As declared, RESIZE is bit 1 and SAVE_REF_MAIN_YUV_FOR_DUAL_CAMERA is bit 3; a
         * BitSet built before such a change would be read with other meanings.
         */
        public int getIndex() {
            return ordinal();
        }
    }

    public enum SaveDataType {
        NORMAL_JPEG,
        BOKEH_SEF_JPEG
    }

    /**
     * Each constant carries a fixed int value, read through getValue, which unlike the ordinal
     * does not change if the constants are reordered.
     */
    public enum StereoDeviceType {
        DEVICE_TYPE_MOBILE(0),
        DEVICE_TYPE_VST(1);

        private final int value;

        StereoDeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Which camera of a stereo pair gives the main view; the native node reports it by value.
     */
    public enum StereoMainCameraView {
        /**
         * UNKNOWN's value is -1 while its ordinal is 0, so getValue, not ordinal, gives the
         * numbering of LEFT 0 and RIGHT 1.
         */
        UNKNOWN(-1),
        LEFT(0),
        RIGHT(1);

        private final int value;

        StereoMainCameraView(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Public and written directly by obtain and the single-use methods, bypassing put;
     * ConcurrentHashMap refuses a null key or value with NullPointerException.
     */
    public final Map<Key, Object> extras = new ConcurrentHashMap<>();

    /**
     * Replaces any entry whose key has the same name, whatever that key's class, and returns this
     * so calls can chain.
     */
    public ExtraBundle put(@NonNull Key key, @NonNull Object value) {
        extras.put(key, value);
        return this;
    }

    /**
     * Removing an absent key changes nothing; returns this for chaining.
     */
    public ExtraBundle remove(@NonNull Key key) {
        extras.remove(key);
        return this;
    }

    public <T> T get(@NonNull Key<T> key) {
        try {
            Object value = extras.get(key);
            // A single-use buffer is loaded back from its file once; the entry goes with it.
            if (value instanceof SingleUseFile) {
                // remove(key, value) deletes the entry only if it still holds this same
                // SingleUseFile. So when two threads get the key at once, just one loads the file
                // and the other receives null.
                return extras.remove(key, value) ? key.mType.cast(((SingleUseFile) value).load()) : null;
            }
            // A value whose class differs from the key's throws ClassCastException here, which the
            // catch turns into IllegalArgumentException; a missing key gives null because casting
            // null succeeds.
            return key.mType.cast(value);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("get fail", e);
        }
    }

    /**
     * The value of the key, or defaultValue when the bundle has none.
     */
    public <T> T getOrDefault(@NonNull Key<T> key, T defaultValue) {
        // A SingleUseFile entry is consumed by this get as by any other, so a second call on that
        // key returns defaultValue.
        T value = get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The value of the key; when the bundle has none, the given value is put and returned.
     */
    public <T> T getOrPut(@NonNull Key<T> key, @NonNull T value) {
        // Wraps the value in a supplier and defers to getOrCreate, so the value is stored only
        // when get finds nothing.
        return getOrCreate(key, () -> value);
    }

    /**
     * The value of the key; when the bundle has none, the supplier's value is put and returned.
     */
    public <T> T getOrCreate(@NonNull Key<T> key, @NonNull Supplier<? extends T> supplier) {
        // The supplier runs only on a miss, which includes a SingleUseFile entry taken by another
        // thread's get. A null from the supplier makes put throw NullPointerException, since
        // ConcurrentHashMap takes no null values.
        T value = get(key);
        if (value == null) {
            value = supplier.get();
            put(key, value);
        }
        return value;
    }

    /**
     * Keeps the buffer under the key as a single-use file in the temp directory; see
     * setSingleUseBufferAtPath.
     */
    public <T extends BufferBase> boolean setSingleUseBuffer(@NonNull Key<T> key, @NonNull T buffer) {
        try {
            // Creates an empty file in the default temporary directory, named from the key name, a
            // generated part and .buf, so keys of the same name still get separate files.
            Path filePath = Files.createTempFile(key.getName(), ".buf");
            if (setSingleUseBufferAtPath(key, buffer, filePath)) {
                return true;
            }
            // The write failed, so the empty temp file is deleted and no entry refers to it.
            Files.deleteIfExists(filePath);
            return false;
        } catch (IOException e) {
            // Raised by createTempFile or deleteIfExists; logged and reported as false.
            CLog.e("ExtraBundle", "setSingleUseBuffer fail - " + e);
            return false;
        }
    }

    /**
     * Writes the buffer to the file (its directory made if missing) and keeps the file under the key. The first get of the key
     * reads the file back into the buffer, deletes the file and removes the entry. False when
     * the file cannot be written; the bundle is then unchanged.
     */
    public <T extends BufferBase> boolean setSingleUseBufferAtPath(@NonNull Key<T> key, @NonNull T buffer,
                                                                   @NonNull Path filePath) {
        try {
            // The parent directory is made only when missing, so the write below has a directory
            // to land in.
            if (Files.notExists(filePath.getParent())) {
                FileUtils.createDirectories(filePath.getParent());
            }
            // Rewinding before the write starts it from the buffer's beginning, and rewinding
            // after leaves the buffer at its start for its holder and for a later load.
            buffer.rewind();
            buffer.get(filePath.toFile());
            buffer.rewind();
        } catch (RuntimeException | IOException e) {
            // Any failure, including a RuntimeException from the buffer, ends here with nothing
            // stored.
            CLog.e("ExtraBundle", "setSingleUseBufferAtPath fail - " + e);
            return false;
        }
        // Put only after the write succeeded; the same buffer object is kept so load can read back
        // into it instead of allocating.
        extras.put(key, new SingleUseFile(filePath, buffer));
        return true;
    }

    /**
     * Keeps a dual pixel raw file written earlier (the temp image of a pending request, read back
     * by the recovery) under DUAL_PIXEL_RAW as a single-use file: the first get reads the file
     * into a buffer of the file's size with the given image info, then deletes the file.
     */
    public boolean setDualPixelImage(@NonNull ImageInfo imageInfo, @NonNull Path filePath) {
        try {
            // Files.size throws IOException for a missing or unreadable file, giving false with no
            // entry. The buffer is allocated here at the file's size cast to int, so its memory is
            // held from this call on, not just from the first get.
            extras.put(DUAL_PIXEL_RAW, new SingleUseFile(filePath,
                    ImageBuffer.allocate((int) Files.size(filePath), imageInfo)));
            return true;
        } catch (IOException e) {
            CLog.e("ExtraBundle", "setDualPixelImage fail - " + e);
            return false;
        }
    }

    public static ExtraBundle create() {
        return new ExtraBundle();
    }

    /**
     * Deletes the files of the single-use buffers still held, once the bundle's sequence is done
     * with them. The entries stay, so a result that carries the bundle can still be read.
     */
    public void release() {
        // Reaches only entries still in the map; one already consumed by get is gone and its file
        // deleted. Values other than SingleUseFile are left alone.
        extras.values().stream()
                .filter(SingleUseFile.class::isInstance)
                .map(SingleUseFile.class::cast)
                .forEach(SingleUseFile::release);
    }

    /**
     * Single-use files still on disk stay there after clear, since only load and release delete
     * them.
     */
    public ExtraBundle clear() {
        extras.clear();
        return this;
    }

    /**
     * Shallow copy: values, buffers and SingleUseFile entries included, are the same objects in
     * both bundles, while later puts and removes on one map do not show in the other.
     */
    public static ExtraBundle obtain(@NonNull ExtraBundle extraBundle) {
        ExtraBundle extraBundleObtain = new ExtraBundle();
        extraBundleObtain.extras.putAll(extraBundle.extras);
        return extraBundleObtain;
    }

    /**
     * Takes key, value, key, value and so on. For example, obtain(SEQUENCE_ID, 3, CAPTURE_TYPE, 1)
     * gives two entries, while a length of 3 leaves 3 % 2 = 1 and throws before any entry is made.
     */
    public static ExtraBundle obtain(Object... keyValues) {
        if (keyValues.length % 2 > 0) {
            throw new IllegalArgumentException(String.format(Locale.UK, "keyValues length(%d) is not even number", keyValues.length));
        }
        ExtraBundle extraBundle = new ExtraBundle();
        for (int i = 0; i < keyValues.length; i = i + 2) {
            // Only even indexes must hold a Key; a repeated name later in the list overwrites the
            // earlier value.
            if (!Key.class.isInstance(keyValues[i])) {
                throw new IllegalArgumentException(String.format(Locale.UK, "keyValues index[%d] is not instance of String", i));
            }
            // A null value here makes the map throw NullPointerException.
            extraBundle.extras.put(Key.class.cast(keyValues[i]), keyValues[i + 1]);
        }
        return extraBundle;
    }

    /**
     * A buffer kept in a file until it is used once.
     */
    public static class SingleUseFile {
        public final Path path;
        /**
         * The buffer that was written out; load reads back into it unless it is a released
         * ImageBuffer.
         */
        private final BufferBase buffer;

        SingleUseFile(@NonNull Path path, @NonNull BufferBase buffer) {
            this.path = path;
            this.buffer = buffer;
        }

        /**
         * Reads the file back and deletes the file: into the buffer, or, once that buffer is released (the
         * basket collector releases its dual-pixel buffer once written), into a new one of its size and image info.
         */
        BufferBase load() {
            // A released ImageBuffer cannot take the data back, so a new one with the same
            // capacity and image info is made; any other buffer, or an image not yet released, is
            // refilled in place.
            BufferBase loaded = buffer instanceof ImageBuffer image && image.isReleased()
                    ? ImageBuffer.allocate(image.capacity(), image.getImageInfo()) : buffer;
            // Rewinds before and after the read so the data lands from the start and the caller
            // receives the buffer at its start.
            loaded.rewind();
            loaded.put(path.toFile());
            loaded.rewind();
            // Deleting right after the read makes the file usable once; get has already removed
            // the entry.
            release();
            return loaded;
        }

        /**
         * A file already gone is no error, since deleteIfExists then returns false. An IOException
         * is logged as a warning rather than thrown, so the bundle's release goes on to the other
         * entries.
         */
        public void release() {
            try {
                Files.deleteIfExists(path);
            } catch (IOException e) {
                CLog.w("ExtraBundle", "SingleUseFile release fail - " + e);
            }
        }
    }

    /**
     * Pairs a name with the class that get casts to; equality in maps comes from the name alone,
     * through hashCode and equals.
     */
    public static class Key<T> {
        String mName;
        Class<T> mType;

        public Key(String name, Class<T> type) {
            mName = name;
            mType = type;
        }

        public String getName() {
            return mName;
        }

        @Override
        public int hashCode() {
            // Hash from the name only, matching equals, so keys with equal names find the same map
            // entry whatever their class.
            return mName.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // super.equals is the identity check; beyond it, any Key with an equal name matches
            // with its class ignored, so PPP_JSON_FILE_PATH (Object) equals
            // RECOVERY_DATA_FILE_PATH (Path).
            return super.equals(obj) ||
                    obj instanceof Key && mName.equals(((Key) obj).mName);
        }

        @Override
        public String toString() {
            // SEQUENCE_ID prints as ExtraBundle.Key(sequenceId).
            return String.format(Locale.UK, "ExtraBundle.Key(%s)", mName);
        }
    }
}
