/*
 * Implements the food-region node contract without doing any work, so it can run where no native
 * node is used. Each overridden method logs its own name through printDummyMethodCallingMessage.
 * The region and seed-point getters return null, and the seed setter keeps nothing. Initialize and
 * deinitialize go on to dummyInitialize and dummyDeinitialize, skipping any native setup.
 */
package com.samsung.android.camera.core2.node.depthFood;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import com.samsung.android.camera.core2.util.CLog;

public class DepthFoodDummyNode extends DepthFoodNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag(DepthFoodDummyNode.class.getSimpleName());

    @SuppressLint("WrongConstant")
    public DepthFoodDummyNode() {
        // Passes id -1, no native node and synchronous mode; the lint suppression covers the -1
        // id.
        super(-1, false, false);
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

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    public void deinitialize() {
        printDummyMethodCallingMessage("deinitialize");
        dummyDeinitialize();
    }

    @Override
    public void initialize(boolean async, boolean forceReInit) {
        printDummyMethodCallingMessage("initialize");
        dummyInitialize();
    }
}
