/*
 * Applies the selected color filter to YUV pictures and records the filter settings as edit data
 * in the picture metadata. onInitialized builds a filter manager and a factory that holds one
 * FilterProcessor per filter mode. initFilterInfo or initFilterInfoFromFile then stores the
 * current FilterInfo, initializes that mode's processor and loads the filter into it.
 * processPictureYuv runs that processor over a byte copy of the image and adds SEF entries, while
 * JPEG, HEIC and RAW pictures pass through unchanged. onDeinitialized releases every processor and
 * closes the manager, so the filter must be chosen again after the next initialization.
 */
package com.samsung.android.camera.core2.node.filter;

import android.content.Context;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.filter.processor.FilterProcessor;
import com.samsung.android.camera.core2.node.filter.processor.FilterProcessorFactory;
import com.samsung.android.camera.core2.node.watermark.processor.SizeConsumer;
import com.samsung.android.camera.core2.processor.nodeController.composer.KeyedValueFunction;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.filter.SemFilterManager;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Node to apply a LUT filter to YUV pictures.
 */
public class SecFilterNode extends Node {
    private static final String SEC_FILTER_TAG = "SecFilterNode";
    /**
     * The only error code this node passes to SecFilterNodeCallback.onError.
     */
    private static final int ERROR_UNKNOWN = 0;

    private final List<FilterMode> mSupportedFilterModeList;
    private final SecFilterNodeCallback mNodeCallback;
    private final Context mContext;
    /**
     * Created in onInitialized and closed in onDeinitialized; the factory's processors are built
     * with it, so it must stay open while they are in use.
     */
    private SemFilterManager mSemFilterManager;
    /**
     * Null outside the initialized period, so getFilterProcessor must only run between
     * onInitialized and onDeinitialized.
     */
    private FilterProcessorFactory mFilterProcessorFactory;
    /**
     * Current filter selection. It is null after each initialization or deinitialization until
     * initFilterInfo or initFilterInfoFromFile succeeds, and processPictureYuv refuses to run
     * while it is null.
     */
    private FilterInfo mFilterInfo;

    /**
     * Attaches a StrideInfo derived only from size to imageInfo.
     */
    public static void applyStrideInfo(@NonNull Size size, @NonNull ImageInfo imageInfo) {
        StrideInfo strideInfo = new StrideInfo(size);
        imageInfo.setStrideInfo(strideInfo);
    }

    public SecFilterNode(@NonNull List<FilterMode> supportedFilterModeList,
            @NonNull SecFilterNodeCallback nodeCallback, @NonNull Context context) {
        this(SEC_FILTER_TAG, supportedFilterModeList, nodeCallback, context);
    }

    public SecFilterNode(@NonNull NodeTagComposer tagComposer,
            @NonNull List<FilterMode> supportedFilterModeList,
            @NonNull SecFilterNodeCallback nodeCallback, @NonNull Context context) {
        this(tagComposer.compose(SEC_FILTER_TAG).toString(), supportedFilterModeList, nodeCallback,
                context);
    }

    private SecFilterNode(@NonNull final String tag,
            @NonNull List<FilterMode> supportedFilterModeList,
            @NonNull final SecFilterNodeCallback nodeCallback, @NonNull Context context) {
        super(NodeId.NODE_SEC_FILTER, tag, false);

        mSupportedFilterModeList = supportedFilterModeList;
        mNodeCallback = nodeCallback;
        mContext = context;
    }

    /**
     * Picks the processor keyed by the current filter mode in the factory map. It throws if
     * mFilterInfo is null or if the map has no entry for that mode.
     */
    private synchronized FilterProcessor getFilterProcessor() {
        ConditionChecker.checkNotNull(mFilterInfo, "filterInfo");

        FilterMode filterMode = mFilterInfo.filterMode;
        FilterProcessor processor = mFilterProcessorFactory.processorMap.get(filterMode);
        if (processor == null) {
            throw new InvalidOperationException("get is failed - Unsupported filterMode : " + filterMode);
        }

        return processor;
    }

