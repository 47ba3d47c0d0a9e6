/*
 * Builds SEF entries (a key name, a byte payload and a numeric type id) from capture metadata, the
 * extra bundle and the device's network operator. It appends them to a picture held in memory, in
 * a file or behind a file descriptor through SemExtendedFormat. Each make*SefParam factory reads
 * one source and returns a SefParam, or null when its condition does not hold.
 * createSefImageBuffer and insertSefToFile gather the node-supplied entries and the MCC entry
 * through collectSefParams, then pass that list to the matching addData overload. The buffer
 * overload sizes one direct buffer up front, while the file and descriptor overloads write entry
 * by entry and log failures instead of throwing.
 */
package com.samsung.android.camera.core2.util;

import static com.samsung.android.camera.core2.util.CLog.e;
import static com.samsung.android.camera.core2.util.CLog.i;
import static com.samsung.android.camera.core2.util.CLog.w;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.util.CLog.Tag;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The annotation names capture metadata keys the class declares it needs; the make methods below
 * read AWB mode, colour temperature, colour space mode, scene detection info and shooting mode
 * through SemCaptureResult.get.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_AWB_MODE,
        CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
        CaptureMetadataKey.CONTROL_COLOR_SPACE_MODE,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.SCALER_ZOOM_RATIO
})
public class SEFInterface {

    private static final Tag TAG = new Tag(SEFInterface.class.getSimpleName());

    // Type ids are passed as the dataType argument of SemExtendedFormat.addData; each make method
    // pairs one of them with a SEF_KEY_NAME_* constant.
    public static final int SEF_DATA_TYPE_IMAGE_JPEG = 1;

    // Ids are not in numeric order, so look them up by name; each one sits beside the key name it
    // is used with in the make methods.
    public static final int SEF_DATA_TYPE_PRO_MODE_INFO = 2544;
    public static final int SEF_DATA_TYPE_DUAL_SHOT_INFO = 2736;
    public static final int SEF_DATA_TYPE_DUAL_SHOT_DEPTH_MAP = 2737;
    public static final int SEF_DATA_TYPE_DUAL_SHOT_CORE_INFO = 2740;
    public static final int SEF_DATA_TYPE_DUAL_SHOT_ONLY = 2768;
    public static final int SEF_DATA_TYPE_DUAL_SHOT_BOKEH_INFO = 2784;
    public static final int SEF_DATA_TYPE_DUAL_SHOT_ZOOM_IN_OUT = 2752;
    public static final int SEF_DATA_TYPE_SINGLE_SHOT_BOKEH_FRONT_INFO = 2880;
    public static final int SEF_DATA_TYPE_SINGLE_SHOT_DEPTH_MAP = 2881;
    public static final int SEF_DATA_TYPE_SINGLE_SHOT_BOKEH_REAR_INFO = 3232;
    public static final int SEF_DATA_TYPE_DUAL_RELIGHT_BOKEH_INFO = 3024;
    public static final int SEF_DATA_TYPE_SINGLE_RELIGHT_BOKEH_FRONT_INFO = 3008;
    public static final int SEF_DATA_TYPE_SINGLE_RELIGHT_BOKEH_REAR_INFO = 3216;
    public static final int SEF_DATA_TYPE_WATERMARK_INFO = 3201;
    public static final int SEF_DATA_TYPE_PRO_WHITE_BALANCE_INFO = 3185;
    public static final int SEF_DATA_TYPE_3D_STEREO_PHOTO_MOBILE_INFO = 3568;
    public static final int SEF_DATA_TYPE_IMAGE_UTC_DATA = 2561;
    public static final int SEF_DATA_TYPE_COPY_AVAILABLE_EDIT_TYPE = 2978;
    public static final int SEF_DATA_TYPE_COLOR_DISPLAY_P3 = 3265;
    public static final int SEF_DATA_TYPE_GALLERY_DC_DATA = 3297;
    public static final int SEF_DATA_TYPE_MCC_DATA = 2721;
    public static final int SEF_DATA_TYPE_UWD_PHOTO_EDITOR_DATA = 2912;
    public static final int SEF_DATA_TYPE_FRONT_CAM_SELFIE_INFO = 2320;
    public static final int SEF_DATA_TYPE_DUAL_SHOT_EXTRA_INFO = 2739;
    public static final int SEF_DATA_TYPE_DUAL_SHOT_RELIGHT_EXTRA_INFO = 3425;
    public static final int SEF_DATA_TYPE_CAMERA_CAPTURE_MODE_INFO = 3169;
    public static final int SEF_DATA_TYPE_CAMERA_SCENE_INFO = 3329;
    public static final int SEF_DATA_TYPE_PANORAMA_SHOT_INFO = 2272;
    public static final int SEF_DATA_TYPE_NON_DESTRUCTIVE_EDIT_TYPE = 2977;
    public static final int SEF_DATA_TYPE_FOOD_BLUR_EFFECT_INFO = 3377;
    public static final int SEF_DATA_TYPE_SUPER_HDR_INFO = 3282;

