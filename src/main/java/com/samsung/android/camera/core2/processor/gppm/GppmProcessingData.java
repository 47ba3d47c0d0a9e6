/*
 * Collects the inputs of one post-processing task into an Android Bundle whose string keys
 * ("source_path", "dest_path", "mode", "sef_value_array" and others) carry paths, formats, sizes
 * and metadata. The nested Builder reads the image buffer, its ImageInfo and the ExtraBundle from
 * one SavingInfoContainer, and each put method adds one group of keys. Some put methods also write
 * files: the source image, the gain-map extra YUV, the EXIF block and the watermark bitmap.
 * putSefInfo also registers SEF entries with GPPSEFDataInterface and stores them as JSON. Callers
 * chain the put methods they need, then call build(); exceptions from any step reach the caller,
 * and the finally blocks only log the exit.
 */
package com.samsung.android.camera.core2.processor.gppm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.os.Bundle;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.processor.MotionPhotoManager;
import com.samsung.android.camera.core2.processor.postSaving.SavingInfoContainer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.FloatingFeatureUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.SEFInterface;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.sdk.globalpostprocmgr.GPPSEFDataInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data container for GPPM Processing data to create Bundle data for GPPM.
 */
public class GppmProcessingData {
    /**
     * Same Bundle instance the Builder filled, not a copy, so a put call made on the Builder after
     * build() still shows up here.
     */
    private final Bundle taskInfo;

    /**
     * Takes over the builder's Bundle through extractTaskInfo; the only way to construct is
     * through Builder.build().
     */
    private GppmProcessingData(@NonNull Builder builder) {
        this.taskInfo = Builder.extractTaskInfo(builder);
    }

    /**
     * Get TaskInfo that contains all GPPM processing data in Bundle format
     *
     * @return TaskInfo that contains all GPPM processing data in Bundle format
     */
    public Bundle getTaskInfo() {
        // Returns the live Bundle, so changes a caller makes to it also change this object's
        // state.
        return this.taskInfo;
    }

    /**
     * Builder used to instantiate GppmProcessingData.
     */
    public static class Builder {
        /**
         * Log tag shared by all the E/X entry and exit logs of the put methods.
         */
        private static final CLog.Tag TAG = new CLog.Tag("GppmProcessingDataBuilder");

        /**
         * Accumulates every key the put methods add; it is created empty in the constructor and
         * handed over, by reference, in build().
         */
        @NonNull
        private final Bundle taskInfo;

        /**
         * Source of the context, result file, draft path, sequence id and SecMp uri used by the
         * put methods.
         */
        @NonNull
        private final SavingInfoContainer savingInfoContainer;

        /**
         * Image whose bytes putSrcImgInfo writes to disk; also the source of imageInfo.
         */
        @NonNull
        private final ImageBuffer imageBuffer;

        /**
         * Cached ImageInfo of imageBuffer, giving the timestamp, size, stride, format and capture
         * metadata.
         */
        @NonNull
        private final ImageInfo imageInfo;

        /**
         * Cached ExtraBundle of the container; createSefParam writes BOKEH_SEF_FILE_TYPE back into
         * it.
         */
        @NonNull
        private final ExtraBundle extraBundle;

        /**
         * Reads the image buffer, its ImageInfo and the ExtraBundle from the container once, so
         * every put method works on the same objects; the Bundle starts empty.
         */
        public Builder(@NonNull SavingInfoContainer savingInfoContainer) {
            this.taskInfo = new Bundle();

            this.savingInfoContainer = savingInfoContainer;
            this.imageBuffer = savingInfoContainer.getImageBuffer();

            this.imageInfo = this.imageBuffer.getImageInfo();

            this.extraBundle = savingInfoContainer.getExtraBundle();
        }

        /***
         * Adds the SefParam to the list and adds SefFileType 3265 to savingInfoContainer.
         * @param sefParamList, the SefParam list
         * @param container, the SavingInfoContainer to add SefFileType
         * @param data, the SefParam
         */
        private static void addSefParamFileType3265(@NonNull List<SEFInterface.SefParam> sefParamList,
                @NonNull SavingInfoContainer container,
                @NonNull SEFInterface.SefParam data) {
            // The param goes into the caller's list and the number is registered as a SEF file
            // type on the container, so both stay in step.
            sefParamList.add(data);
            container.addSefFileType(3265);
        }

        /***
         * Adds the SefParam to the list and adds SefFileType 3185 to savingInfoContainer.
         * @param sefParamList, the SefParam list
         * @param container, the SavingInfoContainer to add SefFileType
         * @param data, the SefParam
         */
        private static void addSefParamFileType3185(@NonNull List<SEFInterface.SefParam> sefParamList,
                @NonNull SavingInfoContainer container,
                @NonNull SEFInterface.SefParam data) {
            // Same pairing as the other helpers: list entry and container file type are added
            // together.
            sefParamList.add(data);
            container.addSefFileType(3185);
        }

