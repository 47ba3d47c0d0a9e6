/*
 * Runs a native star effect on preview frames and on captured pictures, and reports each preview
 * frame's star count to a listener. onPreviewCaptureResult stores the latest preview result, and
 * processPreview reads its zoom ratio. The first preview frame after each initialization also
 * sends its size and stride. Pictures are processed only when their dynamic-shot extra info asks
 * for the effect, and that path goes through nativeCall2. onInitialized must pass native init
 * before base initialization runs.
 */
package com.samsung.android.camera.core2.node.starEffect.samsung.v1;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.starEffect.StarEffectNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executors;

public class SribStarEffectNode extends StarEffectNodeBase {
    private static final CLog.Tag SRIB_STAREFFECT_V1_TAG = new CLog.Tag("V1/" + SribStarEffectNode.class.getSimpleName());

    /**
     * Each command pairs an id with the argument types its call passes, in order, and its type
     * argument is what the call returns, for example the Boolean init result or the Integer star
     * counts.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT = new NativeNode.Command<Boolean>(1) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_PREVIEW_SIZE = new NativeNode.Command<Void>(2,
            Size.class,
            StrideInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAPTURE_SIZE = new NativeNode.Command<Void>(3,
            Size.class,
            StrideInfo.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_RUN_PREVIEW_STAR_EFFECT = new NativeNode.Command<Integer>(4,
            Long.class,
            Integer.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_RUN_CAPTURE_STAR_EFFECT = new NativeNode.Command<Integer>(5,
            DirectBuffer.class,
            DirectBuffer.class,
            Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELEASE_PREVIEW_ENGINE = new NativeNode.Command<Void>(6) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELEASE_CAPTURE_ENGINE = new NativeNode.Command<Void>(7) {
    };

    /**
     * Single-thread executor, so onLightDetected calls run one at a time, in submission order,
     * away from the thread that runs processPreview.
     */
    private final ExecutorServiceEx mStarEffectThreadPool;
    /**
     * Keeps the preview size to one send per initialization; onInitialized clears it.
     */
    private boolean mPreviewSizeChecked;
    private StarEffectNodeBase.NodeCallback mNodeCallback;
    /**
     * processPreview reads its zoom ratio from whatever preview result arrived last, not from one
     * matched to the image being processed.
     */
    private CaptureResult mLatestCaptureResult;

    public SribStarEffectNode(Size previewSize, NodeCallback callback) {
        // Passes true for isBlocking. previewSize must be non-null for ConditionChecker to accept
        // it, and callback is stored as given.
        super(2200100, SRIB_STAREFFECT_V1_TAG, true);
        this.mStarEffectThreadPool = new ExecutorServiceEx(Executors.newSingleThreadExecutor());
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        this.mNodeCallback = callback;
    }

    @Override
    public void onPreviewCaptureResult(@NonNull CaptureResult captureResult) {
        this.mLatestCaptureResult = captureResult;
    }

    @Nullable
    @Override
    public ImageBuffer processPicture(@NonNull ImageBuffer buffer, @NonNull ExtraBundle bundle) {
        CLog.i(SRIB_STAREFFECT_V1_TAG, "processPicture E");
        int numberOfStarEffect = 0;
        try {
            StrideInfo strideInfo = buffer.getImageInfo().getStrideInfo();
            // The key may be absent from the capture result, in which case 0 is tested in its
            // place.
            Optional<Integer> dsExtraInfo = Optional.ofNullable(SemCaptureResult.get(buffer.getImageInfo().getCaptureResult(), SemCaptureResult.dynamicShotExtraInfo));

            // Unless these flags ask for the effect, nothing native runs and the count stays 0.
            if(PublicMetadata.getDsExtraInfoNeedStarEffect(dsExtraInfo.orElse(0))) {
                Float zoomRatio = SemCaptureResult.get(buffer.getImageInfo().getCaptureResult(), SemCaptureResult.zoomRatio);
                // A missing zoom ratio counts as 1x, so 10 is passed.
                if(zoomRatio == null) zoomRatio = 1f;
                nativeCall2(NATIVE_COMMAND_SET_CAPTURE_SIZE,
                        buffer.getImageInfo().getSize(),
                        strideInfo);
                // Both the buffer and the bundle's extra multi-picture image go to the capture
                // engine. The cast truncates, so a ratio of 1.99 gives 19, not 20.
                numberOfStarEffect = nativeCall2(NATIVE_COMMAND_RUN_CAPTURE_STAR_EFFECT,
                        buffer,
                        bundle.get(ExtraBundle.MULTI_PICTURE_EXTRA_IMAGE),
                        (int)(zoomRatio * 10)); // zoom ratio passed as an integer in tenths
            }
        } catch (InvalidOperationException e) {
            CLog.e(SRIB_STAREFFECT_V1_TAG, "processPreview fail - " + e);
            return null;
        }
        CLog.i(SRIB_STAREFFECT_V1_TAG, "processPicture : number of star = " + numberOfStarEffect);
        CLog.i(SRIB_STAREFFECT_V1_TAG, "processPicture X");
        // The same buffer object comes back whether or not the effect ran.
        return buffer;
    }

    @Nullable
    @Override
    public Image processPreview(@NonNull Image image, @NonNull ExtraBundle bundle) {
        try {
            Float zoomRatio = SemCaptureResult.get(this.mLatestCaptureResult, SemCaptureResult.zoomRatio);
            if(zoomRatio == null) zoomRatio = 1f;
            // Later frames reuse the size and stride of the first frame and are not checked
            // against it.
            if (!this.mPreviewSizeChecked) {
                // The flag is set before the native call, so if that call throws, the size is not
                // sent again on later frames.
                this.mPreviewSizeChecked = true;
                Size size = new Size(image.getWidth(), image.getHeight());
                StrideInfo strideInfo = new StrideInfo(image);
                nativeCall(NATIVE_COMMAND_SET_PREVIEW_SIZE, size, strideInfo);
            }
            // The image is handed over as its native context handle, which is the Long argument of
            // the command.
            int numberOfStar = nativeCall(NATIVE_COMMAND_RUN_PREVIEW_STAR_EFFECT,
                    NativeUtils.getNativeContext(image),
                    (int)(zoomRatio * 10)); // zoom ratio passed as an integer in tenths
            // numberOfStar is effectively final, so the lambda captures this frame's count; the
            // listener may run after this method has already returned.
            this.mStarEffectThreadPool.submit(() -> {
                this.mNodeCallback.onLightDetected(numberOfStar);
            });

            return image;
        } catch (InvalidOperationException e) {
            CLog.e(SRIB_STAREFFECT_V1_TAG, "processPreview fail - " + e);
            return null;
        }
    }

    @Override
    public void release() {
        this.mStarEffectThreadPool.shutdownSafely(SRIB_STAREFFECT_V1_TAG, 3L);
        super.release();
    }

    @Override
    protected synchronized void onDeinitialized() {
        // Each engine is released through the same path that drives it: preview through nativeCall
        // and capture through nativeCall2.
        this.nativeCall(NATIVE_COMMAND_RELEASE_PREVIEW_ENGINE);
        this.nativeCall2(NATIVE_COMMAND_RELEASE_CAPTURE_ENGINE);
    }

    @Override
    protected synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> interfaceMap) {
        // Cleared first, so after re-initialization the next preview frame sends its size again.
        this.mPreviewSizeChecked = false;
        // If init returns false, the exception propagates and super.onInitialized is never
        // reached.
        if (!this.nativeCall(NATIVE_COMMAND_INIT)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        } else {
            super.onInitialized(interfaceMap);
        }
    }
}
