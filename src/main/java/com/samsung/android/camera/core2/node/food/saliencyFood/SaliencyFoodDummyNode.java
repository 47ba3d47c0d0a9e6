/*
 * A no-op saliency food node under NODE_DUMMY. Every region, seed and lifecycle override only logs
 * its method name and returns null, 0 or nothing, while each picture buffer is handed back as
 * received.
 */
package com.samsung.android.camera.core2.node.food.saliencyFood;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class SaliencyFoodDummyNode extends SaliencyFoodNodeBase {
    private static final String SALIENCY_FOOD_DUMMY_TAG = "SaliencyFoodDummyNode";

    @SuppressLint("WrongConstant")
    public SaliencyFoodDummyNode() {
        // Passes false, so this node does not take background preview frames.
        super(NodeId.NODE_DUMMY, SALIENCY_FOOD_DUMMY_TAG, false);
    }

    @Override
    public Rect createFoodRegion(int[] foodResultRegion) {
        printDummyMethodCallingMessage("createFoodRegion");
        // Returns null rather than a Rect, so any caller building a region from it must handle
        // null.
        return null;
    }

    @Override
    public void deinitialize() {
        // Only logs; no native resources are set up in initialize, so nothing is freed here.
        printDummyMethodCallingMessage("deinitialize");
    }

    @Override
    public int[] getDefaultFoodResultRegion() {
        printDummyMethodCallingMessage("getDefaultFoodResultRegion");
        // Skips the seed lookup and size math of the base class and always returns null.
        return null;
    }

    @Override
    public int getRegionShape(int[] foodResultRegion) {
        printDummyMethodCallingMessage("getRegionShape");
        // Shape 0 matches the shape used by the base class's default region.
        return 0;
    }

    @Override
    public PointF getSeedPoint() {
        printDummyMethodCallingMessage("getSeedPoint");
        // Always null, even after setSeedPoint, because the override below never stores the seed.
        return null;
    }

    @Override
    public void initialize(boolean isForSemiPrepare) {
        printDummyMethodCallingMessage("initialize");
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
    public void setSeedPoint(PointF seedPoint) {
        // Neither stores the seed nor sends the focus-point command to native.
        printDummyMethodCallingMessage("setSeedPoint");
    }
}