        /***
         * Adds the SefParam to the list and adds SefFileType 3169 to savingInfoContainer.
         * @param sefParamList, the SefParam list
         * @param container, the SavingInfoContainer to add SefFileType
         * @param data, the SefParam
         */
        private static void addSefParamFileType3169(@NonNull List<SEFInterface.SefParam> sefParamList,
                @NonNull SavingInfoContainer container,
                @NonNull SEFInterface.SefParam data) {
            // Used only for the shooting-mode param in makeSefParamList.
            sefParamList.add(data);
            container.addSefFileType(3169);
        }

        /**
         * Maps one SEF node entry to a SefParam and, for the three bokeh metadata params, records
         * a BOKEH_SEF_FILE_TYPE in the ExtraBundle. Example: SINGLE_BOKEH_REAR_META with relight
         * off stores 3232 and keeps the param; with relight on it stores 3216 and swaps in
         * SINGLE_BOKEH_RELIGHT_BOKEH_REAR_INFO. Other params pass through unchanged.
         */
        private SEFInterface.SefParam createSefParam(@NonNull ExtraBundle extraBundle,
                Map.Entry<SefNode.SefNodeParam, byte[]> sefNodeParamEntry) {
            SefNode.SefNodeParam param = sefNodeParamEntry.getKey();
            // Both flags come from the same floating feature string; either one forces the relight
            // variant for single and dual bokeh, whatever the ExtraBundle flags say.
            boolean isArsoftViewer = FloatingFeatureUtils.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION").equals("arsoft_vieweronly.v1");
            boolean isArsoftEffect = FloatingFeatureUtils.getString("SEC_FLOATING_FEATURE_VISION_CONFIG_RELIGHTING_SOLUTION").equals("arcsoft_effectonly.v1");
            // Objects.equals with true treats a missing or non-Boolean value as false, so there is
            // no unboxing of null.
            boolean isSLB = Objects.equals(extraBundle.get(ExtraBundle.SINGLE_BOKEH_RELIGHT_ENABLED), true)
                    || isArsoftViewer
                    || isArsoftEffect;
            // bokeh metadata is replaced by its relight variant when relighting applies
            if (param == SefNode.SefNodeParam.SINGLE_BOKEH_FRONT_META) {
                // The plain value is written first and then overwritten when relighting applies,
                // so the key always ends up holding one value for a bokeh param.
                extraBundle.put(ExtraBundle.BOKEH_SEF_FILE_TYPE, 2880);
                if (isSLB) {
                    extraBundle.put(ExtraBundle.BOKEH_SEF_FILE_TYPE, 3008);
                    param = SefNode.SefNodeParam.SINGLE_BOKEH_RELIGHT_BOKEH_FRONT_INFO;
                }
            } else if (param == SefNode.SefNodeParam.SINGLE_BOKEH_REAR_META) {
                extraBundle.put(ExtraBundle.BOKEH_SEF_FILE_TYPE, 3232);
                if (isSLB) {
                    extraBundle.put(ExtraBundle.BOKEH_SEF_FILE_TYPE, 3216);
                    param = SefNode.SefNodeParam.SINGLE_BOKEH_RELIGHT_BOKEH_REAR_INFO;
                }
            } else if (param == SefNode.SefNodeParam.DUAL_BOKEH_META) {
                extraBundle.put(ExtraBundle.BOKEH_SEF_FILE_TYPE, 2736);
                // Dual bokeh checks its own DUAL_BOKEH_RELIGHT_ENABLED flag instead of isSLB, but
                // the two floating-feature flags still force relighting.
                if (Objects.equals(extraBundle.get(ExtraBundle.DUAL_BOKEH_RELIGHT_ENABLED), true)
                        || isArsoftViewer
                        || isArsoftEffect) {
                    extraBundle.put(ExtraBundle.BOKEH_SEF_FILE_TYPE, 3024);
                    param = SefNode.SefNodeParam.DUAL_BOKEH_RELIGHT_BOKEH_INFO;
                }
            }
            // The entry's bytes are attached to whichever param was chosen, so a swapped relight
            // param carries the original payload.
            param.setData(sefNodeParamEntry.getValue());
            return param.toSefParam();
        }

        /**
         * Returns the task info Bundle of the given builder.
         */
        @NonNull
        public static Bundle extractTaskInfo(@NonNull GppmProcessingData.Builder taskInfoBuilder) {
            // Returns the builder's own Bundle reference; the constructor of GppmProcessingData
            // relies on this to share it.
            return taskInfoBuilder.taskInfo;
        }

