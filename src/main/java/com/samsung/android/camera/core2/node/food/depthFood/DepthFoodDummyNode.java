/*
 * A food node with no native engine: it passes id -1 and a false engine flag to the base. Each
 * override only logs its method name through printDummyMethodCallingMessage and returns 0 or null,
 * or nothing for the setter.
 */
package com.samsung.android.camera.core2.node.food.depthFood;

import android.graphics.PointF;
import android.graphics.Rect;

import com.samsung.android.camera.core2.util.CLog;

public class DepthFoodDummyNode extends DepthFoodNodeBase {
    private static final CLog.Tag DEPTHFOOD_DUMMY_TAG = new CLog.Tag(DepthFoodDummyNode.class.getSimpleName());

    public DepthFoodDummyNode() {
        super(-1, DEPTHFOOD_DUMMY_TAG, false);
    }

    @Override
    protected int getRegionShape(int[] result_region) {
        printDummyMethodCallingMessage("getRegionShape");
        return 0;
    }

    @Override
    protected Rect createFoodRegion(int[] result_region) {
        printDummyMethodCallingMessage("createFoodRegion");
        // A null region here and in the getters below means callers get no region, seed point or
        // default result from this node.
        return null;
    }

    @Override
    public int[] getDefaultFoodResultRegion() {
        printDummyMethodCallingMessage("getDefaultFoodResultRegion");
        return null;
    }

    @Override
    public PointF getSeedPoint() {
        printDummyMethodCallingMessage("getSeedPoint");
        return null;
    }

    @Override
    public void setSeedPoint(PointF seedPoint) {
        printDummyMethodCallingMessage("setSeedPoint");
    }
}
