/*
 * Applies a camera colour filter to a captured YUV picture and records how the filter was applied
 * as edit metadata. onInitialized creates the buffered processor and onDeinitialized releases it.
 * Between them, initFilterInfo must choose a filter and intensity, or processPictureYuv reports an
 * error. processPictureYuv copies the picture into a byte array, runs the filter, wraps the result
 * in a tightly strided buffer, and puts a JSON description of the filter into the SEF parameter
 * map taken from the extra bundle. setFaceInfo passes the largest detected face, normalized
 * against the active array, to the same processor as a filter parameter.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.container.FilterMode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.os.SemSystemProperties;
import android.util.Size;

import com.google.common.hash.Hashing;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemFilterProvider;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.filter.SemFilter;
import com.samsung.android.camera.filter.SemFilterBufferedProcessor;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The processor and the current filter info are shared by the lifecycle callbacks, initFilterInfo,
 * processPictureYuv and setFaceInfo. initFilterInfo and processPictureYuv are synchronized on the
 * node, so a filter change cannot land in the middle of filtering a picture.
 */
public class SecFilterProcessorNode extends Node {

    private static final CLog.Tag SEC_FILTER_PROCESSOR_TAG
            = new CLog.Tag(SecFilterProcessorNode.class.getSimpleName());

    /**
     * Written as filterType into the effect JSON: 1 for a built-in filter, 2 for a user-generated
     * filter whose LUT is also hashed into the JSON.
     */
    private static final int NON_DESTRUCTIVE_GPU_FILTER_TYPE = 1;
    private static final int NON_DESTRUCTIVE_MY_FILTER_TYPE = 2;

    /**
     * The LUT path is the directory plus the filter name plus the extension; a filter named Warm
     * resolves to /data/DownFilters/MyFilter/Warm.sel.
     */
    private static final String MY_FILTER_DIR = "/data/DownFilters/MyFilter";
    private static final String SEL_EXT = ".sel";

    private static final int ERROR_UNKNOWN = 0;

    /**
     * The intensity level is multiplied by this both for the processor parameter and for the
     * stored alphaValue, so level 7 gives "intensity=70" and alphaValue 70.
     */
    private static final int FILTER_INTENSITY_INTERVAL = 10;

    /**
     * Stored under FILTER_COPY_AVAILABLE_EDIT_VALUE for every filtered picture, whether or not the
     * non-destructive data can be built.
     */
    private static final String COPY_AVAILABLE_EDIT_VALUE = "camera";

    private final NodeCallback mNodeCallback;
    private final Context mContext;
    private SemFilterProvider mSemFilterProvider;
    private final String mSepVersion;
    private SemFilterBufferedProcessor mSemFilterBufferedProcessor;
    /**
     * The last filter applied to the processor; it is cleared on init and deinit so the next
     * initFilterInfo call always applies its filter again.
     */
    private FilterInfo mFilterInfo;

    public SecFilterProcessorNode(NodeCallback nodeCallback, Context context) {
        super(310, SEC_FILTER_PROCESSOR_TAG, false);
        mNodeCallback = nodeCallback;
        mContext = context;
        // Read once per node and copied into every SEF JSON as sepVersion.
        mSepVersion = SemSystemProperties.get("ro.build.version.sep");
    }

    /**
     * The provider is created on first use and then kept across reinitializations; the lookup is
     * by filter mode and filter id.
     */
    private SemFilter getSemFilter(FilterInfo filterInfo) {
        if (mSemFilterProvider == null) {
            mSemFilterProvider = new SemFilterProvider(mContext);
        }
        return mSemFilterProvider.findFilter(filterInfo.getFilterMode(), filterInfo.getFilterId());
    }

