package com.samsung.android.camera.core2.node.saliencyFood;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import com.samsung.android.camera.core2.util.CLog;

public class SaliencyFoodDummyNode extends SaliencyFoodNodeBase {
    private final static CLog.Tag TAG = new CLog.Tag(SaliencyFoodDummyNode.class.getSimpleName());

    @SuppressLint("WrongConstant")
    public SaliencyFoodDummyNode() {
        // Both thread flags are false, and the lint suppression above covers passing -1 as the
        // type.
        super(-1, false, false);
    }

    @Override
    public void initialize(boolean useThread, boolean useSync) {
        printDummyMethodCallingMessage("initialize");
        dummyInitialize();
    }

    @Override
    public void deinitialize() {
        printDummyMethodCallingMessage("deinitialize");
        dummyDeinitialize();
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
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
