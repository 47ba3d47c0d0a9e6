/*
 * Validates and normalizes food regions reported by native detection against the preview size, and
 * keeps the touch seed point that both the native side and a fallback region depend on. Subclasses
 * decide how a raw int array maps to a rectangle and a shape. checkFoodResultRegion then moves the
 * region centre into the preview, swaps a too-large or too-small region for a square, and returns
 * {shape, left, top, right, bottom}. mPreviewSize must be set and initFoodResultRegionFactors
 * called before any region is checked, otherwise the size limits are still zero. The seed point is
 * guarded by this object's lock.
 */
package com.samsung.android.camera.core2.node.food;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class FoodNodeBase extends Node {

    /**
     * Command 102 takes a Point; setSeedPoint sends the truncated seed coordinates through it.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_FOCUS_POINT =
            new NativeNode.Command<Void>(102, Point.class) {
            };
    /**
     * Command 100 takes a Size; SecSaliencyFoodNode sends the preview size with it on
     * initialization.
     */
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Size.class) {
            };
    /**
     * Bounds used to clamp region centres; subclasses assign it, and checkFoodResultRegion
     * dereferences it without a null check.
     */
    protected Size mPreviewSize;
    //음식 결과 영역 크기의 유효 범위
    private int mMinFoodResultRegionSize;
    /**
     * After initFoodResultRegionFactors this equals the longer preview side, so only a region
     * wider or taller than the whole preview counts as too large.
     */
    private int mMaxFoodResultRegionSize;
    //음식이 결과 영역내에서 인식되지 못했을 때 기본적으로 설정할 음식 결과 영역의 사이즈
    private int mDefaultFoodResultRegionSize;
    /**
     * 80% of the default size; used as the square side when the detected region's shorter side is
     * below the minimum.
     */
    private int mMinDefaultFoodResultRegionSize;
    /**
     * 120% of the default size; used as the square side when the detected region's longer side
     * exceeds the maximum.
     */
    private int mMaxDefaultFoodResultRegionSize;
    /**
     * Last seed set through setSeedPoint, read under the same lock by getSeedPoint and
     * getDefaultFoodResultRegion.
     */
    private PointF mSeedPoint;

    public FoodNodeBase(@NonNull NodeId nodeId, @NonNull String nodeIdentifier,
            boolean canProcessBackgroundPreview) {
        super(nodeId, nodeIdentifier, canProcessBackgroundPreview);
    }

    /**
     * Returns null when the array is null or shorter than 5, or when the seed is null; otherwise
     * it always returns a new 5-element array. The subclass hooks are only reached after the
     * length check.
     */
    public int[] checkFoodResultRegion(int[] foodResultRegion, Point seedPoint) {
        if (foodResultRegion == null) {
            CLog.e(getNodeTag(), "checkFoodResultRegion fail - foodResultRegion is null");
            return null;
        }
        if (foodResultRegion.length < 5) {
            CLog.e(getNodeTag(), "checkFoodResultRegion fail - foodResultRegion length(%d) is less than 5",
                    foodResultRegion.length);
            return null;
        }
        if (seedPoint == null) {
            CLog.e(getNodeTag(), "checkFoodResultRegion fail - seedPoint is null");
            return null;
        }

        final int previewWidth = mPreviewSize.getWidth();
        final int previewHeight = mPreviewSize.getHeight();
        final int shape = getRegionShape(foodResultRegion);
        final Rect intRect = createFoodRegion(foodResultRegion);
        //결과의 사각 영역의 중심 좌표
        int regionCenterX = (intRect.left + intRect.right) / 2;
        int regionCenterY = (intRect.bottom + intRect.top) / 2;
        int regionWidth = intRect.width();
        int regionHeight = intRect.height();

        // A centre at or left of 0 falls back to the seed x, or to the preview middle if the seed
        // is also at or below 0. A centre at or past the width is pulled to width - 1. The y axis
        // below follows the same rule.
        if (regionCenterX <= 0) {
            regionCenterX = seedPoint.x <= 0 ? previewWidth / 2 : seedPoint.x;
            CLog.w(getNodeTag(),
                    "checkFoodResultRegion - regionCenterX <= 0, change to " + regionCenterX);
        } else if (regionCenterX >= previewWidth) {
            regionCenterX = previewWidth - 1;
            CLog.w(getNodeTag(),
                    "checkFoodResultRegion - regionCenterX >= previewWidth, change to "
                            + regionCenterX);
        }
        if (regionCenterY <= 0) {
            regionCenterY = seedPoint.y <= 0 ? previewHeight / 2 : seedPoint.y;
            CLog.w(getNodeTag(),
                    "checkFoodResultRegion - regionCenterY <= 0, change to " + regionCenterY);
        } else if (regionCenterY >= previewHeight) {
            regionCenterY = previewHeight - 1;
            CLog.w(getNodeTag(),
                    "checkFoodResultRegion - regionCenterY >= previewHeight, change to "
                            + regionCenterY);
        }

        // Only one branch can apply: the longer side is tested first, so a 2000x100 region on a
        // 1920-wide preview becomes a 921x921 square and is never tested against the minimum. A
        // region within range keeps its own width and height.
        if (Math.max(regionWidth, regionHeight) > mMaxFoodResultRegionSize) {
            //다른 범위에서 인식된 음식영역의 사이즈가 너무 크면 디폴트 음식 영역 사이즈로 변경
            regionWidth = mMaxDefaultFoodResultRegionSize;
            regionHeight = mMaxDefaultFoodResultRegionSize;
            CLog.w(getNodeTag(),
                    "checkFoodResultRegion - maxSize between regionWidth and regionHeight is "
                            + "greater than max size, change to regionWidth %d, regionHeight %d",
                    regionWidth, regionHeight);
        } else if (Math.min(regionWidth, regionHeight) < mMinFoodResultRegionSize) {
            //다른 범위에서 인식된 음식영역의 사이즈가 너무 작으면 디폴트 음식 영역 사이즈로 변경
            regionWidth = mMinDefaultFoodResultRegionSize;
            regionHeight = mMinDefaultFoodResultRegionSize;
            CLog.w(getNodeTag(),
                    "checkFoodResultRegion - minSize between regionWidth and regionHeight is "
                            + "less than min size, change to regionWidth %d, regionHeight %d",
                    regionWidth, regionHeight);
        }

        // The rectangle is rebuilt around the adjusted centre, and right = left + width keeps odd
        // sizes exact. For example, centre x 500 and width 921 give left 40 and right 961. The
        // edges themselves are not clamped to the preview.
        intRect.left = regionCenterX - regionWidth / 2;
        intRect.top = regionCenterY - regionHeight / 2;
        intRect.right = intRect.left + regionWidth;
        intRect.bottom = intRect.top + regionHeight;

        CLog.i(getNodeTag(),
                "checkFoodResultRegion - converted rect : left %d, top %d, right %d, bottom %d",
                intRect.left, intRect.top, intRect.right, intRect.bottom);
        //반환값에는 항상 음식 인식 모양값과 음식 사각 영역의 [left, top, right, bottom]가 들어감
        int[] convertedFoodResultRegion = {shape, intRect.left, intRect.top, intRect.right,
                intRect.bottom};
        return convertedFoodResultRegion;
    }

    /**
     * Builds a square of the default size around the seed with shape 0, or returns null if no seed
     * has been set. The seed is truncated to int, and the half size rounds down. For example, with
     * default 768 and seed (960, 540), the result is {0, 576, 156, 1344, 924}.
     */
    public int[] getDefaultFoodResultRegion() {
        int shape = 0;
        synchronized (this) {
            if (mSeedPoint == null) {
                CLog.w(getNodeTag(), "getDefaultFoodResultRegion fail - seed point is null");
                return null;
            }
            int halfDefaultFoodResultRegionSize = mDefaultFoodResultRegionSize / 2;
            int seedX = (int) mSeedPoint.x;
            int seedY = (int) mSeedPoint.y;
            int left = seedX - halfDefaultFoodResultRegionSize;
            int top = seedY - halfDefaultFoodResultRegionSize;
            int right = seedX + halfDefaultFoodResultRegionSize;
            int bottom = seedY + halfDefaultFoodResultRegionSize;
            int[] defaultFoodResultRegion = {shape, left, top, right, bottom};
            return defaultFoodResultRegion;
        }
    }

    /**
     * Maps the raw native array to a rectangle; checkFoodResultRegion only calls it after
     * confirming at least 5 elements.
     */
    public abstract Rect createFoodRegion(int[] foodResultRegion);

    /**
     * The value returned here becomes element 0 of the converted array.
     */
    public abstract int getRegionShape(int[] foodResultRegion);

    public synchronized PointF getSeedPoint() {
        return mSeedPoint;
    }

    /**
     * The longer side drives all limits. For example, 1920x1080 gives min 384, max 1920, default
     * 768, min default 614 (614.4 truncated) and max default 921 (921.6 truncated).
     */
    public void initFoodResultRegionFactors(@NonNull Size previewSize) {
        int previewWidth = previewSize.getWidth();
        int previewHeight = previewSize.getHeight();
        if (previewWidth > previewHeight) {
            mMinFoodResultRegionSize = (int) (0.20f * previewWidth);
            mMaxFoodResultRegionSize = previewWidth;
            mDefaultFoodResultRegionSize = (int) (0.40f * previewWidth);
        } else {
            mMinFoodResultRegionSize = (int) (0.20f * previewHeight);
            mMaxFoodResultRegionSize = previewHeight;
            mDefaultFoodResultRegionSize = (int) (0.40f * previewHeight);
        }
        mMinDefaultFoodResultRegionSize = (int) (mDefaultFoodResultRegionSize * 0.8f);
        mMaxDefaultFoodResultRegionSize = (int) (mDefaultFoodResultRegionSize * 1.2f);
    }

    /**
     * All picture formats pass through untouched; this node only works on preview data.
     */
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

    /**
     * The seed is stored before it is read back, so a null argument throws when its x is read
     * after mSeedPoint has already been overwritten. The native side receives the coordinates
     * truncated toward zero.
     */
    public synchronized void setSeedPoint(PointF seed) {
        CLog.v(getNodeTag(), "setSeedPoint - %s", seed);
        mSeedPoint = seed;
        final Point seedPoint = new Point((int) mSeedPoint.x, (int) mSeedPoint.y);
        tryNativeCall(NATIVE_COMMAND_FOCUS_POINT, seedPoint);
    }

    /**
     * Receives the 5-element array produced by checkFoodResultRegion; null results are not
     * delivered by SecSaliencyFoodNode.
     */
    public interface FoodNodeCallback extends NodeCallback {
        void onFoodResultRegion(int[] foodResultRegion);
    }
}
