/*
 * Runs a native food-saliency engine on preview frames and hands size-limited region rectangles to
 * a callback. The constructor fixes the preview size and derives size limits from its longer side.
 * onInitialized registers mSaliencyFoodCallback and then sends the preview size through the init
 * command. Each processPreview hands the frame's direct buffer to the process command. Native
 * results arrive in the callback, are normalized by checkFoodResultRegion and forwarded to the
 * NodeCallback. The seed point is guarded by the instance lock, shared with
 * getDefaultFoodResultRegion, and also sent to native as a focus point.
 */
package com.samsung.android.camera.core2.node.saliencyFood.samsung.v1;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.Image;
import androidx.annotation.NonNull;
import android.util.Size;

import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.saliencyFood.SaliencyFoodNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.NativeUtils;

import java.util.Map;

public class SecSaliencyFoodNode extends SaliencyFoodNodeBase {
    private final static CLog.Tag TAG = new CLog.Tag("V1/" + SecSaliencyFoodNode.class.getSimpleName());

    //===== NATIVE INTERFACE =====//
    private final static NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(100, Size.class) {
    };
    /**
     * Carries the preview frame as a DirectBuffer; no result comes back through the call itself.
     */
    private final static NativeNode.Command<Void> NATIVE_COMMAND_PROCESS = new NativeNode.Command<Void>(101, DirectBuffer.class) {
    };
    /**
     * Carries the seed point as an integer Point, truncated from the float PointF.
     */
    private final static NativeNode.Command<Void> NATIVE_COMMAND_FOCUS_POINT = new NativeNode.Command<Void>(102, Point.class) {
    };

    /**
     * Receives every region that passes checkFoodResultRegion; the constructor rejects null.
     */
    private NodeCallback mNodeCallback;

    private final Size mPreviewSize;
    private PointF mSeedPoint;
    /**
     * All five sizes are set once by initFoodResultRegionFactors and never change. The min and max
     * bounds decide whether a native rectangle is resized. The two default bounds give the square
     * side used instead.
     */
    private int mMinFoodResultRegionSize;
    private int mMaxFoodResultRegionSize;
    private int mDefaultFoodResultRegionSize;
    private int mMinDefaultFoodResultRegionSize;
    private int mMaxDefaultFoodResultRegionSize;

    public SecSaliencyFoodNode(@NonNull Size previewSize, NodeCallback nodeCallback) {
        super(1900100, true, false);

        // Both checks run before any field is set, so a null fails here rather than later inside
        // the native callback.
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(nodeCallback, "callback");

        mNodeCallback = nodeCallback;
        mPreviewSize = previewSize;

        initFoodResultRegionFactors(previewSize);
    }

    @Override
    public synchronized int[] getDefaultFoodResultRegion() {
        int[] region = null;

        // Until setSeedPoint has been called this returns null.
        if (mSeedPoint == null) {
            CLog.w(TAG, "getDefaultFoodResultRegion fail - seed point is null");
        } else {
            // A square of the default size centered on the truncated seed point, with 0 in the
            // shape slot. With default 768 and seed (500.7, 300.2) it gives [0, 116, -84, 884,
            // 684]. The edges are not clipped to the preview, so they can be negative.
            int harfSize = mDefaultFoodResultRegionSize / 2;
            int centerX = (int) mSeedPoint.x;
            int centerY = (int) mSeedPoint.y;

            region = new int[]{0,
                    centerX - harfSize, // left
                    centerY - harfSize, // top
                    centerX + harfSize, // right
                    centerY + harfSize}; // bottom
        }

        return region;
    }

    @Override
    public synchronized PointF getSeedPoint() {
        return mSeedPoint;
    }

    @Override
    public synchronized void setSeedPoint(PointF seedPoint) {
        CLog.v(TAG, "setSeedPoint - %s", seedPoint);

        mSeedPoint = seedPoint;

        tryNativeCall(NATIVE_COMMAND_FOCUS_POINT, new Point((int) seedPoint.x, (int) seedPoint.y));
    }

    @Override
    public Image processPreview(Image preview, ExtraBundle extraBundle) {
        DirectBuffer buffer = null;
        Image output = preview;
        try {
            buffer = NativeUtils.getDirectBufferfromImage(preview);
            nativeCall(NATIVE_COMMAND_PROCESS, buffer);
        } catch (Exception e) {
            CLog.e(TAG, "processPreview fail - " + e);
            output = null;
        }

        return output;
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    protected synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> params) {
        // The callback is registered before the init command is sent, so native events from then
        // on have a handler. super.onInitialized runs last, after native setup.
        setNativeCallback(mSaliencyFoodCallback);
        nativeCall(NATIVE_COMMAND_INIT, mPreviewSize);

        super.onInitialized(params);
    }

    private final NativeNode.NativeCallback<int[], Point, Void> mSaliencyFoodCallback =
            new NativeNode.NativeCallback<int[], Point, Void>(1) {
                @Override
                public void onPostEventFromNative(int[] ints, Point point, Void v) {
                    // An invalid native result gives a null region, which is logged and dropped
                    // without notifying the NodeCallback.
                    int[] region = checkFoodResultRegion(ints, point);

                    if (region != null) {
                        mNodeCallback.onFoodResultRegion(region);
                    }
                }
            };

