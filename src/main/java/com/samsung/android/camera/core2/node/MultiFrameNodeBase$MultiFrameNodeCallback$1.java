package com.samsung.android.camera.core2.node;

/**
 * Overrides nothing, so every callback runs the interface's default method.
 */
class MultiFrameNodeBase$MultiFrameNodeCallback$1 implements MultiFrameNodeBase.MultiFrameNodeCallback {

    /**
     * Use this constructor if you want to ignore all callback
     */
    public MultiFrameNodeBase$MultiFrameNodeCallback$1()
    {
    }
}
