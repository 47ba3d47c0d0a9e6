/*
 * Pairs each preview frame with a depth map in direct buffers and passes both to a native node,
 * then reports the native food region back through NodeCallback after bounding its center and
 * size. onInitialized must run before any processing, because it registers the native callback,
 * allocates both buffers and sends the init command with the two sizes. Until then, and after
 * onDeinitialized, the process methods return frames untouched. The seed point from setSeedPoint
 * is sent to native, centres the default region and serves as the fallback center. Public entry
 * points synchronize on the node, which guards the buffers and the seed point.
 */
package com.samsung.android.camera.core2.node.depthFood.samsung.v1;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.Image;
import androidx.annotation.NonNull;
import android.util.Size;

import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.depthFood.DepthFoodNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;

public class SecDepthFoodNode extends DepthFoodNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag("V1/" + SecDepthFoodNode.class.getSimpleName());

    /**
     * Native results arrive as an int array plus the seed point; only arrays that pass
     * checkFoodResultRegion reach mNodeCallback, so rejected results produce no notification.
     */
    private final NativeNode.NativeCallback mDepthFoodCallback = new NativeNode.NativeCallback<int[], Point, Void>(1) {
        @Override
        public void onPostEventFromNative(int[] ints, Point seedPoint, Void aVoid) {
            int[] checkedFoodResultRegion = checkFoodResultRegion(ints, seedPoint);
            if (checkedFoodResultRegion != null) {
                mNodeCallback.onFoodResultRegion(checkedFoodResultRegion);
            }
        }
    };

    /**
     * Init takes the preview and depth sizes, process takes the preview and depth buffers, and the
     * focus-point command takes an integer Point.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Void>(100, Size.class, Size.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PROCESS
            = new NativeNode.Command<Void>(101, DirectBuffer.class, DirectBuffer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_FOCUS_POINT
            = new NativeNode.Command<Void>(102, Point.class) {};

    private final Size mPreviewSize;
    private final Size mDepthSize;

    /**
     * Pixel limits computed once from the preview's longer side by initFoodResultRegionFactors;
     * the example is given there.
     */
    private int mMinFoodResultRegionSize;
    private int mMaxFoodResultRegionSize;
    private int mDefaultFoodResultRegionSize;
    private int mMinDefaultFoodResultRegionSize;
    private int mMaxDefaultFoodResultRegionSize;

    private NodeCallback mNodeCallback;
    /**
     * Last seed point in preview coordinates; null until setSeedPoint is called.
     */
    private PointF mSeedPoint;

    /**
     * Allocated in onInitialized and cleared in onDeinitialized; a position above zero means data
     * was written since the last native process call.
     */
    private DirectBuffer mPreviewBuffer;
    private DirectBuffer mDepthBuffer;

    /**
     * Throws on any null argument; the region limits depend only on the preview size, so they stay
     * fixed for the node's lifetime.
     */
    public SecDepthFoodNode(@NonNull Size previewSize, @NonNull Size depthSize, NodeCallback callback) {
        super(2000100, true, false);

        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(depthSize, "depthSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
        mPreviewSize = previewSize;
        mDepthSize = depthSize;

        initFoodResultRegionFactors(previewSize);
    }

    @Override
    public synchronized int[] getDefaultFoodResultRegion() {
        // Returns {0, left, top, right, bottom}, a square of the default size around the seed
        // point truncated to ints, or null with no seed point. For example, default 768 and seed
        // (960.7, 540.2) give {0, 576, 156, 1344, 924}; edges are not clamped to the preview.
        int[] result_int = null;

        if (mSeedPoint == null) {
            CLog.w(TAG, "getDefaultFoodResultRegion fail - seed point is null");
        } else {
            final int halfSize = mDefaultFoodResultRegionSize / 2;

            int x = (int) mSeedPoint.x;
            int y = (int) mSeedPoint.y;

            result_int = new int[] {0,
                    x - halfSize, y - halfSize,
                    x + halfSize, y + halfSize
            };
        }

        return result_int;
    }

    @Override
    public synchronized PointF getSeedPoint() {
        return mSeedPoint;
    }

    @Override
    public synchronized void setSeedPoint(PointF seedPoint) {
        CLog.v(TAG, "setSeedPoint - %s", seedPoint);

        // The point is stored first, then truncated to whole pixels for the native focus-point
        // command.
        mSeedPoint = seedPoint;

        tryNativeCall(NATIVE_COMMAND_FOCUS_POINT, new Point((int) seedPoint.x, (int) seedPoint.y));
    }

    @Override
    public synchronized ImageBuffer processDepthMap(ImageBuffer buffer, ExtraBundle extra) {
        try {
            // The depth map is copied from the buffer start, and native processing runs only if a
            // preview frame is already waiting. Whichever of the pair arrives second triggers the
            // call, and rewinding both afterwards makes the next pair start empty.
            if (mDepthBuffer != null) {
                mDepthBuffer.rewind();
                buffer.get(mDepthBuffer);

                if (mPreviewBuffer != null && mPreviewBuffer.position() > 0) {
                    nativeCall(NATIVE_COMMAND_PROCESS, mPreviewBuffer, mDepthBuffer);

                    mPreviewBuffer.rewind();
                    mDepthBuffer.rewind();
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and null replaces the buffer for the caller.
            CLog.e(TAG, "processDepthMap fail - " + e);
            buffer = null;
        }

        return buffer;
    }

    @Override
    public synchronized Image processPreview(Image image, ExtraBundle extra) {
        try {
            if (mPreviewBuffer != null) {
                // Mirrors processDepthMap: the frame is written from the buffer start, and the
                // native call waits for depth data written since the last rewind.
                mPreviewBuffer.rewind();
                mPreviewBuffer.put(image);

                if (mDepthBuffer != null && mDepthBuffer.position() > 0) {
                    nativeCall(NATIVE_COMMAND_PROCESS, mPreviewBuffer, mDepthBuffer);

                    mPreviewBuffer.rewind();
                    mDepthBuffer.rewind();
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "processPreview fail - " + e);
            image = null;
        }

        return image;
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    protected synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> cmdParamsMap) {
        // The callback is registered and the buffers allocated before the init command is sent;
        // the base class is notified last.
        setNativeCallback(mDepthFoodCallback);

        mPreviewBuffer = DirectBuffer.allocate(ImageUtils.getNV21BufferSize(mPreviewSize));
        // One element per depth pixel, for example 43200 for a 240x180 map, while the preview
        // buffer is sized for an NV21 frame.
        mDepthBuffer = DirectBuffer.allocate(mDepthSize.getWidth() * mDepthSize.getHeight());

        nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mDepthSize);

        super.onInitialized(cmdParamsMap);
    }

    @Override
    protected synchronized void onDeinitialized() {
        // With the buffers null, both process methods return frames without native calls.
        mPreviewBuffer = null;
        mDepthBuffer = null;
    }

    /**
     * Rebuilds a native result of at least five ints as {id, left, top, right, bottom}, or returns
     * null when the array is null or short or the seed point is null.
     */
    private int[] checkFoodResultRegion(int[] result, Point seedPoint) {
        int[] checkedResult = null;

        if (result == null) {
            CLog.e(TAG, "checkFoodResultRegion fail - ints is null");
        } else if (result.length < 5) {
            CLog.e(TAG, "checkFoodResultRegion fail - ints length(%d) is less than 5", result.length);
        } else if (seedPoint == null) {
            CLog.e(TAG, "checkFoodResultRegion fail - seedPoint is null");
        } else {
            int maxX = mPreviewSize.getWidth();
            int maxY = mPreviewSize.getHeight();

            int resultSlashId = result[0];
            // Index 2 is read as left, 1 as top, 4 as right and 3 as bottom.
            Rect resultRegion = new Rect(result[2], result[1], result[4], result[3]);

            int resultWidth = resultRegion.width();
            int resultHeight = resultRegion.height();

            int centerX = (resultRegion.left + resultRegion.right) / 2;
            int centerY = (resultRegion.bottom + resultRegion.top) / 2;

            // check parameters
            if (centerX <= 0) {
                // A center at or below zero falls back to the seed coordinate when that is
                // positive, otherwise to the middle of the preview; a center at or past the edge
                // becomes edge minus one.
                centerX = seedPoint.x > 0 ? seedPoint.x : (maxX / 2);
                CLog.w(TAG, "checkFoodResultRegion - regionCenterX <= 0, change to " + centerX);
            } else if (centerX >= maxX) {
                centerX = maxX - 1;
                CLog.w(TAG, "checkFoodResultRegion - regionCenterX >= previewWidth, change to " + centerX);
            }
            if (centerY <= 0) {
                centerY = seedPoint.y > 0 ? seedPoint.y : (maxY / 2);
                CLog.w(TAG, "checkFoodResultRegion - regionCenterY <= 0, change to " + centerY);
            } else if (centerY >= maxY) {
                centerY = maxY - 1;
                CLog.w(TAG, "checkFoodResultRegion - regionCenterY >= previewHeight, change to " + centerY);
            }

            // A longer side above the maximum resets both sides to the max default size, a shorter
            // side under the minimum resets both to the min default, and otherwise the native
            // width and height are kept.
            if (Math.max(resultWidth, resultHeight) > mMaxFoodResultRegionSize) {
                resultWidth = mMaxDefaultFoodResultRegionSize;
                resultHeight = mMaxDefaultFoodResultRegionSize;
                CLog.w(TAG, "checkFoodResultRegion - maxSize between regionWidth and regionHeight is greater than max size," +
                        " change to regionWidth %d, regionHeight %d", resultWidth, resultHeight);
            } else if (Math.min(resultWidth, resultHeight) < mMinFoodResultRegionSize) {
                resultWidth = mMinDefaultFoodResultRegionSize;
                resultHeight = mMinDefaultFoodResultRegionSize;
                CLog.w(TAG, "checkFoodResultRegion - minSize between regionWidth and regionHeight is less than min size," +
                        " change to regionWidth %d, regionHeight %d", resultWidth, resultHeight);
            }

            // The rect is rebuilt around the bounded center, but only the center is bounded, so
            // edges may leave the preview. For example, with a 1920x1080 preview, native {5, 100,
            // 200, 300, 400} gives a 200-pixel square under the 384 minimum. It becomes 614 around
            // (300, 200), giving {5, -7, -107, 607, 507}.
            resultRegion.left = centerX - resultWidth / 2;
            resultRegion.right = resultRegion.left + resultWidth;
            resultRegion.top = centerY - resultHeight / 2;
            resultRegion.bottom = resultRegion.top + resultHeight;

            CLog.d(TAG, "checkFoodResultRegion - converted rect : left %d, top %d, right %d, bottom %d",
                    resultRegion.left, resultRegion.top, resultRegion.right, resultRegion.bottom);

            checkedResult = new int[] {
                    resultSlashId,
                    resultRegion.left,
                    resultRegion.top,
                    resultRegion.right,
                    resultRegion.bottom
            };
        }

        return checkedResult;
    }

    /**
     * For the longer side L (height when square), the minimum is 0.2L, the maximum is L and the
     * default is 0.4L, with default bounds at 0.8 and 1.2 of the default after int truncation. For
     * 1920x1080 these are 384, 1920, 768, 614 and 921.
     */
    private void initFoodResultRegionFactors(@NonNull Size previewSize) {
        int width = previewSize.getWidth();
        int height = previewSize.getHeight();
        if (width > height) {
            mMinFoodResultRegionSize = (int)(0.2f * width);
            mMaxFoodResultRegionSize = width;
            mDefaultFoodResultRegionSize = (int)(0.4f * width);
        } else {
            mMinFoodResultRegionSize = (int)(0.2f * height);
            mMaxFoodResultRegionSize = height;
            mDefaultFoodResultRegionSize = (int)(0.4f * height);
        }

        mMinDefaultFoodResultRegionSize = (int)(0.8f * mDefaultFoodResultRegionSize);
        mMaxDefaultFoodResultRegionSize = (int)(1.2f * mDefaultFoodResultRegionSize);
    }

}