    /**
     * Validates and normalizes a native result. Example: preview 1920x1080, rect (0, 0, 2000,
     * 500), shape 3. The center is (1000, 250). The longer side 2000 exceeds the max 1920, so the
     * side becomes 921, and the result is [3, 540, -210, 1461, 711].
     */
    private int[] checkFoodResultRegion(int[] ints, Point seedPoint) {
        int[] region = null;

        if (ints == null) {
            CLog.e(TAG, "checkFoodResultRegion fail - ints is null");
        } else if (ints.length < 5) {
            CLog.e(TAG, "checkFoodResultRegion fail - ints length(%d) is less than 5", ints.length);
        } else if (seedPoint == null) {
            CLog.e(TAG, "checkFoodResultRegion fail - seedPoint is null");
        } else {
            int width = mPreviewSize.getWidth();
            int height = mPreviewSize.getHeight();

            // native result: ints[0..3] = left, top, right, bottom, ints[4] = shape
            Rect rect = new Rect(ints[0], ints[1], ints[2], ints[3]);
            int shape = ints[4];

            int widthFact = rect.width();
            int heightFact = rect.height();
            int centerX = (rect.left + rect.right) / 2;
            int centerY = (rect.bottom + rect.top) / 2;

            // A center at or below zero falls back to the seed coordinate if that is positive,
            // else to the preview middle. A center past the edge is pulled to the last pixel. The
            // seed fallback itself is not checked against the width.
            if (centerX <= 0) {
                centerX = (seedPoint.x > 0) ? seedPoint.x : width / 2;
                CLog.w(TAG, "checkFoodResultRegion - regionCenterX <= 0, change to " + centerX);
            } else if (centerX >= width) {
                centerX = width - 1;
                CLog.w(TAG, "checkFoodResultRegion - regionCenterX >= previewWidth, change to " + centerX);
            }

            if (centerY <= 0) {
                centerY = (seedPoint.y > 0) ? seedPoint.y : height / 2;
                CLog.w(TAG, "checkFoodResultRegion - regionCenterY <= 0, change to " + centerY);
            } else if (centerY >= height) {
                centerY = height - 1;
                CLog.w(TAG, "checkFoodResultRegion - regionCenterY >= previewHeight, change to " + centerY);
            }

            // Only one branch applies. If the longer side is over the max, the region becomes a
            // square of the max default size; otherwise, if the shorter side is under the min, a
            // square of the min default size. A region that fits keeps its own width and height.
            if (Math.max(widthFact, heightFact) > mMaxFoodResultRegionSize) {
                widthFact = mMaxDefaultFoodResultRegionSize;
                heightFact = mMaxDefaultFoodResultRegionSize;
                CLog.w(TAG, "checkFoodResultRegion - maxSize between regionWidth and regionHeight is greater than max size, " +
                        "change to regionWidth %d, regionHeight %d", widthFact, heightFact);
            } else if (Math.min(widthFact, heightFact) < mMinFoodResultRegionSize) {
                widthFact = mMinDefaultFoodResultRegionSize;
                heightFact = mMinDefaultFoodResultRegionSize;
                CLog.w(TAG, "checkFoodResultRegion - minSize between regionWidth and regionHeight is less than min size, " +
                        "change to regionWidth %d, regionHeight %d", widthFact, heightFact);
            }

            // Right and bottom are built as start plus size, so odd sizes keep their exact width.
            // The result is not clipped to the preview and may extend past it.
            rect.left = centerX - widthFact / 2;
            rect.right = rect.left + widthFact;
            rect.top = centerY - heightFact / 2;
            rect.bottom = rect.top + heightFact;

            CLog.v(TAG, "checkFoodResultRegion - converted rect : left %d, top %d, right %d, bottom %d", rect.left, rect.top, rect.right, rect.bottom);

            // region[0] = shape,
            // region[1] = left, region[2] = top, region[3] = right, region[4] = bottom
            region = new int[5];
            region[0] = shape;
            region[1] = rect.left;
            region[2] = rect.top;
            region[3] = rect.right;
            region[4] = rect.bottom;
        }

        return region;
    }

    /**
     * The limits scale with the longer preview side. For 1920x1080: min 384, max 1920, default
     * 768, min default 614 (768*0.8 truncated), max default 921 (768*1.2 truncated). A square
     * preview uses its height.
     */
    private void initFoodResultRegionFactors(@NonNull Size previewSize) {
        int width = previewSize.getWidth();
        int height = previewSize.getHeight();

        if (width > height) {
            mMinFoodResultRegionSize = (int) (width * 0.2f);
            mMaxFoodResultRegionSize = width;
            mDefaultFoodResultRegionSize = (int) (width * 0.4f);
        } else {
            mMinFoodResultRegionSize = (int) (height * 0.2f);
            mMaxFoodResultRegionSize = height;
            mDefaultFoodResultRegionSize = (int) (height * 0.4f);
        }
        mMinDefaultFoodResultRegionSize = (int) (mDefaultFoodResultRegionSize * 0.8f);
        mMaxDefaultFoodResultRegionSize = (int) (mDefaultFoodResultRegionSize * 1.2f);
    }
}