    // toShootingModeSefParam writes these values as decimal text, after translating a camera
    // shooting mode id through SEF_SHOT_MODE_MAP.
    public static final int SEF_SHOOTING_MODE_PHOTO = 1;
    public static final int SEF_SHOOTING_MODE_PRO = 2;
    public static final int SEF_SHOOTING_MODE_PORTRAIT = 3;
    public static final int SEF_SHOOTING_MODE_NIGHT = 4;
    public static final int SEF_SHOOTING_MODE_PANORAMA = 5;
    public static final int SEF_SHOOTING_MODE_FOOD = 6;
    public static final int SEF_SHOOTING_MODE_SINGLE_TAKE = 7;
    public static final int SEF_SHOOTING_MODE_FUN = 8;
    public static final int SEF_SHOOTING_MODE_MACRO = 9;
    public static final int SEF_SHOOTING_MODE_STEREO = 10;

    // Names containing %d are format patterns with an integer placeholder, not literal keys; the
    // others are used as keys as they stand.
    public static final String SEF_KEY_NAME_DUAL_SHOT_JPEG_TEMPLATE = "DualShot_%d";
    public static final String SEF_KEY_NAME_SINGLE_SHOT_JPEG_TEMPLATE = "SingleShot";

    public static final String SEF_KEY_NAME_DUAL_SHOT_CORE_INFO = "DualShot_Core_Info";
    public static final String SEF_KEY_NAME_SINGLE_SHOT_BOKEH_FRONT_INFO = "SingleShot_Meta_Info";
    public static final String SEF_KEY_NAME_SINGLE_SHOT_BOKEH_REAR_INFO = "SingleShot_Meta_Rear_Info";
    public static final String SEF_KEY_NAME_DUAL_SHOT_INFO = "DualShot_Meta_Info";
    public static final String SEF_KEY_NAME_DUAL_SHOT_DEPTH_MAP = "DualShot_DepthMap_%d";
    public static final String SEF_KEY_NAME_SINGLE_SHOT_DEPTH_MAP = "SingeShot_DepthMap_%d";
    public static final String SEF_KEY_NAME_DUAL_RELIGHT_BOKEH_INFO = "Dual_Relighting_Bokeh_Info";
    public static final String SEF_KEY_NAME_DUAL_SHOT_RELIGHT_EXTRA_INFO = "Dual_Relighting_Extra_Info";
    public static final String SEF_KEY_NAME_SINGLE_RELIGHT_BOKEH_FRONT_INFO = "Single_Relighting_Bokeh_Info";
    public static final String SEF_KEY_NAME_SINGLE_RELIGHT_BOKEH_REAR_INFO = "Single_Relighting_Bokeh_Rear_Info";
    public static final String SEF_KEY_NAME_FOOD_BLUR_EFFECT_INFO = "Food_Blur_Effect_Info";

    public static final String SEF_KEY_NAME_3D_STEREO_PHOTO_MOBILE_INFO = "3D_Stereo_Photo_Mobile_Info";

    public static final String SEF_KEY_NAME_WATERMARK_INFO = "Watermark_Info";
    public static final String SEF_KEY_NAME_PRO_WHITE_BALANCE_INFO = "Pro_White_Balance_Info";
    public static final String SEF_KEY_NAME_COLOR_DISPLAY_P3 = "Color_Display_P3";
    public static final String SEF_KEY_NAME_SUPER_HDR_INFO = "Photo_HDR_Info";
    public static final String SEF_KEY_NAME_PRO_MODE_INFO = "Pro_Mode_Info";
    public static final String SEF_KEY_NAME_CAMERA_CAPTURE_MODE_INFO = "Camera_Capture_Mode_Info";
    public static final String SEF_KEY_NAME_CAMERA_SCENE_INFO = "Camera_Scene_Info";
    public static final String SEF_KEY_NAME_PANORAMA_SHOT_INFO = "Panorama_Shot_Info";
    public static final String SEF_KEY_NAME_COPY_AVAILABLE_EDIT_INFO = "Copy_Available_Edit_Info";
    public static final String SEF_KEY_NAME_GALLERY_DC_DATA = "Gallery_DC_Data";
    public static final String SEF_KEY_NAME_MCC_DATA = "MCC_Data";
    public static final String SEF_KEY_NAME_IMAGE_UTC_DATA = "Image_UTC_Data";
    public static final String SEF_KEY_NAME_DUAL_SHOT_EXTRA_INFO = "DualShot_Extra_Info";
    public static final String SEF_KEY_NAME_FRONT_CAM_SELFIE_INFO = "Front_Cam_Selfie_Info";