        /**
         * Turns a SemImageFormat into the lowercase name used for the format keys and for the
         * source file extension. Any format not listed, for example NV21 or a raw format, falls to
         * "nv21".
         */
        private String getGppmImgFormat(@NonNull SemImageFormat imageFormat) {
            String res;
            switch (imageFormat) {
                case YUV_420_888:
                    res = "yuv_420_888";
                    break;
                case JPEG:
                    res = "jpeg";
                    break;
                case JPEG_R:
                    res = "jpeg_r";
                    break;
                case HEIC:
                    res = "heic";
                    break;
                case HEIC_R:
                    res = "heic_r";
                    break;
                default:
                    res = "nv21";
                    break;
            }
            return res;
        }

        @NonNull
        private List<SEFInterface.SefParam> makeSefParamList(@NonNull SavingInfoContainer savingInfoContainer) {
            Context ctx = savingInfoContainer.getContext();
            ExtraBundle eb = savingInfoContainer.getExtraBundle();
            ImageInfo imageInfo = savingInfoContainer.getImageBuffer().getImageInfo();
            CamCapability camCapability = (CamCapability) eb.get(ExtraBundle.COMMON_CAMCAPABILITY);
            // The cast unboxes the stored value, so CAPTURE_START_MILLIS must be present; if it is
            // absent, a NullPointerException is thrown.
            long captureStartMillis = (long) eb.get(ExtraBundle.CAPTURE_START_MILLIS);
            CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();

            List<SEFInterface.SefParam> sefParamList = new ArrayList<>();

            // The UTC param is always added first, built from the capture start time and the frame
            // timestamp.
            sefParamList.add(SEFInterface.makeUTCSefParam(captureStartMillis, imageInfo.getTimestamp()));

            Optional.ofNullable(SEFInterface.makeMCCDataSefParam(ctx)).ifPresent(sefParamList::add);

            Optional.ofNullable(SEFInterface.makeUwdSefParam(captureMetadata, camCapability, eb)).ifPresent(sefParamList::add);

            Optional.ofNullable(SEFInterface.makeWideDistortionSefParam(captureMetadata, camCapability, eb)).ifPresent(sefParamList::add);

            Optional.ofNullable(SEFInterface.makeFrontCamSelfieInfoSefParam(captureMetadata)).ifPresent(sefParamList::add);

            Optional.ofNullable(SEFInterface.makeProModeInfoSefParam(captureMetadata)).ifPresent(sefParamList::add);

            Optional.ofNullable(SEFInterface.makeSceneInfoSefParam(captureMetadata)).ifPresent(sefParamList::add);

            // Display P3 info is considered only when the capability lists color space mode 1. If
            // the maker returns null, neither the param nor its file type is added.
            if (ArrayUtils.contains(camCapability.getAvailableColorSpaceModes(), 1)) {
                Optional.ofNullable(SEFInterface.makeDisplayP3InfoSefParam(captureMetadata)).ifPresent(
                        sefParam -> addSefParamFileType3265(sefParamList, savingInfoContainer, sefParam));
            }

            // If IMAGE_FORMAT is missing, ImageFormat.JPEG is assumed, the same default
            // putDstImgInfo uses, so both agree on whether the output is JPEG_R or HEIC_R.
            SemImageFormat imageFormat = SemImageFormat.valueOf(Optional.ofNullable((Integer) eb.get(ExtraBundle.IMAGE_FORMAT)).orElse(ImageFormat.JPEG));
            if (imageFormat == SemImageFormat.JPEG_R || imageFormat == SemImageFormat.HEIC_R) {
                // For the two "_R" formats the super HDR param is added unconditionally and its
                // file type is registered directly instead of through a helper.
                sefParamList.add(SEFInterface.makeSuperHdrInfoSefParam());
                savingInfoContainer.addSefFileType(3282);
            }

            Optional.ofNullable(SEFInterface.makeWhiteBalanceInfoSefParam(captureMetadata)).ifPresent(
                    sefParam -> addSefParamFileType3185(sefParamList, savingInfoContainer, sefParam));

            Optional.ofNullable(SEFInterface.makeShootingModeInfoSefParam(captureMetadata)).ifPresent(
                    sefParam -> addSefParamFileType3169(sefParamList, savingInfoContainer, sefParam));

            return Collections.unmodifiableList(sefParamList);
        }