    /**
     * The processor receives width, height, row stride and height slice, so it can skip the row
     * padding that the full-capacity copy brings along.
     */
    private ImageBuffer processImage(ImageBuffer imageBuffer) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size pictureSize = imageInfo.getSize();
        Objects.requireNonNull(pictureSize);
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        byte[] nv21Buffer = new byte[imageBuffer.capacity()];
        imageBuffer.get(nv21Buffer);
        // Rewinding puts the source back at position zero; if filtering fails, this same buffer is
        // returned and can be read again from the start.
        imageBuffer.rewind();
        final byte[] resultBuffer = mSemFilterBufferedProcessor.processImage(nv21Buffer,
                pictureSize.getWidth(), pictureSize.getHeight(),
                1,
                strideInfo.getRowStride(), strideInfo.getHeightSlice(),
                false);
        // On success the output is treated as packed, so the new ImageInfo gets a StrideInfo built
        // from the picture size alone and the buffer is sized to the result. On failure the
        // original buffer is returned unchanged.
        if (resultBuffer != null) {
            ImageInfo newImageInfo = ImageInfo.copyOf(imageInfo, (info) -> {
                info.setStrideInfo(new StrideInfo(pictureSize));
            });
            imageBuffer = ImageBuffer.allocate(resultBuffer.length, newImageInfo);
            imageBuffer.put(resultBuffer);
            imageBuffer.rewind();
        } else {
            CLog.e(SEC_FILTER_PROCESSOR_TAG, "processImage failed - resultBuffer is null");
        }
        return imageBuffer;
    }

    /**
     * The copy-available marker is added first, so it is present even when the origin path is
     * missing and the non-destructive entry is skipped.
     */
    private void updateSEFInfo(ExtraBundle extra) {
        Map<SefNode.SefNodeParam, byte[]> sefParam = (Map<SefNode.SefNodeParam, byte[]>) extra.getOrDefault(
                ExtraBundle.SEF_NODE_PARAM_MAP, new HashMap<>());
        sefParam.put(SefNode.SefNodeParam.FILTER_COPY_AVAILABLE_EDIT_VALUE,
                COPY_AVAILABLE_EDIT_VALUE.getBytes(Charset.defaultCharset()));
        CLog.i(SEC_FILTER_PROCESSOR_TAG, "updateSEFInfo - FILTER_COPY_AVAILABLE_EDIT_VALUE");

        // Non-destruction edit value
        String originFilePath = (String) extra.get(ExtraBundle.ORIGIN_FILE_PATH);
        if (originFilePath == null) {
            CLog.e(SEC_FILTER_PROCESSOR_TAG, "updateSEFInfo - NON_DESTRUCTION_DATA fail : " +
                    "originFilePath is null");
            return;
        }
        PrivateMetadata.FilterMode filterMode = mFilterInfo.getFilterMode();
        String filterName = mFilterInfo.getFilterName();
        int intensityLevel = mFilterInfo.getIntensityLevel();
        // Only USER_GENERATED counts as a user filter; that choice selects filter type 2 and the
        // LUT hash in getSefValue.
        boolean isMyFilter = (filterMode == PrivateMetadata.FilterMode.USER_GENERATED);
        CLog.i(SEC_FILTER_PROCESSOR_TAG, "updateSEFInfo - NON_DESTRUCTION_DATA : " +
                filterMode + ":" + (intensityLevel * FILTER_INTENSITY_INTERVAL) + ":" + isMyFilter);
        ConcurrentHashMap<Integer, Object> privateResultMap
                = (ConcurrentHashMap<Integer, Object>) extra.get(ExtraBundle.MAKER_PRIVATE_RESULTS);
        // The MAKER_PRIVATE_RESULTS map is dereferenced directly, so it must be present; a missing
        // NOT_RE_EDIT key counts as false.
        boolean isNotReEdit = (boolean) Optional.ofNullable(
                (Boolean) privateResultMap.get(MakerPrivateKey.NOT_RE_EDIT)).orElse(Boolean.FALSE);
        // The picture is marked not re-editable only when NOT_RE_EDIT is true and a COPY_EDIT_FLAG
        // entry exists with any value.
        boolean hasCopyEditFlag = extra.get(ExtraBundle.COPY_EDIT_FLAG) != null;
        // A null result from getSefValue, which signals failure, leaves NON_DESTRUCTION_DATA
        // unset.
        Optional.ofNullable(getSefValue(originFilePath, isMyFilter, filterName,
                intensityLevel * FILTER_INTENSITY_INTERVAL, isNotReEdit && hasCopyEditFlag))
                .ifPresent(sefParamJson -> sefParam.put(
                        SefNode.SefNodeParam.NON_DESTRUCTION_DATA,
                        sefParamJson.getBytes(Charset.defaultCharset())));
    }

    /** returns SEF paramter **/
    public String getSefValue(String originalPath,
                          boolean isMyFilter,
                          String filterName,
                          int alphaValue,
                          boolean isNotReEditable) {
        // Builds nested JSON in which effectValue is itself a JSON string, for example
        // {"originalPath":"...","effectValue":"{\"filterIndication\":\"Warm\",\"filterType\":1,\"alphaValue\":70}","sepVersion":"..."}.
        // Any exception is logged and null is returned.
        try {
            JSONObject jsonObject = new JSONObject();

            int filterType = NON_DESTRUCTIVE_GPU_FILTER_TYPE;
            if (isMyFilter) {
                filterType = NON_DESTRUCTIVE_MY_FILTER_TYPE;
                // decodeFile gives null when the LUT file is missing or unreadable; getByteCount
                // then throws, and the catch below makes the method return null.
                Bitmap lutbitmap = BitmapFactory.decodeFile(
                        MY_FILTER_DIR + "/" + filterName + SEL_EXT);

                byte[] data = new byte[lutbitmap.getByteCount()];
                CLog.i(SEC_FILTER_PROCESSOR_TAG, "processPicture - bitmap.getByteCount() : "
                        + lutbitmap.getByteCount());
                // Wrapping the array lets copyPixelsToBuffer fill data directly. The SHA-256 hex
                // string therefore covers the raw LUT pixels and ties the metadata to the exact
                // LUT content.
                ByteBuffer buffer = ByteBuffer.wrap(data);
                buffer.rewind();
                lutbitmap.copyPixelsToBuffer(buffer);
                String hash = Hashing.sha256().hashBytes(data).toString();
                jsonObject.put("myFilterLUT", hash);
                CLog.i(SEC_FILTER_PROCESSOR_TAG, "processPicture - myFilterLUT : "
                        + hash + ", : " + MY_FILTER_DIR + "/" + filterName + SEL_EXT);
            }
            jsonObject.put("filterIndication", filterName);
            jsonObject.put("filterType", filterType);
            jsonObject.put("alphaValue", alphaValue);

            String effectValue = jsonObject.toString();
            JSONObject sefValueJson = new JSONObject();
            sefValueJson.put("originalPath", originalPath);
            sefValueJson.put("effectValue", effectValue);
            sefValueJson.put("sepVersion", mSepVersion);
            // The key is written only when true, so its absence means the picture stays
            // re-editable.
            if (isNotReEditable) {
                sefValueJson.put("isNotReEdit", true);
            }

            return sefValueJson.toString();
        } catch (Exception e) {
            CLog.e(SEC_FILTER_PROCESSOR_TAG, "getSefValue is failed : " + e);
        }
        return null;
    }

    /**
     * Does nothing before onInitialized or after onDeinitialized. Passing an equal FilterInfo
     * again is also a no-op, so repeated calls do not reset the processor. A null semFilter is
     * looked up through the provider.
     */
    public synchronized void initFilterInfo(SemFilter semFilter, FilterInfo filterInfo) {
        if (mSemFilterBufferedProcessor == null) {
            CLog.e(SEC_FILTER_PROCESSOR_TAG,
                    "initFilterInfo fail - SemFilterBufferedProcessor not initialized");
            return;
        }
        if (!Objects.equals(mFilterInfo, filterInfo)) {
            CLog.i(SEC_FILTER_PROCESSOR_TAG, "initFilterInfo - setFilterInfo: " + filterInfo);
            mFilterInfo = filterInfo;
            if (semFilter == null) {
                semFilter = getSemFilter(filterInfo);
            }
            mSemFilterBufferedProcessor.setFilter(semFilter);
            mSemFilterBufferedProcessor.setFilterParameter("intensity="
                    + filterInfo.getIntensityLevel() * FILTER_INTENSITY_INTERVAL);
        }
    }

    /**
     * Releases the processor and drops the reference; initFilterInfo then bails out, and
     * setFaceInfo skips the processor.
     */
    @Override
    public void onDeinitialized() {
        super.onDeinitialized();
        CLog.d(SEC_FILTER_PROCESSOR_TAG, "onDeinitialized : mSemFilterBufferedProcessor = "
                + mSemFilterBufferedProcessor);
        if (mSemFilterBufferedProcessor != null) {
            mSemFilterBufferedProcessor.release();
            mSemFilterBufferedProcessor = null;
        }
        mFilterInfo = null;
    }

    /**
     * Each initialization creates a fresh processor. Because the filter info is cleared, a filter
     * must be applied again through initFilterInfo before the next picture.
     */
    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> parameters) {
        super.onInitialized(parameters);
        mFilterInfo = null;
        mSemFilterBufferedProcessor = new SemFilterBufferedProcessor();
        CLog.d(SEC_FILTER_PROCESSOR_TAG, "onInitialized : mSemFilterBufferedProcessor = "
                + mSemFilterBufferedProcessor);
        mSemFilterBufferedProcessor.initialize();
    }

    /**
     * A null size or an unset filter calls onError(ERROR_UNKNOWN) and returns null.
     */
    @Override
    public synchronized ImageBuffer processPictureYuv(ImageBuffer srcImageBuffer, ExtraBundle extra) {
        CLog.i(SEC_FILTER_PROCESSOR_TAG, "processPictureYuv E");
        ImageInfo srcImageInfo = srcImageBuffer.getImageInfo();
        Size pictureSize = srcImageInfo.getSize();
        StrideInfo strideInfo = srcImageInfo.getStrideInfo();

        if (pictureSize == null) {
            CLog.e(SEC_FILTER_PROCESSOR_TAG, "processPictureYuv X: failed because " +
                    "pictureSize is null");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return null;
        }

        if (mFilterInfo == null) {
            CLog.e(SEC_FILTER_PROCESSOR_TAG, "processPictureYuv X: failed because " +
                    "filterInfo is null");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return null;
        }

        // Only BASIC and USER_GENERATED are filtered and get SEF data; any other mode passes the
        // source buffer through unchanged.
        switch (mFilterInfo.getFilterMode()) {
            case BASIC:
            case USER_GENERATED:
                CLog.i(SEC_FILTER_PROCESSOR_TAG, "processPictureYuv: filterInfo(%s), " +
                        "picture size=%s, stride=%s", mFilterInfo, pictureSize, strideInfo);
                srcImageBuffer = processImage(srcImageBuffer);
                updateSEFInfo(extra);
                break;
            default:
                CLog.e(SEC_FILTER_PROCESSOR_TAG, "processPictureYuv fail - invalid filter mode");
                break;
        }

        CLog.i(SEC_FILTER_PROCESSOR_TAG, "processPictureYuv X");
        return srcImageBuffer;
    }

    /**
     * Returns true only when the node is activated, at least one face is given and the processor
     * exists.
     */
    public boolean setFaceInfo(android.hardware.camera2.params.Face[] faces,
                               Rect activeArea,
                               boolean isFrontReverse) {
        boolean ret = false;
        if (!isActivated()) {
            return ret;
        }

        if (faces == null) {
            CLog.v(SEC_FILTER_PROCESSOR_TAG, "faces is null");
            return ret;
        }

        if (faces.length == 0) {
            CLog.v(SEC_FILTER_PROCESSOR_TAG, "faces.length is 0");
            return ret;
        }

        if (mSemFilterBufferedProcessor != null) {
            Rect rect = faces[0].getBounds();
            // The comparison is strict, so when two faces have the same area the earlier one is
            // kept. If every area is zero, the first face is used.
            int max = 0;
            // get largest face rect
            for (int i = 0; i < faces.length; i++) {
                final int faceArea = faces[i].getBounds().width() * faces[i].getBounds().height();
                if (faceArea > max) {
                    max = faceArea;
                    rect = faces[i].getBounds();
                }
            }

            // Mirrors the rect horizontally within the active-area size before normalizing, so
            // reversed front-camera frames match the face positions.
            if (isFrontReverse) {
                CalculationUtils.convertRectToHorizontalFlippedRect(rect,
                        new Size(activeArea.width(), activeArea.height()));
            }

            CalculationUtils.convertRectImageBaseToNormalizeArrayBase(rect,
                    activeArea.width(),
                    activeArea.height());

            CLog.i(SEC_FILTER_PROCESSOR_TAG, "normalize face rect : " + rect);

            // Pass the face count and the largest face rect to the filter
            mSemFilterBufferedProcessor.setFilterParameter(
                    String.format(
                            Locale.UK,
                            "FA=%d,LE=%d,TO=%d,RI=%d,BO=%d,PP=%d",
                            faces.length,
                            rect.left,
                            rect.top,
                            rect.right,
                            rect.bottom,
                            1));
            ret = true;
        }
        return ret;
    }

    /**
     * The only value this class passes is ERROR_UNKNOWN, which is 0.
     */
    public interface NodeCallback {
        /**
         * Inform error in {@link SecFilterProcessorNode}
         *
         * @param errorType One of the values defined from 'ERROR_' in {@link SecFilterProcessorNode}
         */
        void onError(int errorType);
    }
}