    // These two key names have no matching data type constant in this class.
    public static final String SEF_KEY_NAME_ORIGINAL_PATH_HASH_KEY = "Original_Path_Hash_Key";
    public static final String SEF_KEY_NAME_RE_EDIT_PHOTO_EDITOR_DATA = "PhotoEditor_Re_Edit_Data";

    // shooting mode id -> SEF shooting mode
    public static final Map<Integer, Integer> SEF_SHOT_MODE_MAP = new HashMap<Integer, Integer>() {{
        // Several camera ids share one SEF mode, and any id not listed here falls back to
        // SEF_SHOOTING_MODE_PHOTO in toShootingModeSefParam.
        put(1, SEF_SHOOTING_MODE_PHOTO);
        put(2, SEF_SHOOTING_MODE_PHOTO);
        put(4, SEF_SHOOTING_MODE_PANORAMA);
        put(5, SEF_SHOOTING_MODE_PRO);
        put(9, SEF_SHOOTING_MODE_FOOD);
        put(21, SEF_SHOOTING_MODE_PORTRAIT);
        put(25, SEF_SHOOTING_MODE_PORTRAIT);
        put(31, SEF_SHOOTING_MODE_NIGHT);
        put(33, SEF_SHOOTING_MODE_SINGLE_TAKE);
        put(34, SEF_SHOOTING_MODE_SINGLE_TAKE);
        put(38, SEF_SHOOTING_MODE_PRO);
        put(39, SEF_SHOOTING_MODE_PHOTO);
        put(51, SEF_SHOOTING_MODE_PHOTO);
        put(40, SEF_SHOOTING_MODE_PRO);
        put(42, SEF_SHOOTING_MODE_PRO);
        put(43, SEF_SHOOTING_MODE_PHOTO);
        put(41, SEF_SHOOTING_MODE_PHOTO);
        put(48, SEF_SHOOTING_MODE_STEREO);
    }};

    /**
     * A new buffer holding the picture as a compressed image with the SEF entries that the nodes
     * put into SEF_NODE_PARAM_MAP, and the MCC entry, appended. A YUV picture (NV21 layout) is
     * compressed to JPEG first. The source buffer is left as it is.
     */
    public static ImageBuffer createSefImageBuffer(Context context, ImageBuffer image, ExtraBundle extraBundle) {
        ImageInfo imageInfo = image.getImageInfo();
        byte[] data;
        ImageInfo sefImageInfo;
        // Reading starts from position 0 so the whole capacity is copied; the rewind after the
        // branch leaves the source at position 0 again.
        image.rewind();
        if (imageInfo.getFormat() == SemImageFormat.YUV_420_888) {
            android.util.Size size = Objects.requireNonNull(imageInfo.getSize());
            StrideInfo strideInfo = imageInfo.getStrideInfo();
            // Without stride info the rows are taken as tightly packed, so a 4000x3000 frame gets
            // a row stride of 4000.
            int rowStride = strideInfo != null ? strideInfo.getRowStride() : size.getWidth();
            // The whole capacity is read as NV21; YuvImage takes two strides for that layout (Y
            // plane and interleaved chroma plane), and both are set to rowStride here.
            byte[] yuv = new byte[image.capacity()];
            image.get(yuv);
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            // The full frame is compressed at quality 95 into an in-memory stream.
            new android.graphics.YuvImage(yuv, android.graphics.ImageFormat.NV21, size.getWidth(), size.getHeight(),
                    new int[]{rowStride, rowStride}).compressToJpeg(new android.graphics.Rect(0, 0, size.getWidth(), size.getHeight()), 95, jpeg);
            data = jpeg.toByteArray();
            // The copied info differs only in its format, now JPEG, so the new buffer describes
            // the compressed bytes rather than the YUV source.
            sefImageInfo = ImageInfo.createAfterCopy(imageInfo, info -> info.setFormat(SemImageFormat.JPEG));
        } else {
            data = new byte[image.capacity()];
            image.get(data);
            // Non-YUV pictures keep their bytes and an unchanged copy of the info.
            sefImageInfo = ImageInfo.createAfterCopy(imageInfo, info -> { });
        }
        image.rewind();

        // sefImage is a fresh allocation independent of the source, so the source stays untouched
        // whichever path follows.
        ImageBuffer sefImage = ImageBuffer.allocate(data.length, sefImageInfo);
        sefImage.put(data);
        sefImage.rewind();

        List<SefParam> sefParamList = collectSefParams(context, extraBundle);
        // With no entries the plain copy is returned as is; addData would only log a warning and
        // hand back the same buffer.
        if (sefParamList.isEmpty()) {
            return sefImage;
        }
        // addData copies into its own direct buffer, so sefImage is no longer needed and can be
        // released once the result exists.
        ImageBuffer result = addData(sefImage, sefParamList);
        sefImage.release();
        return result;
    }

