/*
 * Runs native saliency food detection on background preview frames. Each frame is copied under the
 * lock into a reused direct buffer, and a task carrying that buffer is submitted to a
 * single-thread executor that issues the process command. Native results come back through
 * callback key 1, pass through checkFoodResultRegion, and reach the FoodNodeCallback only when
 * non-null. needProcessBackgroundPreview declines frames while a task is pending. onDeinitialized
 * waits for that task before freeing the buffer, and release shuts the executor down.
 */
package com.samsung.android.camera.core2.node.food.saliencyFood.samsung.v1;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.food.saliencyFood.SaliencyFoodNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SecSaliencyFoodNode extends SaliencyFoodNodeBase {

    /**
     * Command 101 carries the copied frame and its stride layout; it is sent only from
     * SecSaliencyFoodProcessTask.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PROCESS =
            new NativeNode.Command<Void>(101, DirectBuffer.class, StrideInfo.class) {
            };
    private static final int NATIVE_CALLBACK_SALIENCY_FOOD_DATA = 1;
    private static final String SEC_SALIENCY_FOOD_V1_TAG = "V1/SecSaliencyFoodNode";
    /**
     * A single thread runs tasks one at a time, in submission order.
     */
    private final ExecutorServiceEx mSaliencyFoodThreadPool =
            new ExecutorServiceEx(Executors.newSingleThreadExecutor());
    private final FoodNodeCallback mNodeCallback;
    /**
     * Reused for every frame and freed in onDeinitialized.
     */
    private DirectBuffer mPreviewBuffer;
    /**
     * The most recently submitted task. needProcessBackgroundPreview reads it without the lock and
     * treats null or done as idle.
     */
    private Future<?> mFoodTaskFuture;

    public SecSaliencyFoodNode(@NonNull Size previewSize, FoodNodeCallback foodNodeCallback) {
        super(NodeId.NODE_SEC_V1_SALIENCY_FOOD, SEC_SALIENCY_FOOD_V1_TAG, true);

        // Results with a null array, fewer than 5 values, or a null seed are dropped here without
        // reaching the callback.
        mNativeCallbacks.put(NATIVE_CALLBACK_SALIENCY_FOOD_DATA,
                new NativeNode.NativeCallback<int[], Point, Void>() {
                    @Override
                    public final void onPostEventFromNative(int[] foodResultRegion, Point seedPoint,
                            Void ignore) {
                        int[] convertedFoodResultRegion =
                                checkFoodResultRegion(foodResultRegion, seedPoint);
                        if (convertedFoodResultRegion != null) {
                            getNodeCallback(SecSaliencyFoodNode.this)
                                    .onFoodResultRegion(convertedFoodResultRegion);
                        }
                    }
                });
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(foodNodeCallback, "callback");
        mNodeCallback = foodNodeCallback;
        // These two steps must happen in the constructor so that checkFoodResultRegion has bounds
        // and limits by the time native results arrive.
        mPreviewSize = previewSize;
        initFoodResultRegionFactors(previewSize);
    }

    /**
     * Static accessor that the anonymous native callback uses to reach the stored callback.
     */
    public static FoodNodeCallback getNodeCallback(SecSaliencyFoodNode node) {
        return node.mNodeCallback;
    }

    public static NativeNode.Command<Void> getProcessCommand() {
        return NATIVE_COMMAND_PROCESS;
    }

    /**
     * Native order is [left, top right, bottom, shape]; there is no length check here because
     * checkFoodResultRegion has already required 5 elements.
     */
    @Override
    public Rect createFoodRegion(int[] foodResultRegion) {
        //Saliency Food에서 받는 foodResultRegion의 좌표점 [left, top, right, bottom, shape]
        Rect regionResult = new Rect(foodResultRegion[0], foodResultRegion[1], foodResultRegion[2],
                foodResultRegion[3]);
        return regionResult;
    }

    //foodResultRegion의 다섯 번째 값이 shape값
    @Override
    public int getRegionShape(int[] foodResultRegion) {
        return foodResultRegion[4];
    }

    /**
     * Frames that arrive while the previous task is still running are declined, so the executor
     * queue does not grow.
     */
    @Override
    public boolean needProcessBackgroundPreview() {
        if (super.needProcessBackgroundPreview()) {
            Future<?> foodTaskFuture = mFoodTaskFuture;
            return foodTaskFuture == null || foodTaskFuture.isDone();
        }
        return false;
    }

    @Override
    public synchronized void onDeinitialized() {
        // A running task is waited for first, so it never reads a released buffer.
        Future<?> foodTaskFuture = mFoodTaskFuture;
        if (foodTaskFuture != null) {
            try {
                foodTaskFuture.get();
            } catch (ExecutionException | CancellationException e) {
                CLog.w(SEC_SALIENCY_FOOD_V1_TAG, "onDeinitialized - task fail " + e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Reached whether the task finished, failed or was interrupted; the buffer is then freed
        // and set to null so the next frame allocates a fresh one.
        mFoodTaskFuture = null;
        if (mPreviewBuffer != null) {
            mPreviewBuffer.release();
            mPreviewBuffer = null;
        }
    }

    @Override
    public synchronized void onInitialized(
            @NonNull Map<NativeNode.Command<?>, Object[]> commandToArgsMap) {
        // Native init must receive the preview size before the base initialization continues.
        nativeCall(NATIVE_COMMAND_INIT, mPreviewSize);
        super.onInitialized(commandToArgsMap);
    }

    @Override
    public ImageBuffer processBackgroundPreview(@NonNull ImageBuffer backgroundPreviewBuffer,
            @NonNull ExtraBundle extraBundle) {
        // Holding the lock keeps buffer reuse and the future update from interleaving with
        // onDeinitialized, which frees that buffer.
        synchronized (this) {
            try {
                ImageInfo imageInfo = backgroundPreviewBuffer.getImageInfo();
                mPreviewBuffer = ImageUtils.allocateDirectBuffer(mPreviewBuffer, imageInfo,
                        mPreviewSize);
                // Copies the frame so the task reads its own buffer rather than the pipeline's
                // ImageBuffer.
                backgroundPreviewBuffer.get(mPreviewBuffer);
                Runnable runnable = new SecSaliencyFoodProcessTask(mPreviewBuffer,
                        imageInfo.getStrideInfo());
                mFoodTaskFuture = mSaliencyFoodThreadPool.submit(runnable);

            } catch (Exception e) {
                CLog.w(SEC_SALIENCY_FOOD_V1_TAG,
                        "processBackgroundPreview is failed : " + e);
                return null;
            }
        }
        return backgroundPreviewBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer heicBuffer,
            @NonNull ExtraBundle extraBundle) {
        return heicBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer jpegBuffer,
            @NonNull ExtraBundle extraBundle) {
        return jpegBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer rawBuffer,
            @NonNull ExtraBundle extraBundle) {
        return rawBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer yuvBuffer,
            @NonNull ExtraBundle extraBundle) {
        return yuvBuffer;
    }

    @Override
    public void release() {
        // Stops the executor, with 3L as the timeout argument, before the base release.
        mSaliencyFoodThreadPool.shutdownSafely(SEC_SALIENCY_FOOD_V1_TAG, 3L);
        super.release();
    }

    /**
     * Captures the buffer and stride at submission time and runs on the executor thread. Its
     * result arrives later through the native callback, not as a return value.
     */
    public class SecSaliencyFoodProcessTask implements Runnable {
        public final DirectBuffer previewBuffer;
        public final StrideInfo strideInfo;

        public SecSaliencyFoodProcessTask(DirectBuffer previewBuffer, StrideInfo strideInfo) {
            this.previewBuffer = previewBuffer;
            this.strideInfo = strideInfo;
        }

        @Override
        public final void run() {
            try {
                CLog.v(SEC_SALIENCY_FOOD_V1_TAG,
                        "SecSaliencyFoodProcessTask: PreviewSize(%s), StrideInfo(%s)",
                        mPreviewSize.toString(), strideInfo.toString());
                // An InvalidOperationException is only logged; no region is reported for that
                // frame.
                nativeCall(getProcessCommand(), previewBuffer, strideInfo);
            } catch (InvalidOperationException e) {
                CLog.w(SEC_SALIENCY_FOOD_V1_TAG,
                        "SecSaliencyFoodProcessTask is failed : " + e);
            }
        }
    }
}
