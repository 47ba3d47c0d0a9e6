/*
 * Routes image buffers of a processing sequence through the BasketCollector registered for that
 * sequence's id, then submits processing requests for the buffers the collector hands back. A
 * caller registers a collector with put, and process then looks it up by the sequence id. If one
 * is found, collect feeds the buffer to the collector and copies each returned item into the
 * sequence, and submit turns each key buffer of the returned map into a RESOURCE_IMAGE request for
 * PictureProcessorManager. Once a collector reports done, submit releases it and removes its map
 * entry, so later process calls for that id return false.
 */
package com.samsung.android.camera.core2.maker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.BasketCollector;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package-private and final, and bound to one ProcessingPhotoMakerBase for the whole of its life.
 */
final class BasketCollectorDispatcher {

    /**
     * Sequence id to active collector. Entries come from put and leave in submit once the
     * collector is done. It is a ConcurrentHashMap, so put, get and removal may run on different
     * threads.
     */
    private final ConcurrentHashMap<Integer, BasketCollector> basketCollectorMap = new ConcurrentHashMap<>();

    /**
     * Supplies the log tag, the picture callback, the camera device and the context used for error
     * notification and processing.
     */
    private final ProcessingPhotoMakerBase maker;

    public BasketCollectorDispatcher(@NonNull ProcessingPhotoMakerBase maker) {
        this.maker = maker;
    }

    /**
     * Returns null when the collector yields no map. Otherwise it returns the collector's own map
     * after every item in it has been stored on the sequence, either as a single-use file or as a
     * value.
     */
    @Nullable
    public Map<ImageBuffer, List<BasketCollector.Item>> collect(@NonNull ProcessRequest.Sequence<ImageBuffer> seq,
            @NonNull BasketCollector basketCollector, @NonNull ImageBuffer imageBuffer) {
        Map<ImageBuffer, List<BasketCollector.Item>> bufferMap = basketCollector.collect(imageBuffer);

        // The collector may keep the buffer and return null while it waits for more; the caller
        // then submits nothing.
        if (bufferMap == null) {
            CLog.i(maker.getMakerTag(), "processWithBasketCollector - bufferMap is null");
            return null;
        }

        for (List<BasketCollector.Item> items : bufferMap.values()) {
            // A null item list throws a NullPointerException here instead of being skipped.
            for (BasketCollector.Item item : Objects.requireNonNull(items)) {
                // Dual-pixel RAW data is stored as a single-use file rather than as a plain
                // sequence value.
                if (Objects.equals(item.getKey(), ExtraBundle.DUAL_PIXEL_RAW)) {
                    // Pending requests write the raw data under the recovery directory, while
                    // other requests let the sequence choose the file location.
                    if (DynamicShotUtils.isPendingRequest(seq.getDsMode(), seq.getDsExtraInfo())) {
                        // A pending sequence must already carry RECOVERY_DATA_FILE_PATH; if it
                        // doesn't, this throws a NullPointerException with the message
                        // "recoveryDataFilePath".
                        Path recoveryDataFilePath = Objects.requireNonNull(
                                (Path) seq.get(ExtraBundle.RECOVERY_DATA_FILE_PATH), "recoveryDataFilePath");
                        // The file name is fixed, so for a given recovery data path the raw data
                        // always lands at "dualPixel.raw" inside the temp image directory that
                        // FileUtils derives from it.
                        Path dualPixelFilePath = FileUtils
                                .getRecoveryTempImageDirPath(recoveryDataFilePath)
                                .resolve("dualPixel.raw");
                        CLog.d(maker.getMakerTag(), "dualPixelFilePath" + dualPixelFilePath);
                        // The item's buffer is released only when the sequence reports a
                        // successful file write. On false it is left unreleased here.
                        if (seq.setBufferAsSingleUseFile(item.getKey(), item.getData(), dualPixelFilePath)) {
                            item.getData().release();
                        }
                    } else {
                        // Same release rule as the pending branch, but without an explicit
                        // destination path.
                        if (seq.setBufferAsSingleUseFile(item.getKey(), item.getData())) {
                            item.getData().release();
                        }
                    }
                } else if (item.getKey() == ExtraBundle.OUTPUT_BUFFER && seq.get(item.getKey()) != null) {
                    // keep the value already set in the sequence for this key
                } else {
                    // Any remaining key, including OUTPUT_BUFFER when the sequence holds no value
                    // for it yet, is stored directly with the item's data.
                    CLog.i(maker.getMakerTag(), "processWithBasketCollector - set sequence (key:" + item.getKey() + ")");
                    seq.set(item.getKey(), item.getData());
                }
            }
        }

        return bufferMap;
    }

    /**
     * Returns null for an id that was never registered or whose collector has already finished and
     * been removed.
     */
    @Nullable
    public BasketCollector get(int seqId) {
        return basketCollectorMap.get(seqId);
    }

    /**
     * Returns true whenever a collector is registered for the sequence id, even if that collector
     * returned no map. For an unregistered id it returns false, and the buffer is neither
     * collected nor submitted here.
     */
    public boolean process(@NonNull ProcessRequest.Sequence<ImageBuffer> seq, @NonNull ImageBuffer imageBuffer,
            @NonNull CamCapability roCamCapability) {
        BasketCollector basketCollector = basketCollectorMap.get(seq.getId());
        if (basketCollector != null) {
            Map<ImageBuffer, List<BasketCollector.Item>> bufferMap = collect(seq, basketCollector, imageBuffer);
            // Called even when collect returned null; submit then does nothing.
            submit(seq, basketCollector, bufferMap, roCamCapability);
            return true;
        }
        return false;
    }

    /**
     * Replaces any collector already registered under the same id.
     */
    public void put(int seqId, @NonNull BasketCollector basketCollector) {
        basketCollectorMap.put(seqId, basketCollector);
    }

    /**
     * A null map means the collector is still gathering, so nothing is submitted and the collector
     * stays registered.
     */
    public void submit(@NonNull ProcessRequest.Sequence<ImageBuffer> seq, @NonNull BasketCollector basketCollector,
            @Nullable Map<ImageBuffer, List<BasketCollector.Item>> bufferMap, @NonNull CamCapability roCamCapability) {
        if (bufferMap != null) {
            for (ImageBuffer usedImage : bufferMap.keySet()) {
                // One request per key buffer: a map with two keys leads to two nextRequest calls
                // and at most two processing submissions.
                ProcessRequest<ImageBuffer> bufferRequest = seq.nextRequest(
                        ProcessRequest.Usage.RESOURCE_IMAGE, usedImage, roCamCapability);

                if (bufferRequest == null) {
                    CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureTaken - nextRequest is null");
                    // An error is reported through the picture callback only while the sequence
                    // isn't already marked as errored, which avoids a second notification for the
                    // same sequence.
                    if (!seq.isError()) {
                        PictureCallbackHelper.notifyError(
                                maker.getMakerTag(), maker.mPictureCallback, 0, maker.mCamDevice);
                    }
                } else {
                    // The request goes to the shared PictureProcessorManager instance together
                    // with the maker's context.
                    PictureProcessorManager.getInstance().process(bufferRequest, maker.mContext);
                }
                // When the collector reports done, it is released and its id entry removed, so a
                // later get for this id returns null and process returns false.
                if (basketCollector.isDone()) {
                    basketCollector.release();
                    basketCollectorMap.remove(seq.getId());
                }
            }
        }
    }
}