    /**
     * Appends to the saved picture file the same SEF entries that createSefImageBuffer appends to
     * a buffer (the nodes' SEF_NODE_PARAM_MAP entries and the MCC entry). Returns the file length
     * afterwards; with no entry the file is left as it is.
     */
    public static long insertSefToFile(Context context, ImageInfo imageInfo, File file, ExtraBundle extraBundle) {
        List<SefParam> sefParamList = collectSefParams(context, extraBundle);
        // The log records the entry count before deciding, so a zero count explains why the file
        // was not touched.
        i(TAG, "insertSefToFile : " + file + ", " + sefParamList.size() + " entries, " + imageInfo.getFormat());
        if (sefParamList.isEmpty()) {
            return file.length();
        }
        // The file overload writes each entry in turn and returns the length measured after the
        // last write.
        return addData(file, sefParamList);
    }

    // Node entries come first, in the map's iteration order, and the MCC entry is appended last
    // when the network operator yields one. A missing SEF_NODE_PARAM_MAP leaves only the MCC
    // entry, so the list can be empty.
    private static List<SefParam> collectSefParams(Context context, ExtraBundle extraBundle) {
        List<SefParam> sefParamList = new java.util.ArrayList<>();
        Map<?, ?> sefNodeParams = extraBundle.get(ExtraBundle.SEF_NODE_PARAM_MAP);
        if (sefNodeParams != null) {
            sefNodeParams.forEach((param, value) -> {
                // Only pairs whose key is a SefNodeParam and whose value is a byte array are used;
                // any other pair is skipped without a log.
                if (param instanceof com.samsung.android.camera.core2.node.SefNode.SefNodeParam && value instanceof byte[]) {
                    com.samsung.android.camera.core2.node.SefNode.SefNodeParam sefNodeParam =
                            (com.samsung.android.camera.core2.node.SefNode.SefNodeParam) param;
                    // The payload is set on the key object itself before toSefParam, so the
                    // converted entry carries these bytes.
                    sefNodeParam.setData((byte[]) value);
                    sefParamList.add(sefNodeParam.toSefParam());
                }
            });
        }
        Optional.ofNullable(makeMCCDataSefParam(context)).ifPresent(sefParamList::add);
        return sefParamList;
    }

    // When the list is empty the caller gets back the very same object, not a copy, and must not
    // release it as though it were a new buffer.
    public static ImageBuffer addData(ImageBuffer srcImage, List<SefParam> sefParamList) {
        if (sefParamList.isEmpty()) {
            w(TAG, "addData is failed : sefParamList is empty");
            return srcImage;
        }

        // The first pass sums payload bytes and key name characters over the non-null entries
        // only; for example, payloads of 10 and 4 bytes with names of 8 and 6 characters give
        // additionalDataSize 14, keyNameSize 14 and cnt 2.
        long additionalDataSize = 0, keyNameSize = 0;
        int cnt = 0;

        for (SefParam sefParam : sefParamList) {
            if (sefParam != null) {
                i(TAG, "addData : " + sefParam);
                additionalDataSize += sefParam.data.length;
                keyNameSize += sefParam.sefName.length();
                ++cnt;
            }
        }

        // The library's size is cast to int, so the allocation below is limited to int range.
        int requiredBufferSize = (int) SemExtendedFormat.getRequiredBufferSize(
                srcImage.capacity(), cnt, additionalDataSize, keyNameSize);
        i(TAG, "addData requiredBufferSize : " + requiredBufferSize);

        // The buffer is allocated at the full computed size so the entries can be appended in
        // place after the image bytes.
        ByteBuffer directByteBuffer = ByteBuffer.allocateDirect(requiredBufferSize);

        // The source's ByteBuffer is borrowed only for this copy and returned straight after; put
        // leaves the direct buffer's position just past the image data, where the entries go.
        ByteBuffer srcByteBuffer = srcImage.rentByteBuffer();
        directByteBuffer.put(srcByteBuffer);
        srcImage.returnByteBuffer(srcByteBuffer);

        long totalSize = 0;
        for (SefParam sefParam : sefParamList) {
            if (sefParam != null) {
                // Each call returns the total size so far; only the last value is kept, and it
                // becomes the length of the result.
                totalSize = SemExtendedFormat.addData(directByteBuffer, sefParam.sefName,
                        sefParam.data, sefParam.dataType, 1);
            }
        }
        // Rewinding before wrapping makes the wrapped view start at byte 0.
        directByteBuffer.rewind();

        // The slice keeps only the first totalSize bytes rather than the whole allocation, and the
        // result reuses the source's image info unchanged.
        return ImageBuffer.wrap(directByteBuffer, srcImage.getImageInfo()).slice(0, (int) totalSize);
    }

