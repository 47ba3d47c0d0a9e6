/*
 * Applies a selected image filter to YUV still captures through SemFilterBufferedProcessor and
 * records how it was applied as JSON for the picture's SEF metadata. onInitialized creates the
 * filter manager and buffered processor, and onDeinitialized releases them. setEffectMode must
 * come before setEffectFilter because it loads the filter list that setEffectFilter searches.
 * processPictureYuv then runs the chosen filter on the picture bytes and writes an edit-copy entry
 * and a non-destructive edit entry into the bundle's SEF parameter map. The mode, filter and
 * picture methods synchronize on the node, while setFaceInfo and the lifecycle callbacks do not.
 */
package com.samsung.android.camera.core2.node;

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
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.filter.SemFilter;
import com.samsung.android.camera.filter.SemFilterBufferedProcessor;
import com.samsung.android.camera.filter.SemFilterManager;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SecEffectProcessorNode extends Node {
    private static final CLog.Tag SEC_EFFECT_PROCESSOR_TAG = new CLog.Tag("SecEffectProcessorNode");
    /**
     * Error code passed to NodeCallback.onError when a picture arrives without a size.
     */
    private static final int ERROR_UNKNOWN = 0;

    private final NodeCallback mNodeCallback;

    private final Context mContext;
    /**
     * SEP version string read once at construction and written as sepVersion in every
     * non-destructive edit record.
     */
    private final String mSepVersion;
    private SemFilterManager mSemFilterManager;
    private SemFilterBufferedProcessor mSemFilterBufferedProcessor;

    /**
     * Name of the filter last matched by setBasicFilter or setUserGeneratedFilter; setEffectFilter
     * resets it to null when no valid mode is set, and it is written out as filterIndication.
     */
    private String mFilterName = null;
    /**
     * Filled by setEffectMode for BASIC mode and null until then.
     */
    private List<SemFilter> mSemFilterList;
    /**
     * Filled by setEffectMode for USER_GENERATED mode and null until then.
     */
    private List<SemFilter> mSemMyFilterList;

    /**
     * Intensity in caller units; it is multiplied by FILTER_INTENSITY_INTERVAL before it reaches
     * the processor or the SEF record, so 7 becomes 70.
     */
    private int mFilterIntensity;

    /**
     * User-generated filters are read back from this directory as the filter name plus SEL_EXT so
     * their lookup image can be hashed.
     */
    private static final String MY_FILTER_DIR = "/data/DownFilters/MyFilter";
    private static final String SEL_EXT = ".sel";
    private static final String COPY_AVAILABLE_EDIT_VALUE = "camera";
    /**
     * filterType values in the effectValue JSON: the GPU type for basic filters and the MY type
     * for user-generated ones.
     */
    private static final int NON_DESTRUCTIVE_GPU_FILTER_TYPE = 1;
    private static final int NON_DESTRUCTIVE_MY_FILTER_TYPE = 2;
    private static final int FILTER_INTENSITY_INTERVAL = 10;

    /**
     * Ids 100 and 102 match the category numbers that setEffectMode passes to getAvailableFilters.
     */
    public enum EffectMode {
        NONE(0),
        BASIC(100),
        USER_GENERATED(102);

        /**
         * Unknown ids fall back to NONE, so fromId(101) returns NONE rather than failing.
         */
        public static EffectMode fromId(int id) {
            return Arrays.stream(values())
                    .filter(filter -> (filter.getId() == id))
                    .findAny()
                    .orElse(NONE);
        }

        public static EffectMode[] all() {
            return new EffectMode[] {
                    NONE,
                    BASIC,
                    USER_GENERATED,
            };
        }

        public final int id;

        EffectMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    private EffectMode mEffectMode = EffectMode.NONE;
    /**
     * Tells getSefValue whether to hash a user-generated filter file; it is set by whichever
     * filter setter last found a match.
     */
    private boolean mIsUserGenerated = false;

    public interface NodeCallback {
        void onError(int error);
    }

    public SecEffectProcessorNode(NodeCallback callback,
                                  Context context) {
        super(310, SEC_EFFECT_PROCESSOR_TAG, false);
        mNodeCallback = callback;
        mContext = context;
        mSepVersion = SemSystemProperties.get("ro.build.version.sep");
    }

    /**
     * Copies the whole buffer into an array, runs the current filter over it and wraps the result
     * in a newly allocated buffer. If the processor returns null, the input buffer is returned as
     * it was.
     */
    private ImageBuffer processImage(ImageBuffer imageBuffer) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size size = Objects.requireNonNull(imageInfo.getSize());
        StrideInfo strideInfo = imageInfo.getStrideInfo();

        byte[] editedData;
        byte[] data = new byte[imageBuffer.capacity()];
        imageBuffer.get(data);
        // Rewinding restores the position consumed by get, so the buffer is readable again if it
        // is returned unchanged.
        imageBuffer.rewind();

        editedData = mSemFilterBufferedProcessor.processImage(data, size.getWidth(), size.getHeight(), 1,
                strideInfo.getRowStride(), strideInfo.getHeightSlice(), false);

        if (editedData != null) {
            // The output is described by stride info built from the size alone, which replaces the
            // input's row stride and height slice.
            ImageInfo newImageInfo = ImageInfo.copyWith(imageInfo, info -> {
                info.setStrideInfo(new StrideInfo(size));
            });

            imageBuffer = ImageBuffer.allocate(editedData.length, newImageInfo);
            imageBuffer.put(editedData);
            imageBuffer.rewind();
        } else {
            CLog.e(SEC_EFFECT_PROCESSOR_TAG, "processImage failed - resultBuffer is null");
        }

        return imageBuffer;
    }

    /**
     * Looks up the filter by both name and package in the BASIC list. On no match the processor
     * keeps its previous filter and mFilterName is left untouched.
     */
    private void setBasicFilter(String filterName, String filterPackage, int intensity) {
        mSemFilterList.forEach(filter -> CLog.i(SEC_EFFECT_PROCESSOR_TAG, "FilterList : FilterName %s, FilterPackage %s", filter.getFilterName(), filter.getPackageName()));

        Optional<SemFilter> targetFilter = mSemFilterList.stream()
                .filter(filter -> filterName.equals(filter.getFilterName()) &&
                        filterPackage.equals(filter.getPackageName())
                ).findAny();
        if (targetFilter.isPresent()) {
            mFilterName = targetFilter.get().getFilterName();
            mIsUserGenerated = false;
            mSemFilterBufferedProcessor.setFilter(targetFilter.get());
            CLog.d(SEC_EFFECT_PROCESSOR_TAG, "setEffect - FilterName : %s, FilterPackage : %s", filterName, filterPackage);
            // An intensity of 5 becomes the parameter string intensity=50.
            String filterIntensity = "intensity=" + (intensity * FILTER_INTENSITY_INTERVAL);
            mSemFilterBufferedProcessor.setFilterParameter(filterIntensity);
        } else {
            CLog.w(SEC_EFFECT_PROCESSOR_TAG, "Could not find a matching filterID(%s, %s) in FilterList.", filterName, filterPackage);
        }
    }

    /**
     * User-generated filters are matched by name only; a match marks the state as user-generated,
     * so getSefValue will hash the filter file.
     */
    private void setUserGeneratedFilter(String filterId, int intensity) {
        mSemMyFilterList.forEach(filter -> CLog.i(SEC_EFFECT_PROCESSOR_TAG, "SemMyFilterList : FilterName %s", filter.getFilterName()));

        Optional<SemFilter> targetFilter = mSemMyFilterList.stream()
                .filter(filter -> filterId.equals(filter.getFilterName())).findAny();

        if (targetFilter.isPresent()) {
            mFilterName = targetFilter.get().getFilterName();
            mIsUserGenerated = true;
            mSemFilterBufferedProcessor.setFilter(targetFilter.get());
            CLog.d(SEC_EFFECT_PROCESSOR_TAG, "setEffect - FilterName %s", filterId);
            String filterIntensity = "intensity=" + (intensity * FILTER_INTENSITY_INTERVAL);
            mSemFilterBufferedProcessor.setFilterParameter(filterIntensity);
        } else {
            CLog.w(SEC_EFFECT_PROCESSOR_TAG, "Could not find a matching filterID(%s) in MyFilterList.", filterId);
        }
    }

    /**
     * The copy-available marker is added first, so it is written even when the origin path is
     * missing and the non-destructive record is skipped.
     */
    private void updateSEFInfo(ExtraBundle ex) {
        Map<SefNode.SefNodeParam, byte[]> sefInfoHashMap = (Map<SefNode.SefNodeParam, byte[]>) ex.getOrDefault(ExtraBundle.SEF_NODE_PARAM_MAP, new HashMap<>());

        sefInfoHashMap.put(SefNode.SefNodeParam.FILTER_COPY_AVAILABLE_EDIT_VALUE, COPY_AVAILABLE_EDIT_VALUE.getBytes(Charset.defaultCharset()));
        CLog.v(SEC_EFFECT_PROCESSOR_TAG, "updateSEFInfo - FILTER_COPY_AVAILABLE_EDIT_VALUE");

        String originFilePath = ex.get(ExtraBundle.ORIGIN_FILE_PATH);
        if (originFilePath == null) {
            CLog.e(SEC_EFFECT_PROCESSOR_TAG, "updateSEFInfo - NON_DESTRUCTION_DATA fail : originFilePath is null");
            return;
        }

        CLog.v(SEC_EFFECT_PROCESSOR_TAG, "updateSEFInfo - NON_DESTRUCTION_DATA : " + mFilterName + ":" + (mFilterIntensity * FILTER_INTENSITY_INTERVAL) + ":" + mIsUserGenerated);

        // isReEdit is true only when the capture carries refocus info and GPU_EDITED is set; an
        // absent GPU_EDITED key counts as false.
        boolean isGpuEdited = ((ConcurrentHashMap<MakerPrivateKey, Boolean>) ex.get(ExtraBundle.MAKER_PRIVATE_KEYS))
                .getOrDefault(MakerPrivateKey.GPU_EDITED, false);
        boolean hasRefocus = ex.get(ExtraBundle.REFOCUS_INFO) != null;
        boolean isReEdit = hasRefocus && isGpuEdited;

        // A null from getSefValue leaves NON_DESTRUCTION_DATA out of the map.
        Optional.ofNullable(getSefValue(originFilePath, mIsUserGenerated, mFilterName, mFilterIntensity * FILTER_INTENSITY_INTERVAL, isReEdit)).ifPresent(sefValue -> {
            sefInfoHashMap.put(SefNode.SefNodeParam.NON_DESTRUCTION_DATA, sefValue.getBytes(Charset.defaultCharset()));
        });
    }

    public synchronized int getEffectMode() { return mEffectMode.getId(); }

    /**
     * Builds a two-level JSON string. An inner object holds filterIndication, filterType and
     * alphaValue, plus a SHA-256 hex of the filter image's pixels for user-generated filters. It
     * is serialized as text under effectValue in an outer object that also holds originalPath and
     * sepVersion. For a basic filter F at alpha 50, the inner text carries filterIndication F,
     * filterType 1 and alphaValue 50.
     */
    public String getSefValue(String originalPath, boolean isUserGenerated, String filterName, int alphaValue, boolean isReEdit) {
        try {
            JSONObject jsonObj = new JSONObject();
            int editType;

            if (isUserGenerated) {
                Bitmap bitmap = BitmapFactory.decodeFile(MY_FILTER_DIR + "/" + filterName + SEL_EXT);
                byte[] lut = new byte[bitmap.getByteCount()];

                CLog.v(SEC_EFFECT_PROCESSOR_TAG, "processPicture - bitmap.getByteCount() : " + bitmap.getByteCount());

                ByteBuffer byteBuffer = ByteBuffer.wrap(lut);
                byteBuffer.rewind();

                // The decoded pixels are copied raw into lut, so the hash depends on the pixel
                // bytes rather than on how the file is encoded.
                bitmap.copyPixelsToBuffer(byteBuffer);
                String encHash = Hashing.sha256().hashBytes(lut).toString();

                jsonObj.put("myFilterLUT", encHash);
                CLog.v(SEC_EFFECT_PROCESSOR_TAG, "processPicture - myFilterLUT : " + encHash + ", : " + MY_FILTER_DIR + "/" + filterName + SEL_EXT);

                editType = NON_DESTRUCTIVE_MY_FILTER_TYPE;
            } else {
                editType = NON_DESTRUCTIVE_GPU_FILTER_TYPE;
            }
            jsonObj.put("filterIndication", filterName);
            jsonObj.put("filterType", editType);
            jsonObj.put("alphaValue", alphaValue);

            String effectValue = jsonObj.toString();

            JSONObject jsonObj2 = new JSONObject();
            jsonObj2.put("originalPath", originalPath);
            jsonObj2.put("effectValue", effectValue);
            jsonObj2.put("sepVersion", mSepVersion);

            // The isNotReEdit key appears, with value true, only when isReEdit is true; otherwise
            // it is omitted.
            if (isReEdit) {
                jsonObj2.put("isNotReEdit", true);
            }

            return jsonObj2.toString();
        } catch (Exception e) {
            CLog.e(SEC_EFFECT_PROCESSOR_TAG, "getEffectValue is failed : " + e);
        }
        return null;
    }

    @Override
    public void onDeinitialized() {
        super.onDeinitialized();
        mSemFilterManager = null;
        CLog.print(SEC_EFFECT_PROCESSOR_TAG, "onDeinitialized : mSemFilterBufferedProcessor = " + mSemFilterBufferedProcessor);
        if (mSemFilterBufferedProcessor != null) {
            mSemFilterBufferedProcessor.release();
            mSemFilterBufferedProcessor = null;
        }
    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> commandMap) {
        super.onInitialized(commandMap);
        mSemFilterManager = new SemFilterManager(mContext);
        mSemFilterBufferedProcessor = new SemFilterBufferedProcessor();
        CLog.print(SEC_EFFECT_PROCESSOR_TAG, "onInitialized : mSemFilterBufferedProcessor = " + mSemFilterBufferedProcessor);
        mSemFilterBufferedProcessor.initialize();
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        synchronized (this) {
            CLog.v(SEC_EFFECT_PROCESSOR_TAG, "processPictureYuv E");
            ImageInfo imageInfo = imageBuffer.getImageInfo();
            Size pictureSize = imageInfo.getSize();
            StrideInfo strideInfo = imageInfo.getStrideInfo();

            if (pictureSize != null) {
                switch (mEffectMode) {
                    case BASIC:
                    case USER_GENERATED: {
                        CLog.d(SEC_EFFECT_PROCESSOR_TAG, "processPictureYuv: effect mode=%s, filterName=%s, intensity=%d, picture size=%s, %s",
                                mEffectMode, mFilterName, mFilterIntensity, pictureSize, strideInfo);
                        // The filter runs before updateSEFInfo, which records the filter name and
                        // intensity that processImage just used.
                        imageBuffer = processImage(imageBuffer);
                        updateSEFInfo(extraBundle);
                        break;
                    }
                    default: {
                        CLog.e(SEC_EFFECT_PROCESSOR_TAG, "processPictureYuv fail - invalid effect mode");
                        break;
                    }
                }
                CLog.v(SEC_EFFECT_PROCESSOR_TAG, "processPictureYuv X");
                return imageBuffer;
            }

            CLog.e(SEC_EFFECT_PROCESSOR_TAG, "processPictureYuv X: failed because pictureSize is null");
            mNodeCallback.onError(ERROR_UNKNOWN);

            return null;
        }
    }

    /**
     * Intensity is stored before the lookup, so it changes even if no filter matches. The mode set
     * earlier decides which list is searched.
     */
    public synchronized void setEffectFilter(String filterName, String filterPackage, int filterIntensity) {
        if (mSemFilterBufferedProcessor != null) {
            mFilterIntensity = filterIntensity;
            switch (mEffectMode) {
                case BASIC: {
                    setBasicFilter(filterName, filterPackage, filterIntensity);
                    break;
                }
                case USER_GENERATED: {
                    setUserGeneratedFilter(filterName, filterIntensity);
                    break;
                }
                default: {
                    mFilterName = null;
                    CLog.e(SEC_EFFECT_PROCESSOR_TAG, "setEffect fail - invalid effect mode");
                    break;
                }
            }
        } else {
            CLog.e(SEC_EFFECT_PROCESSOR_TAG, "setEffect fail : not initialized");
        }
    }

    /**
     * Loads the filter list for the new mode from the manager. The mode is stored even for NONE,
     * which logs an error but still disables processing in processPictureYuv.
     */
    public synchronized void setEffectMode(EffectMode effectMode) {
        if (mSemFilterBufferedProcessor != null) {
            switch (effectMode) {
                case BASIC: {
                    CLog.v(SEC_EFFECT_PROCESSOR_TAG, "setEffectMode - EFFECT_MODE_BASIC");
                    mSemFilterList = mSemFilterManager.getAvailableFilters(100);
                    break;
                }
                case USER_GENERATED: {
                    CLog.v(SEC_EFFECT_PROCESSOR_TAG, "setEffectMode - EFFECT_MODE_USER_GENERATED");
                    mSemMyFilterList = mSemFilterManager.getAvailableFilters(102);
                    break;
                }
                default: {
                    CLog.e(SEC_EFFECT_PROCESSOR_TAG, "setEffectMode fail - invalid effect mode");
                    break;
                }
            }
            mEffectMode = effectMode;
        } else {
            CLog.e(SEC_EFFECT_PROCESSOR_TAG, "setEffectMode fail : not initialized");
        }
    }

    /**
     * Sends the main face's normalized bounds and the face count to the processor as one parameter
     * string. Returns true only when the node is activated, at least one face is given and the
     * processor exists.
     */
    public boolean setFaceInfo(Face[] faces, Rect sensorRect, boolean needFlip) {
        if (!isActivated()) {
            return false;
        }

        if (faces == null) {
            CLog.trace(SEC_EFFECT_PROCESSOR_TAG, "faces is null");
            return false;
        }

        if (faces.length == 0) {
            CLog.trace(SEC_EFFECT_PROCESSOR_TAG, "faces.length is 0");
            return false;
        }

        boolean ret = false;
        if (mSemFilterBufferedProcessor != null) {
            // Pick the widest face as the main face
            Rect rect = faces[0].getBounds();
            // The size compared is width squared. With widths 100 and 80 the scores are 10000 and
            // 6400, so the first face wins, and on a tie the earlier face is kept.
            int face_size = 0;
            for (Face face : faces) {
                int curSize = face.getBounds().width() * face.getBounds().width();
                if (curSize > face_size) {
                    rect = face.getBounds();
                    face_size = curSize;
                }
            }

            // Both helpers are used for their effect on rect, since their results are not
            // assigned. Flipping happens in sensor coordinates before normalization.
            if (needFlip) {
                CalculationUtils.convertRectToHorizontalFlippedRect(rect, new Size(sensorRect.width(), sensorRect.height()));
            }

            CalculationUtils.convertRectImageBaseToNormalizeArrayBase(rect, sensorRect.width(), sensorRect.height());

            CLog.v(SEC_EFFECT_PROCESSOR_TAG, "normalize face rect : " + rect);

            // Locale.UK keeps the integers in ASCII digits whatever the device locale is, so two
            // faces give a string starting FA=2,LE= followed by the normalized left edge.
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

}