    /**
     * Each initialization starts with no filter selected and a new manager and factory, so a
     * filter chosen before a deinit/init cycle has to be set again.
     */
    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> params) {
        super.onInitialized(params);
        mFilterInfo = null;
        mSemFilterManager = new SemFilterManager(mContext);
        mFilterProcessorFactory =
                new FilterProcessorFactory(mSemFilterManager, mSupportedFilterModeList);
        CLog.v(SEC_FILTER_TAG, "onInitialized");
    }

    @Override
    public void onDeinitialized() {
        super.onDeinitialized();
        CLog.v(SEC_FILTER_TAG, "onDeinitialized");

        // Processors are released before the manager they were built with is closed. The null
        // checks make a repeated call, or a call without onInitialized, do nothing here.
        if (mFilterProcessorFactory != null) {
            mFilterProcessorFactory.processorMap.values().forEach(FilterProcessor::release);
            mFilterProcessorFactory = null;
        }

        if (mSemFilterManager != null) {
            mSemFilterManager.close();
            mSemFilterManager = null;
        }

        mFilterInfo = null;
    }

    /**
     * Returns null and reports onError when the picture size or filter info is missing. It returns
     * null without an error when the mode is NONE. Otherwise it returns the filtered buffer, or
     * the input if filtering failed, after adding SEF entries to metadata.
     */
    @Override
    public synchronized ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle metadata) {
        CLog.i(SEC_FILTER_TAG, "processPictureYuv E - filterInfo: " + mFilterInfo);

        if (imageBuffer.getImageInfo().getSize() == null) {
            CLog.e(SEC_FILTER_TAG, "processPictureYuv X - failed, pictureSize is null");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return null;
        } else if (mFilterInfo == null) {
            CLog.e(SEC_FILTER_TAG, "processPictureYuv X - failed, filterInfo is null");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return null;
        } else if (mFilterInfo.filterMode == FilterMode.NONE) {
            CLog.w(SEC_FILTER_TAG, "processPictureYuv X - skipped, filterMode is NONE");
            return null;
        }

        ImageBuffer buffer = processImage(imageBuffer, metadata);
        updateSEFInfo(metadata);

        CLog.i(SEC_FILTER_TAG, "processPictureYuv X");
        return buffer;
    }

    /**
     * Copies the buffer's full capacity into an array and filters it at the same size and stride.
     * The result goes into a new buffer whose ImageInfo is copied from the input's. If the
     * processor returns null, for example because it is not initialized, the input buffer comes
     * back and the format flag is left alone.
     */
    @NonNull
    private ImageBuffer processImage(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle metadata) {
        ImageInfo previousImageInfo = imageBuffer.getImageInfo();
        Size previousSize = Objects.requireNonNull(previousImageInfo.getSize());
        // processPictureYuv checks only the size, so a missing stride info stops here with a
        // NullPointerException.
        StrideInfo previousStrideInfo = Objects.requireNonNull(previousImageInfo.getStrideInfo());

        ImageBuffer resultBuffer;
        {
            byte[] inputBuffer = new byte[imageBuffer.capacity()];
            imageBuffer.get(inputBuffer);
            // Rewinding lets the input buffer be read from its start again when it is returned on
            // the failure path below.
            imageBuffer.rewind();

            byte[] filteredBuffer = getFilterProcessor()
                    .processImage(inputBuffer, previousSize, previousStrideInfo);
            if (filteredBuffer != null) {
                final Size resultSize = previousSize;
                ImageInfo resultImageInfo = ImageInfo.createAfterCopy(
                        previousImageInfo, new SizeConsumer(2, resultSize));
                resultBuffer = ImageBuffer.allocate(filteredBuffer.length, resultImageInfo);
                resultBuffer.put(filteredBuffer);
                resultBuffer.rewind();
            } else {
                CLog.e(SEC_FILTER_TAG, "processImage failed - resultBuffer is null");
                return imageBuffer;
            }
        }

        Integer pictureFormat = metadata.get(ExtraBundle.PICTURE_FORMAT_FLAG);
        int flag = Optional.ofNullable(pictureFormat).orElse(0);
        // Adds bit value 2 and keeps the other bits: an absent flag becomes 2, a flag of 1 becomes
        // 3, and 2 stays 2.
        metadata.put(ExtraBundle.PICTURE_FORMAT_FLAG, flag | 2);

        return resultBuffer;
    }

    @NonNull
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle metadata) {
        return imageBuffer;
    }

    @NonNull
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle metadata) {
        return imageBuffer;
    }

    @NonNull
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle metadata) {
        return imageBuffer;
    }

    /**
     * Adds the non-destructive edit data of the applied filter to the SEF parameters.
     */
    private void updateSEFInfo(@NonNull ExtraBundle metadata) {
        String sefOriginalPath = metadata.get(ExtraBundle.ORIGIN_FILE_PATH);
        // SEF data is only built when the bundle carries the original file path; otherwise the
        // branch below at most logs.
        if (sefOriginalPath != null) {
            // The watermark setting comes from the maker private keys; if that entry is absent in
            // the bundle, it is false.
            boolean watermarkEnabled = (Boolean) Optional
                    .ofNullable(
                            metadata.get(
                                    ExtraBundle.MAKER_PRIVATE_KEYS))
                    .map(new KeyedValueFunction(MakerPrivateKey.ENABLE_WATERMARK, 2))
                    .orElse(Boolean.FALSE);
            boolean hasWatermarkConfig =
                    metadata.get(ExtraBundle.WATERMARK_CONFIG) != null;

            CLog.d(SEC_FILTER_TAG, "updateSEFInfo - watermarkEnabled %b, hasWatermarkConfig %b",
                    watermarkEnabled, hasWatermarkConfig);
            // The watermark counts as enabled only when both the key and a watermark config are
            // present, so a true key without a config gives false.
            watermarkEnabled = watermarkEnabled && hasWatermarkConfig;
            String sefJsonString = getFilterProcessor()
                    .makeSefData(mFilterInfo, sefOriginalPath, watermarkEnabled);
            // Null comes from processors without SEF support, such as ColorTuneProcessor and
            // FoodBlurProcessor, or from a failed build; in that case nothing is added.
            if (sefJsonString != null) {
                // get or create if not exists
                Map<SefNode.SefNodeParam, byte[]> sefMap =
                        metadata.getOrCreate(ExtraBundle.SEF_NODE_PARAM_MAP,
                                HashMap::new);

                // The map is shared through the bundle with other writers, and these two keys
                // overwrite any earlier values.
                sefMap.put(SefNode.SefNodeParam.FILTER_COPY_AVAILABLE_EDIT_VALUE,
                        "camera".getBytes(Charset.defaultCharset()));
                sefMap.put(SefNode.SefNodeParam.NON_DESTRUCTION_DATA,
                        sefJsonString.getBytes(Charset.defaultCharset()));
            }
        } else {
            int flag = Optional.ofNullable(metadata.get(ExtraBundle.PICTURE_FORMAT_FLAG)).orElse(0);
            // The missing path is logged as an error only when bit value 1 is set; the bit 2 that
            // processImage adds is not checked.
            if ((flag & 1) != 0) {
                CLog.e(SEC_FILTER_TAG,
                        "updateSEFInfo - NON_DESTRUCTION_DATA fail : sefOriginalPath is null");
            }
        }
    }

    /**
     * Does nothing before initialization and reapplies only when the info differs by equals, so
     * repeating the same info is a no-op. An unsupported mode throws InvalidOperationException,
     * and the previous info is kept.
     */
    public synchronized void initFilterInfo(@NonNull FilterInfo filterInfo, boolean isDraft) {
        if (!isInitialized()) {
            CLog.e(SEC_FILTER_TAG, "initFilterInfo fail - SecFilterNode is not initialized");
            return;
        }

        if (!Objects.equals(mFilterInfo, filterInfo)) {
            CLog.i(SEC_FILTER_TAG, "initFilterInfo - %s, isDraft: %b", filterInfo, isDraft);
            FilterProcessor filterProcessor = setFilterInfoAndGetProcessor(filterInfo);
            // initialize skips a processor that is already initialized, so switching back to a
            // used mode reuses its engine.
            filterProcessor.initialize();
            filterProcessor.applyFilter(filterInfo, isDraft);
        }
    }

    /**
     * Unlike initFilterInfo, this always reloads, even for equal info, so a changed file under the
     * same FilterInfo is picked up.
     */
    public synchronized void initFilterInfoFromFile(@NonNull FilterInfo filterInfo, @NonNull Path filterSelFilePath) {
        if (!isInitialized()) {
            CLog.e(SEC_FILTER_TAG,
                    "initFilterInfoFromFile fail - SecFilterNode is not initialized");
            return;
        }

        CLog.i(SEC_FILTER_TAG, "initFilterInfoFromFile - setFilterInfo: " + filterInfo);
        FilterProcessor filterProcessor = setFilterInfoAndGetProcessor(filterInfo);
        filterProcessor.initialize();
        filterProcessor.applyFilterFromFile(filterInfo, filterSelFilePath);
    }

    /**
     * Sets the filter info and returns its processor. When no processor supports it, the previous
     * filter info is put back before the exception is rethrown.
     */
    private FilterProcessor setFilterInfoAndGetProcessor(@NonNull FilterInfo filterInfo) {
        // Both callers hold the node's lock, so processPictureYuv never sees the new info during
        // the swap or the restore.
        FilterInfo previousFilterInfo = mFilterInfo;
        mFilterInfo = filterInfo;
        try {
            return getFilterProcessor();
        } catch (InvalidOperationException e) {
            mFilterInfo = previousFilterInfo;
            throw e;
        }
    }

    /**
     * This node calls onError only with ERROR_UNKNOWN.
     */
    public interface SecFilterNodeCallback extends NodeCallback {
        void onError(int errorCode);
    }
}