    // Entries are written one at a time in list order, and the container option is chosen from the
    // file extension on each pass. A failing entry is logged and skipped while later entries are
    // still tried, and the returned length is read after all writes.
    public static long addData(File srcSEFFile, List<SefParam> sefParamList) {
        for (SefParam sefParam : sefParamList) {
            try {
                i(TAG, "addData : " + sefParam);
                SemExtendedFormat.addData(srcSEFFile, sefParam.sefName, sefParam.data, sefParam.dataType,
                        getOptionsByFileExtension(FileUtils.getFileExtension(srcSEFFile.toPath())));
            } catch (Exception e) {
                e(TAG, "addData is failed - keyName %s, dataFile %s, dataType %d : %s",
                        sefParam.sefName, sefParam.data, sefParam.dataType, e);
            }
        }

        i(TAG, "addData - file length : " + srcSEFFile.length());

        return srcSEFFile.length();
    }

    // Same per-entry handling as the File overload, but the option is fixed at 1 because there is
    // no file name to pick one from; the result is the descriptor's stat size after the writes.
    public static long addData(
            ParcelFileDescriptor srcSEFFile, List<SefParam> sefParamList) {
        for (SefParam sefParam : sefParamList) {
            try {
                i(TAG, "addData : " + sefParam);
                SemExtendedFormat.addData(srcSEFFile, sefParam.sefName, sefParam.data, sefParam.dataType, 1);
            } catch (Exception e) {
                e(TAG, "addData is failed - keyName %s, dataFile %s, dataType %d : %s",
                        sefParam.sefName, sefParam.data, sefParam.dataType, e);
            }
        }

        i(TAG, "addData - pfd size : " + srcSEFFile.getStatSize());

        return srcSEFFile.getStatSize();
    }

    // Writes one entry whose payload is another file's content and returns the library's result,
    // or 0 after an IOException; other exceptions are not caught here.
    public static int addData(File srcFile, String keyName, File dataFile, int dataType) {
        try {
            return SemExtendedFormat.addData(srcFile, keyName, dataFile, dataType,
                    getOptionsByFileExtension(FileUtils.getFileExtension(srcFile.toPath())));
        } catch (IOException e) {
            e(TAG, "addData is failed - file %s, keyName %s, dataFile %s, dataType %d : %s",
                    srcFile, keyName, dataFile, dataType, e);
        }

        return 0;
    }

    // Same as the overload above with an in-memory payload; 0 again marks an IOException.
    public static int addData(File srcFile, String keyName, byte[] data, int dataType) {
        try {
            return SemExtendedFormat.addData(srcFile, keyName, data, dataType,
                    getOptionsByFileExtension(FileUtils.getFileExtension(srcFile.toPath())));
        } catch (IOException e) {
            e(TAG, "addData is failed - file %s, keyName %s, dataType %d : %s",
                    srcFile, keyName, dataType, e);
        }

        return 0;
    }

    // container option passed to SemExtendedFormat, chosen by file type
    private static int getOptionsByFileExtension(String fileExtension) {
        // Cases match a lower-case extension that includes the leading dot, so ".MP4" or "mp4"
        // falls through to the default option.
        switch (fileExtension) {
            case ".mp4":
                return 5;
            case ".heic":
            case ".heif":
                return 3;
            default:
                return 1;
        }
    }

    // An entry is made only when the scene array is longer than two and its element 1 is positive;
    // the payload is element 1 as decimal text, so {0, 7, 3} gives "7". The cast expects a long
    // array, and a value of another type throws ClassCastException.
    public static SefParam makeSceneInfoSefParam(CaptureMetadata metadata) {
        return Optional.ofNullable((long[]) SemCaptureResult.get(metadata, SemCaptureResult.sceneDetectionInfo))
                .filter(SEFInterface::checkSceneInfo)
                .map(SEFInterface::buildSceneInfoSefParam)
                .orElse(null);
    }

    private static SefParam buildSceneInfoSefParam(long[] sceneInfo) {
        byte[] data = String.valueOf(sceneInfo[1]).getBytes(Charset.defaultCharset());
        return new SefParam(SEF_KEY_NAME_CAMERA_SCENE_INFO, data, SEF_DATA_TYPE_CAMERA_SCENE_INFO);
    }

    private static boolean checkSceneInfo(long[] sceneInfo) {
        return sceneInfo.length > 2 && sceneInfo[1] > 0;
    }

    // Null when no MCC can be taken from the network operator; collectSefParams then simply adds
    // nothing.
    public static SefParam makeMCCDataSefParam(Context context) {
        return Optional.ofNullable(getMcc(context))
                .map(SEFInterface::toMccDataSefParam)
                .orElse(null);
    }