        /**
         * Writes the watermark bitmap as PNG at quality 100 to a path made from the draft image
         * path with its extension changed to ".bmp". The file is created with owner and group
         * read/write, then overwritten rather than appended. Any failure is logged and rethrown as
         * InvalidOperationException.
         */
        private Path saveWatermarkBitmapToFile(SavingInfoContainer savingInfoContainer) {
            ExtraBundle eb = savingInfoContainer.getExtraBundle();
            WatermarkInfo wi = (WatermarkInfo) eb.get(ExtraBundle.WATERMARK_INFO);

            Path path = FileUtils.convertFileExtension(savingInfoContainer.getRealDraftImageFilePath(), ".bmp");
            PLog.i(TAG, "saveWatermarkBitmapToFile E");
            try {
                FileUtils.createFile(path, "rw-rw----");
                // Callers must make sure WATERMARK_INFO is set and its bitmap not recycled;
                // putWatermarkInfo checks both before calling.
                Bitmap bitmap = wi.bitmap;
                try (OutputStream os = new FileOutputStream(path.toString(), false)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
            } catch (Exception e) {
                PLog.e(TAG, "saveWatermarkBitmapToFile is failed : " + e);
                throw new InvalidOperationException("saveWatermarkBitmapToFile is failed : " + e);
            }

            PLog.i(TAG, "saveWatermarkBitmapToFile X");
            return path;
        }

        /**
         * Call after the needed put methods; the result shares this builder's Bundle.
         */
        public GppmProcessingData build() {
            return new GppmProcessingData(this);
        }

        /**
         * Sets the Draft Image info: DRAFT_IMG_PATH
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putDraftImgInfo() {
            PLog.i(TAG, "putDraftImgInfo E");
            try {
                // Stores the container's draft path as a string; no file is written here.
                String draftImgPath = this.savingInfoContainer.getRealDraftImageFilePath().toString();
                PLog.i(TAG, "putDraftImgInfo - put DRAFT_IMG_PATH : " + draftImgPath);
                this.taskInfo.putString("draft_img_path", draftImgPath);
            } finally {
                PLog.i(TAG, "putDraftImgInfo X");
            }
            return this;
        }

        /**
         * Sets the Destination Image info: DST_PATH, DST_FMT
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putDstImgInfo() {
            PLog.i(TAG, "putDstImgInfo E");
            try {
                // The result file path is also used as the SEF key in putSefInfo and as the name
                // source for the temp directory in putExifInfo and putSrcImgInfo.
                String dstPath = this.savingInfoContainer.getResultFile().toPath().toString();
                PLog.i(TAG, "putDstImgInfo - put DST_PATH : " + dstPath);
                this.taskInfo.putString("dest_path", dstPath);

                // Uses the requested output format, not the buffer's own format, which
                // putSrcImgInfo uses for "input_format".
                SemImageFormat imageFormat = SemImageFormat.valueOf(Optional.ofNullable((Integer) this.extraBundle.get(ExtraBundle.IMAGE_FORMAT)).orElse(ImageFormat.JPEG));
                String outputFormat = getGppmImgFormat(imageFormat);
                PLog.i(TAG, "putDstImgInfo - put DST_FMT : " + outputFormat);
                this.taskInfo.putString("output_format", outputFormat);
                // ds_mode is set only for the two "_R" formats. A missing dynamicShotHint counts
                // as 0 before DynamicShotUtils maps it.
                if (imageFormat == SemImageFormat.JPEG_R || imageFormat == SemImageFormat.HEIC_R) {
                    int dsMode = DynamicShotUtils.getDsMode(Optional.ofNullable((Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(), SemCaptureResult.dynamicShotHint)).orElse(0));
                    PLog.i(TAG, "putDstImgInfo - put DS_MODE : %s(0x%X)", DynamicShotMode.nameOf(dsMode), dsMode);
                    this.taskInfo.putInt("ds_mode", dsMode);
                }
            } finally {
                PLog.i(TAG, "putDstImgInfo X");
            }
            return this;
        }

        /**
         * Sets the EXIF info: EXIF_PATH, ICC_PROFILE_ARRAY, DEBUG_INFO_APP4_ARRAY, etc
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putExifInfo() {
            PLog.i(TAG, "putExifInfo E");
            try {
                // The temp directory name is the result file name without extension plus "_" and
                // the sequence id. Example: "photo.jpg" with sequence 7 gives "photo_7". Locale.UK
                // keeps the number in ASCII digits, so putSrcImgInfo builds the same name.
                String fileNameWithoutExtension = FileUtils.getFileNameWithoutExtension(this.savingInfoContainer.getResultFile().getName());
                String pathDirectoryNameForBg = String.format(Locale.UK, "%s_%d", fileNameWithoutExtension, this.savingInfoContainer.getPpSequenceId());

                CamCapability cc = (CamCapability) this.extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
                // Loads JPEG metadata with only the listed capability fields copied from
                // CamCapability; the result supplies both the EXIF bytes and the ICC/debug
                // segments below.
                JpegUtils.JpegMetadata jpegMetadata = JpegUtils.loadJpegMetadata(this.imageInfo, this.extraBundle,
                        new JpegUtils.JpegCamCapability.Builder(cc)
                                .setAvailableColorSpaceModes()
                                .setAeCompensationStep()
                                .setAvailableApertures()
                                .setIccProfile()
                                .setMinDigitalZoom().
                                build(),
                        null, false);
                byte[] exifBuffer = ImageUtils.getExifDataBuffer(jpegMetadata);
                // The EXIF file and its "exif_path" key are written only for a non-empty buffer,
                // so a consumer must treat the key as optional.
                if (exifBuffer != null && exifBuffer.length > 0) {
                    String exifDataPath = FileUtils.SECURE_GPPM_DIRECTORY_PATH.resolve(pathDirectoryNameForBg)
                            .resolve("exif_data.data")
                            .toString();
                    FileUtils.saveToFile(exifBuffer, new File(exifDataPath), false);
                    this.taskInfo.putString("exif_path", exifDataPath);
                }

                // Each byte array below is added only when the metadata has it; a missing segment
                // leaves its key absent instead of storing an empty array.
                if (jpegMetadata.getIccProfile() != null) {
                    PLog.i(TAG, "putExifInfo - put ICC_PROFILE_ARRAY(size:%d)", jpegMetadata.getIccProfile().length);
                    this.taskInfo.putByteArray("icc_proflie_array", jpegMetadata.getIccProfile());
                }
                if (jpegMetadata.getDebugInfoApp4() != null) {
                    PLog.i(TAG, "putExifInfo - put DEBUG_INFO_APP4_ARRAY(size:%d)", jpegMetadata.getDebugInfoApp4().length);
                    this.taskInfo.putByteArray("debug_info_app4_array", jpegMetadata.getDebugInfoApp4());
                }
                if (jpegMetadata.getDebugInfoApp5() != null) {
                    PLog.i(TAG, "putExifInfo - put DEBUG_INFO_APP5_ARRAY(size:%d)", jpegMetadata.getDebugInfoApp5().length);
                    this.taskInfo.putByteArray("debug_info_app5_array", jpegMetadata.getDebugInfoApp5());
                }
                if (jpegMetadata.getDebugInfoApp6() != null) {
                    PLog.i(TAG, "putExifInfo - put DEBUG_INFO_APP6_ARRAY(size:%d)", jpegMetadata.getDebugInfoApp6().length);
                    this.taskInfo.putByteArray("debug_info_app6_array", jpegMetadata.getDebugInfoApp6());
                }
                if (jpegMetadata.getDebugInfoApp7() != null) {
                    PLog.i(TAG, "putExifInfo - put DEBUG_INFO_APP7_ARRAY(size:%d)", jpegMetadata.getDebugInfoApp7().length);
                    this.taskInfo.putByteArray("debug_info_app7_array", jpegMetadata.getDebugInfoApp7());
                }
                if (jpegMetadata.getDebugInfoApp8() != null) {
                    PLog.i(TAG, "putExifInfo - put DEBUG_INFO_APP8_ARRAY(size:%d)", jpegMetadata.getDebugInfoApp8().length);
                    this.taskInfo.putByteArray("debug_info_app8_array", jpegMetadata.getDebugInfoApp8());
                }
            } finally {
                PLog.i(TAG, "putExifInfo X");
            }
            return this;
        }

        /**
         * Sets the Location info: LATITUDE, LONGITUDE
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putLocationInfo() {
            PLog.i(TAG, "putLocationInfo E");
            try {
                // Latitude and longitude are added only when the capture metadata has a GPS
                // location; otherwise neither key exists.
                Location location = (Location) SemCaptureResult.get(this.imageInfo.getCaptureMetadata(), CaptureResult.JPEG_GPS_LOCATION);
                if (location != null) {
                    this.taskInfo.putDouble("latitude", location.getLatitude());
                    this.taskInfo.putDouble("longitude", location.getLongitude());
                }
            } finally {
                PLog.i(TAG, "putLocationInfo X");
            }
            return this;
        }

        /**
         * Sets the Motion photo info: MOTIONPHOTO_CONTENT_ID
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putMotionPhotoInfo() {
            PLog.i(TAG, "putMotionPhotoInfo E");
            try {
                // The request id is narrowed to int by the cast before the sign check.
                int motionPhotoContentId = (int) MotionPhotoManager.getInstance().getRequestId(this.savingInfoContainer.getPpSequenceId());
                // A negative id means no motion photo content for this sequence. The method
                // returns early without the key, and the finally block still logs the exit.
                if (motionPhotoContentId < 0) {
                    PLog.i(TAG, "putMotionPhotoInfo - invalid motionPhotoContentId : " + motionPhotoContentId);
                    return this;
                }
                PLog.i(TAG, "putMotionPhotoInfo - put MOTIONPHOTO_CONTENT_ID : " + motionPhotoContentId);
                this.taskInfo.putInt("motionphoto_content_id", motionPhotoContentId);
            } finally {
                PLog.i(TAG, "putMotionPhotoInfo X");
            }
            return this;
        }

        /**
         * Sets the SEC_MP_ID parsed from the last path segment of the SecMp uri
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putSecMpId() {
            PLog.i(TAG, "putSecMpId E");
            try {
                // The last segment of the SecMp uri must be a decimal number; otherwise parseLong
                // throws NumberFormatException to the caller.
                long mpId = Long.parseLong(this.savingInfoContainer.getSecMpUri().getLastPathSegment());
                PLog.i(TAG, "putSecMpId - put SEC_MP_ID : " + mpId);
                this.taskInfo.putLong("sec_media_id", mpId);
            } finally {
                PLog.i(TAG, "putSecMpId X");
            }
            return this;
        }

        /**
         * Sets the SEF info: SEF_VALUE_ARRAY
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putSefInfo() {
            PLog.i(TAG, "putSefInfo E");
            try {
                // The list first gets params from the SEF node map, then the base params from
                // makeSefParamList, and is registered in that order.
                List<SEFInterface.SefParam> sefParamList = new ArrayList<>();

                // A missing SEF_NODE_PARAM_MAP counts as an empty map, and entries with null bytes
                // are skipped, so createSefParam never gets a null payload.
                for (Map.Entry<SefNode.SefNodeParam, byte[]> entry : Optional.ofNullable((Map<SefNode.SefNodeParam, byte[]>) this.extraBundle.get(ExtraBundle.SEF_NODE_PARAM_MAP)).orElse(new HashMap<>()).entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    sefParamList.add(createSefParam(this.extraBundle, entry));
                }

                sefParamList.addAll(makeSefParamList(this.savingInfoContainer));

                for (SEFInterface.SefParam sefParam : sefParamList) {
                    PLog.i(TAG, "putSefInfo - put sefParam : " + sefParam);
                    // Each param is registered with GPPSEFDataInterface under the result file
                    // path, with its name, data, type and option.
                    GPPSEFDataInterface.addSEFData(this.savingInfoContainer.getResultFile().toPath().toString(), sefParam.sefName, sefParam.data,
                            sefParam.dataType, sefParam.option);
                }

                try {
                    // Serializes the interface's whole SEF data list, not just this call's params,
                    // and stores it as UTF-8 JSON bytes. A JSONException is only logged and leaves
                    // "sef_value_array" unset.
                    JSONObject json = GPPSEFDataInterface.convertSEFDataListToJson(GPPSEFDataInterface.getSEFDataArrayList());
                    if (json != null) {
                        this.taskInfo.putByteArray("sef_value_array", json.toString().getBytes(StandardCharsets.UTF_8));
                    }
                } catch (JSONException e) {
                    PLog.i(TAG, "putSefInfo - Convert SEF Data to Json Error : " + e);
                }
            } finally {
                PLog.i(TAG, "putSefInfo X");
            }

            return this;
        }

        /**
         * Sets the Source Image info: SRC_PATH, SRC_FMT, etc
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putSrcImgInfo() {
            PLog.i(TAG, "putSrcImgInfo E");
            try {
                // Uses the same "<name>_<sequence>" directory as putExifInfo, so the source image
                // and EXIF file sit together under the secure directory.
                String fileNameWithoutExtension = FileUtils.getFileNameWithoutExtension(this.savingInfoContainer.getResultFile().getName());
                String pathDirectoryNameForBg = String.format(Locale.UK, "%s_%d", fileNameWithoutExtension, this.savingInfoContainer.getPpSequenceId());
                String imgFormat = getGppmImgFormat(this.imageInfo.getFormat());
                // The file is named after the result file with the buffer's format name as
                // extension. Example: "photo.jpg", sequence 7, YUV_420_888 gives
                // "photo_7/photo.yuv_420_888".
                String sourceYuvPath = FileUtils.SECURE_GPPM_DIRECTORY_PATH.resolve(pathDirectoryNameForBg)
                        .resolve(fileNameWithoutExtension + "." + imgFormat)
                        .toString();
                Size sourceImageSize = this.imageInfo.getSize();
                // The size is checked before the buffer is written, so a missing size stops the
                // method before any file exists.
                ConditionChecker.checkNotNull(sourceImageSize, "srcImageSize");

                PLog.i(TAG, "putSrcImgInfo - buffer(%s)", this.imageBuffer);
                PLog.i(TAG, "putSrcImgInfo - saveToFile :%s : start", sourceYuvPath);
                FileUtils.saveToFile(this.imageBuffer, new File(sourceYuvPath), false);
                PLog.i(TAG, "putSrcImgInfo - saveToFile :%s : end", sourceYuvPath);

                this.taskInfo.putLong("datetaken", this.imageInfo.getTimestamp());
                this.taskInfo.putInt("width", sourceImageSize.getWidth());
                this.taskInfo.putInt("height", sourceImageSize.getHeight());

                StrideInfo strideInfo = this.imageInfo.getStrideInfo();
                // Stride keys are added only when the ImageInfo has stride info.
                if (strideInfo != null) {
                    this.taskInfo.putInt("src_row_stride", strideInfo.getRowStride());
                    this.taskInfo.putInt("src_height_slice", strideInfo.getHeightSlice());
                }

                // A missing JPEG_ORIENTATION counts as 0.
                this.taskInfo.putInt("orientation", Optional.ofNullable((Integer) SemCaptureResult.get(this.imageInfo.getCaptureMetadata(), CaptureResult.JPEG_ORIENTATION)).orElse(0));
                PLog.i(TAG, "putSrcImgInfo - put SRC_PATH : " + sourceYuvPath);
                this.taskInfo.putString("source_path", sourceYuvPath);
                PLog.i(TAG, "putSrcImgInfo - put SRC_FMT : " + imgFormat);
                this.taskInfo.putString("input_format", imgFormat);

                // Extra YUV data for the gain map is optional; when GAIN_MAP_EXTRA_YUV_BUFFER is
                // absent none of the "_for_gainmap" keys are added.
                ImageBuffer eyb = (ImageBuffer) this.extraBundle.get(ExtraBundle.GAIN_MAP_EXTRA_YUV_BUFFER);
                if (eyb != null) {
                    ImageInfo eyii = eyb.getImageInfo();
                    Size eyis = eyii.getSize();
                    ConditionChecker.checkNotNull(eyis, "extraImageSize");
                    // This file always has the fixed name "extra_yuv.yuv", whatever the extra
                    // buffer's actual format, which goes in its own format key.
                    String extraYuvPath = FileUtils.SECURE_GPPM_DIRECTORY_PATH.resolve(pathDirectoryNameForBg)
                            .resolve("extra_yuv.yuv")
                            .toString();
                    PLog.i(TAG, "putSrcImgInfo(extra_yuv) - buffer(%s)", eyb);
                    PLog.i(TAG, "putSrcImgInfo(extra_yuv) - saveToFile :%s : start", extraYuvPath);
                    FileUtils.saveToFile(eyb, new File(extraYuvPath), false);
                    PLog.i(TAG, "putSrcImgInfo(extra_yuv) - saveToFile :%s : end", extraYuvPath);

                    this.taskInfo.putInt("extra_yuv_image_width_for_gainmap", eyis.getWidth());
                    this.taskInfo.putInt("extra_yuv_image_height_for_gainmap", eyis.getHeight());

                    StrideInfo eyiiStrideInfo = eyii.getStrideInfo();
                    if (eyiiStrideInfo != null) {
                        this.taskInfo.putInt("extra_yuv_image_row_stride_for_gainmap", eyiiStrideInfo.getRowStride());
                        this.taskInfo.putInt("extra_yuv_image_height_slice_for_gainmap", eyiiStrideInfo.getHeightSlice());
                    }

                    // A missing GAIN_MAP_EXTRA_IMAGE_EV counts as 0.
                    this.taskInfo.putInt("extra_yuv_image_ev_for_gainmap", Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.GAIN_MAP_EXTRA_IMAGE_EV)).orElse(0));

                    PLog.i(TAG, "putSrcImgInfo(extra_yuv) - put EXTRA_YUV_PATH : " + extraYuvPath);
                    this.taskInfo.putString("extra_yuv_image_path_for_gainmap", extraYuvPath);

                    String eyImgFormat = getGppmImgFormat(eyii.getFormat());
                    PLog.i(TAG, "putSrcImgInfo(extra_yuv) - put EXTRA_YUV_IMAGE_FORMAT : " + eyImgFormat);
                    this.taskInfo.putString("extra_yuv_image_fmt_for_gainmap", eyImgFormat);
                }
            } finally {
                PLog.i(TAG, "putSrcImgInfo X");
            }
            return this;
        }

        /**
         * Sets the task mode to be executed: TASK_MODE
         *
         * @param taskMode task mode to be executed
         * @return Builder
         */
        public GppmProcessingData.Builder putTaskInfo(String taskMode) {
            PLog.i(TAG, "putTaskInfo E");
            try {
                PLog.i(TAG, "putTaskInfo - put TASK_MODE : " + taskMode);
                // Stores the caller's mode string unchanged, including null.
                this.taskInfo.putString("mode", taskMode);
            } finally {
                PLog.i(TAG, "putTaskInfo X");
            }
            return this;
        }

        /**
         * Sets the Thumbnail info: THUMB_IMG_WIDTH, THUMB_IMG_HEIGHT
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putThumbnailInfo() {
            PLog.i(TAG, "putThumbnailInfo E");
            try {
                Size thumbnailSize = (Size) SemCaptureResult.get(this.imageInfo.getCaptureMetadata(), CaptureResult.JPEG_THUMBNAIL_SIZE);

                // Unlike the optional keys elsewhere, a missing thumbnail size throws
                // NullPointerException out of this method.
                Objects.requireNonNull(thumbnailSize, "thumbnail size is null");

                PLog.i(TAG, "putThumbnailInfo - put THUMB_IMG_WIDTH,THUMB_IMG_HEIGHT : " + thumbnailSize);

                this.taskInfo.putInt("thumb_img_width", thumbnailSize.getWidth());
                this.taskInfo.putInt("thumb_img_height", thumbnailSize.getHeight());
            } finally {
                PLog.i(TAG, "putThumbnailInfo X");
            }

            return this;
        }

        /**
         * Sets the Watermarked Image info: BLEND_IMG_PATH, BLEND_IMG_MARGIN_LEFTRIGHT, etc
         *
         * @return Builder
         */
        public GppmProcessingData.Builder putWatermarkInfo() {
            PLog.i(TAG, "putWatermarkInfo E");
            try {
                // A missing maker private key map becomes an empty map, so both flag lookups below
                // fall back to false.
                ConcurrentHashMap<String, Object> vendorTags = Optional.ofNullable((ConcurrentHashMap<String, Object>) this.extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS)).orElse(
                        new ConcurrentHashMap<>());
                boolean watermarkEnabled = Optional.ofNullable((Boolean) vendorTags.get(MakerPrivateKey.WATERMARK_ENABLED)).orElse(false);
                boolean hasWatermarkInfo = this.extraBundle.get(ExtraBundle.WATERMARK_INFO) != null;
                // Checked only when WATERMARK_INFO exists, since && stops first, so a missing info
                // never reaches the bitmap.
                boolean validImage = hasWatermarkInfo && !((WatermarkInfo) this.extraBundle.get(ExtraBundle.WATERMARK_INFO)).bitmap.isRecycled();

                PLog.i(TAG, "putWatermarkInfo - watermarkEnabled : %s, hasWatermarkInfo : %s, validImage : %s", watermarkEnabled, hasWatermarkInfo, validImage);

                // All three must hold; otherwise no watermark keys or file are produced.
                if (watermarkEnabled && hasWatermarkInfo && validImage) {
                    Path filePath = saveWatermarkBitmapToFile(this.savingInfoContainer);

                    PLog.i(TAG, "putWatermarkInfo - put BLEND_IMG_PATH : " + filePath.toString());
                    this.taskInfo.putString("merge_image_path", filePath.toString());

                    WatermarkInfo watermarkInfo = (WatermarkInfo) this.extraBundle.get(ExtraBundle.WATERMARK_INFO);
                    this.taskInfo.putInt("blend_img_margin_leftright", watermarkInfo.margin.leftRight);
                    this.taskInfo.putInt("blend_img_margin_topbottom", watermarkInfo.margin.topBottom);
                    // Margins and alignment come from the same WatermarkInfo whose bitmap was just
                    // saved.
                    this.taskInfo.putInt("blend_img_alignment", watermarkInfo.alignment.getValue());

                    // Example: NON_DESTRUCTION_DISABLED absent, so undistortionNeeded is true.
                    // PROCESSING_FLAGS 2 has the low bit clear, giving is_non_destruction true;
                    // flags 3 has it set, giving false.
                    boolean undistortionNeeded = !Optional.ofNullable((Boolean) vendorTags.get(MakerPrivateKey.NON_DESTRUCTION_DISABLED)).orElse(false);
                    boolean isJpegApplied = (Optional.ofNullable((Integer) this.extraBundle.get(ExtraBundle.PROCESSING_FLAGS)).orElse(0) & 1) != 0;
                    boolean isNonDestructionNeeded = undistortionNeeded && !isJpegApplied;

                    PLog.i(TAG, "putWatermarkInfo - put IS_NON_DESTRUCTION : " + isNonDestructionNeeded);
                    this.taskInfo.putBoolean("is_non_destruction", isNonDestructionNeeded);
                }
            } finally {
                PLog.i(TAG, "putWatermarkInfo X");
            }

            return this;
        }
    }
}