    private static SefParam toMccDataSefParam(String mcc) {
        return new SefParam(SEF_KEY_NAME_MCC_DATA, mcc.getBytes(Charset.defaultCharset()), SEF_DATA_TYPE_MCC_DATA);
    }

    private static String getMcc(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = Objects.requireNonNull(telephonyManager).getNetworkOperator();
        // The operator string must be longer than three characters; "45005" gives "450", while a
        // string of exactly three characters gives null. requireNonNull above throws when the
        // telephony service is unavailable.
        return (networkOperator != null && networkOperator.length() > 3) ? networkOperator.substring(0, 3) : null;
    }

    // exposureTime is divided by 1,000,000 with integer truncation and added to the timestamp;
    // 1000 with 33,333,333 gives 1000 + 33 = 1033, written as "1033".
    public static SefParam makeUTCSefParam(long sensorTimestamp, long exposureTime) {
        sensorTimestamp = sensorTimestamp + (exposureTime / 1000000);
        return new SefParam(SEF_KEY_NAME_IMAGE_UTC_DATA, String.valueOf(sensorTimestamp).getBytes(Charset.defaultCharset()), SEF_DATA_TYPE_IMAGE_UTC_DATA);
    }

    public static SefParam makeSuperHdrInfoSefParam() {
        // The payload is always a single zero byte, whatever the capture.
        return new SefParam(SEF_KEY_NAME_SUPER_HDR_INFO, new byte[]{0x00}, SEF_DATA_TYPE_SUPER_HDR_INFO);
    }

    // Null unless the extra bundle holds maker private keys with a FilterInfo whose mode is FOOD
    // and whose intensity is above 0; the payload is the key name's own text.
    public static SefParam makeFoodBlurEffectInfoSefParam(ExtraBundle extraBundle) {
        ConcurrentHashMap<MakerPrivateKey, Object> keyMap = extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
        if (keyMap == null) {
            return null;
        }

        FilterInfo filter = getFilterInfo(keyMap);
        if (filter == null) {
            return null;
        }

        if (filter.filterMode == FilterMode.FOOD && filter.filterParameter.intensity() > 0) {
            i(TAG, "makeFoodBlurEffectInfoSefParam: blurEffect enabled.");

            byte[] data = SEF_KEY_NAME_FOOD_BLUR_EFFECT_INFO.getBytes(Charset.defaultCharset());
            return new SefParam(SEF_KEY_NAME_FOOD_BLUR_EFFECT_INFO, data, SEF_DATA_TYPE_FOOD_BLUR_EFFECT_INFO);
        }

        return null;
    }

    // Optional.map turns a missing FilterInfo into an empty result, so any non-NONE filter mode
    // yields an entry whose payload is the text "camera".
    public static SefParam makeCopyAvailableEditInfoSefParam(ExtraBundle extraBundle) {
        return Optional.ofNullable(extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS))
                .map(SEFInterface::getFilterInfo)
                .filter(SEFInterface::isFilterModeSet)
                .map(SEFInterface::toCopyAvailableEditSefParam)
                .orElse(null);
    }

    // Returns null when no filter info is stored, and throws ClassCastException if the stored
    // value has another type.
    private static FilterInfo getFilterInfo(ConcurrentHashMap<MakerPrivateKey, Object> keyMap) {
        return (FilterInfo) keyMap.get(MakerPrivateKey.FILTER_INFO);
    }

    // info is never null here, because Optional.map has already dropped a null FilterInfo.
    private static boolean isFilterModeSet(FilterInfo info) {
        return info.filterMode != FilterMode.NONE;
    }

    private static SefParam toCopyAvailableEditSefParam(FilterInfo info) {
        byte[] data = "camera".getBytes(Charset.defaultCharset());
        return new SefParam(
                SEF_KEY_NAME_COPY_AVAILABLE_EDIT_INFO, data, SEF_DATA_TYPE_COPY_AVAILABLE_EDIT_TYPE);
    }

    // Only a colour space mode equal to 1 yields an entry; the three payload bytes are fixed and
    // do not depend on the mode value.
    public static SefParam makeDisplayP3InfoSefParam(CaptureMetadata metadata) {
        return Optional.ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.colorSpaceMode))
                .filter(SEFInterface::isDisplayP3Enabled)
                .map(SEFInterface::toDisplayP3SefParam)
                .orElse(null);
    }

    private static boolean isDisplayP3Enabled(Integer displayP3Enabled) {
        return Objects.equals(displayP3Enabled, 1);
    }

    private static SefParam toDisplayP3SefParam(Integer displayP3Enabled) {
        return new SefParam(SEF_KEY_NAME_COLOR_DISPLAY_P3,
                new byte[]{0x0c, 0x06, 0x06}, SEF_DATA_TYPE_COLOR_DISPLAY_P3);
    }

    // Only a shooting mode equal to 2 yields an entry, and its payload is the key name's own text.
    public static SefParam makeFrontCamSelfieInfoSefParam(CaptureMetadata metadata) {
        return Optional.ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.shootingMode))
                .filter(SEFInterface::isSelfieMode)
                .map(SEFInterface::toFrontCamSelfieSefParam)
                .orElse(null);
    }

    private static boolean isSelfieMode(Integer shootingMode) {
        return Objects.equals(shootingMode, 2);
    }

    private static SefParam toFrontCamSelfieSefParam(Integer shootingMode) {
        final String key = SEF_KEY_NAME_FRONT_CAM_SELFIE_INFO;
        final byte[] data = key.getBytes(Charset.defaultCharset());
        return new SefParam(key, data, SEF_DATA_TYPE_FRONT_CAM_SELFIE_INFO);
    }

    // Converts the integer form of the correction value to a string so that both metadata forms
    // reach getDistortionCorrectionValue as strings.
    private static String toUwdString(Integer uwdValue) {
        return Integer.toString(uwdValue);
    }

    // Skipped unless the extra bundle holds UW_DISTORTION_INFO. The integer correction value takes
    // precedence and the string one is used only when the integer is missing, though orElse reads
    // both. The payload is config;distortion;cropRatio, so config "cfg", distortion 1.5 and crop
    // ratio 0.9 give "cfg;1.5;0.9", and a missing crop ratio appears as "null".
    public static SefParam makeUwdSefParam(CaptureMetadata metadata, CamCapability camCapability, ExtraBundle extraBundle) {
        if (metadata == null) {
            w(TAG, "makeUwdSefParam is skipped - argument is invalid");
            return null;
        }

        if (skipUwdSefParam(extraBundle)) {
            i(TAG, "makeUwdSefParam is skipped - no need to make sef param.");
            return null;
        }

        float wideDistortion = camCapability.getDistortionCorrectionValue(
                Optional.ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.semanticDistCorrInt))
                .map(SEFInterface::toUwdString)
                .orElse(SemCaptureResult.get(metadata, SemCaptureResult.semanticDistCorrStr)));
        Float cropRatio = SemCaptureResult.get(metadata, SemCaptureResult.semanticDistCorrFovCropRatio);

        String strUwdInfo = FeatureProvider.getUwDistortionCorrectionConfig() + ";" + wideDistortion + ";" + cropRatio;

        i(TAG, "makeUwdSefParam : sefData %s", strUwdInfo);

        return new SefParam(SEF_KEY_NAME_GALLERY_DC_DATA,
                strUwdInfo.getBytes(Charset.defaultCharset()), SEF_DATA_TYPE_GALLERY_DC_DATA);
    }

    // Returns true, meaning skip, when UW_DISTORTION_INFO is absent from the bundle.
    private static boolean skipUwdSefParam(ExtraBundle extraBundle) {
        boolean isUwDistortionProcessed = (extraBundle.get(ExtraBundle.UW_DISTORTION_INFO) != null);
        i(TAG, "skipUwdSefParam : isUwDistortionProcessed = " + isUwDistortionProcessed);
        return !isUwDistortionProcessed;
    }

    // Same conversion as toUwdString, used by the wide-lens variant.
    private static String toWideDistortionString(Integer wideDistortionValue) {
        return Integer.toString(wideDistortionValue);
    }

    // Mirrors makeUwdSefParam with the same key and data type. It differs in two ways: the gate is
    // WIDE_DISTORTION_INFO, and the config comes from getWideDistortionCorrectionConfig.
    public static SefParam makeWideDistortionSefParam(CaptureMetadata metadata, CamCapability camCapability, ExtraBundle extraBundle) {
        if (metadata == null) {
            w(TAG, "makeWideDistortionSefParam is skipped - argument is invalid");
            return null;
        }

        if (skipWideDistortionSefParam(extraBundle)) {
            i(TAG, "makeWideDistortionSefParam is skipped - no need to make sef param.");
            return null;
        }

        float wideDistortion = camCapability.getDistortionCorrectionValue(
                Optional.ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.semanticDistCorrInt))
                .map(SEFInterface::toWideDistortionString)
                .orElse(SemCaptureResult.get(metadata, SemCaptureResult.semanticDistCorrStr)));
        Float cropRatio = SemCaptureResult.get(metadata, SemCaptureResult.semanticDistCorrFovCropRatio);

        String strUwdInfo = FeatureProvider.getWideDistortionCorrectionConfig() + ";" + wideDistortion + ";" + cropRatio;

        i(TAG, "makeWideDistortionSefParam : sefData %s", strUwdInfo);

        return new SefParam(SEF_KEY_NAME_GALLERY_DC_DATA,
                strUwdInfo.getBytes(Charset.defaultCharset()), SEF_DATA_TYPE_GALLERY_DC_DATA);
    }

    // Returns true, meaning skip, when WIDE_DISTORTION_INFO is absent from the bundle.
    private static boolean skipWideDistortionSefParam(ExtraBundle extraBundle) {
        boolean isWideDistortionProcessed = (extraBundle.get(ExtraBundle.WIDE_DISTORTION_INFO) != null);
        i(TAG, "skipWideDistortionSefParam : isWideDistortionProcessed = " + isWideDistortionProcessed);
        return !isWideDistortionProcessed;
    }

    public static SefParam makeWhiteBalanceInfoSefParam(CaptureMetadata metadata) {
        // Any AWB mode other than 101, including a missing one, yields no entry.
        if (!Objects.equals(SemCaptureResult.get(metadata, CaptureResult.CONTROL_AWB_MODE), 101)) {
            return null;
        }
        return Optional.ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.colorTemperature))
                .map(SEFInterface::toWhiteBalanceSefParam)
                .orElse(null);
    }

    // The colour temperature is written with a K suffix, so 5500 becomes "5500K".
    private static SefParam toWhiteBalanceSefParam(Integer colorTemperature) {
        i(TAG, "makeWhiteBalanceInfoSefParam: colorTemperature = " + colorTemperature);
        byte[] data = String.valueOf(colorTemperature).concat("K").getBytes(Charset.defaultCharset());
        return new SefParam(SEF_KEY_NAME_PRO_WHITE_BALANCE_INFO, data, SEF_DATA_TYPE_PRO_WHITE_BALANCE_INFO);
    }

    public static SefParam makeShootingModeInfoSefParam(CaptureMetadata metadata) {
        return Optional.ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.shootingMode))
                .map(SEFInterface::toShootingModeSefParam)
                .orElse(null);
    }

    // An id found in SEF_SHOT_MODE_MAP is translated, for example 21 to 3, written "3"; an
    // unlisted id such as 7 becomes SEF_SHOOTING_MODE_PHOTO, written "1".
    private static SefParam toShootingModeSefParam(Integer shootingMode) {
        int sefShotMode = Optional.ofNullable(SEF_SHOT_MODE_MAP.get(shootingMode)).orElse(SEF_SHOOTING_MODE_PHOTO);
        byte[] data = String.valueOf(sefShotMode).getBytes(Charset.defaultCharset());
        i(TAG, "makeShootingModeInfoSefParam: shootingMode(%s) -> sefShotMode(%d)", ShootingMode.valueOf(shootingMode), sefShotMode);
        return new SefParam(SEF_KEY_NAME_CAMERA_CAPTURE_MODE_INFO, data, SEF_DATA_TYPE_CAMERA_CAPTURE_MODE_INFO);
    }

    // Only a shooting mode equal to 5 yields an entry, and its payload is the key name's own text.
    public static SefParam makeProModeInfoSefParam(CaptureMetadata metadata) {
        return Optional.ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.shootingMode))
                .filter(SEFInterface::isProModeValue)
                .map(SEFInterface::toProModeSefParam)
                .orElse(null);
    }

    private static boolean isProModeValue(Integer mode) {
        return Objects.equals(mode, 5);
    }

    private static SefParam toProModeSefParam(Integer mode) {
        final String key = SEF_KEY_NAME_PRO_MODE_INFO;
        final byte[] data = key.getBytes(Charset.defaultCharset());
        return new SefParam(key, data, SEF_DATA_TYPE_PRO_MODE_INFO);
    }

    // Mutable holder for one entry: the key name, the payload, the type id, an optional
    // destination file name and an option value. The payload array is stored by reference, not
    // copied.
    public static class SefParam {
        public String sefName;
        public byte[] data;
        public int dataType;
        public String dstFileName;
        public int option;

        /**
         * Sets no destination file name and an option of 1.
         */
        public SefParam(String sefName, byte[] data, int dataType) {
            this(sefName, data, dataType, null, 1);
        }

        public SefParam(String sefName, byte[] data, int dataType, String fileName) {
            this(sefName, data, dataType, fileName, 1);
        }

        public SefParam(String sefName, byte[] data, int dataType, String fileName, int option) {
            this.sefName = sefName;
            this.data = data;
            this.dataType = dataType;
            this.dstFileName = fileName;
            this.option = option;
        }

        /**
         * The payload is left out, so the addData log lines show only the name, type, file name
         * and option.
         */
        @Override
        public String toString() {
            return "SefParam {" +
                    "dstFileName='" + dstFileName + '\'' +
                    ", sefName='" + sefName + '\'' +
                    ", dataType=" + dataType +
                    ", option=" + option +
                    '}';
        }
    }
}
